/*
 * Binds a list of feed entries from followed users to RecyclerView rows, using one layout for ad
 * entries and another for content entries. For content rows, the item's feed_type picks the badge
 * icon and text, whether the footer shows a duration or comment, praise and share counts, and
 * which screen a tap opens. Ad rows show one image that opens a web page when tapped. Image aspect
 * ratios come from the item's "w/h" percent string. Every tap first notifies an optional
 * ClickInterfaceListener and then starts the next activity. Screen-based sizes are computed once,
 * at construction.
 */
package com.elrevex.live.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.core.utils.DensityUtils;
import com.common.core.utils.SpTools;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elrevex.live.R;
import com.elrevex.live.bean.home.detail.FollowingListBean;
import com.elrevex.live.fans.FanLiveActvity;
import com.elrevex.live.playback.PlayBackActvity;
import com.elrevex.live.ui.common.WebActivity;
import com.elrevex.live.ui.home.HomeDetailActivity;
import com.elrevex.live.utils.DateTool;
import com.elrevex.live.utils.Tools;

import java.text.DecimalFormat;
import java.util.List;

public class FollowingRecyclerviewAdapter extends BaseAdapter<FollowingListBean.FeedlistBean, FollowingRecyclerviewAdapter.FollowingViewHolder> {
    /**
     * Kept as an Activity so tap handlers can call startActivity on it directly; it also supplies
     * resources and strings.
     */
    private Activity context;
    /**
     * View-type codes. getCustomViewType returns them, createCustomViewHolder reads them to pick a
     * layout, and the holder constructor reads them to decide which views to look up.
     */
    private static final int TYPE_DATA = 11;
    private static final int TYPE_AD = 12;
    /**
     * Values of an item's feed_type. bindCustomViewHolder switches on them, and the click handler
     * compares their string forms "1" and "2".
     */
    public static final int FOLLOWING_TYPE_LIVING = 1;
    public static final int FOLLOWING_TYPE_STREAMING = 2;
    public static final int FOLLOWING_TYPE_PICTURE = 3;
    public static final int FOLLOWING_TYPE_VIDEO = 4;
    public static final int FOLLOWING_TYPE_INFORMATION = 5;
    /**
     * Publisher role that gets the star marker icon; any other role hides that icon.
     */
    public static final int ARTST_TAG = 1;
    /**
     * Screen width minus the dip_16 offset, in pixels. Together with screenHeight it is filled by
     * initSize.
     */
    private int picWidth;
    private int screenHeight;

    /**
     * Both constructors call initSize, so picWidth and screenHeight are set before any row is
     * bound.
     */
    public FollowingRecyclerviewAdapter(Activity mContext) {
        super(mContext);
        this.context = mContext;
        initSize();
    }

    public FollowingRecyclerviewAdapter(Activity mContext, List<FollowingListBean.FeedlistBean> list) {
        super(mContext, list);
        this.context = mContext;
        initSize();
    }

    private void initSize() {
        int screenWid = DensityUtils.getScreenWidth();
        screenHeight = DensityUtils.getScreenHeight();
        int margin = context.getResources().getDimensionPixelOffset(R.dimen.dip_16);
        picWidth = screenWid - margin ;
    }

