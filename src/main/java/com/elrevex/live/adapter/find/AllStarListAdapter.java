/*
 * Binds a ranked RecyclerView list in which each entry shows a rank number, avatar, nickname, a
 * score line, an optional star marker and a trend indicator. Tapping an entry opens either a
 * star's home screen or a card dialog. onBindViewHolder fills each holder from ListBaseAdapter's
 * mDataList. The click listener is set once per holder in its constructor and looks the entry up
 * again at click time through RecyclerViewUtils and mRecyclerView, so it acts on the row's current
 * position.
 */
package com.elrevex.live.adapter.find;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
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
import com.elrevex.live.bean.common.RelationCard;
import com.elrevex.live.bean.common.ReportInfo;
import com.elrevex.live.bean.find.AllListBean;
import com.elrevex.live.ui.mine.fans.StarHome;
import com.elrevex.live.widget.dialog.FansCardDialog;
import com.elrevex.recyclerviewlibrary.RecyclerViewUtils;

public class AllStarListAdapter extends ListBaseAdapter<AllListBean.AllListBeanD> {

	private RecyclerView mRecyclerView;
	private Context mContext;
	private String type;
	private LayoutInflater inflater;

	// "1", "2" or "3": selects which score label is shown
	private String allType;

	public AllStarListAdapter(Context context, RecyclerView mRecyclerView, String allType, String type) {
		mContext = context;
		this.mRecyclerView = mRecyclerView;
		this.type = type;
		this.allType = allType;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(inflater.inflate(R.layout.find_list_item,
				parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		final AllListBean.AllListBeanD allListBeanD = mDataList.get(position);
	final ViewHolder mHolder = (ViewHolder) holder;

		// A uid of "-100" turns the row into a single text line holding the nickname. The other
		// branch shows ll_all again and hides end, because a holder may be recycled from either
		// kind of row.
		if(allListBeanD.getUid().equals("-100")){
			mHolder.ll_all.setVisibility(View.GONE);
			mHolder.end.setVisibility(View.VISIBLE);
			mHolder.end.setText(allListBeanD.getNickname());
		} else{
			mHolder.ll_all.setVisibility(View.VISIBLE);
			mHolder.end.setVisibility(View.GONE);
			// Ranks are 1-based: position 0 shows "1".
			mHolder.star_index.setText(position +1+ "");
			// Position 97 shows "98" at 16sp; from position 98 the label reads "99" or more and
			// drops to 12sp.
			if (position < 98) {
				mHolder.star_index.setTextSize(16);
			}else{
				mHolder.star_index.setTextSize(12);
			}
			mHolder.star_name.setText(allListBeanD.getNickname());

			// Only role "1" shows the marker icon, drawn by SpTools from the entry's star marker
			// with R.mipmap.star passed along; other roles hide it.
			if ("1".equals(allListBeanD.role)) {
				mHolder.iv_star_icon.setVisibility(View.VISIBLE);
				SpTools.setStarMarkerImageIcon(mContext, mHolder.iv_star_icon, allListBeanD.getStarMarker(), R.mipmap.star);
			} else {
				mHolder.iv_star_icon.setVisibility(View.GONE);
			}
			// Positions 0, 1 and 2 each get their own rank color, and every later position shares
			// one color. That color is set explicitly so a recycled holder does not keep a
			// top-three color.
			if (position == 0) {
				mHolder.star_index.setTextColor(Color.parseColor("#FFC900"));
			} else if(position == 1){
				mHolder.star_index.setTextColor(Color.parseColor("#E5B680"));
			}else if (position == 2) {
				mHolder.star_index.setTextColor(Color.parseColor("#9B7C64"));
			}else{
				mHolder.star_index.setTextColor(Color.parseColor("#5B5B5B"));
			}
			// For type "1" the label is followed by getGoldCount. Types "2" and "3" both show
			// getDoCount under different labels, and any other type sets no text here.
			if ("1".equals(allType)) {
				mHolder.star_score.setText(mContext.getString(R.string.get_star) + allListBeanD.getGoldCount());
			} else if("2".equals(allType)){
				mHolder.star_score.setText(mContext.getString(R.string.send_lajinb) + allListBeanD.getDoCount());
			} else if("3".equals(allType)){
				mHolder.star_score.setText(mContext.getString(R.string.get_lajinb) + allListBeanD.getDoCount());
			}
			String picurl = allListBeanD.getPicUrl();
			if (!TextUtils.isEmpty(picurl)) {
				mHolder.fans_fans_image.setImageURI(Uri.parse(picurl));
			} else {
				mHolder.fans_fans_image.setImageURI((Uri) null);
			}
			// trend_val is shown first, and only trends "1" and "2" blank it again. So "3"
			// (up_normal) and "4" (decline_normal) show the value beside their icon; "2" clears
			// the icon with background resource 0.
			mHolder.trend_num.setText(allListBeanD.trend_val);
			if("1".equals(allListBeanD.trend)){
				mHolder.trend_num.setText("");
				mHolder.iv_trend.setBackgroundResource(R.mipmap.new_normal);
			}else if("2".equals(allListBeanD.trend)){
				mHolder.trend_num.setText("");
				mHolder.iv_trend.setBackgroundResource(0);
			}else if("3".equals(allListBeanD.trend)){
				mHolder.iv_trend.setBackgroundResource(R.mipmap.up_normal);
			} else if("4".equals(allListBeanD.trend)){
				mHolder.iv_trend.setBackgroundResource(R.mipmap.decline_normal);
			}
		}

	}


	public class ViewHolder extends RecyclerView.ViewHolder{

		public TextView star_index;
		public SimpleDraweeView fans_fans_image;
		public TextView star_name;
		public TextView star_score;
		public TextView trend_num;
		public ImageView iv_star_icon;

		public ImageView iv_trend;
		public LinearLayout ll_all;
		public TextView end;

		public ViewHolder(final View itemVeiw) {
			super(itemVeiw);
			fans_fans_image = (SimpleDraweeView) itemVeiw.findViewById(R.id.fans_fans_image);
			star_index = (TextView) itemVeiw.findViewById(R.id.star_index);
			star_name = (TextView) itemVeiw.findViewById(R.id.star_name);
			star_score = (TextView) itemVeiw.findViewById(R.id.star_score);
			iv_star_icon = (ImageView)itemVeiw.findViewById(R.id.iv_star_icon);
			ll_all = (LinearLayout) itemVeiw.findViewById(R.id.ll_all);
			end = (TextView) itemVeiw.findViewById(R.id.end);
			trend_num = (TextView) itemVeiw.findViewById(R.id.trend_num);
			iv_trend = (ImageView) itemVeiw.findViewById(R.id.iv_trend);
			// The listener goes on itemView, the base-class field that holds the same view passed
			// in as itemVeiw.
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Looked up when clicked rather than captured at bind, so the click uses the
					// row's current adapter position; a negative result ends the click.
					int position = RecyclerViewUtils.getAdapterPosition(mRecyclerView, ViewHolder.this);
					if (position < 0) return;
					AllListBean.AllListBeanD allStarList = mDataList.get(position);
					// Nothing happens for the entry whose uid equals the uid from
					// ElrevexApplication.get().getUser_2(), nor for the "-100" text row. Role "1"
					// opens StarHome with the uid as "starUid". Any other role shows
					// FansCardDialog, whose RelationCard and ReportInfo reuse this entry's uid and
					// which needs mContext to be a FragmentActivity.
					if(!TextUtils.equals(allStarList.uid, ElrevexApplication.get().getUser_2().getUid()) && !allStarList.uid.equals("-100")){
						if(allStarList.getRole().equals("1")){
								Intent intent = new Intent(mContext, StarHome.class);
								intent.putExtra("starUid", allStarList.uid);
							mContext.startActivity(intent);
						}else{
							DialogFragment dialog = new FansCardDialog(mContext);
							Bundle b = new Bundle();
							b.putSerializable("data", new RelationCard(allStarList.getRole(),allStarList.uid,allStarList.uid,"3"));
							b.putSerializable("data1", new ReportInfo("1", allStarList.uid, allStarList.uid, allStarList.uid));
							dialog.setArguments(b);
							dialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), dialog.getClass().getSimpleName());
						}
				}
			}
			});
		}
	}

}
