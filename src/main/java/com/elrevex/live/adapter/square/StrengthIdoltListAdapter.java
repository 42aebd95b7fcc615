/*
 * Binds a list of DetailIdoltBean entries into rows that show an avatar, a star marker, a
 * nickname, an info line, a nested grid of feeds and a follow button. Rows are read from the
 * inherited mDataList, which addAll extends while notifying only the appended range. The follow
 * button changes nothing here: it posts a FOLLOWEvent on the default EventBus, and whichever
 * subscriber receives it decides what to do. Tapping the avatar, nickname or info text opens
 * StarHome for that row's uid through PersonClick, and the follow button is hidden on the
 * logged-in user's own row.
 */
package com.elrevex.live.adapter.square;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.core.utils.SpTools;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elrevex.live.ElrevexApplication;
import com.elrevex.live.R;
import com.elrevex.live.adapter.ListBaseAdapter;
import com.elrevex.live.bean.square.DetailIdoltBean;
import com.elrevex.live.event.FOLLOWEvent;
import com.elrevex.live.ui.mine.fans.StarHome;
import com.elrevex.live.widget.xgridview.MyGridView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class StrengthIdoltListAdapter extends ListBaseAdapter<DetailIdoltBean> {
    private RecyclerView mRecyclerView;
    private Context mContext;
    private LayoutInflater mLayoutInflater;


    public StrengthIdoltListAdapter(Context mContext, RecyclerView mRecyclerView) {
        this.mContext = mContext;
        this.mRecyclerView = mRecyclerView;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Appends and notifies only the inserted range, for example 5 existing rows plus 3 new ones
     * gives notifyItemRangeInserted(5, 3); when addAll returns false, as for an empty list,
     * nothing is notified.
     */
    private void addAll(ArrayList<DetailIdoltBean> models) {
        int lastIndex = mDataList.size();
        if (mDataList.addAll(models)) {
            notifyItemRangeInserted(lastIndex, models.size());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(mLayoutInflater.inflate(R.layout.strength_idolt_list_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final DetailIdoltBean item = mDataList.get(position);
        // Null entries are skipped entirely, so nothing on that holder is rebound.
        if (item != null) {
            ViewHolder viewHolder = (ViewHolder) holder;
            //设置头像
            viewHolder.headIcon.setImageURI(Uri.parse(item.getHead_img()));
            //设置明星星标
            SpTools.setStarMarkerImageIcon(mContext,viewHolder.starIcon,item.getStarMarker(),R.mipmap.star);
            //设置nickName
            viewHolder.nickName.setText(item.getNickname());
            //设置info
            if (!TextUtils.isEmpty(item.getReason())) {
                viewHolder.info.setText(item.getReason());
            } else {
                viewHolder.info.setText(item.getResume());
            }
            ArrayList<DetailIdoltBean.Feed> datas = item.getFEED();
            if (datas != null && datas.size() > 0) {
                // A fresh DetailIdoltAdapter is built on every bind, given this row's feeds and
                // uid, so a recycled grid never keeps the previous row's adapter.
                DetailIdoltAdapter adapter = new DetailIdoltAdapter(mContext, mLayoutInflater, datas, viewHolder.gridView, item.getUid());
                viewHolder.gridView.setAdapter(adapter);
            } else {
                // Clearing the adapter stops a recycled grid from still showing feeds that
                // belonged to another row.
                viewHolder.gridView.setAdapter(null);
            }
            // The row's uid is compared with the current user's uid, and a match hides the follow
            // button.
            if (ElrevexApplication.get().getUser_2().getUid().equals(item.getUid())) {
                viewHolder.follew_type.setVisibility(View.GONE);
            } else {
                viewHolder.follew_type.setVisibility(View.VISIBLE);
                // A following value of 0 gives the follow image and 1 gives the followed image;
                // any other value leaves whatever background the recycled view already had.
                if (item.getFollowing() == 0) {
                    viewHolder.follew_type.setBackgroundResource(R.mipmap.strength_idolt_follow);
                } else if (item.getFollowing() == 1) {
                    viewHolder.follew_type.setBackgroundResource(R.mipmap.strength_idolt_followed);
                }
            }
            // The listener is reset on each bind so that it captures this row's item; the event
            // carries the following state as it was at bind time, together with the uid.
            viewHolder.follew_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FOLLOWEvent followEvent = new FOLLOWEvent();
                    followEvent.setFollowed(item.getFollowing());
                    followEvent.setUid(item.getUid());
                    EventBus.getDefault().post(followEvent);
                }
            });

            //设置点击事件
            viewHolder.headIcon.setOnClickListener(new PersonClick(item.getUid()));
            // The avatar, nickname and info views each get their own PersonClick, all carrying the
            // same uid, so each of them opens the same profile.
            viewHolder.nickName.setOnClickListener(new PersonClick(item.getUid()));
            viewHolder.info.setOnClickListener(new PersonClick(item.getUid()));
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * 点击回调
     */
    public class PersonClick implements View.OnClickListener {
        /**
         * Holds the uid captured at bind time; onClick does nothing when it is null or empty, and
         * otherwise starts StarHome with the uid as the "starUid" extra.
         */
        private String mUid;

        public PersonClick(String uid) {
            mUid = uid;

        }

        @Override
        public void onClick(View v) {
            if (!TextUtils.isEmpty(mUid)) {
                Intent intent = new Intent(mContext, StarHome.class);
                intent.putExtra("starUid", mUid);
                mContext.startActivity(intent);
            }

        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView starIcon;
        private SimpleDraweeView headIcon;
        private TextView nickName;
        private TextView info;
        private MyGridView gridView;
        private ImageView follew_type;

        public ViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per inflated row and reused on every later bind of this
            // holder.
            follew_type = (ImageView) itemView.findViewById(R.id.idolt_follew_icon);
            starIcon = (ImageView) itemView.findViewById(R.id.idolt_user_role_icon);
            headIcon = (SimpleDraweeView) itemView.findViewById(R.id.idolt_user_image);
            nickName = (TextView) itemView.findViewById(R.id.idolt_user_name);
            info = (TextView) itemView.findViewById(R.id.idolt_user_info);
            gridView = (MyGridView) itemView.findViewById(R.id.strength_idolt_grid_view);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }
}
