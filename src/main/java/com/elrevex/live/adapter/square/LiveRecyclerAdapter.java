/*
 * Binds a list of recommended live rooms into a RecyclerView, one item per entry showing a cover
 * image, an online count and a nickname. The adapter holds the caller's list by reference, so
 * adding or removing entries happens on that list, and the caller must notify the adapter. Each
 * ViewHolder looks up its child views once when it is created, so binding only sets values.
 */
package com.elrevex.live.adapter.square;

import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elrevex.live.R;
import com.elrevex.live.bean.square.RecommendLiveList;

import java.util.List;

public class LiveRecyclerAdapter extends RecyclerView.Adapter<LiveRecyclerAdapter.ViewHolder> {
    /**
     * Must be non-null, because getItemCount and onBindViewHolder dereference it without a check.
     */
    private List<RecommendLiveList.BodyBean.ListBean> mDataset;

    public LiveRecyclerAdapter(List<RecommendLiveList.BodyBean.ListBean> myDataset) {
        mDataset = myDataset;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RecommendLiveList.BodyBean.ListBean listInfo = mDataset.get(position);
        // An empty head_img clears the image, so a recycled holder does not keep showing the
        // previous row's cover.
        if (!TextUtils.isEmpty(listInfo.head_img))
            holder.siv_bg.setImageURI(Uri.parse(listInfo.head_img));
        else
            holder.siv_bg.setImageURI((Uri) null);
        // The count is concatenated as-is in front of a fixed suffix, so onlinenum 12 shows "12"
        // followed by the suffix text.
        holder.live_watch_number.setText(listInfo.onlinenum + "人在看");
        holder.live_name.setText(listInfo.nickname);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the layout_* attributes on the item's root are not applied;
        // RecyclerView supplies default layout params when the view is attached.
        View view = View.inflate(parent.getContext(), R.layout.square_live_item, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView siv_bg;
        public TextView live_name;
        public TextView live_watch_number;
        public RelativeLayout rl_live;

        public ViewHolder(View itemView) {
            super(itemView);
            siv_bg = (SimpleDraweeView) itemView.findViewById(R.id.siv_bg);
            live_name = (TextView) itemView.findViewById(R.id.live_name);
            live_watch_number = (TextView) itemView.findViewById(R.id.live_watch_number);
            rl_live = (RelativeLayout) itemView.findViewById(R.id.rl_live);
        }
    }
}
