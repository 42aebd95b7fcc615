/*
 * Drives a RecyclerView ranking of fan gift entries, with a summary header in front of the ranked
 * rows. Adapter position 0 is the header, bound from the string stored through setTotalValue.
 * Position n, for n of 1 or more, shows mDataList element n − 1, so getItemCount reports one more
 * than the data size. Each ranked row takes its rank colour from its position and its rank text
 * size from the entry's index. The nickname is highlighted when the entry's uid matches the
 * signed-in user from the application object.
 */
package com.elrevex.live.adapter.mine.star;

import android.content.Context;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.core.utils.SpTools;
import com.common.core.utils.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elrevex.live.ElrevexApplication;
import com.elrevex.live.R;
import com.elrevex.live.adapter.ListBaseAdapter;
import com.elrevex.live.bean.mine.fancs.FansGiftsListBean;

import java.util.ArrayList;

public class FansGiftsAdapter extends ListBaseAdapter<FansGiftsListBean.FansGiftBean> {
	private LayoutInflater mLayoutInflater;
	private Context mContext;
	private RecyclerView mRecyclerView;
	private final int VIEW_TYPE_TOTAL = 0;
	private String totalValue;
	private String starId;
	public FansGiftsAdapter(Context context, RecyclerView recyclerView, String starId) {
		mContext = context;
		mRecyclerView = recyclerView;
		mLayoutInflater = LayoutInflater.from(context);
		this.starId = starId;
	}
	/**
	 * Appends list to mDataList and reports the inserted range only if the addition changed the
	 * list. The range starts at the old size, e.g. 10 existing items plus 5 new gives
	 * notifyItemRangeInserted(10, 5).
	 */
	private void addAll(ArrayList<FansGiftsListBean.FansGiftBean> list) {
		int lastIndex = this.mDataList.size();
		if (this.mDataList.addAll(list)) {
			notifyItemRangeInserted(lastIndex, list.size());
		}
	}

	/**
	 * Only stores the value. The header shows it the next time position 0 is bound, because no
	 * notify call is made here.
	 */
	public void setTotalValue(String value){
		this.totalValue = value;
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		// A viewType equal to VIEW_TYPE_TOTAL (0) builds the header holder, and any other value
		// builds a ranked-row holder.
		return viewType == VIEW_TYPE_TOTAL ? new ViewHolderTotal(mLayoutInflater.inflate(R.layout.fans_total_value_layout, parent, false)) : new ViewHolder(mLayoutInflater.inflate(R.layout.item_fans_top_layout, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		// The casts below rely on position 0 having been created as ViewHolderTotal and every
		// other position as ViewHolder.
		if (position == 0) {
			ViewHolderTotal viewHoldertotal = (ViewHolderTotal) holder;
			viewHoldertotal.totalValue.setText(mContext.getResources().getString(R.string.fans_gifts_none,totalValue) );
			
		} else {
			
			// Shifts by one to skip the header, so position 1 reads element 0.
			final FansGiftsListBean.FansGiftBean item = this.mDataList.get(position - 1);
			if (item != null) {
				ViewHolder ViewHolder = (ViewHolder) holder;
				ViewHolder.rank.setText(""+item.getIndex());
				// Colours depend on the adapter position, so the first three rows each get their
				// own colour and all later rows share one.
				if(position == 1){
					ViewHolder.rank.setTextColor(mContext.getResources().getColor(R.color.color_ffc900));
				}else if(position == 2){
					ViewHolder.rank.setTextColor(mContext.getResources().getColor(R.color.color_e5b680));
				}else if(position == 3){
					ViewHolder.rank.setTextColor(mContext.getResources().getColor(R.color.color_9b7c64));
				}else{
					ViewHolder.rank.setTextColor(mContext.getResources().getColor(R.color.color_5b5b5b));
				}
				// Larger ranks get smaller text: index 42 gives 16, 250 gives 14, 5000 gives 12
				// and 12000 gives 10, in sp, the unit setTextSize uses by default.
				if(item.getIndex() < 100){
					ViewHolder.rank.setTextSize(16);
				}else if(item.getIndex() < 1000){
					ViewHolder.rank.setTextSize(14);
				}else if(item.getIndex() < 10000){
					ViewHolder.rank.setTextSize(12);
				}else{
					ViewHolder.rank.setTextSize(10);
				}
				if (!StringUtils.isEmpty(item.getPicUrl())) {
					ViewHolder.headIcon.setImageURI(Uri.parse(item.getPicUrl()));
				}

				// Only role "1" shows the star icon, passing the entry's marker and R.mipmap.star
				// to SpTools. Any other role, or none, hides it.
				if (!StringUtils.isEmpty(item.getRole()) && "1".equals(item.getRole())) {
					ViewHolder.starIcon.setVisibility(View.VISIBLE);
					SpTools.setStarMarkerImageIcon(mContext, ViewHolder.starIcon, item.getStarMarker(), R.mipmap.star);
				} else {
					ViewHolder.starIcon.setVisibility(View.GONE);
				}

				if (!StringUtils.isEmpty(item.getNickname())) {
					ViewHolder.nickName.setText(item.getNickname());
					// Highlights the row whose uid equals the current user's uid, using the same
					// colour as rank one.
					if(ElrevexApplication.get().getUser_2().getUid().equals(item.getUid())){
						ViewHolder.nickName.setTextColor(mContext.getResources().getColor(R.color.color_ffc900));
					}else{
						ViewHolder.nickName.setTextColor(mContext.getResources().getColor(R.color.color_797979));
					}
				}

				ViewHolder.level.setVisibility(View.GONE);

				if (!StringUtils.isEmpty(item.getDoCount())) {
					ViewHolder.value.setText(mContext.getResources().getString(R.string.fans_gifts, item.getDoCount()));
					ViewHolder.value.setTextSize(14);
				}

			}
		}
	}

	@Override
	public int getItemCount() {
		// The extra slot is the header, so an empty list still shows the header alone.
		return mDataList.size() + 1;
	}

	private class ViewHolder extends RecyclerView.ViewHolder {
		private ImageView starIcon;
		private SimpleDraweeView headIcon;
		private TextView nickName,rank,level,value;
		
		public ViewHolder(View itemView) {
			super(itemView);
			headIcon = (SimpleDraweeView) itemView.findViewById(R.id.head);
			starIcon = (ImageView) itemView.findViewById(R.id.star_icon);
			nickName = (TextView) itemView.findViewById(R.id.name);
			rank = (TextView) itemView.findViewById(R.id.rank);
			level = (TextView) itemView.findViewById(R.id.level);
			value = (TextView) itemView.findViewById(R.id.value);
		}
	}

	private class ViewHolderTotal extends RecyclerView.ViewHolder {
		private TextView totalValue;

		public ViewHolderTotal(View itemView) {
			super(itemView);
			totalValue = (TextView) itemView.findViewById(R.id.total_value);
		}
	}
}
