/*
 * Binds a recommended-star ranking into a RecyclerView using the find_list_item layout, with rank,
 * avatar, nickname, an attention-count line, a star marker and a trend indicator per entry.
 * onBindViewHolder fills each holder from ListBaseAdapter's mDataList. The click listener, set
 * once in the ViewHolder constructor, resolves the current adapter position when tapped and opens
 * StarHome for that entry. No dialog path exists here: every click that passes the uid checks goes
 * to StarHome.
 */
package com.elrevex.live.adapter.find;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.core.utils.SpTools;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elrevex.live.ElrevexApplication;
import com.elrevex.live.R;
import com.elrevex.live.adapter.ListBaseAdapter;
import com.elrevex.live.bean.find.RecommendStarList;
import com.elrevex.live.ui.mine.fans.StarHome;
import com.elrevex.live.utils.Tools;
import com.elrevex.recyclerviewlibrary.RecyclerViewUtils;

public class RecommendStarListAdapter extends ListBaseAdapter<RecommendStarList.TopListBean> {

	private RecyclerView mRecyclerView;
	private Context mContext;
	private LayoutInflater inflater;

	/**
	 * The RecyclerView is kept only so clicks can resolve their adapter position through
	 * RecyclerViewUtils.
	 */
	public RecommendStarListAdapter(Context mContext, RecyclerView recyclerView) {
		this.mContext = mContext;
		this.mRecyclerView = recyclerView;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(
				inflater.inflate(R.layout.find_list_item,
						parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		final RecommendStarList.TopListBean dataBean = mDataList.get(position);
		ViewHolder h = (ViewHolder) holder;
		// The marker is handled before the "-100" check, so its visibility is set on text-only
		// rows as well as ranked ones.
		if ("1".equals(dataBean.role)) {
			h.starIcon.setVisibility(View.VISIBLE);
			SpTools.setStarMarkerImageIcon(mContext, h.starIcon, dataBean.getStarMarker(), R.mipmap.star);
		} else {
			h.starIcon.setVisibility(View.GONE);
		}
		// A uid of "-100" shows only the nickname in end with ll_all hidden; the other branch
		// restores ll_all and hides end for recycled holders.
		if (dataBean.getUid().equals("-100")) {
			h.ll_all.setVisibility(View.GONE);
			h.end.setVisibility(View.VISIBLE);
			h.end.setText(dataBean.getNickname());
		} else {
			h.ll_all.setVisibility(View.VISIBLE);
			h.end.setVisibility(View.GONE);
			// The trend views are made visible again on every ranked row.
			h.trend_num.setVisibility(View.VISIBLE);
			h.iv_trend.setVisibility(View.VISIBLE);
			// Ranks are 1-based, so position 0 shows "1".
			h.star_index.setText(position + 1 + "");
			h.trend_num.setText(dataBean.trend_val);
			h.star_name.setText(dataBean.nickname);
			// The attention_number string is followed by star_score formatted through
			// Tools.IntegralNumber.
			h.star_score.setText(mContext.getResources().getString(R.string.attention_number) + Tools.IntegralNumber(dataBean.star_score));
			String picurl = dataBean.head_img;
			if (!TextUtils.isEmpty(picurl)) {
				h.fans_fans_image.setImageURI(Uri.parse(picurl));
			} else {
				h.fans_fans_image.setImageURI((Uri) null);
			}
			// Positions 0 to 2 each get their own rank color, and all later positions share one
			// color that is reset on every bind.
			if (position == 0) {
				h.star_index.setTextColor(Color.parseColor("#FFC900"));
			} else if (position == 1) {
				h.star_index.setTextColor(Color.parseColor("#E5B680"));
			} else if (position == 2) {
				h.star_index.setTextColor(Color.parseColor("#9B7C64"));
			} else {
				h.star_index.setTextColor(Color.parseColor("#5B5B5B"));
			}
			// trend_val stays beside the icon only for "3" (up_normal) and "4" (decline_normal);
			// "1" and "2" blank it, and "2" also clears the icon with resource 0.
			if ("1".equals(dataBean.trend)) {
				h.trend_num.setText("");
				h.iv_trend.setBackgroundResource(R.mipmap.new_normal);
			} else if ("2".equals(dataBean.trend)) {
				h.trend_num.setText("");
				h.iv_trend.setBackgroundResource(0);
			} else if ("3".equals(dataBean.trend)) {
				h.iv_trend.setBackgroundResource(R.mipmap.up_normal);
			} else if ("4".equals(dataBean.trend)) {
				h.iv_trend.setBackgroundResource(R.mipmap.decline_normal);
			}
		}

	}


	public class ViewHolder extends RecyclerView.ViewHolder {
		public SimpleDraweeView fans_fans_image;

		public TextView star_index;
		public TextView star_name;
		public TextView star_score;
		public TextView trend_num;
		public ImageView iv_trend;
		public LinearLayout ll_all;
		public TextView end;
		public ImageView starIcon;

		public ViewHolder(View itemVeiw) {
			super(itemVeiw);
			fans_fans_image = (SimpleDraweeView) itemVeiw.findViewById(R.id.fans_fans_image);
			star_index = (TextView) itemVeiw.findViewById(R.id.star_index);
			star_name = (TextView) itemVeiw.findViewById(R.id.star_name);
			star_score = (TextView) itemVeiw.findViewById(R.id.star_score);
			trend_num = (TextView) itemVeiw.findViewById(R.id.trend_num);
			iv_trend = (ImageView) itemVeiw.findViewById(R.id.iv_trend);
			ll_all = (LinearLayout) itemVeiw.findViewById(R.id.ll_all);
			end = (TextView) itemVeiw.findViewById(R.id.end);
			starIcon = (ImageView) itemVeiw.findViewById(R.id.iv_star_icon);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Resolved at click time so the tap uses the row's current position; a
					// negative position ends the click.
					int position = RecyclerViewUtils.getAdapterPosition(mRecyclerView, ViewHolder.this);
					if (position < 0) return;
					// Skips the entry whose uid equals getUser_2()'s uid and the "-100" text row;
					// every other entry opens StarHome with its uid as "starUid".
					if (!TextUtils.equals(mDataList.get(position).uid, ElrevexApplication.get().getUser_2().getUid()) && !mDataList.get(position).uid.equals("-100")) {
						Intent intent = new Intent(mContext, StarHome.class);
						intent.putExtra("starUid", mDataList.get(position).uid);
						mContext.startActivity(intent);
					}
				}
			});
		}
	}


}
