/*
 * Binds fan avatars into recycled rows, clearing the image when a fan has no head image. A tag
 * icon appears only on fans whose role is exactly "1".
 */
package com.elrevex.live.adapter.mine;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elrevex.live.R;
import com.elrevex.live.base.PithyBaseAdapter;
import com.elrevex.live.bean.common.Fans;

import java.util.ArrayList;
import java.util.List;

public class StarHomeFansAdapter extends PithyBaseAdapter {
    private List<Fans> fansList = new ArrayList<>();
    private Context context;

    public StarHomeFansAdapter(Context context, List<Fans> datas) {
        super(context, datas);
        this.context = context;
        this.fansList = datas;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are read from the same list the base adapter received, so each position maps
        // directly to one fan.
        Fans fans = fansList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.fans_item, parent, false);
            holder.iv_star = (SimpleDraweeView) convertView.findViewById(R.id.iv_star);
            holder.img_live_star_tag = (ImageView) convertView.findViewById(R.id.img_live_star_tag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // An empty head image clears the recycled avatar from another fan.
        if (!TextUtils.isEmpty(fans.head_img)) {
            holder.iv_star.setImageURI(Uri.parse(fans.head_img));
        } else {
            holder.iv_star.setImageURI((Uri) null);
        }

        // Visibility is set in both branches, and a null role counts as not "1", so a recycled row
        // never keeps another fan's tag.
        if ("1".equals(fans.role)) {
            holder.img_live_star_tag.setVisibility(View.VISIBLE);
        } else {
            holder.img_live_star_tag.setVisibility(View.GONE);

        }


        return convertView;
    }

    public class ViewHolder {
        SimpleDraweeView iv_star;
        ImageView img_live_star_tag;

    }
}
