/*
 * Binds fan ranking rows into recycled list views. Each row shows a place, level name, nickname,
 * formatted value and avatar. The first three positions get large place text and their own colour
 * pair, and later rows are drawn at 16sp in black. A role of "1" shows the level icon, and sex "1"
 * or "2" puts a matching icon to the right of the nickname. The from argument is only stored.
 */
package com.elrevex.live.adapter.mine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elrevex.live.R;
import com.elrevex.live.base.PithyBaseAdapter;
import com.elrevex.live.bean.common.Fans;
import com.elrevex.live.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class FansLeaderboardAdapter extends PithyBaseAdapter {


    private Context context;
    private String from;
    private List<Fans> fansList = new ArrayList<>();

    public FansLeaderboardAdapter(Context context, List<Fans> datas, String from) {
        super(context, datas);
        this.context = context;
        this.fansList = datas;
        this.from = from;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are bound from fansList, which is the same list passed to the base adapter.
        Fans fans = fansList.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.mine_fans_leaderboard_item, parent, false);
            holder.fans_fans_image = (SimpleDraweeView) convertView.findViewById(R.id.fans_fans_image);
            holder.fans_leve_icon = (ImageView) convertView.findViewById(R.id.fans_leve_icon);
            holder.fans_level_place = (TextView) convertView.findViewById(R.id.fans_level_place);
            holder.fans_fans_level = (TextView) convertView.findViewById(R.id.fans_fans_level);
            holder.fans_fans_name = (TextView) convertView.findViewById(R.id.fans_fans_name);
            holder.fans_value = (TextView) convertView.findViewById(R.id.fans_value);
            holder.fans_more = (ImageView) convertView.findViewById(R.id.fans_more);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.fans_level_place.setText(fans.index);
        holder.fans_fans_level.setText(fans.rel_level_name);
        holder.fans_fans_name.setText(fans.nickname);
        // rel_val is a boxed number unboxed via doubleValue, so it must be non-null; the text
        // itself comes from Tools.IntegralNumber.
        holder.fans_value.setText(Tools.IntegralNumber(fans.rel_val.doubleValue()));
        // The image is made visible only when a URL exists and is never hidden; without a URL it
        // is cleared, so recycled rows do not keep the prior avatar.
        if (!TextUtils.isEmpty(fans.head_img)) {
            holder.fans_fans_image.setVisibility(View.VISIBLE);
            holder.fans_fans_image.setImageURI(Uri.parse(fans.head_img));
        } else {
            holder.fans_fans_image.setImageURI((Uri) null);
        }
        // Every branch sets the text size and all three colours, so a view first shown at position
        // 0 and reused at position 5 drops back to 16sp black.
        if (position == 0) {
            // setTextSize with a plain number uses scaled pixels, so 40 here means 40sp.
            holder.fans_level_place.setTextSize(40);
            holder.fans_level_place.setTextColor(holder.fans_level_place.getResources().getColor(R.color.fancsLv1));
            holder.fans_fans_level.setTextColor(holder.fans_fans_level.getResources().getColor(R.color.fancsLv1_font));
            holder.fans_fans_name.setTextColor(holder.fans_fans_name.getResources().getColor(R.color.fancsLv1_font));

        } else if (position == 1) {
            holder.fans_level_place.setTextSize(40);
            holder.fans_level_place.setTextColor(holder.fans_level_place.getResources().getColor(R.color.fancsLv2));
            holder.fans_fans_level.setTextColor(holder.fans_fans_level.getResources().getColor(R.color.fancsLv2_font));
            holder.fans_fans_name.setTextColor(holder.fans_fans_name.getResources().getColor(R.color.fancsLv2_font));
        } else if (position == 2) {

            holder.fans_level_place.setTextSize(40);
            // The podium styling keys on list position, so the list must already be sorted by rank
            // for the top three colours to match the top three fans.
            holder.fans_level_place.setTextColor(context.getResources().getColor(R.color.fancsLv3));
            holder.fans_fans_level.setTextColor(holder.fans_fans_level.getResources().getColor(R.color.fancsLv3_font));
            holder.fans_fans_name.setTextColor(holder.fans_fans_name.getResources().getColor(R.color.fancsLv3_font));
        } else {

            holder.fans_level_place.setTextSize(16);
            holder.fans_level_place.setTextColor(context.getResources().getColor(R.color.black));
            holder.fans_fans_level.setTextColor(context.getResources().getColor(R.color.black));
            holder.fans_fans_name.setTextColor(context.getResources().getColor(R.color.black));
        }
        // The icon is hidden in every non-"1" case, including null, so recycled rows never keep
        // it.
        if ("1".equals(fans.role)) {
            holder.fans_leve_icon.setVisibility(View.VISIBLE);
        } else {
            holder.fans_leve_icon.setVisibility(View.GONE);
        }
        // The bounds must be set by hand because setCompoundDrawables draws using the drawable's
        // current bounds, which start empty.
        if ("1".equals(fans.sex)) {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_boy);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.fans_fans_name.setCompoundDrawablePadding(5);
            holder.fans_fans_name.setCompoundDrawables(null, null, drawable, null);
        } else if ("2".equals(fans.sex)) {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_girl);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.fans_fans_name.setCompoundDrawablePadding(5);
            holder.fans_fans_name.setCompoundDrawables(null, null, drawable, null);
        } else {
            // Clearing the drawables removes any gender icon left on a recycled row; the padding
            // is reset so every row keeps the same spacing.
            holder.fans_fans_name.setCompoundDrawablePadding(5);
            holder.fans_fans_name.setCompoundDrawables(null, null, null, null);

        }
        return convertView;
    }


    /**
     * Cached child views for one leaderboard row, looked up once when the row is inflated.
     */
    public static class ViewHolder {
        public SimpleDraweeView fans_fans_image;
        public ImageView fans_leve_icon;
        public TextView fans_level_place;
        public TextView fans_fans_level;
        public TextView fans_fans_name;
        public TextView fans_value;
        public ImageView fans_more;
    }
}
