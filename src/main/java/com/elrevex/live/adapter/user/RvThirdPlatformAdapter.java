/*
 * Shows a fixed row of five third-party login image buttons whose drawables come from a constant
 * array. The item count is the array's length, and a click reports only the tapped position to the
 * supplied RvClickListener. The caller therefore has to map indexes back to platforms in the same
 * order as the array.
 */
package com.elrevex.live.adapter.user;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.elrevex.live.R;
import com.elrevex.live.callback.live.RvClickListener;

public class RvThirdPlatformAdapter extends RecyclerView.Adapter<RvThirdPlatformAdapter.ViewHolder> {

    /**
     * Array order defines the click positions reported to the listener, so reordering these
     * entries changes which index means which platform.
     */
    private final int[] datas = {
            R.mipmap.wx_login, R.mipmap.qq_login, R.mipmap.wb_login,R.mipmap.ic_login_facebook_pressed,R.mipmap.ic_login_twitter_pressed};
    private LayoutInflater mInflater;
    private RvClickListener listener;

    private Context cx;

    public RvThirdPlatformAdapter(Context cx, RvClickListener listener) {
        this.cx = cx;
        mInflater = LayoutInflater.from(cx);
        this.listener = listener;
    }


    @Override
    public RvThirdPlatformAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_rv_thrid_login, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        //得到布局里面组件的id
        viewHolder.imgBtn = (ImageButton) view.findViewById(R.id.imgBtn_item_rv_thrid_login_id);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (holder.imgBtn != null) {
            holder.imgBtn.setBackgroundResource(datas[position]);
            //点击事件
            holder.imgBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return datas.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * 三方登录的图片按钮
         */
        ImageButton imgBtn;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