    /**
     * Returns height over width from a "w/h" string; for example, "16/9" gives 9/16 = 0.5625.
     * Empty input becomes "1/1", and a string with no slash keeps the default of 1.
     */
    private float getCalculateScale(String percent) {
        float scale = 1;
        if(TextUtils.isEmpty(percent)){
            percent = "1/1";
        }
        String[] strs = percent.split("/");
        if(strs != null){
            try {
                if(strs.length > 1){
                    float w = Float.parseFloat(strs[0]);
                    float h = Float.parseFloat(strs[1]);
                    scale = h/w;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return  scale;
    }  private float getCalculateScaleWH(String percent) {
        // Same parsing as getCalculateScale, but returns width over height, so "16/9" gives about
        // 1.78. This is the form the drawee views' setAspectRatio takes.
        float scale = 1;
        if(TextUtils.isEmpty(percent)){
            percent = "1/1";
        }
        String[] strs = percent.split("/");
        if(strs != null){
            try {
                if(strs.length > 1){
                    float w = Float.parseFloat(strs[0]);
                    float h = Float.parseFloat(strs[1]);
                    scale = w/h;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return  scale;
    }

    /**
     * Sizes an ImageView to picWidth wide, with a height of picWidth times height/width. For
     * example, with picWidth 1000 and "16/9", the height is 562.
     */
    private void calculatePicWidthHeight(ImageView imgView, String percent) {
        float scale = getCalculateScale(percent);
        int height = (int) (scale * picWidth);
        // Capping at the screen height keeps a very tall ratio, such as "1/5", from making the
        // image taller than the screen.
        if (height > screenHeight) {
            height = screenHeight;
        }
        ViewGroup.LayoutParams params = imgView.getLayoutParams();
        params.height = height;
        params.width = picWidth;
    }

    @Override
    public int getCustomViewType(int position) {
        FollowingListBean.FeedlistBean item = getItem(position);
        return item.isAd() ? TYPE_AD : TYPE_DATA;
    }

    @Override
    public FollowingViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        return TYPE_AD == viewType ? new FollowingViewHolder(parent, R.layout.ad_following_item, TYPE_AD) : new FollowingViewHolder(parent, R.layout.following_item, TYPE_DATA);
    }

    @Override
    public void bindCustomViewHolder(FollowingViewHolder holder, int position) {
        // The view type is recomputed from the item, so the branch below matches the layout this
        // holder was built with.
        final int currentViewType = getCustomViewType(position);
        final FollowingListBean.FeedlistBean item = getItem(position);
        if (TYPE_DATA == currentViewType) {
            FollowingListBean.FeedlistBean.PubuserinfoBean pubuserinfoBean = item.getPubuserinfo();
            // Starts empty, so a missing publisher or nickname clears the name left on a recycled
            // view.
            String nickName = "";
            if (pubuserinfoBean != null) {
                nickName = pubuserinfoBean.getNickname();
                if (TextUtils.isEmpty(nickName)) {
                    nickName = "";
                }
                int role = pubuserinfoBean.getRole();
                // Only role ARTST_TAG gets the star marker through SpTools, with R.mipmap.star
                // passed in as well.
                if (ARTST_TAG == role) {
                    SpTools.setStarMarkerImageIcon(context,holder.img_artst_tag,pubuserinfoBean.getStarMarker(), R.mipmap.star);
                } else {
                    holder.img_artst_tag.setVisibility(View.GONE);
                }
            }
            holder.tv_publish_user_name.setText(nickName);
            int type = item.getFeed_type();
            // A feed_type outside 1 to 5 matches no case, so the badge, footer and time views are
            // not set in this switch.
            switch (type) {
                case FOLLOWING_TYPE_LIVING:
                    bottomViewShow(holder, true, item);
                    setFollowingType(holder.tv_following_type, "", R.mipmap.living_following_item);
                    // For a live entry, the duration is formatted by DateTool.getActivityTime and
                    // put into the living_start_duration string, and the create time is hidden.
                    String livingDuration = context.getString(R.string.living_start_duration, DateTool.getActivityTime(context, item.getDuration()));
                    holder.tv_following_item_time.setText(livingDuration);
                    holder.tv_publish_user_create_time.setVisibility(View.GONE);
                    break;
                case FOLLOWING_TYPE_STREAMING:
                    bottomViewShow(holder, true, item);
                    setFollowingType(holder.tv_following_type, "", R.mipmap.streaming_following_item);
                    // The duration is multiplied by 1000L, so the product is a long before it is
                    // formatted.
                    holder.tv_following_item_time.setText(DateTool.stringForFollowingTime(item.getDuration() * 1000L));
                    holder.tv_publish_user_create_time.setVisibility(View.GONE);
                    break;
                case FOLLOWING_TYPE_PICTURE:
                    // Picture, video and information entries show the footer counts and the
                    // publish time instead of a duration. The picture badge text is the item's
                    // pic_num.
                    bottomViewShow(holder, false, item);
                    setFollowingType(holder.tv_following_type, item.getPic_num(), R.mipmap.pic_following_item);
                    holder.tv_publish_user_create_time.setText(DateTool.getShortTime(context,item.getCreated_time()));
                    holder.tv_publish_user_create_time.setVisibility(View.VISIBLE);
                    break;
                case FOLLOWING_TYPE_VIDEO:
                    bottomViewShow(holder, false, item);
                    setFollowingType(holder.tv_following_type, context.getString(R.string.video_following_item), R.mipmap.video_following_item);
                    holder.tv_publish_user_create_time.setText(DateTool.getShortTime(context,item.getCreated_time()));
                    holder.tv_publish_user_create_time.setVisibility(View.VISIBLE);
                    break;
                case FOLLOWING_TYPE_INFORMATION:
                    bottomViewShow(holder, false, item);
                    setFollowingType(holder.tv_following_type, context.getString(R.string.information_following_item), R.mipmap.information_following_item);
                    holder.tv_publish_user_create_time.setText(DateTool.getShortTime(context,item.getCreated_time()));
                    holder.tv_publish_user_create_time.setVisibility(View.VISIBLE);
                    break;
            }
            // The play icon is shown only for video entries and hidden for every other type,
            // including recycled rows.
            if(FOLLOWING_TYPE_VIDEO == type){
                holder.img_play_btn_following_item.setVisibility(View.VISIBLE);
            }else {
                holder.img_play_btn_following_item.setVisibility(View.GONE);
            }

            // The ratio is width over height, so "16/9" makes the image about 1.78 times as wide
            // as it is tall.
            holder.img_following_item_bg.setAspectRatio(getCalculateScaleWH(item.getPercent()));
            holder.img_following_item_bg.setImageURI(Uri.parse(item.getPic_url()));

            final FollowingListBean.FeedlistBean.PubuserinfoBean publishUser  = item.getPubuserinfo();
            if(publishUser != null){
                String headerUrl = publishUser.getHead_img();
                // An empty avatar URL clears the image on a recycled holder.
                if(!TextUtils.isEmpty(headerUrl)){
                    holder.cir_img_publish_user.setImageURI(Uri.parse(headerUrl));
                } else {
                    holder.cir_img_publish_user.setImageURI((Uri) null);
                }
            } else {
                holder.cir_img_publish_user.setImageURI((Uri) null);
            }
            String themeContent = "";
            // Only the first theme's content is shown. A null or empty list leaves the topic
            // empty.
            List<FollowingListBean.FeedlistBean.ThemesInfoBean> themesInfos =item.getThemes_info();
            if(themesInfos != null && themesInfos.size() > 0){
                FollowingListBean.FeedlistBean.ThemesInfoBean themesInfoBean = themesInfos.get(0);
                themeContent = themesInfoBean.getContent();
            }

            // The topic text is set when non-empty and cleared otherwise, so a recycled view does
            // not keep an older item's topic.
            if(!TextUtils.isEmpty(themeContent)){
              holder.tv_following_item_topic.setText(context.getResources().getString(R.string.live_talk,themeContent));
            } else {
              holder.tv_following_item_topic.setText("");
            }

            holder.tv_following_item_desc.setText(item.getTitle());
            // Watch counts of 10000 or more are shortened by getFormatLookNumStr.
            holder.tv_following_item_watching_count.setText(getFormatLookNumStr(context, item.getLooknum()));
            // The final item captured here is read again when the row is tapped, so the tap always
            // acts on the entry that was bound last.
            holder.ll_container_following_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is told before the new screen starts.
                    onViewClick();
                    // feed_type is turned into a string and compared with "1" (live) and "2"
                    // (streaming). Any other value goes to the detail screen.
                    String type = item.getFeed_type()+"";
                    if ("1".equals(type)){
                        FanLiveActvity.startActivityFrom(context, item.getLive_id(), "fans");
                    }else if("2".equals(type)){
                        // Playback takes the fid, the look count as a string, the vod URL and the
                        // cover image URL.
                        PlayBackActvity.startActivity(context, item.getFid(), item.getLooknum()+"", item.getVodUrl(), item.getPic_url());
                    }else{
                        // Picture, video, information and any other types open HomeDetailActivity,
                        // with "type" and "fid" in a bundle.
                        Intent i=new Intent(context, HomeDetailActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putString("type", type);
                        bundle.putString("fid", item.getFid());
                        i.putExtras(bundle);
                        context.startActivity(i);
                    }
                }
            });
        } else {
            // With an empty percent, no aspect ratio is set here, so the ad image keeps whatever
            // ratio it already had.
            if(!TextUtils.isEmpty(item.getPercent())){
                holder.imgAd.setAspectRatio(getCalculateScaleWH(item.getPercent()));
            }
            holder.imgAd.setImageURI(Uri.parse(item.getPic_url()));
            holder.imgAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onViewClick();
                    // The ad's URL is opened in WebActivity, with is_being_shared and auto_key
                    // both set to false.
                    Intent adIntent=new Intent(context, WebActivity.class);
                    adIntent.putExtra("url", item.getAd_url());
                    adIntent.putExtra("is_being_shared", false);
                    adIntent.putExtra("auto_key", false);
                    context.startActivity(adIntent);

                }
            });
        }
    }


