package com.elrevex.live.adapter.mine.star;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elrevex.live.bean.mine.star.CoverList;
import com.elrevex.live.ui.mine.star.StarInfo;

import java.util.List;

/**
 * Pager of a star's cover pictures on the star's home page, one page per cover. With skip set
 * (the user's own page) tapping a cover opens StarInfo, where the covers are edited.
 */
public class StarImageBgAdapter1 extends PagerAdapter {

    private Context mContext;
    private List<CoverList> mCoverList;
    private boolean isSkip;

    public StarImageBgAdapter1(Context context, List<CoverList> list) {
        this.mContext = context;
        this.mCoverList = list;
    }

    public void setSkip(boolean skip) {
        this.isSkip = skip;
    }

    @Override
    public int getCount() {
        return mCoverList == null ? 0 : mCoverList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SimpleDraweeView view = new SimpleDraweeView(mContext);
        view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        view.setImageURI(Uri.parse(mCoverList.get(position).getPic_url()));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSkip) {
                    mContext.startActivity(new Intent(mContext, StarInfo.class));
                }
            }
        });
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
