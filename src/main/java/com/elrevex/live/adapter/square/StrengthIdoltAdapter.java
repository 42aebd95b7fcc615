/*
 * Shows at most four strength entries in a list-style view, each with a head image, a nickname and
 * a formatted follower count. setData refills the list given to the constructor in place, rather
 * than replacing the reference.
 */
package com.elrevex.live.adapter.square;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.common.core.utils.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elrevex.live.R;
import com.elrevex.live.bean.square.StrengthIdoltBean;
import com.elrevex.live.utils.Tools;

import java.util.ArrayList;

public class StrengthIdoltAdapter extends BaseAdapter {

    private ArrayList<StrengthIdoltBean> mStrengthList;
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    public StrengthIdoltAdapter(Context context, LayoutInflater layoutInflater, ArrayList<StrengthIdoltBean> list) {
        mContext = context;
        mLayoutInflater = layoutInflater;
        mStrengthList = list;
    }

    /**
     * Null or empty input is ignored, so the previous entries stay. Otherwise the caller's
     * original list is cleared and refilled, which also changes it for anyone else holding it.
     */
    public void setData (ArrayList<StrengthIdoltBean> list) {
        if (list != null && list.size() > 0) {
            mStrengthList.clear();
            mStrengthList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Caps the rows at four. For example, seven entries show only the first four, and a null
        // list shows none.
        return mStrengthList == null ? 0 :(mStrengthList.size() > 4 ? 4 : mStrengthList.size());
    }

    @Override
    public Object getItem(int position) {
        return mStrengthList == null ? null : mStrengthList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.strength_item_layout, null);

            holder.image = (SimpleDraweeView) convertView.findViewById(R.id.strength_image);
            holder.name = (TextView) convertView.findViewById(R.id.strength_name);
            holder.num = (TextView) convertView.findViewById(R.id.strength_num);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The position is always below the capped count, so get() stays within the list.
        StrengthIdoltBean strengthIdolt = mStrengthList.get(position);

        if (strengthIdolt != null) {
            // An empty head-image URL clears the picture, so a recycled row doesn't keep the
            // previous avatar.
            if (!StringUtils.isEmpty(strengthIdolt.getHead_img()))
                holder.image.setImageURI(Uri.parse(strengthIdolt.getHead_img()));
            else
                holder.image.setImageURI((Uri) null);

            holder.name.setText(strengthIdolt.getNickname());
            holder.num.setText(mContext.getResources().getString(R.string.square_strength_fans, Tools.formtLongNumber(strengthIdolt.getFollowers() + "")));
        }

        return convertView;
    }

    class ViewHolder {
        private SimpleDraweeView image;
        private TextView name;
        private TextView num;
    }
}
