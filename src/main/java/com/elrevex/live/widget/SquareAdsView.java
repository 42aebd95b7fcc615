/*
 * Shows one ad image in a header view and opens the ad's link in WebActivity when the image is
 * tapped. The constructor inflates the layout into this view and wires the click handler.
 * setAdsData stores the bean that both the image and the click handler read, so a tap always uses
 * the most recently set ad. getView returns the view itself because the layout is attached to it.
 */
package com.elrevex.live.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elrevex.live.R;
import com.elrevex.live.bean.square.AdsBean;
import com.elrevex.live.ui.common.WebActivity;

/**
 * 描述：首页广告View
 */
public class SquareAdsView extends AbsSameHeadView {
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    private View rootView;
    private SimpleDraweeView adsImage;

    private AdsBean mAdsBean;

    public SquareAdsView(Context context, LayoutInflater layoutInflater) {
        super(context);
        mContext = context;
        mLayoutInflater = layoutInflater;

        initView();
    }

    private void initView() {
        // Passing this as the root attaches the layout to this view, and inflate then returns this
        // view, so rootView is the view itself.
        rootView = mLayoutInflater.inflate(R.layout.square_ads_layout, this);

        adsImage = (SimpleDraweeView) rootView.findViewById(R.id.ads_image);
        // Tapping while mAdsBean is null, or with an empty ad URL, makes the tap do nothing.
        adsImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = mAdsBean != null ? mAdsBean.getAd_url() : null;
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(mContext, WebActivity.class);
                    // The page address goes under the "url" extra, together with "auto_key" set to
                    // false.
                    intent.putExtra("auto_key", false);
                    intent.putExtra("url", url);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * 设置广告数据
     *
     * @param adsData
     */
    public void setAdsData(AdsBean adsData) {
        // The bean is stored even when it is null, so a later null turns taps into no-ops but
        // leaves the previous image on screen.
        mAdsBean = adsData;
        if (mAdsBean != null) {
            adsImage.setImageURI(Uri.parse(adsData.getAd_pic()));
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void notifyDataSetChanged() {
        // Rebinds the image from the current ad data on the existing layout.
        setAdsData(mAdsBean);
    }
}