    /**
     * Holds the view references for one row. The constructor looks up only the views of the layout
     * that matches the given type.
     */
    static class FollowingViewHolder extends BaseHolder {

        public LinearLayout ll_container_following_item;
        public ImageView img_recommend;
        public SimpleDraweeView img_following_item_bg;
        public SimpleDraweeView cir_img_publish_user;
        public ImageView img_artst_tag;
        public TextView tv_publish_user_name;
        public TextView tv_publish_user_create_time;
        public TextView tv_following_item_desc;
        public TextView tv_following_item_time;
        public TextView tv_following_item_watching_count;
        public TextView tv_following_item_comments_count;
        public TextView tv_following_item_share_count;
        public TextView tv_following_item_praise_count;
        public ImageView img_play_btn_following_item;
        public SimpleDraweeView imgAd;
        public TextView tv_following_item_topic;
        public TextView tv_following_type;

        public FollowingViewHolder(ViewGroup parent, @LayoutRes int resId, int type) {
            super(parent, resId);
            // Any type other than TYPE_DATA is treated as an ad.
            if (TYPE_DATA == type) {
                initFollowingView();
            } else {
                initAdView();
            }
        }

        /**
         * Only imgAd is looked up for ad rows, so every other field stays null on an ad holder.
         * Ad-row binding must touch only imgAd.
         */
        private void initAdView() {
            imgAd = (SimpleDraweeView) getView(R.id.img_ad_following_item);
        }

