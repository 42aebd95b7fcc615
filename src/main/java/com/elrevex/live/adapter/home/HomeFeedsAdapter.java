/*
 * Fills a ListView with rows built from FollowingListBean.FeedlistBean items, using two row
 * layouts: a bare image for ad entries and a full card for all other entries. getView picks the
 * layout through getItemViewType and reuses rows through a ViewHolder stored in the view's tag. It
 * then either binds the ad image or hands off to setData, which fills the card by feed type with
 * help from bottomViewShow, setFollowingType and getCalculateScaleWH. Tapping a row opens a web
 * page, a live room, a playback screen or a detail screen, depending on the item. The adapter
 * keeps the caller's list object rather than a copy, and setList swaps it and triggers a redraw.
 */
package com.elrevex.live.adapter.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import androidx.fragment.app.FragmentActivity;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.core.utils.DensityUtils;
import com.common.core.utils.SpTools;
import com.common.core.utils.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elrevex.live.R;
import com.elrevex.live.bean.home.detail.FollowingListBean;
import com.elrevex.live.fans.FanLiveActvity;
import com.elrevex.live.playback.PlayBackActvity;
import com.elrevex.live.ui.common.WebActivity;
import com.elrevex.live.ui.home.HomeDetailActivity;
import com.elrevex.live.utils.DateTool;
import com.elrevex.live.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class HomeFeedsAdapter extends BaseAdapter {
    private int screenHeight;
    /**
     * Holds the list passed in by a constructor or setList, so changes the caller makes to that
     * list show up after the next notifyDataSetChanged.
     */
    private List<FollowingListBean.FeedlistBean> homeDetais = new ArrayList<>();
    /**
     * When false, no row shows the recommend badge, whatever the item's active_rec value; it is
     * changed only through isRecommend(Boolean).
     */
    private Boolean isRecommend = false;

    private Context context;

    public static final int ARTST_TAG = 1;
    /**
     * Values of getFeed_type(); setData switches on them to choose the type label, icon and bottom
     * row.
     */
    public static final int FOLLOWING_TYPE_LIVING = 1;   //直播中
    public static final int FOLLOWING_TYPE_STREAMING = 2;   //直播结束，回播
    public static final int FOLLOWING_TYPE_PICTURE = 3;  //最新图片
    public static final int FOLLOWING_TYPE_VIDEO = 4;  //最新视频
    public static final int FOLLOWING_TYPE_INFORMATION = 5;  //最新资讯

    private static final int TYPE_ITEM1 = 1;
    private static final int TYPE_ITEM2 = 2;
    /**
     * Equals 3, so the values 1 and 2 returned by getItemViewType fall inside the 0..count-1 range
     * that ListView recycling expects.
     */
    private static final int TYPE_MAX_COUNT = TYPE_ITEM2 + 1;
    private int picWidth;

    public HomeFeedsAdapter(Activity activity, Context context, List<FollowingListBean.FeedlistBean> homeDetais) {
        this.context = context;
        this.homeDetais = homeDetais;
        this.activity = activity;
        initSize();
    }

    Activity activity;

    public HomeFeedsAdapter(FragmentActivity activity, Context context, List<FollowingListBean.FeedlistBean> feedlist, String following) {
        this.context = context;
        this.homeDetais = feedlist;
        this.activity = activity;
        initSize();
    }

    private void initSize() {
        int screenWid = DensityUtils.getScreenWidth();
        screenHeight = DensityUtils.getScreenHeight();
        // picWidth is the full screen width minus the dip_16 dimension in pixels.
        int mar = context.getResources().getDimensionPixelOffset(R.dimen.dip_16);
        picWidth = screenWid - mar;
    }

    public void isRecommend(Boolean isRecommend) {
        this.isRecommend = isRecommend;
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged so the ListView rebinds every
     * visible row from the new data.
     */
    public void setList(List<FollowingListBean.FeedlistBean> homeDetais) {
        this.homeDetais = homeDetais;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        final Boolean type = homeDetais.get(position).isAd();
        // Ad entries map to TYPE_ITEM2 and all others to TYPE_ITEM1, so ListView only hands
        // getView a recycled row inflated with the matching layout.
        return !type ? TYPE_ITEM1 : TYPE_ITEM2;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_MAX_COUNT;
    }

    @Override
    public int getCount() {
        return homeDetais.size();
    }

    @Override
    public Object getItem(int position) {
        return homeDetais.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final FollowingListBean.FeedlistBean feedlist = homeDetais.get(position);
        ViewHolder holder;
        final int type = getItemViewType(position);
        // A new row gets the layout for its type; in the ad branch only img_ad_following_item is
        // looked up, so the card fields of that holder stay null.
        if (convertView == null) {
            holder = null;
            switch (type) {
                case TYPE_ITEM1:
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.following_item, parent, false);
                    holder.img_following_item_bg = (SimpleDraweeView) convertView.findViewById(R.id.img_following_item_bg);
                    holder.cir_img_publish_user = (SimpleDraweeView) convertView.findViewById(R.id.cir_img_publish_user);
                    holder.tv_publish_user_name = (TextView) convertView.findViewById(R.id.tv_publish_user_name);
                    holder.tv_publish_user_create_time = (TextView) convertView.findViewById(R.id.tv_publish_user_create_time);
                    holder.tv_following_item_desc = (TextView) convertView.findViewById(R.id.tv_following_item_desc);
                    holder.tv_following_type = (TextView) convertView.findViewById(R.id.tv_following_type);
                    holder.tv_following_item_topic = (TextView) convertView.findViewById(R.id.tv_following_item_topic);
                    holder.tv_following_item_time = (TextView) convertView.findViewById(R.id.tv_following_item_time);
                    holder.tv_following_item_comments_count = (TextView) convertView.findViewById(R.id.tv_following_item_comments_count);
                    holder.tv_following_item_praise_count = (TextView) convertView.findViewById(R.id.tv_following_item_praise_count);
                    holder.tv_following_item_share_count = (TextView) convertView.findViewById(R.id.tv_following_item_share_count);
                    holder.tv_following_item_watching_count = (TextView) convertView.findViewById(R.id.tv_following_item_watching_count);
                    holder.img_play_btn_following_item = (ImageView) convertView.findViewById(R.id.img_play_btn_following_item);
                    holder.img_artst_tag = (ImageView) convertView.findViewById(R.id.img_artst_tag);
                    holder.img_recommend = (ImageView) convertView.findViewById(R.id.img_recommend);
                    convertView.setTag(holder);
                    break;
                case TYPE_ITEM2:
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.ad_following_item, parent, false);
                    holder.img_ad_following_item = (SimpleDraweeView) convertView.findViewById(R.id.img_ad_following_item);
                    break;
            }
            // Storing the holder in the tag lets a recycled row skip the findViewById lookups on
            // later binds.
            convertView.setTag(holder);
        } else {
            // The reused holder matches the row's layout, because ListView recycles views per view
            // type.
            holder = (ViewHolder) convertView.getTag();
        }
        if (feedlist.isAd()) {
            // With an empty percent the ad image keeps the aspect ratio it already has; otherwise
            // a value such as "16/9" yields about 1.78.
            if (!TextUtils.isEmpty(feedlist.getPercent())) {
                holder.img_ad_following_item.setAspectRatio(getCalculateScaleWH(feedlist.getPercent()));
            }
            holder.img_ad_following_item.setImageURI(Uri.parse(feedlist.getPic_url()));
            // The listener is set on every bind so that it captures the item now in this row, not
            // the one the recycled view showed before; the ad URL goes to WebActivity under the
            // "url" extra.
            holder.img_ad_following_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent adIntent = new Intent(context, WebActivity.class);
                    adIntent.putExtra("url", feedlist.getAd_url());
                    context.startActivity(adIntent);
                }
            });
        } else {
            setData(holder, feedlist);
            // The whole card is clickable for non-ad rows, and the listener is replaced on each
            // bind for the same recycling reason.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The feed type is turned into a string so it can be matched against "1" and
                    // "2" and passed on as the bundle's "type" value.
                    String type = "" + feedlist.getFeed_type();
                    if ("1".equals(type)) {//直播
                        //进入直播页面
                        FanLiveActvity.startActivityFrom(context, feedlist.getLive_id(), "fans");
                    } else if ("2".equals(type)) {//回播
                        // The playback screen receives the fid, the view count as a string, the
                        // VOD URL and the cover picture URL.
                        PlayBackActvity.startActivity(context, feedlist.getFid(), String.valueOf(feedlist.getLooknum()), feedlist.getVodUrl(), feedlist.getPic_url());
                    } else {
                        // Every feed type other than 1 and 2 (picture, video, news or any other
                        // value) opens HomeDetailActivity with the type and fid in the extras
                        // bundle.
                        Intent i = new Intent(context, HomeDetailActivity.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("type", type);
                        bundle1.putString("fid", feedlist.getFid());
                        i.putExtras(bundle1);
                        context.startActivity(i);

                    }
                }
            });
        }

        return convertView;
    }

    public class ViewHolder {
        public ImageView img_artst_tag;
        public SimpleDraweeView img_following_item_bg;
        public SimpleDraweeView cir_img_publish_user;
        public TextView tv_publish_user_name;
        public TextView tv_publish_user_create_time;
        public TextView tv_following_item_desc;
        public TextView tv_following_type;
        public TextView tv_following_item_topic;
        public TextView tv_following_item_time;
        public TextView tv_following_item_comments_count;
        public TextView tv_following_item_praise_count;
        public TextView tv_following_item_share_count;
        public TextView tv_following_item_watching_count;
        public ImageView img_play_btn_following_item;
        public SimpleDraweeView img_ad_following_item;
        public ImageView img_recommend;
    }

    /**
     * Fills a card row: publisher name, avatar and artist tag, the recommend badge, a type label
     * and icon, a bottom row chosen by feed type, the cover image sized by its percent ratio, the
     * first theme as topic, the title and the view count.
     */
    public void setData(ViewHolder holder, final FollowingListBean.FeedlistBean item) {
        FollowingListBean.FeedlistBean.PubuserinfoBean pubuserinfoBean = item.getPubuserinfo();
        String nickName = "";
        if (pubuserinfoBean != null) {
            // The star marker icon is applied first, and then the role decides whether the tag
            // view is visible at all.
            SpTools.setStarMarkerImageIcon(context, holder.img_artst_tag, pubuserinfoBean.getStarMarker(), R.mipmap.star);
            nickName = pubuserinfoBean.getNickname();
            // A null nickname becomes an empty string, so setText clears the text left over from a
            // recycled row.
            if (TextUtils.isEmpty(nickName)) {
                nickName = "";
            }
            int role = pubuserinfoBean.getRole();
            // Only role 1 shows the artist tag; every other role hides it.
            if ((role == 1)) {
                holder.img_artst_tag.setVisibility(View.VISIBLE);
            } else {
                holder.img_artst_tag.setVisibility(View.GONE);
            }
        }

        String active_rec = item.getActive_rec();
        // The badge needs both the server flag "1" and the adapter-wide recommend switch; for
        // example, active_rec "1" with isRecommend false keeps it hidden.
        if ("1".equals(active_rec) && isRecommend) {
            holder.img_recommend.setVisibility(View.VISIBLE);
        } else {
            holder.img_recommend.setVisibility(View.GONE);
        }
        holder.tv_publish_user_name.setText(nickName);
        holder.tv_publish_user_create_time.setText(DateTool.getShortTime(context, item.getCreated_time()));
        final int type = item.getFeed_type();
        // Live and replay items show a duration line; picture, video and news items show comment,
        // like and share counts instead.
        switch (type) {
            case FOLLOWING_TYPE_LIVING:
                bottomViewShow(holder, true, item);
                setFollowingType(holder.tv_following_type, "", R.mipmap.living_following_item);
                // The elapsed time from DateTool.getActivityTime is wrapped in the
                // living_start_duration format string.
                String livingDuration = context.getString(R.string.living_start_duration, DateTool.getActivityTime(context, item.getDuration()));
                holder.tv_following_item_time.setText(livingDuration);
                break;
            case FOLLOWING_TYPE_STREAMING:
                bottomViewShow(holder, true, item);
                setFollowingType(holder.tv_following_type, "", R.mipmap.streaming_following_item);
                // The 1000L literal makes the multiplication run in long, so a large duration
                // cannot overflow int before it reaches stringForTime.
                holder.tv_following_item_time.setText(DateTool.stringForTime(item.getDuration() * 1000L));
                break;
            case FOLLOWING_TYPE_PICTURE:
                bottomViewShow(holder, false, item);
                // For pictures the label text is the item's picture count, next to the picture
                // icon.
                setFollowingType(holder.tv_following_type, item.getPic_num(), R.mipmap.pic_following_item);
                break;
            case FOLLOWING_TYPE_VIDEO:
                bottomViewShow(holder, false, item);
                setFollowingType(holder.tv_following_type, context.getString(R.string.video_following_item), R.mipmap.video_following_item);
                break;
            case FOLLOWING_TYPE_INFORMATION:
                bottomViewShow(holder, false, item);
                setFollowingType(holder.tv_following_type, context.getString(R.string.information_following_item), R.mipmap.information_following_item);
                break;
        }
        // The play overlay is set on every bind, so a recycled video row does not keep its button
        // when it is reused for another type.
        if (FOLLOWING_TYPE_VIDEO == type) {
            holder.img_play_btn_following_item.setVisibility(View.VISIBLE);
        } else {
            holder.img_play_btn_following_item.setVisibility(View.GONE);
        }
        // A null or empty percent falls back to a ratio of 1, giving a square cover image.
        holder.img_following_item_bg.setAspectRatio(getCalculateScaleWH(item.getPercent()));
        holder.img_following_item_bg.setImageURI(Uri.parse(item.getPic_url()));
        String headerUrl = "";
        FollowingListBean.FeedlistBean.PubuserinfoBean publishUser = item.getPubuserinfo();
        if (publishUser != null) {
            headerUrl = publishUser.getHead_img();
        }
        // With an empty avatar URL the view is cleared, so a recycled row does not show the
        // previous user's avatar.
        if (!StringUtils.isEmpty(headerUrl)) {
            holder.cir_img_publish_user.setImageURI(Uri.parse(headerUrl));
        } else {
            holder.cir_img_publish_user.setImageURI((Uri) null);
        }

        String themeContent = "";
        // Only the first theme is shown; a null or empty themes list leaves the topic blank.
        List<FollowingListBean.FeedlistBean.ThemesInfoBean> themesInfos = item.getThemes_info();
        if (themesInfos != null && themesInfos.size() > 0) {
            FollowingListBean.FeedlistBean.ThemesInfoBean themesInfoBean = themesInfos.get(0);
            themeContent = themesInfoBean.getContent();
        }
        if (!StringUtils.isEmpty(themeContent)) {
            // An empty theme clears the topic text, so a recycled row never keeps a previous
            // item's topic.
            holder.tv_following_item_topic.setText(context.getResources().getString(R.string.live_talk, themeContent));
        } else {
            holder.tv_following_item_topic.setText("");
        }

        holder.tv_following_item_desc.setText(item.getTitle());
        holder.tv_following_item_watching_count.setText(String.valueOf(item.getLooknum()));
    }

    /**
     * Switches the bottom row between the duration line (isTimeShow true) and the three counters,
     * always hiding the other set so recycled rows show the correct one.
     */
    private void bottomViewShow(ViewHolder holder, boolean isTimeShow, FollowingListBean.FeedlistBean item) {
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

            // Counts pass through Tools.formtLongNumber before display; the counters are filled
            // only when they are visible.
            holder.tv_following_item_comments_count.setText(Tools.formtLongNumber(item.getCommentnum()));
            holder.tv_following_item_praise_count.setText(Tools.formtLongNumber(item.getGoodnum()));
            holder.tv_following_item_share_count.setText(Tools.formtLongNumber(item.getSharenum()));
        }
    }

    /**
     * Sets the label text and puts the drawable on its left side.
     */
    private void setFollowingType(TextView tv, String value, @DrawableRes int drawableId) {
        tv.setText(value);
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // here from its intrinsic minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Turns a "width/height" string into a width-to-height ratio: "16/9" gives about 1.78, while
     * an empty value becomes "1/1" and gives 1.
     */
    private float getCalculateScaleWH(String percent) {
        float scale = 1f;
        if (TextUtils.isEmpty(percent)) {
            percent = "1/1";
        }
        String[] strs = percent.split("/");// 分割
        if (strs != null) {
            try {
                // A string with no slash, such as "5", splits into one part and leaves the ratio
                // at 1.
                if (strs.length > 1) {
                    float w = Float.parseFloat(strs[0]);//宽度
                    float h = Float.parseFloat(strs[1]);//高度
                    scale = w / h;//等比计算
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return scale;
    }
}
