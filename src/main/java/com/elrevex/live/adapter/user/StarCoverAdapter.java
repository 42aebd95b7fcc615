/*
 * Supplies square cover images to a grid, where each entry in paths is either a String local file
 * path or a CoverList carrying a URL. When isDisplayCoverBg is true and there are fewer paths than
 * count, one extra trailing cell is added and shows a fixed resource image. The cell size is
 * computed once in the constructor from the screen width, assuming four cells per row, and is
 * reapplied to each cell in getView.
 */
package com.elrevex.live.adapter.user;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elrevex.live.R;
import com.elrevex.live.bean.mine.star.CoverList;

import java.util.List;

public class StarCoverAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<Object> paths;
    private Context context;
    private int count;
    /**
     * This must be non-null, because getCount and getView unbox it.
     */
    private Boolean isDisplayCoverBg;
    private int itemSize;

    public StarCoverAdapter(Context context,
                            List<Object> paths,
                            int count,
                            Boolean isDisplayCoverBg) {

        this.context = context;
        this.paths = paths;
        this.count = count;
        this.isDisplayCoverBg = isDisplayCoverBg;
        itemSize = getItemImageWidth();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // For example, with count 9: 5 paths and the flag true gives 6 cells, 9 paths gives 9
        // cells, and the flag false gives 5 cells.
        return !isDisplayCoverBg
                ? paths.size()
                : paths.size() < this.count ? paths.size() + 1 : paths.size();
    }

    @Override
    public Object getItem(int position) {
        // The extra trailing cell has no backing item, so it returns null.
        return position < paths.size() ? paths.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_star_cover, parent, false);
            holder = new ViewHolder();
            holder.list_item_star_cover_image =
                    (SimpleDraweeView) convertView.findViewById(R.id.list_item_star_cover_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The cast requires the image's parent in list_item_star_cover to be a RelativeLayout.
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) holder.list_item_star_cover_image.getLayoutParams();
        linearParams.height = itemSize;
        linearParams.width = itemSize;
        holder.list_item_star_cover_image.setLayoutParams(linearParams);
        if (position < paths.size()) {
            Object object = paths.get(position);
            if (object instanceof String) {
                String path = (String) object;
                holder.list_item_star_cover_image.setImageURI(Uri.parse("file:///" + path));
            } else if (object instanceof CoverList) {
                CoverList cover = (CoverList) object;
                holder.list_item_star_cover_image.setImageURI(Uri.parse(cover.getPic_url()));
            }
        } else {
            if (isDisplayCoverBg) {
                holder.list_item_star_cover_image.setImageURI(Uri.parse("res:///2130903421"));
            }
        }
        return convertView;
    }

    /**
     * For example, with a screen 1080 px wide, 63 px side padding and 12 px spacing: (1080 - 126 -
     * 36) / 4 = 229, since integer division drops the .5.
     */
    public int getItemImageWidth() {
        int itemCount = 4;
        int sWidth = context.getResources().getDisplayMetrics().widthPixels;
        int itemHorizotalSpace = context.getResources().getDimensionPixelOffset(R.dimen.star_cover_space);
        int x_left_padding = context.getResources().getDimensionPixelSize(R.dimen.dip_21);
        // 按屏幕宽度计算每个封面的边长
        return (sWidth - (x_left_padding * 2) - itemHorizotalSpace * (itemCount - 1)) / itemCount;
    }

    private class ViewHolder {
        SimpleDraweeView list_item_star_cover_image;
    }
}