        private void initFollowingView() {
            ll_container_following_item = (LinearLayout) getView(R.id.ll_container_following_item);
            img_recommend = (ImageView) getView(R.id.img_recommend);
            img_following_item_bg = (SimpleDraweeView) getView(R.id.img_following_item_bg);
            cir_img_publish_user = (SimpleDraweeView) getView(R.id.cir_img_publish_user);
            tv_publish_user_name = (TextView) getView(R.id.tv_publish_user_name);
            tv_publish_user_create_time = (TextView) getView(R.id.tv_publish_user_create_time);
            tv_following_item_desc = (TextView) getView(R.id.tv_following_item_desc);
            tv_following_type = (TextView) getView(R.id.tv_following_type);
            tv_following_item_topic = (TextView) getView(R.id.tv_following_item_topic);
            tv_following_item_time = (TextView) getView(R.id.tv_following_item_time);
            tv_following_item_comments_count = (TextView) getView(R.id.tv_following_item_comments_count);
            tv_following_item_praise_count = (TextView) getView(R.id.tv_following_item_praise_count);
            tv_following_item_share_count = (TextView) getView(R.id.tv_following_item_share_count);
            tv_following_item_watching_count = (TextView) getView(R.id.tv_following_item_watching_count);
            img_play_btn_following_item = (ImageView) getView(R.id.img_play_btn_following_item);
            img_artst_tag = (ImageView) getView(R.id.img_artst_tag);
        }

    }

    /**
     * Optional callback. onViewClick calls it on every row or ad tap, before navigation.
     */
    private ClickInterfaceListener clickInterfaceListener;

    public void setClickInterfaceListener(ClickInterfaceListener listener) {
        this.clickInterfaceListener = listener;
    }

    public interface ClickInterfaceListener {
        void viewClick();
    }

    private void onViewClick() {
        if (clickInterfaceListener != null) {
            clickInterfaceListener.viewClick();
        }
    }

    /**
     * Sets the badge text and puts the icon to the left of it, sized to the drawable's minimum
     * width and height.
     */
    private void setFollowingType(TextView tv, String value, @DrawableRes int drawableId) {
        tv.setText(value);
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        /// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * When true, shows the duration and hides the three count views. When false, hides the
     * duration and fills the comment, praise and share counts through Tools.formtLongNumber.
     */
    private void bottomViewShow(FollowingViewHolder holder, boolean isTimeShow, FollowingListBean.FeedlistBean item) {
        if (isTimeShow) {
            holder.tv_following_item_time.setVisibility(View.VISIBLE);
            holder.tv_following_item_comments_count.setVisibility(View.GONE);
            holder.tv_following_item_praise_count.setVisibility(View.GONE);
            holder.tv_following_item_share_count.setVisibility(View.GONE);
        } else {
            holder.tv_following_item_time.setVisibility(View.GONE);
            holder.tv_following_item_comments_count.setVisibility(View.VISIBLE);
            holder.tv_following_item_praise_count.setVisibility(View.VISIBLE);
            holder.tv_following_item_share_count.setVisibility(View.VISIBLE);
            holder.tv_following_item_comments_count.setText(Tools.formtLongNumber(item.getCommentnum()));
            holder.tv_following_item_praise_count.setText(Tools.formtLongNumber(item.getGoodnum()));
            holder.tv_following_item_share_count.setText(Tools.formtLongNumber(item.getSharenum()));
        }


    }

    /**
     * Counts below 10000, and any negative count, are shown as they are. Larger counts are divided
     * by 10000 and given one decimal; for example, 123456 becomes "12.3" inside the
     * format_looknum__following_item string.
     */
    private String getFormatLookNumStr(Context context, int count) {
        String s;
        // Integer division makes this true for every count below 10000, because the quotient is 0
        // or negative.
        if (count / 10000 <= 0) {
            s = count + "";
        } else {
            float v = count / 10000f;
            DecimalFormat df = new DecimalFormat("0.0");
            String value = df.format(v);
            s = context.getResources().getString(R.string.format_looknum__following_item, value);

        }
        return s;
    }
}
