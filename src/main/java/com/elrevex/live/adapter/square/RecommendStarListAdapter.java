/*
 * Renders a ranked star list through a ListView-style adapter, one row per entry showing rank,
 * avatar, nickname, score and a trend indicator. Each row reuses a convertView whose tag holds a
 * ViewHolder, so layout inflation and view lookups happen only when no view is recycled. Every
 * later call rebinds each field. The constructor hands the same list to the superclass and keeps
 * it for getView.
 */
package com.elrevex.live.adapter.square;

import android.content.Context;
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
import com.elrevex.live.bean.square.RecommendStarList;
import com.elrevex.live.utils.Tools;

import java.util.ArrayList;

public class RecommendStarListAdapter extends PithyBaseAdapter {
    /**
     * The empty list created here is replaced by the constructor argument, so getView always reads
     * the caller's list.
     */
    private ArrayList<RecommendStarList.BodyBean.TopListBean> list = new ArrayList<>();

    private Context context;

    public RecommendStarListAdapter(Context context, ArrayList<RecommendStarList.BodyBean.TopListBean> list) {
        super(context, list);
        this.context = context;
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Read before the view is set up, so an out-of-range position throws before any inflation.
        final RecommendStarList.BodyBean.TopListBean activity = list.get(position);

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.square_star_item, parent, false);
            holder.fans_fans_image = (SimpleDraweeView) convertView.findViewById(R.id.fans_fans_image);
            holder.star_index = (TextView) convertView.findViewById(R.id.star_index);
            holder.star_name = (TextView) convertView.findViewById(R.id.star_name);
            holder.star_score = (TextView) convertView.findViewById(R.id.star_score);
            holder.trend_num = (TextView) convertView.findViewById(R.id.trend_num);
            holder.iv_trend = (ImageView) convertView.findViewById(R.id.iv_trend);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rank labels start at 4: position 0 shows "4" and position 1 shows "5".
        holder.star_index.setText((position + 4) + "");
        // trend_val must be a numeric string, or parseInt throws. The absolute value is shown, so
        // "-3" and "3" both display as 3, and the icon below carries the direction.
        holder.trend_num.setText(String.valueOf(Math.abs(Integer.parseInt(activity.trend_val))));
        holder.star_name.setText(activity.nickname);
        holder.star_score.setText("追随值 " + Tools.IntegralNumber(activity.star_score));
        // An empty head_img clears the recycled view's previous avatar.
        if (!TextUtils.isEmpty(activity.head_img))
            holder.fans_fans_image.setImageURI(Uri.parse(activity.head_img));
        else
            holder.fans_fans_image.setImageURI((Uri) null);
        // Codes 1 and 2 blank the number set above, while codes 3 and 4 keep it beside their icon.
        // Any other trend value changes neither view, so the recycled icon background stays as it
        // was.
        if ("1".equals(activity.trend)) {//新晋升
            holder.trend_num.setText("");
            holder.iv_trend.setBackgroundResource(R.mipmap.new_normal);

        } else if ("2".equals(activity.trend)) {// 排名不变
            holder.trend_num.setText("");
            // A resource id of 0 removes the background, so no icon shows for this row.
            holder.iv_trend.setBackgroundResource(0);
        } else if ("3".equals(activity.trend)) {//上升
            holder.iv_trend.setBackgroundResource(R.mipmap.up_normal);
        } else if ("4".equals(activity.trend)) {//下降
            holder.iv_trend.setBackgroundResource(R.mipmap.decline_normal);
        }
        return convertView;

    }

    public static class ViewHolder {
        public SimpleDraweeView fans_fans_image;
        public TextView star_index;
        public TextView star_name;
        public TextView star_score;
        public TextView trend_num;
        public ImageView iv_trend;
    }
}
