/*
 * Shows a detail screen as one list of three row kinds, chosen by each item's type string:
 * pictures ("1"), a summary row of likes and comment counts ("2"), and comments ("3"). The list
 * keeps picture items first, the summary item at index picNumber, and comments after it.
 * addCommentItem, clearCommentItem and changeMiddleItem all index from picNumber, so setPicNumber
 * must be called before them. staruid arrives later through addStarUid and flows into the dialogs
 * and activities opened from the rows. Clicks open a user card dialog, a photo preview, the praise
 * list, a reply on the host HomeDetailActivity, or a report sheet.
 */
package com.elrevex.live.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.core.utils.DensityUtils;
import com.common.core.utils.SpTools;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elrevex.live.ElrevexApplication;
import com.elrevex.live.R;
import com.elrevex.live.adapter.common.FansListAdapter;
import com.elrevex.live.bean.common.Comment;
import com.elrevex.live.bean.common.Fans;
import com.elrevex.live.bean.common.RelationCard;
import com.elrevex.live.bean.common.ReportInfo;
import com.elrevex.live.bean.home.detail.HomeDetai;
import com.elrevex.live.bean.home.detail.Pic;
import com.elrevex.live.ui.home.HomeDetailActivity;
import com.elrevex.live.ui.home.PraiseListActivity;
import com.elrevex.live.ui.photo.PhotoPreviewFeedActivity;
import com.elrevex.live.utils.DateTool;
import com.elrevex.live.utils.ReportUtils;
import com.elrevex.live.utils.Tools;
import com.elrevex.live.widget.HorizontialListView;
import com.elrevex.live.widget.dialog.ActionSheetDialog;
import com.elrevex.live.widget.dialog.FansCardDialog;

import java.util.ArrayList;
import java.util.List;

public class HomeDetailAdapter extends BaseAdapter {

	/**
	 * These values are the view types returned by getItemViewType, and TYPE_MAX_COUNT is one more
	 * than the largest of them. ListView requires every returned type to be below
	 * getViewTypeCount.
	 */
	private static final int NOT_TYPE_ITEM = 0;
	private static final int TYPE_ITEM1 = 1;
	private static final int TYPE_ITEM2 = 2;
	private static final int TYPE_ITEM3 = 3;
	private static final int TYPE_MAX_COUNT = 4;
	private List<HomeDetai> homeDetais = new ArrayList<>();
	private Context context;
	private LayoutInflater mInflater;
	private String staruid;
	private String fid;
	/**
	 * This is the index of the summary row. With picNumber 3, pictures sit at 0 to 2, the summary
	 * at 3, and comments start at 4.
	 */
	private int picNumber;

