/*
 * Shows artist search results in a list adapter, one row per artist with avatar, name plus gender
 * icon, a signature line and a follow button. The held list is changed in place by updateData,
 * clearData and addMoreData, each creating a list first if it is null and then notifying the view.
 * Follow taps are not handled here. They are forwarded, with the row's item, to the
 * IFollowListener given at construction.
 */
package com.elrevex.live.adapter.square;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elrevex.live.ElrevexApplication;
import com.elrevex.live.R;
import com.elrevex.live.bean.square.QueryArtstResult;

import java.util.ArrayList;
import java.util.List;

public class SeachAdapter extends BaseAdapter {
    /**
     * NO_FOLLOW and BEEN_FOLLOWED are compared with is_foucus, and the GENERAL_* values with sex.
     * BEEN_FOLLOWED and GENERAL_BOY share the value 1 but apply to different fields.
     */
    public static final int NO_FOLLOW = 0;
    public static final int BEEN_FOLLOWED = 1;
    public static final int GENERAL_BOY = 1;
    public static final int GENERNAL_GIRL = 2;
    public static final int GENERAL_SECRET = 3;
    private List<QueryArtstResult.Body.ArtistItem> datas;
    private Context mContext;
    private IFollowListener listener;
    public SeachAdapter(Context context, List<QueryArtstResult.Body.ArtistItem> datas, IFollowListener listener) {
        this.mContext = context;
        this.datas = datas;
        this.listener = listener;
    }

    /**
     * Dereferences datas directly, so it throws if a null list was passed to the constructor and
     * no mutator has since replaced it.
     */
    public int getCount() {
        return datas.size();
    }

    public void clearData() {
        if (datas == null) {
            datas = new ArrayList<>();
        }
        datas.clear();
        notifyDataSetChanged();
    }

    /**
     * The caller's list object is cleared and refilled rather than swapped, so anyone holding that
     * reference sees the change too. A null newDatas makes addAll throw.
     */
    public void updateData(List<QueryArtstResult.Body.ArtistItem> newDatas) {
        if (datas != null && datas.size() > 0) {
            datas.clear();
        }
        if (datas == null) {
            datas = new ArrayList<>();
        }
        datas.addAll(newDatas);
        notifyDataSetChanged();
    }

    public void addMoreData(List<QueryArtstResult.Body.ArtistItem> moreData) {
        if (datas == null) {
            datas = new ArrayList<>();
        }
        datas.addAll(moreData);
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return datas.get(position);
    }

    /**
     * The id is only the position, so ids are not stable when the data changes.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        SearchViewHolder holder;

        if (convertView == null) {
            holder = new SearchViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.search_artist_item, null);
            holder.artistHead = (SimpleDraweeView) convertView.findViewById(R.id.artist_header_search);
            holder.tvArtistName = (TextView) convertView.findViewById(R.id.tv_artist_name);
            holder.tvArtistSign = (TextView) convertView.findViewById(R.id.tv_artist_sign);
            holder.imgFollow = (ImageView) convertView.findViewById(R.id.imgbtn_follow_artist);
            convertView.setTag(holder);
        } else {
            holder = (SearchViewHolder) convertView.getTag();
        }
        final QueryArtstResult.Body.ArtistItem item = datas.get(position);
        holder.artistHead.setImageURI(Uri.parse(item.head_img));
        holder.tvArtistName.setText(item.nickname);
        if(!TextUtils.isEmpty(item.resume)){
            holder.tvArtistSign.setText(item.resume);
        }else{
            holder.tvArtistSign.setText("");
        }
        // The follow button is hidden on the current user's own entry. INVISIBLE keeps its space,
        // so row layouts stay aligned.
        if(item.uid.equals(ElrevexApplication.get().getUser_2().uid)){
            holder.imgFollow.setVisibility(View.INVISIBLE);
        }else{
            holder.imgFollow.setVisibility(View.VISIBLE);
        }
        // Any value other than 1, including NO_FOLLOW, shows the unfollowed icon.
        if (BEEN_FOLLOWED == item.is_foucus) {
            holder.imgFollow.setImageResource(R.mipmap.strength_idolt_followed);
        } else {
            holder.imgFollow.setImageResource(R.mipmap.strength_idolt_follow);
        }
        // A new listener is set on each bind and captures this position's item, so a recycled row
        // never reports the artist it showed before.
        holder.imgFollow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                listener.onFollowClick(item, v);

            }
        });

        // -1 marks "no icon" and covers both GENERAL_SECRET and any unknown sex value.
        int id;
        switch (item.sex) {
            case GENERAL_BOY:
                id = R.mipmap.icon_boy;
                break;
            case GENERNAL_GIRL:
                id = R.mipmap.icon_girl;
                break;
            case GENERAL_SECRET:
                id = -1;
                break;
            default:
                id = -1;
                break;
        }
        if (id == -1) {
            // Clearing is needed because a recycled view may still carry the previous row's gender
            // icon.
            holder.tvArtistName.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable drawable = ContextCompat.getDrawable(mContext, id);
            // setCompoundDrawables draws nothing useful without bounds, so the bounds are set here
            // to the drawable's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tvArtistName.setCompoundDrawables(null, null, drawable, null);
        }
        return convertView;
    }

    static class SearchViewHolder {
        public SimpleDraweeView artistHead;
        public TextView tvArtistName;
        public TextView tvArtistSign;
        public ImageView imgFollow;
    }

    public interface IFollowListener {
        void onFollowClick(QueryArtstResult.Body.ArtistItem item, View v);
    }
}
