/*
 * Feeds a grid of feed thumbnails, each sized from the grid's column width and marked with an icon
 * for its feed type. Tapping a cell opens HomeDetailActivity for that feed. setData replaces the
 * contents in place and then refreshes, so the list passed to the constructor is the one that
 * changes.
 */
package com.elrevex.live.adapter.square;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.common.core.utils.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elrevex.live.R;
import com.elrevex.live.bean.square.DetailIdoltBean;
import com.elrevex.live.ui.home.HomeDetailActivity;
import com.elrevex.live.widget.xgridview.MyGridView;

import java.util.ArrayList;

public class DetailIdoltAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;
	private ArrayList<DetailIdoltBean.Feed> mFeeds;
	private MyGridView mMyGridView;
	private Context mContext;
	private String mUid;

	public DetailIdoltAdapter(Context mContext, LayoutInflater layoutInflater, ArrayList<DetailIdoltBean.Feed> data, MyGridView myGridView, String uid) {
		this.mContext = mContext;
		this.mLayoutInflater = layoutInflater;
		this.mFeeds = data;
		this.mMyGridView = myGridView;
		this.mUid = uid;
	}

	/**
	 * Only non-empty input replaces the feeds, and null or empty input keeps the current contents.
	 * Clearing and refilling the constructor's list means the caller holding that list instance
	 * sees the change too.
	 */
	public void setData(ArrayList<DetailIdoltBean.Feed> data) {
		if (data != null && data.size() > 0) {
			this.mFeeds.clear();
			this.mFeeds.addAll(data);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return mFeeds == null ? 0 : mFeeds.size();
	}

	@Override
	public Object getItem(int position) {
		return mFeeds == null ? null : mFeeds.get(position);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.strength_idolt_grid_item_layout, null);
			holder.image = (SimpleDraweeView) convertView.findViewById(R.id.idolt_image);
			holder.typeImage = (ImageView) convertView.findViewById(R.id.idolt_type_icon);
			holder.mengban = (ImageView) convertView.findViewById(R.id.mengban);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final DetailIdoltBean.Feed feed = mFeeds.get(position);
		if (feed != null) {
			// Setting the image height to the column width makes each thumbnail square, and the
			// overlay is widened to the same size. Column width is read on every bind, so it
			// follows the grid's current layout.
			holder.image.getLayoutParams().height = this.mMyGridView.getColumnWidth();
			holder.mengban.getLayoutParams().width = this.mMyGridView.getColumnWidth();
			if (!StringUtils.isEmpty(feed.getBgimage_url())) {
				holder.image.setImageURI(Uri.parse(feed.getBgimage_url()));
			}
			// Type 3 gets the image icon and type 4 gets the video icon. Other types set no icon
			// here.
			if (feed.getFeed_type() == 3) {
				holder.typeImage.setBackgroundResource(R.mipmap.live_flow_image_icon);
			} else if (feed.getFeed_type() == 4) {
				holder.typeImage.setBackgroundResource(R.mipmap.live_flow_video_icon);
			}
			
			// A new listener is set on each bind and captures this position's feed, so a recycled
			// cell opens the feed it now shows.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext , HomeDetailActivity.class);
					intent.putExtra("fid", feed.getFid());
					// The feed type is sent as a string, e.g. 4 becomes "4".
					intent.putExtra("type", ""+feed.getFeed_type());
					mContext.startActivity(intent);
				}
			});
		}

		return convertView;
	}

	class ViewHolder {
		private SimpleDraweeView image;
		private ImageView typeImage;
		private ImageView mengban;
	}
}
