package com.elrevex.live.widget.coverflow;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.core.utils.SpTools;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elrevex.live.R;
import com.elrevex.live.bean.mine.fancs.ArtistInfoList;

import java.util.LinkedList;
import java.util.List;

/**
 * Feeds a RecyclerView cover-flow with artist cards mixed with placeholder entries. Items whose
 * isModel() is true use the default layout; all other items use the artist card layout.
 * setBorder_position pads the list with entries at both ends and records the padding width, and
 * onBindViewHolder hides any artist card that falls inside that padding. The list is a LinkedList
 * so padding can be added at the front as well as the back. setData clears the list, which removes
 * earlier padding, so setBorder_position must be called again afterwards.
 */
public class CoverFlowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds its own copy of the items passed in, not the caller's list.
     */
    private LinkedList<ArtistInfoList> cardModels = new LinkedList<>();
    private static final int DEFUALT_CARD = 1;
    private static final int DATA_CARD = 2;

    /**
     * Number of padding entries at each end of the list; 0 means nothing is hidden.
     */
    private int border_position = 0;

    /**
     * Any message sent to this handler triggers a full refresh on the looper of the thread that
     * created the adapter.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            notifyDataSetChanged();
        }
    };

    private Context context;

    public CoverFlowAdapter(List<ArtistInfoList> cardModels, Context context) {
        // A null or empty list leaves the adapter empty.
        if (cardModels != null && cardModels.size() > 0) {
            this.cardModels.addAll(cardModels);
        }

        this.context = context;
    }

    /**
     * Unlike the constructor, this requires a non-null list, because addAll is called on it
     * directly.
     */
    public void setData(List<ArtistInfoList> cardModels) {
        this.cardModels.clear();
        this.cardModels.addAll(cardModels);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        ArtistInfoList item = cardModels.get(position);
        return item.isModel() ? DEFUALT_CARD : DATA_CARD;
    }

    public ArtistInfoList getItem(int position) {
        return cardModels.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (DATA_CARD == viewType) {
            // The layout is inflated with a null parent, so the layout_* attributes of the item's
            // root are not applied.
            View view = View.inflate(parent.getContext(), R.layout.fragment_user_star_coverflow_item, null);
            holder = new ViewHolder(view);
        } else {
            View view = View.inflate(parent.getContext(), R.layout.fragment_user_star_coverflow_default, null);
            holder = new DefaultHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder itemHolder, int position) {
        // DefaultHolder items get no binding and show their layout as it is.
        if (itemHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) itemHolder;
            ArtistInfoList info = cardModels.get(position);
            // Visibility is reset first because holders are recycled; a holder hidden at a border
            // position would otherwise stay hidden when reused for an inner position.
            holder.mine_my_artist_item_root.setVisibility(View.VISIBLE);
            SpTools.setStarMarkerImageIcon(context,holder.starIcon, info.getStarMarker(), R.mipmap.star);
            // Name, level and image are bound only for entries whose isBoder flag is false.
            if (!info.isBoder) {
                holder.mine_my_artist_name.setText(info.nickname);
                holder.mine_my_artist_level.setText(info.level_name);
                if (!TextUtils.isEmpty(info.cover_img)) {
                    holder.mine_my_artist_image.setImageURI(Uri.parse(info.cover_img));
                } else {
                    holder.mine_my_artist_image.setImageURI(Uri.parse("res:///2130903159"));
                }

                ControllerListener controllerListener = new BaseControllerListener() {
                    @Override
                    public void onFinalImageSet(
                            String id,
                            Object imageInfo,
                            Animatable animatable) {
                        super.onFinalImageSet(id, imageInfo, animatable);
                    }
                };

                DraweeController controller = Fresco.newDraweeControllerBuilder().setControllerListener(controllerListener)
                        .setUri(Uri.parse(TextUtils.isEmpty(info.cover_img) ? "res:///2130903159" : info.cover_img))
                        .build();
                holder.mine_my_artist_image.setController(controller);
            }
            // Hides cards inside the padding. For example, with border_position 2 and 10 items the
            // upper bound is 10 - 2 - 1 = 7, so positions 0, 1, 8 and 9 are hidden and 2 to 7 are
            // shown.
            if (position < border_position || position > getItemCount() - border_position - 1){
                holder.mine_my_artist_item_root.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return cardModels.size();
    }

    class DefaultHolder extends RecyclerView.ViewHolder {
        View view;

        public DefaultHolder(View itemView) {
            super(itemView);
            view = itemView;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView mine_my_artist_image;
        TextView mine_my_artist_name;
        ImageView mine_my_artist_sex;
        TextView mine_my_artist_level;
        ImageView starIcon;
        RelativeLayout mine_my_artist_item_root;

        public ViewHolder(View v) {
            super(v);
            mine_my_artist_item_root = (RelativeLayout) v.findViewById(R.id.mine_my_artist_item_root);
            mine_my_artist_image = (SimpleDraweeView) v.findViewById(R.id.mine_my_artist_image);
            mine_my_artist_name = (TextView) v.findViewById(R.id.mine_my_artist_name);
            mine_my_artist_sex = (ImageView) v.findViewById(R.id.mine_my_artist_sex);
            mine_my_artist_level = (TextView) v.findViewById(R.id.mine_my_artist_level);
            starIcon = (ImageView) v.findViewById(R.id.str_icon);
        }
    }


    /**
     * Adds border_position entries at each end, so the count grows by 2 × border_position; for
     * example, 3 artists with 2 become 7 items. A second call pads again on top of the first, but
     * the field records only the latest value.
     */
    public void setBorder_position(int border_position){
        this.border_position = border_position;
        for (int i = 0; i < border_position;i++){
            cardModels.addFirst(new ArtistInfoList(true));
            cardModels.addLast(new ArtistInfoList(true));
        }
        notifyDataSetChanged();
    }

    public boolean isBorder(int position){
        // A position at or past the end returns false instead of throwing; a negative position
        // still reaches get and throws.
        return cardModels != null && cardModels.size() > position ? cardModels.get(position).isBoder : false;
    }

}