	public HomeDetailAdapter(Context context, String fid, List<HomeDetai> homeDetais) {
		this.context = context;
		this.homeDetais = homeDetais;
		this.fid = fid;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Until this is called, staruid is null in every dialog and intent built from it.
	 */
	public void addStarUid(String staruid) {
		this.staruid = staruid;
	}

	public void setPicNumber(int picNumber) {
		this.picNumber = picNumber;
	}

	/**
	 * New comments go directly after the summary row, ahead of any existing comments. With
	 * picNumber 2 they are inserted from index 3.
	 */
	public void addCommentItem(List<HomeDetai> detais) {
		homeDetais.addAll(picNumber + 1, detais);
		notifyDataSetChanged();
	}

	/**
	 * This method does not notify the list, so the list only redraws on a later call that does,
	 * such as addCommentItem.
	 */
	public void clearCommentItem() {
		// drop every item that follows the middle item
		while (homeDetais.size() > picNumber + 1) {
			homeDetais.remove(picNumber + 1);
		}
	}

	/**
	 * Replacing the item at picNumber keeps every other position unchanged.
	 */
	public void changeMiddleItem(HomeDetai detais) {
		homeDetais.remove(picNumber);
		homeDetais.add(picNumber, detais);
		notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
		String type = homeDetais.get(position).type;
		int cur = 0;

		if ("1".equals(type)) {
			cur = TYPE_ITEM1;
		} else if ("2".equals(type)) {
			cur = TYPE_ITEM2;
		} else if ("3".equals(type)) {
			cur = TYPE_ITEM3;
		}
		return cur;
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_MAX_COUNT;
	}

	@Override
	public int getCount() {
		return homeDetais.size();
	}

	@Override
	public Object getItem(int position) {
		return homeDetais.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		ViewHolder holder = null;
		// ListView only hands back a convertView of the same view type, so a recycled holder
		// already has the fields this type needs. Fields for the other types stay null.
		if (convertView == null) {
			holder = new ViewHolder();
			switch (type) {
			case TYPE_ITEM1:
				convertView = mInflater.inflate(R.layout.common_iv_item, null);
				holder.iv_common_iv_item = (ImageView) convertView.findViewById(R.id.iv_common_iv_item);
				holder.textView = (TextView) convertView.findViewById(R.id.textView);
				break;
			case TYPE_ITEM2:
				convertView = mInflater.inflate(R.layout.home_detail_praise_item, null);
				holder.hl_fans = (HorizontialListView) convertView.findViewById(R.id.hl_fans);
				holder.praise_num = (TextView) convertView.findViewById(R.id.praise_num);
				holder.goodlistnum = (TextView) convertView.findViewById(R.id.goodlistnum);
				holder.commentnum = (TextView) convertView.findViewById(R.id.commentnum);
				holder.rl_all_number = (LinearLayout) convertView.findViewById(R.id.rl_all_number);
				break;
			case TYPE_ITEM3:
				convertView = mInflater.inflate(R.layout.comment_item, null);
				holder.iv_comment_icon = (SimpleDraweeView) convertView.findViewById(R.id.iv_comment_icon);
				holder.iv_star_icon = (ImageView) convertView.findViewById(R.id.iv_star_icon);
				holder.rl_comment_content = (RelativeLayout) convertView.findViewById(R.id.rl_comment_content);
				holder.comment_name = (TextView) convertView.findViewById(R.id.comment_name);
				holder.words = (TextView) convertView.findViewById(R.id.words);
				holder.createdTime = (TextView) convertView.findViewById(R.id.createdTime);
				holder.v_line = (View) convertView.findViewById(R.id.v_line);
				break;
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		switch (type) {
		case TYPE_ITEM1:
			setPic(position, holder);
			break;

		case TYPE_ITEM2:
			setMiddle(position, holder);

			break;
		case TYPE_ITEM3:
			setComment(position, holder);
			break;
		}

		return convertView;
	}

	/**
	 * Pads the fan row to seven entries with blank Fans; three fans get four blanks and more than
	 * seven get none. A non-null list belongs to the bean itself, so padding persists, and later
	 * binds of the same item find seven and add nothing.
	 */
	private void setMiddle(int position, ViewHolder holder) {
		HomeDetai.FansMessage fansMessage = homeDetais.get(position).fansMessage;
		List<Fans> tempfansList = fansMessage.fansList;
		int isize = 0;
		if (tempfansList != null) {
			isize = tempfansList.size();
		} else {
			tempfansList = new ArrayList<>();
		}
		// pad the row with empty fans up to seven slots
		if (isize < 7) {
			for (int i = 0; i < 7 - isize; i++) {
				Fans f = new Fans();
				tempfansList.add(f);
			}
		}
		// A new FansListAdapter is built on every bind, and the fansAdapter field keeps the most
		// recent one.
		fansAdapter = new FansListAdapter(context, tempfansList, staruid, "0", 7, fid);
		holder.hl_fans.setAdapter(fansAdapter);
		// After padding the list holds at least seven entries, so the count area is shown and made
		// clickable to open PraiseListActivity.
		if (tempfansList.size() <= 0) {
			holder.rl_all_number.setVisibility(View.GONE);
		} else {
			holder.rl_all_number.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(fansMessage.goodusernum)) {
				holder.goodlistnum.setText(Tools.formtLongNumber(fansMessage.goodusernum));
			}

			holder.rl_all_number.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					Intent intent = new Intent(context, PraiseListActivity.class);
					intent.putExtra("fid", fid);
					intent.putExtra("staruid", staruid);
					context.startActivity(intent);
				}
			});
		}
		// The suffix "个赞" reads as "likes", and "条评论" below as "comments".
		holder.praise_num.setText(fansMessage.goodPraisenum + "个赞");

