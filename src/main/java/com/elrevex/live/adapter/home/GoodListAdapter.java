/*
 * Binds a ranked list of users to rows showing each user's rank, avatar, nickname with a gender
 * icon, and a formatted good_num count. getView inflates a row once, caches its views in a
 * ViewHolder stored as the view's tag, then refills every field for the current position. Users
 * with role "1" get a star marker. Tapping an avatar opens a FansCardDialog whose arguments carry
 * the user plus the staruid and fid given to the constructor, so the context must be a
 * FragmentActivity.
 */
package com.elrevex.live.adapter.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.core.utils.DensityUtils;
import com.common.core.utils.SpTools;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elrevex.live.R;
import com.elrevex.live.base.PithyBaseAdapter;
import com.elrevex.live.bean.common.RelationCard;
import com.elrevex.live.bean.common.ReportInfo;
import com.elrevex.live.bean.home.detail.GoodList;
import com.elrevex.live.utils.Tools;
import com.elrevex.live.widget.dialog.FansCardDialog;

import java.util.ArrayList;

public class GoodListAdapter extends PithyBaseAdapter {
	private ArrayList<GoodList.GoodListBean> list = new ArrayList<>();
	private Context context;
	/**
	 * staruid and fid are only read inside the avatar click handler, where they go into the
	 * dialog's RelationCard and ReportInfo.
	 */
	private String staruid;
	private String fid;

	public GoodListAdapter(Context context, ArrayList<GoodList.GoodListBean> list, String staruid, String fid) {
		super(context, list);
		this.context = context;
		this.list = list;
		this.staruid = staruid;
		this.fid = fid;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Declared final because the click listener below captures it; each bind installs a new
		// listener, so a recycled row always opens the card of the user it currently shows.
		final GoodList.GoodListBean fans = list.get(position);
		ViewHolder holder = null;
		// Recycled rows keep whatever the previous user set, so every branch below resets its view
		// state (text colour, image, visibility, drawables).
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.home_good_item, parent, false);
			holder.fans_fans_image = (SimpleDraweeView) convertView.findViewById(R.id.fans_fans_image);
			holder.img_fanslist_star_tag = (ImageView) convertView.findViewById(R.id.img_fanslist_star_tag);
			holder.star_index = (TextView) convertView.findViewById(R.id.star_index);
			holder.star_name = (TextView) convertView.findViewById(R.id.star_name);
			holder.star_level = (TextView) convertView.findViewById(R.id.star_level);
			holder.iv_hear_icon = (ImageView) convertView.findViewById(R.id.iv_hear_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The rank is the position plus one, so position 0 shows "1". The first three positions
		// each get their own colour resource and every later row shares a fourth.
		holder.star_index.setText((position + 1) + "");
		if (position == 0) {
			holder.star_index.setTextColor(context.getResources().getColor(R.color.color_ffc900));
		} else if (position == 1) {
			holder.star_index.setTextColor(context.getResources().getColor(R.color.color_e5b680));
		} else if (position == 2) {
			holder.star_index.setTextColor(context.getResources().getColor(R.color.color_9b7c64));
		} else {
			holder.star_index.setTextColor(context.getResources().getColor(R.color.color_5b5b5b));
		}

		holder.star_name.setText(fans.nickname);
		holder.star_level.setText(Tools.formtLongNumber(fans.good_num));
		if (!TextUtils.isEmpty(fans.head_img)) {
			holder.fans_fans_image.setImageURI(Uri.parse(fans.head_img));
		} else {
			// Clearing the image stops a recycled row from keeping the previous user's avatar when
			// this user has none.
			holder.fans_fans_image.setImageURI((Uri) null);
		}

		if ("1".equals(fans.role)) {
			holder.img_fanslist_star_tag.setVisibility(View.VISIBLE);
			SpTools.setStarMarkerImageIcon(context, holder.img_fanslist_star_tag, fans.getStarMarker(), R.mipmap.star);
		} else {
			holder.img_fanslist_star_tag.setVisibility(View.GONE);
		}
		// The value -1 marks no gender: only sex "1" or "2" picks an icon, and any other value,
		// including null, removes the drawable.
		int genernalIcon = -1;
		if ("1".equals(fans.sex)) {

			genernalIcon = (R.mipmap.icon_boy);
		} else if ("2".equals(fans.sex)) {

			genernalIcon = (R.mipmap.icon_girl);
		}
		if (genernalIcon == -1) {
			holder.star_name.setCompoundDrawables(null, null, null, null);
		} else {
			Drawable drawable = ContextCompat.getDrawable(context, genernalIcon);
			// setCompoundDrawables draws with the drawable's existing bounds, so they are set to
			// its minimum size first or the icon would not appear.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.star_name.setCompoundDrawables(null, null, drawable, null);
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtils.dipToPx(context, 55),
				DensityUtils.dipToPx(context, 55));
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		holder.fans_fans_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty uid makes the tap do nothing; otherwise "data" carries a RelationCard
				// and "data1" a ReportInfo, the keys FansCardDialog reads from its arguments.
				if (!TextUtils.isEmpty(fans.uid)) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("data", new RelationCard(fans.role, fans.uid, staruid, "1"));
					ReportInfo meg = new ReportInfo("1", fans.uid, "1", fid);
					bundle.putSerializable("data1", meg);
					DialogFragment dlg = new FansCardDialog(context);
					dlg.setArguments(bundle);
					dlg.show(((FragmentActivity) context).getSupportFragmentManager(), dlg.getClass().getSimpleName());
				}
			}
		});
		return convertView;
	}

	/**
	 * Filled once per inflated row and reused through the view tag.
	 */
	public static class ViewHolder {
		public SimpleDraweeView fans_fans_image;
		public ImageView img_fanslist_star_tag;
		public TextView star_index;
		public TextView star_level;
		public TextView star_name;
		public ImageView iv_hear_icon;
	}
}
