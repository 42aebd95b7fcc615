package com.elrevex.live.ui.mine.common;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.core.utils.SpTools;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elrevex.live.R;
import com.elrevex.live.bean.mine.fancs.MyArtistList;

import java.util.List;

/**
 * Grid cells of the followed stars: cover, name, sex, level and star marker. The caller's list is
 * kept by reference; update appends a page to it.
 */
public class RvStarListAdapter extends RecyclerView.Adapter<RvStarListAdapter.VH> {

    private Context mContext;
    private List<MyArtistList> mList;

    public RvStarListAdapter(Context context, List<MyArtistList> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Adds a page of stars after the current ones. The caller may have cleared the list just
     * before (a first page), so the whole grid is redrawn.
     */
    public void update(List<MyArtistList> list) {
        // mList is the caller's own list, so the caller sees the appended stars too. A null page
        // throws.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(mContext).inflate(R.layout.item_rv_star_list, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // position reads mList directly, so any change to the shared list must be followed by a
        // notify call.
        MyArtistList item = mList.get(position);
        // The same placeholder as the cover flow when a star has no cover.
        holder.image.setImageURI(Uri.parse(TextUtils.isEmpty(item.cover_img) ? "res:///2130903159" : item.cover_img));
        holder.name.setText(item.nickname);
        holder.level.setText(item.level_name);
        // sex 1 is male, 2 female; any other value shows no icon.
        if (item.sex == 1) {
            holder.sex.setImageResource(R.mipmap.icon_boy);
            holder.sex.setVisibility(View.VISIBLE);
        } else if (item.sex == 2) {
            holder.sex.setImageResource(R.mipmap.icon_girl);
            holder.sex.setVisibility(View.VISIBLE);
        } else {
            // Hidden rather than left alone, because a recycled holder may still show the previous
            // star's icon.
            holder.sex.setVisibility(View.GONE);
        }
        SpTools.setStarMarkerImageIcon(mContext, holder.starIcon, item.getStarMarker(), R.mipmap.star);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class VH extends RecyclerView.ViewHolder {
        SimpleDraweeView image;
        TextView name;
        ImageView sex;
        TextView level;
        ImageView starIcon;

        VH(View v) {
            super(v);
            image = (SimpleDraweeView) v.findViewById(R.id.mine_my_artist_image);
            name = (TextView) v.findViewById(R.id.mine_my_artist_name);
            sex = (ImageView) v.findViewById(R.id.mine_my_artist_sex);
            level = (TextView) v.findViewById(R.id.mine_my_artist_level);
            starIcon = (ImageView) v.findViewById(R.id.str_icon);
        }
    }
}