		// commentNumInt is compared as a string, so only the exact text "0" hides the comment
		// count.
		if ("0".equals(fansMessage.commentNumInt)) {
			holder.commentnum.setVisibility(View.GONE);
		} else {
			holder.commentnum.setVisibility(View.VISIBLE);
			holder.commentnum.setText(fansMessage.commentNumInt + "条评论");

		}

	}

	FansListAdapter fansAdapter;

	/**
	 * bgimage sizes the image from the item's percent ratio before the URL is set. A tap opens the
	 * preview with every URL in the item's pics list and this row's position as the starting item.
	 */
	private void setPic(final int position, ViewHolder holder) {
		Pic feedlist = homeDetais.get(position).pic;

		String percent = feedlist.percent;
		bgimage(holder, percent);
		holder.iv_common_iv_item.setImageURI(Uri.parse(feedlist.getPic_url()));
		holder.iv_common_iv_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Pic> pics = homeDetais.get(position).pics;
				ArrayList<String> paths = new ArrayList<String>();
				for (int i = 0; i < pics.size(); i++) {
					paths.add(pics.get(i).getPic_url());
				}
				Intent intent = new Intent(context, PhotoPreviewFeedActivity.class);
				intent.putExtra("extra_photos", paths);
				intent.putExtra("extra_current_item", position);
				context.startActivity(intent);
			}
		});
	}

	private void setComment(int position, ViewHolder holder) {
		final Comment comment = homeDetais.get(position).comment;
		if ("1".equals(comment.role)) {
			SpTools.setStarMarkerImageIcon(context, holder.iv_star_icon, comment.starMarker, R.mipmap.star);
		} else {
			holder.iv_star_icon.setVisibility(View.GONE);
		}
		String picurl = comment.head_img;

		// The divider is hidden only on the last row of the whole list.
		if (homeDetais.size() == (position + 1)) {
			holder.v_line.setVisibility(View.GONE);
		} else {
			holder.v_line.setVisibility(View.VISIBLE);
		}
		// A comment without an avatar also has its click listener removed, so a recycled row
		// cannot open the previous commenter's card.
		if (!TextUtils.isEmpty(picurl)) {
			holder.iv_comment_icon.setImageURI(Uri.parse(picurl));

			holder.iv_comment_icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DialogFragment dlg = new FansCardDialog(context);
					Bundle bundle = new Bundle();
					bundle.putSerializable("data", new RelationCard(comment.role, comment.uid, staruid, "3"));
					// This ReportInfo passes the comment's cid in both id slots, while the
					// long-press report below passes fid in the last slot.
					ReportInfo meg = new ReportInfo("3", comment.cid, "2", comment.cid);
					bundle.putSerializable("data1", meg);
					dlg.setArguments(bundle);
					dlg.show(((FragmentActivity) context).getSupportFragmentManager(), dlg.getClass().getSimpleName());
				}
			});
		} else {
			holder.iv_comment_icon.setImageURI((Uri) null);
			holder.iv_comment_icon.setOnClickListener(null);
		}
		if (TextUtils.isEmpty(comment.reply_nickname)) {
			holder.comment_name.setText(comment.nickname);
		} else {
			// Reply comments show as "nickname 回复 reply_nickname", that is, "nickname replies to
			// reply_nickname".
			holder.comment_name.setText(comment.nickname + " 回复 " + comment.reply_nickname);
		}
		holder.words.setText(comment.words);
		String time = comment.created_time;
		// A missing timestamp is replaced with the current time in milliseconds as a string, so
		// DateTool formats it as now.
		if (TextUtils.isEmpty(time)) {
			time = "" + System.currentTimeMillis();
		}

		holder.createdTime.setText(DateTool.getShortTime(context, time));
		holder.rl_comment_content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the comment body starts a reply on the host activity unless the comment
				// is the current user's own. This requires the context to be HomeDetailActivity.
				if (!TextUtils.isEmpty(comment.uid)) {
					if (!comment.uid.equals(ElrevexApplication.get().getUser_2().getUid())) {
						((HomeDetailActivity) context).replyComment(comment.nickname, comment.cid);
					}
				}
			}
		});
		holder.words.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				new ActionSheetDialog(context).builder().setCancelable(false).setCanceledOnTouchOutside(false)
						.addSheetItem("举报", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								// The sheet's single item, "举报" ("report"), sends the report
								// through ReportUtils.
								ReportInfo meg = new ReportInfo("3", comment.cid, "2", fid);
								ReportUtils.report(meg);
							}
						}).show();
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});

	}

	/**
	 * percent is "width/height", and empty input falls back to "1/1". The height is the screen
	 * width times height/width, capped at the screen height. On a 1080-pixel-wide screen, "4/3"
	 * gives 810, and "1/3" gives 3240, which is then capped. Input without a slash or with
	 * non-numeric parts throws.
	 */
	private void bgimage(ViewHolder holder, String percent) {
		if (TextUtils.isEmpty(percent)) {
			percent = "1/1";
		}
		String rs = "";

		if (!TextUtils.isEmpty(percent)) {
			rs = percent;
		} else {
			rs = "1/1";
		}

		String[] strs = rs.split("/");
		float w = Float.parseFloat(strs[0]);
		float h = Float.parseFloat(strs[1]);
		float scale = h / w;
		int screenWidthPixels = DensityUtils.getScreenWidth();
		int screenHeightPixels = DensityUtils.getScreenHeight();

		int height = (int) (screenWidthPixels * scale);

		if (height > screenHeightPixels) {
			height = screenHeightPixels;
		}

		ViewGroup.LayoutParams params = holder.iv_common_iv_item.getLayoutParams();

		// The view's existing LayoutParams object is changed in place rather than replaced.
		params.height = height;
		params.width = screenWidthPixels;
	}

	/**
	 * This method swaps the list reference without notifying the list or changing picNumber.
	 */
	public void setData(List<HomeDetai> homeDetais) {
		this.homeDetais = homeDetais;
	}

	/**
	 * One holder class serves all three row types, and only the fields for its row's type are set.
	 */
	public class ViewHolder {
		ImageView iv_common_iv_item;
		HorizontialListView hl_fans;
		TextView praise_num;
		TextView goodlistnum;
		TextView commentnum;
		ImageView iv_star_icon;
		/** 被评论人的头像 */
		SimpleDraweeView iv_comment_icon;
		/** 内容区域 */
		RelativeLayout rl_comment_content;
		/** 被评论人的名字 */
		TextView comment_name;
		/** 评论内容 */
		TextView words;
		/** 评论时间 */
		TextView createdTime;

		View v_line;
		LinearLayout rl_all_number;
		TextView textView;

	}

}
