/*
 * Fills a list with one row per live entry from the list handed to the constructor, showing
 * avatar, nickname and watcher count. The adapter keeps the caller's list reference rather than a
 * copy, so changes to that list show up once the list view refreshes. Rows are recycled through
 * ViewHolder tags.
 */
package com.elrevex.live.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elrevex.live.R;
import com.elrevex.live.bean.mine.fancs.LiveListInfo;

import java.util.List;

public class StarLiveAdapter extends BaseAdapter {
	private LayoutInflater inflater ;
	private List<LiveListInfo> liveListInfos;
	private Context context;
	
	/**
	 * Caches the three child views of a row so that recycled rows skip the findViewById lookups.
	 */
	public static class ViewHolder{
		public SimpleDraweeView  starImg;
		public TextView starName;
		public TextView starLiveTime;
	}
	
	public StarLiveAdapter(Context context , List<LiveListInfo> arrylist){
		this.context = context ;
		this.liveListInfos = arrylist ;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return liveListInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return liveListInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an id does not stay with an entry when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		// A null convertView means a fresh row is inflated and tagged with a new holder. Otherwise
		// the holder stored on the recycled view is reused.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.star_live_listview_item, parent,false);
			holder = new ViewHolder();
			holder.starImg = (SimpleDraweeView) convertView.findViewById(R.id.item_star_image);
			holder.starName = (TextView) convertView.findViewById(R.id.item_star_name);
			holder.starLiveTime = (TextView) convertView.findViewById(R.id.item_star_livetime);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		if(liveListInfos.size() > 0){
			LiveListInfo listInfo = liveListInfos.get(position);
			holder.starImg.setImageURI(listInfo.getHead_img());
			// onlinenum is read as a field and joined to a fixed suffix, e.g. 25 becomes "25人在看".
			holder.starLiveTime.setText(listInfo.onlinenum +"人在看");
			holder.starName.setText(listInfo.getNickname());
		}
		
		return convertView;
	}

}
