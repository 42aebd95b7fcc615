/*
 * Binds WaterFlowBean feed entries into cards, each showing an image, the publisher's nickname
 * with a star marker, a view count, a title and a type badge. Card image size comes from the
 * entry's "w/h" percent string, fitted to half the RecyclerView's width. Each holder's click
 * listener resolves its current adapter position and opens HomeDetailActivity with that entry's
 * fid and feed type. Data lives in the inherited mDataList, which addAll appends to while
 * notifying only the new range.
 */
package com.elrevex.live.adapter.square;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.core.utils.DensityUtils;
import com.common.core.utils.SpTools;
import com.common.core.utils.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elrevex.live.R;
import com.elrevex.live.adapter.ListBaseAdapter;
import com.elrevex.live.bean.square.WaterFlowBean;
import com.elrevex.live.ui.home.HomeDetailActivity;
import com.elrevex.live.utils.Tools;
import com.elrevex.recyclerviewlibrary.RecyclerViewUtils;

import java.util.ArrayList;

/**
 * 瀑布流适配器
 */
public class WaterFallAdapter extends ListBaseAdapter<WaterFlowBean> {
    private RecyclerView mRecyclerView;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    private int largeCardHeight;
    private int smallCardHeight;
    private int largePadding;
    private int smallPadding;

    public WaterFallAdapter(Context mContext, RecyclerView mRecyclerView) {
        this.mContext = mContext;
        this.mRecyclerView = mRecyclerView;
        mLayoutInflater = LayoutInflater.from(mContext);
        // The density is truncated to an int before multiplying, so a density of 2.0 gives 600 and
        // a density of 2.75 also gives 600.
        largeCardHeight = (int) mContext.getResources().getDisplayMetrics().density * 300;
        smallCardHeight = (int) mContext.getResources().getDisplayMetrics().density * 200;
        largePadding = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_16_dip);
        smallPadding = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_8_dip);
        setHasStableIds(true);
    }

    private void addAll(ArrayList<WaterFlowBean> models) {
        // For example, 10 existing cards plus 4 new ones notifies positions 10 to 13; when addAll
        // returns false nothing is notified.
        int lastIndex = mDataList.size();
        if (mDataList.addAll(models)) {
            notifyItemRangeInserted(lastIndex, models.size());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(mLayoutInflater.inflate(R.layout.live_flow_water_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WaterFlowBean item = mDataList.get(position);
        // A null entry leaves the card unbound.
        if (item == null || holder == null) {
            return;
        }
        ViewHolder viewHolder = (ViewHolder) holder;
        if (viewHolder != null) {
            // The nickname, image and star marker are set only when publisher info exists, and the
            // image only when pic_url is non-empty; otherwise those views keep their current
            // content.
            if (item.getPubuserinfo() != null) {
                // The string concatenation turns a null nickname into the text "null" rather than
                // throwing.
                viewHolder.name.setText("" + item.getPubuserinfo().getNickname());
                if (!StringUtils.isEmpty(item.getPic_url())) {
                    viewHolder.image.setImageURI(Uri.parse(item.getPic_url()));
                }
                // The star marker is applied to the name TextView, not to the separate starIcon
                // view.
                SpTools.setStarMarkerImageIcon(mContext, viewHolder.name, item.getPubuserinfo().getStarMarker(), R.mipmap.star);
            }
            //设置查看次数
            viewHolder.seeNum.setText(Tools.formtLongNumber("" + item.getLooknum()));
            //设置描述信息
            if (!StringUtils.isEmpty(item.getTitle())) {
                viewHolder.description.setVisibility(View.VISIBLE);
                viewHolder.description.setText(item.getTitle());
            } else {
                // INVISIBLE keeps the title's space in the layout, so a card without a title keeps
                // the same structure.
                viewHolder.description.setVisibility(View.INVISIBLE);
            }

            // Type 3 shows the image icon with the picture count and hides the play icon; type 4
            // shows the video icon, a video label and the play icon; any other type leaves these
            // views as a recycled card had them.
            if (item.getFeed_type() == 3) {
                //设置图片张数
                viewHolder.typeImage.setImageResource(R.mipmap.live_flow_image_icon);
                viewHolder.typeText.setText("" + item.getPic_num());
                viewHolder.playIcon.setVisibility(View.GONE);
            } else if (item.getFeed_type() == 4) {
                //设置视频
                viewHolder.typeImage.setImageResource(R.mipmap.live_flow_video_icon);
                viewHolder.typeText.setText(R.string.live_flow_water_type_video);
                viewHolder.playIcon.setVisibility(View.VISIBLE);
            }
            //设置图片大小
            bgimage(viewHolder, item.getPercent());
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView image;
        private ImageView playIcon;
        private ImageView starIcon;
        private ImageView typeImage;
        private TextView typeText;
        private TextView name;
        private TextView seeNum;
        private TextView description;

        public ViewHolder(View itemView) {
            super(itemView);

            image = (SimpleDraweeView) itemView.findViewById(R.id.water_item_image);
            playIcon = (ImageView) itemView.findViewById(R.id.water_type_play_icon);
            starIcon = (ImageView) itemView.findViewById(R.id.star_image);
            typeImage = (ImageView) itemView.findViewById(R.id.water_item_type_icon);
            typeText = (TextView) itemView.findViewById(R.id.water_item_type_text);
            name = (TextView) itemView.findViewById(R.id.water_item_name);
            seeNum = (TextView) itemView.findViewById(R.id.water_item_see);
            description = (TextView) itemView.findViewById(R.id.water_item_description);

            //注册点击事件
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is looked up at click time, not captured at bind time, so it
                    // follows later inserts; a negative result aborts the click.
                    int position = RecyclerViewUtils.getAdapterPosition(mRecyclerView, ViewHolder.this);
                    if (position < 0) {
                        return;
                    }
                    WaterFlowBean itemModel = mDataList.get(position);
                    Intent intent = new Intent(mContext, HomeDetailActivity.class);
                    intent.putExtra("fid", itemModel.getFid());
                    // The feed type is passed as a String extra, built by concatenation.
                    intent.putExtra("type", "" + itemModel.getFeed_type());
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * Sizes the card image from a "w/h" ratio. For example, with a RecyclerView 1080 px wide and a
     * margin of 48 px, width = 540 - 48 = 492; "3/4" gives scale 1.333 and height 656. An empty or
     * null percent falls back to "1/1", which gives a square image.
     */
    private void bgimage(ViewHolder viewHolder, String percent) {
        String string = "1/1";
        if (TextUtils.isEmpty(percent)) {
            percent = string;
        }

        // Input without a "/" throws ArrayIndexOutOfBoundsException, and a non-numeric part throws
        // NumberFormatException.
        String[] strs = percent.split("/");
        float w = Float.parseFloat(strs[0]);
        float h = Float.parseFloat(strs[1]);

        float scale = (float) h / (float) w;

        // This depends on the RecyclerView already having been laid out, since its current width
        // is read during bind.
        int width = mRecyclerView.getWidth() / 2;
        int margin = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_16_dip);

        width = width - margin;
        int height = (int) (width * scale);

        // The existing layout params object is modified in place.
        ViewGroup.LayoutParams params = viewHolder.image.getLayoutParams();

        params.height = DensityUtils.dipToPx(mContext, 0) + height;
        params.width = width;
    }
}
