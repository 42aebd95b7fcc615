package com.elrevex.live.adapter.mine.star;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elrevex.live.bean.mine.star.CoverList;

import java.util.List;

/**
 * Pager of the signed-in star's cover pictures, one page per cover. A null list shows no pages
 * until updateData gives one.
 */
public class StarImageBgAdapter extends PagerAdapter {

    private Activity mContext;
    /**
     * May be null, and getCount then reports 0 pages.
     */
    private List<CoverList> mCoverList;

    public StarImageBgAdapter(Activity context, List<CoverList> list) {
        this.mContext = context;
        this.mCoverList = list;
    }

    /**
     * Shows list instead of the current covers.
     */
    public void updateData(List<CoverList> list) {
        // Kept by reference. null is allowed and empties the pager.
        this.mCoverList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mCoverList == null ? 0 : mCoverList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the view itself, because instantiateItem returns it.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SimpleDraweeView view = new SimpleDraweeView(mContext);
        // CENTER_CROP fills the page and crops covers whose ratio differs.
        view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        view.setImageURI(Uri.parse(mCoverList.get(position).getPic_url()));
        // The page must be in the container before it is returned.
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added.
        container.removeView((View) object);
    }

    /**
     * Pages are rebuilt on notifyDataSetChanged, so new covers show.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
