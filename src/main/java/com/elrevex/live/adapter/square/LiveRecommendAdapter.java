/*
 * Binds recommended live streams into a RecyclerView, each row showing a head image, a nickname
 * and a formatted online count. A tap opens the live screen for that row's live id. The list can
 * be swapped with setData, and both binding and clicks read whichever list is current at that
 * moment.
 */
package com.elrevex.live.adapter.square;

import android.content.Context;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.core.utils.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elrevex.live.R;
import com.elrevex.live.adapter.ListBaseAdapter;
import com.elrevex.live.bean.square.LiveRecommendBean;
import com.elrevex.live.fans.FanLiveActvity;
import com.elrevex.live.utils.Tools;

import java.util.ArrayList;

public class LiveRecommendAdapter extends ListBaseAdapter<LiveRecommendBean> {

    private LayoutInflater mLayoutInflater;
    private ArrayList<LiveRecommendBean> mLiveRecommendBeans;
    private Context mContext;

    public LiveRecommendAdapter(Context context, LayoutInflater layoutInflater, ArrayList<LiveRecommendBean> list) {
        mContext = context;
        mLayoutInflater = layoutInflater;
        mLiveRecommendBeans = list;
    }

    /**
     * A null list is ignored, so the previous rows stay on screen.
     */
    public void setData (ArrayList<LiveRecommendBean> list) {
        if (list != null) {
            mLiveRecommendBeans = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mLiveRecommendBeans.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.live_recommend_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LiveRecommendBean liveRecommendBean = mLiveRecommendBeans.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;

        if (liveRecommendBean != null) {
            // An empty head-image URL clears the image rather than leaving the picture from a
            // recycled row.
            if (!StringUtils.isEmpty(liveRecommendBean.getHead_img()))
                viewHolder.image.setImageURI(Uri.parse(liveRecommendBean.getHead_img()));
            else
                viewHolder.image.setImageURI((Uri) null);

            viewHolder.info.setText(liveRecommendBean.getNickname());
            // Fills the square_live_num string with the online count after Tools.formtLongNumber
            // has formatted it.
            viewHolder.num.setText(mContext.getResources().getString(R.string.square_live_num, Tools.formtLongNumber(liveRecommendBean.getOnlinenum() + "")));
        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView image;
        private ImageView liveIcon;
        private TextView info;
        private TextView num;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.live_image);
            liveIcon = (ImageView) itemView.findViewById(R.id.live_icon);
            info = (TextView) itemView.findViewById(R.id.live_recommend_info);
            num = (TextView) itemView.findViewById(R.id.live_recommend_num);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the position at click time, so the tap maps to the right bean even
                    // after inserts or setData. NO_POSITION means the holder is not currently
                    // bound and is ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    // Null beans in the list are skipped rather than opening a screen.
                    LiveRecommendBean liveRecommendBean = mLiveRecommendBeans.get(position);
                    if (liveRecommendBean == null) return;
                    FanLiveActvity.startActivity(mContext, liveRecommendBean.getLiveId() + "");
                }
            });
        }
    }
}
