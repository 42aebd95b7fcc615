/*
 * Binds artist search results, showing each artist's avatar, name, star marker, resume, gender
 * icon and follow state. Follow taps go to the IFollowListener given in the three-argument
 * constructor. A tap elsewhere on the row opens the artist's StarHome page. The follow button is
 * hidden on the row for the signed-in user's own uid.
 */
package com.elrevex.live.adapter.square;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.LayoutRes;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.core.utils.SpTools;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elrevex.live.ElrevexApplication;
import com.elrevex.live.R;
import com.elrevex.live.adapter.BaseAdapter;
import com.elrevex.live.adapter.BaseHolder;
import com.elrevex.live.bean.square.SearchArtistResponse;
import com.elrevex.live.ui.mine.fans.StarHome;

import java.util.List;

public class SearchAdapter extends BaseAdapter<SearchArtistResponse.Body.ArtistItem,SearchAdapter.SearchViewHolder> {
    public Context mContext;
    private IFollowListener listener;
    /**
     * Values compared with an item's is_foucus field; only BEEN_FOLLOWED is tested directly.
     */
    public static final int NO_FOLLOW = 0;
    public static final int BEEN_FOLLOWED = 1;
    /**
     * Values of an item's sex field. GENERAL_SECRET and any unknown value show no gender icon.
     */
    public static final int GENERAL_BOY = 1;
    public static final int GENERNAL_GIRL = 2;
    public static final int GENERAL_SECRET = 3;

    public SearchAdapter(Context context)
    {
        super(context);
        this.mContext = context;
    }

    public SearchAdapter(Context context, List<SearchArtistResponse.Body.ArtistItem> data, IFollowListener listener)
    {
        super(context, data);
        this.mContext = context;
        this.listener = listener;
    }

    /**
     * Uses the position itself as the view type, so each row gets its own type number.
     */
    @Override
    public int getCustomViewType(int position) {
        return position;
    }

    @Override
    public SearchViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        return new SearchViewHolder(parent, R.layout.search_artist_item);
    }

    @Override
    public void bindCustomViewHolder(SearchViewHolder holder, int position) {

        final SearchArtistResponse.Body.ArtistItem item = getItem(position);

        holder.artist_header_search.setImageURI(Uri.parse(item.head_img));
        holder.tv_artist_name.setText(item.nickname);
        SpTools.setStarMarkerImageIcon(context, holder.starIcon, item.getStarMarker(), R.mipmap.star);

        if(!TextUtils.isEmpty(item.resume))
        {
            holder.tv_artist_sign.setText(item.resume);
        }else{
            holder.tv_artist_sign.setText("");
        }

        // INVISIBLE rather than GONE keeps the button's space, so the layout stays aligned on the
        // user's own row.
        if(item.uid.equals(ElrevexApplication.get().getUser_2().getUid()))
        {
            holder.imgbtn_follow_artist.setVisibility(View.INVISIBLE);
        }else{
            holder.imgbtn_follow_artist.setVisibility(View.VISIBLE);
        }


        // Any is_foucus value other than BEEN_FOLLOWED shows the plain follow icon.
        if(BEEN_FOLLOWED == item.is_foucus)
        {
            holder.imgbtn_follow_artist.setImageResource(R.mipmap.strength_idolt_followed);
        }else{
            holder.imgbtn_follow_artist.setImageResource(R.mipmap.strength_idolt_follow);
        }

        // The click passes the bound item and the button view to the listener, which handles the
        // follow request itself.
        holder.imgbtn_follow_artist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFollowClick(item,v);
            }
        });

        // -1 marks "no icon" for the secret and unknown cases handled just below.
        int iconID;
        switch (item.sex)
        {
            case GENERAL_BOY:
                iconID = R.mipmap.icon_boy;
                break;
            case GENERNAL_GIRL:
                iconID = R.mipmap.icon_girl;
                break;
            case GENERAL_SECRET:
                iconID = -1;
                break;
            default:
                iconID = -1;
                break;
        }

        // The icon is cleared explicitly so a recycled row doesn't keep another artist's gender
        // icon.
        if(iconID == -1)
        {
            holder.tv_artist_name.setCompoundDrawables(null,null,null,null);
        }else{
            Drawable bottomDrawable = ContextCompat.getDrawable(context,iconID);
            // setCompoundDrawables draws nothing without bounds, so the bounds are set from the
            // drawable's minimum size. The icon goes in the right slot, after the name.
            bottomDrawable.setBounds(0, 0, bottomDrawable.getMinimumWidth(), bottomDrawable.getMinimumHeight());
            holder.tv_artist_name.setCompoundDrawables(null, null, bottomDrawable,null);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Rows with an empty uid don't respond to taps.
                if(!TextUtils.isEmpty(item.getUid())) {
                    Intent intent = new Intent(mContext, StarHome.class);
                    intent.putExtra("starUid", item.getUid());
                    mContext.startActivity(intent);
                }
            }
        });

    }

    public class  SearchViewHolder extends BaseHolder{
        /**
         * Field initializers run after super(parent, resId) returns, so BaseHolder must already
         * have its item view when these getView lookups run.
         */
        public SimpleDraweeView artist_header_search = getView(R.id.artist_header_search);
        public TextView tv_artist_name = getView(R.id.tv_artist_name);
        public TextView tv_artist_sign = getView(R.id.tv_artist_sign);
        public ImageView imgbtn_follow_artist = getView(R.id.imgbtn_follow_artist);
        public ImageView starIcon = getView(R.id.str_icon);

        public SearchViewHolder(ViewGroup parent,@LayoutRes int resId) {
            super(parent, resId);
        }
    }


    public interface IFollowListener
    {
        public void onFollowClick(SearchArtistResponse.Body.ArtistItem artistItem,View view);
    }
}
