/*
 * Feeds a banner ViewPager with recommended images, each page opening a destination chosen by
 * linkType when tapped. With two or more images the count is Integer.MAX_VALUE and positions wrap
 * by modulo, so paging seems endless. Zero or one image gives a plain count. Pages are inflated
 * fresh in instantiateItem, resized by bgimage, and removed in destroyItem. isViewFromObject works
 * because the page view itself is returned as the key object.
 */
package com.elrevex.live.adapter.square;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.common.core.utils.DensityUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elrevex.live.R;
import com.elrevex.live.bean.square.RecommendImage;
import com.elrevex.live.fans.FanLiveActvity;
import com.elrevex.live.ui.common.WebActivity;
import com.elrevex.live.ui.find.activitydetail.ActivityDetailActivity;
import com.elrevex.live.ui.home.HomeDetailActivity;
import com.elrevex.live.ui.mine.fans.StarHome;

import java.util.List;

public class SquareImageBgAdapter extends PagerAdapter {
    private List<RecommendImage.BodyBean.ImagelistBean> mImageList;
    private Context context;

    public SquareImageBgAdapter(Context context, List<RecommendImage.BodyBean.ImagelistBean> lists) {
        this.context = context;
        this.mImageList = lists;

    }

    /**
     * With 3 images the count is Integer.MAX_VALUE and position 7 maps to image 7 % 3 = 1. With 1
     * image the count is 1, so the pager cannot swipe.
     */
    public int getCount() {
        // Endless paging only when there is more than one image
        return mImageList.size() <= 1 ? mImageList.size() : Integer.MAX_VALUE;
    }

    /**
     * Refills the same list in place. The count may switch between finite and Integer.MAX_VALUE
     * after this call.
     */
    public void updateData(List<RecommendImage.BodyBean.ImagelistBean> newData) {
        mImageList.clear();
        mImageList.addAll(newData);
        notifyDataSetChanged();
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.square_image_banner_item, null);
        // The modulo maps the virtual position onto a real image; for example, position 5 with 2
        // images uses index 1. With an empty list the count is 0, so this is not reached.
        final RecommendImage.BodyBean.ImagelistBean imagelistBean = mImageList.get(position % mImageList.size());
        String url = imagelistBean.picUrl;
        SimpleDraweeView sd_view = (SimpleDraweeView) view.findViewById(R.id.sd_view);
        sd_view.setImageURI(Uri.parse(url));
        // The view must be added before bgimage runs. Inflated with a null root, it has no layout
        // params until the container assigns them, and bgimage edits those params.
        container.addView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 1 opens a web page, type 2 an activity detail, type 3 a star home and type
                // 4 a fan live room. Types 5 and 6 open HomeDetailActivity with type "3" or "4".
                // Any other linkType ignores the tap.
                if ("1".equals(imagelistBean.linkType)) {

                    Intent intent = new Intent(context, WebActivity.class);
                    // The extra key is "titel" as it stands, with an empty title.
                    intent.putExtra("titel", "");
                    intent.putExtra("url", imagelistBean.linkUrl);
                    context.startActivity(intent);
                } else if ("2".equals(imagelistBean.linkType)) {

                    Intent intent = new Intent(context, ActivityDetailActivity.class);
                    intent.putExtra("id", imagelistBean.contentId);
                    context.startActivity(intent);
                } else if ("3".equals(imagelistBean.linkType)) {

                    Intent intent = new Intent(context, StarHome.class);
                    intent.putExtra("starUid", imagelistBean.contentId);
                    context.startActivity(intent);
                } else if ("4".equals(imagelistBean.linkType)) {

                    FanLiveActvity.startActivityFrom(context, imagelistBean.contentId, "fans");
                } else if ("5".equals(imagelistBean.linkType)) {

                    Intent intent = new Intent(context, HomeDetailActivity.class);
                    intent.putExtra("type", "3");
                    intent.putExtra("fid", imagelistBean.contentId);
                    context.startActivity(intent);
                } else if ("6".equals(imagelistBean.linkType)) {

                    Intent intent = new Intent(context, HomeDetailActivity.class);
                    intent.putExtra("type", "4");
                    intent.putExtra("fid", imagelistBean.contentId);
                    context.startActivity(intent);
                }

            }
        });
        bgimage(view);
        return view;
    }

    private void bgimage(View headerView) {
        // The cast forces float division, since integer 9 / 16 would be 0.
        float divide = 9 / (float) 16;
        // On a 1080px-wide screen at density 3, the width is 1080 − 60 = 1020. The height is then
        // (int)(1020 × 9/16) = 573, capped at the screen height.
        int mScreenWidth = DensityUtils.getScreenWidth() - DensityUtils.dipToPx(context, 20);
        int mScreenHeight = DensityUtils.getScreenHeight();// 防止放大超出屏幕
        int rectHeight = (int) (mScreenWidth * divide);
        rectHeight = rectHeight > mScreenHeight ? mScreenHeight : rectHeight;
        ViewGroup.LayoutParams rectParams = headerView.getLayoutParams();
        rectParams.height = rectHeight;
        rectParams.width = mScreenWidth;
    }

    /**
     * Removes the same view that instantiateItem returned as the page's key object.
     */
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
