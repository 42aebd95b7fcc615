/*
 * Supplies the grid of share targets in a share dialog. Each entry of the platforms list becomes
 * one image cell. The icon is chosen by comparing the name against the share library's platform
 * NAME constants and the literal "copyToClipboard". A null list yields an empty grid.
 */
package com.elrevex.live.adapter.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.elrevex.live.R;

import java.util.List;

public class GvShareDialogAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<String> platforms;

	public GvShareDialogAdapter(Context cx, List<String> platforms) {
		mInflater = LayoutInflater.from(cx);
		this.platforms = platforms;
	}

	@Override
	public int getCount() {
		return platforms == null ? 0 : platforms.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		VH vh;
		// A fresh cell is inflated and tagged with a VH, and a recycled cell reuses its tagged
		// holder.
		if (v == null) {
			v = mInflater.inflate(R.layout.item_gv_share_dialog, null);
			vh = new VH();
			vh.img = (ImageView) v.findViewById(R.id.img_item_gv_share_dialog_id);
			v.setTag(vh);
		} else {
			vh = (VH) v.getTag();
		}
		// Tests the name at this position against each known platform in turn. A name that matches
		// none of them sets no image here.
		if (Wechat.NAME.equals(platforms.get(position))) {// Wechat
			vh.img.setImageResource(R.mipmap.ic_share_wechat_with_name);
		} else if (WechatMoments.NAME.equals(platforms.get(position))) {
			vh.img.setImageResource(R.mipmap.ic_share_wechat_friends_with_name);
		} else if (QQ.NAME.equals(platforms.get(position))) {
			vh.img.setImageResource(R.mipmap.ic_share_qq_with_name);
		} else if (QZone.NAME.equals(platforms.get(position))) {
			vh.img.setImageResource(R.mipmap.ic_share_qzone_with_name);
		} else if (SinaWeibo.NAME.equals(platforms.get(position))) {
			vh.img.setImageResource(R.mipmap.ic_share_sina_weibo_with_name);
		}else if(Facebook.NAME.equals(platforms.get(position))){
			vh.img.setImageResource(R.mipmap.ic_share_facebook_with_name);
		}else if(Twitter.NAME.equals(platforms.get(position))){
			vh.img.setImageResource(R.mipmap.ic_share_twitter_with_name);
		}else if("copyToClipboard".equals(platforms.get(position))){
			vh.img.setImageResource(R.mipmap.ic_share_copy_link_with_name);
		}

		return v;
	}

	/**
	 * Holds the single icon view of a cell so that recycled cells avoid another lookup.
	 */
	private static class VH {
		ImageView img;
	}
}
