/*
 * Shows a list of fans, each row with an avatar and a formatted count, and tapping a row opens a
 * card dialog for that fan. getView inflates common_fans_item only for a fresh view and keeps its
 * child views in a ViewHolder stored as the view's tag. Every bind attaches a new click listener
 * that captures that position's Fans object, so a recycled row opens the card of the fan it now
 * shows. showCard builds the dialog from the constructor's staruid and fid and needs the context
 * to be a FragmentActivity.
 */
package com.elrevex.live.adapter.common;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elrevex.live.R;
import com.elrevex.live.base.PithyBaseAdapter;
import com.elrevex.live.bean.common.Fans;
import com.elrevex.live.bean.common.RelationCard;
import com.elrevex.live.bean.common.ReportInfo;
import com.elrevex.live.utils.Tools;
import com.elrevex.live.widget.dialog.FansCardDialog;

import java.util.ArrayList;
import java.util.List;

public class FansListAdapter extends PithyBaseAdapter{
	private Context context;
	private String staruid;

	private String type;
	private List<Fans> fansList = new ArrayList<Fans>();
	private int length;
	private String fid;
		/**
		 * The same list reference goes to the superclass and to fansList, and getView reads rows
		 * through fansList; staruid and fid are only used later in showCard's card arguments.
		 */
		public FansListAdapter(Context mContext,List<Fans> fansList,String staruid,String type,int length,String fid){
			super(mContext,fansList);
			context = mContext;
			this.fansList = fansList;
			this.type = type;
			this.length = length;
			this.staruid = staruid;
			this.fid = fid;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Read before the view is set up, so the final reference captured by the click
			// listener below is the fan at this exact position.
			final Fans f = fansList.get(position);
			// Only a fresh view pays for inflation and the findViewById lookups; a recycled view
			// takes its holder back from the tag set here.
			if (convertView == null) {
				holder = new ViewHolder();
				
				convertView = LayoutInflater.from(context).inflate(R.layout.common_fans_item, parent, false);
				
				holder.iv_item_fans = (SimpleDraweeView) convertView.findViewById(R.id.iv_item_fans);
				holder.item_fans_number = (TextView) convertView.findViewById(R.id.item_fans_number);
				holder.fans_item0 = (RelativeLayout) convertView.findViewById(R.id.fans_item0);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			holder.fans_item0.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showCard(f);
				}
			});
			holder.fans_item0.setVisibility(View.VISIBLE);
			
			String picurl = f.head_img;
			// An empty head_img clears the image, so a recycled row does not keep the previous
			// fan's avatar.
			if (!TextUtils.isEmpty(picurl)) {
				holder.iv_item_fans.setImageURI(Uri.parse(picurl));
			} else {
				holder.iv_item_fans.setImageURI((Uri) null);
			}
			if (!TextUtils.isEmpty(f.good_num)) {
				holder.item_fans_number.setText(Tools.formtLongNumber(f.good_num));
			}
			
			return convertView;
		}
		/**
		 * Caches the three child views found once per inflated row, so later binds skip
		 * findViewById.
		 */
		public class ViewHolder{
			SimpleDraweeView iv_item_fans;
			TextView item_fans_number;
			RelativeLayout fans_item0;
		}
		/** 展示名片 */
		private void showCard(final Fans fans) {
			if(!TextUtils.isEmpty(fans.uid))
			{
				Bundle bundle = new Bundle();
				bundle.putSerializable("data", new RelationCard(fans.role,fans.uid,staruid,"1"));
				bundle.putSerializable("data1", new ReportInfo("1",fans.uid,"1",fid));
				DialogFragment dialog = new FansCardDialog(context);
				dialog.setArguments(bundle);
				dialog.show(((FragmentActivity)context).getSupportFragmentManager(), dialog.getClass().getSimpleName());
			}
		}
		
		
}
