/*
 * Shows a looping banner of focus images in a Gallery and opens a different screen for each tapped
 * image, chosen by its link type. getCount refreshes realCount and reports a huge count whenever
 * there are two or more items, so the Gallery can scroll without end. getView maps each virtual
 * position back onto the real list through afreshPostion. realCount is only current after getCount
 * or setList has run, and afreshPostion depends on it.
 */
package com.elrevex.live.adapter.square;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.common.core.utils.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elrevex.live.R;
import com.elrevex.live.bean.square.FocusBean;
import com.elrevex.live.fans.FanLiveActvity;
import com.elrevex.live.ui.common.WebActivity;
import com.elrevex.live.ui.find.activitydetail.ActivityDetailActivity;
import com.elrevex.live.ui.home.HomeDetailActivity;
import com.elrevex.live.ui.mine.fans.StarHome;

import java.util.ArrayList;

public class FocusGalleryAdapter extends BaseAdapter {

    private ArrayList<FocusBean> mFocusList;
    /**
     * Real number of focus items, set as a side effect of getCount and setList. It is kept apart
     * from the virtual count that the Gallery sees.
     */
    private int realCount;
    private Context mContext;

    public FocusGalleryAdapter(ArrayList<FocusBean> focusList, Context mContext) {
        super();
        this.mFocusList = focusList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        if (mFocusList == null) {
            realCount = 0;
        } else {
            realCount = mFocusList.size();
        }
        // A single item returns 1 so it does not loop. With two or more items it returns
        // Integer.MAX_VALUE, so the Gallery can scroll on and wrap. An empty or null list returns
        // 0.
        if (realCount == 1)
            return 1;
        else if (realCount > 0)
            return Integer.MAX_VALUE;

        return 0;
    }

    /**
     * Gives callers the true item count for things like page indicators, because getCount may
     * return Integer.MAX_VALUE.
     */
    public int getRealCount() {
        return realCount;
    }

    /**
     * A null list keeps the current list and only recounts and refreshes the views.
     */
    public void setList(ArrayList<FocusBean> list) {
        if (list != null) {
            this.mFocusList = list;
        }
        realCount = mFocusList.size();
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int i) {
        return (mFocusList == null ? null : mFocusList.get(i));
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Turns a virtual Gallery position into a list index by modulo. For example, realCount 3 and
     * position 7 give 7 % 3 = 1. It returns 0 when there is nothing to wrap.
     */
    public int afreshPostion(int i) {
        return realCount == 0 ? 0 : i % realCount;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        ViewHolder holder = null;
        final FocusBean imagelistBean;

        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.focus_item_layout, null);

            holder.image = (SimpleDraweeView) convertView.findViewById(R.id.focus_image);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
            // Clears the recycled view's image first, so it doesn't show the previous banner while
            // the new URI loads or when the new item has no picture URL.
            recycleBitmap(holder);
        }
        // Each banner fills the Gallery both ways, replacing any layout params the inflated view
        // had without a parent.
        convertView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
        final int pos = afreshPostion(position);
        // The size check keeps get() in range if the list has changed since getCount last updated
        // realCount.
        imagelistBean = mFocusList != null && mFocusList.size() > pos ? mFocusList.get(pos) : null;
        if (imagelistBean == null) {
            // A recycled view would keep its old click listener, so it is removed for a missing
            // item.
            convertView.setOnClickListener(null);
            return convertView;
        }

        // SET DATA
        if (!StringUtils.isEmpty(imagelistBean.getPicUrl()))
            holder.image.setImageURI(Uri.parse(imagelistBean.getPicUrl()));

        final FocusBean bean = imagelistBean;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Link type 1 opens the web page at the item's link URL. It uses the picture as
                // the share logo, and sharing is enabled only when the support-share flag is "1".
                // Types 2 to 6 open screens keyed by the content id, and any other type does
                // nothing.
                if ("1".equals(bean.getLinkType())) {
                    Intent intent = new Intent(mContext, WebActivity.class);
                    intent.putExtra("titel", "");
                    intent.putExtra("share_logo", bean.getPicUrl());
                    intent.putExtra("intent_to_web_need_useragent", true);
                    intent.putExtra("url", bean.getLinkUrl());
                    intent.putExtra("is_being_shared", "1".equals(bean.getSupportShare()));
                    intent.putExtra("auto_key", true);
                    mContext.startActivity(intent);

                } else if ("2".equals(bean.getLinkType())) {
                    Intent intent = new Intent(mContext, ActivityDetailActivity.class);
                    intent.putExtra("id", "" + bean.getContentId());
                    mContext.startActivity(intent);

                } else if ("3".equals(bean.getLinkType())) {
                    Intent intent = new Intent(mContext, StarHome.class);
                    intent.putExtra("starUid", bean.getContentId() + "");
                    mContext.startActivity(intent);
                } else if ("4".equals(bean.getLinkType())) {
                    FanLiveActvity.startActivityFrom(mContext, String.valueOf(bean.getContentId()), "fans");
                } else if ("5".equals(bean.getLinkType())) {
                    // Types 5 and 6 open the same detail screen and differ only in the "type"
                    // extra they pass, "3" or "4".
                    Intent intent = new Intent(mContext, HomeDetailActivity.class);
                    intent.putExtra("type", "3");
                    intent.putExtra("fid", "" + bean.getContentId());
                    mContext.startActivity(intent);
                } else if ("6".equals(bean.getLinkType())) {
                    Intent intent = new Intent(mContext, HomeDetailActivity.class);
                    intent.putExtra("type", "4");
                    intent.putExtra("fid", "" + bean.getContentId());
                    mContext.startActivity(intent);
                }
            }
        });

        return convertView;
    }

    /**
     * Checks only the holder for null; holders built in getView always have their image set.
     */
    private void recycleBitmap(ViewHolder vh) {
        if (vh != null) {
            vh.image.setImageDrawable(null);
        }
    }

    class ViewHolder {
        private SimpleDraweeView image;

    }
}
