/*
 * Binds activity entries to compact cards that show cover, participant count, a status line and
 * title. The status value picks one of three time texts: a remaining-time string for "1", a
 * will-start string for "0", and a closed string for anything else. A helper also derives a card
 * height from the screen width.
 */
package com.elrevex.live.adapter.square;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elrevex.live.R;
import com.elrevex.live.base.PithyBaseAdapter;
import com.elrevex.live.bean.square.ActivityBean;
import com.elrevex.live.utils.DateTool;

import java.util.ArrayList;

public class ActivitySmallListAdapter extends PithyBaseAdapter {
	private ArrayList<ActivityBean> list = new ArrayList<>();
	private Context context;

	public ActivitySmallListAdapter(Context context, ArrayList<ActivityBean> list) {
		super(context, list);
		this.context = context;
		this.list = list;
	}

	public static class ViewHolder {
		public SimpleDraweeView siv_bg;
		public TextView join_num;
		public TextView join_time;
		public TextView join_title;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		ActivityBean activity;
		activity = list.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.square_activity_item, parent, false);
			holder.siv_bg = (SimpleDraweeView) convertView.findViewById(R.id.siv_bg);
			holder.join_num = (TextView) convertView.findViewById(R.id.join_num);
			holder.join_time = (TextView) convertView.findViewById(R.id.join_time);
			holder.join_title = (TextView) convertView.findViewById(R.id.join_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 赋值
		if (!TextUtils.isEmpty(activity.getCoverUrl())) {
			holder.siv_bg.setImageURI(Uri.parse(activity.getCoverUrl()));
		}

		// The count is followed by a fixed suffix, e.g. 8 gives "8人参加".
		holder.join_num.setText(activity.getJoinNum() + "人参加");
		if("1".equals(activity.getStatus())){//进行中
			// DateTool.getActivityTime formats the time up to the end time from the context, and a
			// fixed suffix is appended.
			String daysStr = DateTool.getActivityTime(context, activity.getEndTime());
			holder.join_time.setText(daysStr + "后结束");
		}else if("0".equals(activity.getStatus())){//即将开始
			holder.join_time.setText(context.getString(R.string.will_start_square));
		}else{//活动结束
			holder.join_time.setText(context.getString(R.string.been_closed));
		}
		// A null title leaves the text as it was.
		if (activity.getTitle() != null) {
			holder.join_title.setText(activity.getTitle());
		}
		return convertView;
	}

	/** 获取item高度 **/
	private int getItemHeight() {
		Resources res = context.getResources();
		// Screen width less the dip_10 dimension on each side, scaled to a 139:355 height-to-width
		// ratio. Multiplying before dividing keeps integer precision. With a 1080 px width and a
		// 30 px margin: (1080 − 60) × 139 / 355 = 399.
		int w = res.getDisplayMetrics().widthPixels - res.getDimensionPixelSize(R.dimen.dip_10) * 2;
		return w * 139 / 355;
	}

}
