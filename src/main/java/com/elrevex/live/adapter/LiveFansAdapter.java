/*
 * Shows the live room's fan avatars in a RecyclerView, marking users whose role is "1" with a star
 * badge. Each avatar with a URL gets a click listener that posts a LiveEventBean for that user on
 * the default EventBus. The event carries the room, live and streamer ids given at construction
 * plus the isFansAngle flag set through setFansAngle.
 */
package com.elrevex.live.adapter;

import android.content.Context;
import android.net.Uri;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.common.core.bean.LiveEventBean;
import com.common.core.utils.SpTools;
import com.common.http.basecore.utils.LogInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elrevex.live.bean.user.User;
import com.elrevex.live.player.R;

import de.greenrobot.event.EventBus;

import java.util.List;

public class LiveFansAdapter extends RecyclerView.Adapter<LiveFansAdapter.ViewHolder> {

    private List<User> q_list;
    private Context context;
    private String liveid;
    private Boolean isFansAngle = false;

    private String chat_roomId;
    private String staruid;

    public LiveFansAdapter(Context context,List<User> userList , String liveid1,String chat_roomId,String staruid) {
        this.context = context;
        this.q_list = userList;
        this.liveid = liveid1;
        this.chat_roomId = chat_roomId;
        this.staruid = staruid;
    }

    /**
     * Replaces the list and redraws every row; userList must be non-null, because its size is
     * logged before the refresh.
     */
    public void setData(List<User> userList){
        this.q_list =  userList;
        LogInfo.log("haitian","size =" + userList.size());
        notifyDataSetChanged();
    }

    public void setFansAngle(Boolean fansAngle) {
        this.isFansAngle = fansAngle;
    }

    /**
     * Holds the avatar view and the star badge, looked up once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView iv_star;
        public ImageView img_live_star_tag;
        public ViewHolder(View itemView) {
            super(itemView);
            iv_star = (SimpleDraweeView) itemView.findViewById(R.id.iv_star);
            img_live_star_tag = (ImageView) itemView.findViewById(R.id.img_live_star_tag);
        }
    }
    @Override
    public LiveFansAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the item root's layout params are not resolved against
        // the RecyclerView.
        View v = View.inflate(parent.getContext(), R.layout.onlive_fans_header_item, null);
        ViewHolder viewHolder =new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(LiveFansAdapter.ViewHolder holder, int position) {
        final User user = q_list.get(position);
        // Badge visibility is set in both branches so a recycled holder does not keep a previous
        // user's badge.
        if("1".equals(user.getRole())){
            holder.img_live_star_tag.setVisibility(View.VISIBLE);
            SpTools.setStarMarkerImageIcon(context, holder.img_live_star_tag,user.getStarMarker(), R.mipmap.star);
        }else{
            holder.img_live_star_tag.setVisibility(View.GONE);
        }
        String picurl = user.getHead_img();
        // With no avatar URL the recycled view's old image and click listener are cleared.
        if (!TextUtils.isEmpty(picurl)) {
            holder.iv_star.setImageURI(Uri.parse(picurl));
            holder.iv_star.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    liveHeadIvClicked(user);
                }
            });
        } else {
            holder.iv_star.setImageURI((Uri) null);
            holder.iv_star.setOnClickListener(null);
        }
    }

    /**
     * Unlike the chat list, the fan flag comes straight from isFansAngle rather than from
     * comparing uids, and the event type is "1"; the context must be a FragmentActivity for the
     * cast.
     */
    protected void liveHeadIvClicked(User user) {
        LiveEventBean mLiveEventBean = new LiveEventBean();
        mLiveEventBean.setChat_roomId(chat_roomId);
        mLiveEventBean.setLiveid(liveid);
        mLiveEventBean.setStaruid(staruid);
        mLiveEventBean.setUid(user.getUid());
        mLiveEventBean.setFans(isFansAngle);
        mLiveEventBean.setKeyStarLiving(true);
        mLiveEventBean.setShowShutUp(!isFansAngle);
        mLiveEventBean.setRole(user.getRole());
        mLiveEventBean.setType("1");

        mLiveEventBean.setReportKey("data1");
        mLiveEventBean.setReportType("1");
        mLiveEventBean.setSceneType("3");
        mLiveEventBean.setActivity((FragmentActivity) context);
        EventBus.getDefault().post(mLiveEventBean);
    }

    @Override
    public int getItemCount() {
        // q_list must be non-null, whether it came from the constructor or from setData.
        return q_list.size();
    }
}
