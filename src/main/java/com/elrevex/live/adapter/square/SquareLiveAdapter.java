/*
 * Binds square feed items into a RecyclerView, showing a square thumbnail, the publisher's star
 * marker, the star's avatar and name, an optional topic line, a title, a view count and a
 * duration. Feed type 1 rows get the live icon and open the live screen on tap. Type 2 rows get
 * the streaming icon and open playback. Other types show neither and do nothing on tap. The data
 * lives in mDataList from ListBaseAdapter.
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

import com.common.core.utils.DensityUtils;
import com.common.core.utils.PhotoUtils;
import com.common.core.utils.SpTools;
import com.common.core.utils.StringUtils;
import com.common.core.utils.TimeUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elrevex.live.R;
import com.elrevex.live.adapter.ListBaseAdapter;
import com.elrevex.live.bean.square.WaterFlowBean;
import com.elrevex.live.fans.FanLiveActvity;
import com.elrevex.live.playback.PlayBackActvity;
import com.elrevex.live.utils.Tools;
import com.elrevex.recyclerviewlibrary.RecyclerViewUtils;

import java.util.ArrayList;

public class SquareLiveAdapter extends ListBaseAdapter<WaterFlowBean> {

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private RecyclerView mRecyclerView;
    /**
     * Thumbnail edge in pixels, taken from the screen width and reduced by the paddingDp pixel
     * offset when images are requested.
     */
    private int imageHeight;
    private int paddingDp;

    public SquareLiveAdapter(Context context, RecyclerView recyclerView){
        mContext = context;
        mRecyclerView = recyclerView;
        mLayoutInflater = LayoutInflater.from(context);
        imageHeight = DensityUtils.getScreenWidth();
        paddingDp = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_16_dip);
    }

    /**
     * Records the old size before appending, so the insert notice starts where the old list ended.
     * For example, 10 existing plus 5 new gives notifyItemRangeInserted(10, 5). Nothing is
     * notified when addAll reports no change.
     */
    private void addAll(ArrayList<WaterFlowBean> list) {
        int lastIndex = this.mDataList.size();
        if (this.mDataList.addAll(list)) {
            notifyItemRangeInserted(lastIndex, list.size());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.square_live_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WaterFlowBean item = mDataList.get(position);

        if (item != null) {
            ViewHolder viewHolder = (ViewHolder) holder;

            SpTools.setStarMarkerImageIcon(mContext, viewHolder.starIcon, item.getPubuserinfo().getStarMarker(), R.mipmap.star);
            // Forces a square image. Together with the equal width and height below, a 1080-pixel
            // screen with a 48-pixel offset requests a 1032 x 1032 thumbnail.
            viewHolder.image.setAspectRatio(1);
            if (!StringUtils.isEmpty(item.getPic_url())) {
                PhotoUtils.showThumbPx(Uri.parse(item.getPic_url()), viewHolder.image, imageHeight - paddingDp, imageHeight - paddingDp);
            }

            if (item.getStaruserinfo() != null) {
                // The avatar is cleared when there is no URL, so a recycled row does not show
                // another star. Nickname and avatar are left untouched when the star info is null.
                if (!StringUtils.isEmpty(item.getStaruserinfo().getHead_img()))
                    viewHolder.headIcon.setImageURI(Uri.parse(item.getStaruserinfo().getHead_img()));
                else
                    viewHolder.headIcon.setImageURI((Uri) null);
                viewHolder.nickName.setText(item.getStaruserinfo().getNickname());
            }

            // Only the first theme's content is shown, wrapped in the live_talk string. The line
            // is hidden when there are no themes or the first one is empty.
            if (item.getThemes_info() != null && item.getThemes_info().size() > 0 && !StringUtils.isEmpty(item.getThemes_info().get(0).getContent())) {
                viewHolder.talk.setVisibility(View.VISIBLE);
                viewHolder.talk.setText(mContext.getResources().getString(R.string.live_talk, item.getThemes_info().get(0).getContent()));
            } else {
                viewHolder.talk.setVisibility(View.GONE);
            }

            viewHolder.title.setText(item.getTitle());
            viewHolder.lookNum.setText(Tools.formtLongNumber(item.getLooknum() + ""));

            // Live feeds (type 1) format the duration with stringForTimeSF and replays (type 2)
            // with stringForTime. The duration must be a numeric string, or Long.parseLong throws
            // NumberFormatException.
            if (item.getFeed_type() == 1) { // 直播
                if (item.getStatus() == 1) {
                    viewHolder.typeImage.setBackgroundResource(R.mipmap.living_following_item);
                } else if (item.getStatus() == 2) {
                    viewHolder.typeImage.setBackgroundResource(R.mipmap.living_following_item);
                }
                viewHolder.liveTime.setText(TimeUtils.stringForTimeSF(Long.parseLong(item.getDuration())));
            } else if (item.getFeed_type() == 2) {
                viewHolder.typeImage.setBackgroundResource(R.mipmap.streaming_following_item);
                viewHolder.liveTime.setText(TimeUtils.stringForTime(Long.parseLong(item.getDuration())));
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView image;
        private ImageView typeImage;
        // 头像后面的明星icon
        private ImageView starIcon;
        private SimpleDraweeView headIcon;
        private TextView nickName;
        private TextView title;
        private TextView talk;
        private TextView liveTime;
        private TextView lookNum;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.live_image);
            typeImage = (ImageView) itemView.findViewById(R.id.live_icon);
            starIcon = (ImageView) itemView.findViewById(R.id.live_user_role_icon);
            headIcon = (SimpleDraweeView) itemView.findViewById(R.id.live_user_image);
            nickName = (TextView) itemView.findViewById(R.id.live_user_name);
            title = (TextView) itemView.findViewById(R.id.live_title);
            talk = (TextView) itemView.findViewById(R.id.live_talk);
            liveTime = (TextView) itemView.findViewById(R.id.live_time);
            lookNum = (TextView) itemView.findViewById(R.id.live_looknum);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Looks up the position through the RecyclerView at tap time. A negative
                    // result means the holder isn't bound and the tap is dropped.
                    int position = RecyclerViewUtils.getAdapterPosition(mRecyclerView, ViewHolder.this);
                    if (position < 0) {
                        return;
                    }
                    WaterFlowBean itemModel = mDataList.get(position);

                    // Replays pass the fid, view count, VOD URL and picture to the playback
                    // screen. Live items pass the live id instead of the fid.
                    if (itemModel.getFeed_type() == 2) {
                        PlayBackActvity.startActivity(mContext, itemModel.getFid(), String.valueOf(itemModel.getLooknum()), itemModel.getVodUrl(), itemModel.getPic_url());
                    } else if (itemModel.getFeed_type() == 1) {
                        FanLiveActvity.startActivity(mContext, itemModel.getLive_id(), itemModel.getVodUrl(), itemModel.getPic_url());
                    }
                }
            });
        }
    }
}
