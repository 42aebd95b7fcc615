/*
 * Binds activity entries to rows of the full activity list, showing cover, participant count and
 * title, plus a date range and a state label that depend on status. The type given at construction
 * decides, for every row, whether the state label shows and whether the second item block is
 * hidden. The list passed in goes to PithyBaseAdapter and is also kept here, and getView reads
 * from this field.
 */
package com.elrevex.live.adapter.square;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elrevex.live.R;
import com.elrevex.live.base.PithyBaseAdapter;
import com.elrevex.live.bean.square.ActivityBean;
import com.elrevex.live.utils.DateTool;

import java.util.ArrayList;

public class ActivityAllListAdapter extends PithyBaseAdapter {
	private ArrayList<ActivityBean> list = new ArrayList<>();
	private Context context;
	private String type;

	/**
	 * type is fixed for the adapter's lifetime, so every row, fresh or recycled, gets the same
	 * visibility setup from it.
	 */
	public ActivityAllListAdapter(Context context, ArrayList<ActivityBean> list,String type) {
		super(context, list);
		this.context = context;
		this.list = list;
		this.type = type;
	}

	public static class ViewHolder {
		public SimpleDraweeView siv_bg;
		public TextView activity_star_num;
		public TextView activity_time;
		public TextView activity_title;
		public TextView activity_state;
		public RelativeLayout activity_item1 ;
		public RelativeLayout activity_item2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		ActivityBean activity;
		// The entry is fetched before the row view is resolved.
		activity = list.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.square_all_activity_item, parent, false);
			holder.siv_bg = (SimpleDraweeView) convertView.findViewById(R.id.siv_bg);
			holder.activity_star_num = (TextView) convertView.findViewById(R.id.activity_star_num);
			holder.activity_time = (TextView) convertView.findViewById(R.id.activity_time);
			holder.activity_title = (TextView) convertView.findViewById(R.id.activity_title);
			holder.activity_state = (TextView) convertView.findViewById(R.id.activity_state);
			holder.activity_item1 = (RelativeLayout) convertView.findViewById(R.id.activity_item1);
			holder.activity_item2 = (RelativeLayout) convertView.findViewById(R.id.activity_item2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Type "1" hides the state label. Any other type shows the label and hides activity_item2.
		if("1".equals(type)){
			holder.activity_state.setVisibility(View.GONE);
		}else{
			holder.activity_state.setVisibility(View.VISIBLE);
			holder.activity_item2.setVisibility(View.GONE);
		}
	
		// An empty or null cover URL skips setImageURI.
		if (!TextUtils.isEmpty(activity.getCoverUrl())) {
			holder.siv_bg.setImageURI(Uri.parse(activity.getCoverUrl()));
		}
	
		// The count is appended to a fixed prefix, e.g. 12 gives "参与艺人12".
		holder.activity_star_num.setText("参与艺人" + activity.getJoinNum());
		
		// Only status "1" fills in the date range. Other statuses clear activity_time.
		if("1".equals(activity.getStatus())){//进行中
			// Start and end times are each formatted by DateTool.getMonth and joined with a
			// hyphen.
			holder.activity_time.setText(DateTool.getMonth(context,activity.getStartTime()) + "-"+DateTool.getMonth(context,activity.getEndTime()));
			holder.activity_state.setText("进行中");
		}else{//已经结束
			holder.activity_time.setText("");
			holder.activity_state.setText("已经结束");
		}
		holder.activity_title.setText(activity.getTitle());
		
		return convertView;
	}
}
