package com.elrevex.live.ui.photo;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.List;

/**
 * Pages of whole pictures for the preview screens. A path is a web address or a local file.
 * A tap on a page goes to the listener given.
 */
public class PhotoPagerAdapter extends PagerAdapter {

    private List<String> mPaths;
    private View.OnClickListener mPageClickListener;

    public PhotoPagerAdapter(List<String> paths, View.OnClickListener pageClickListener) {
        mPaths = paths;
        mPageClickListener = pageClickListener;
    }

    @Override
    public int getCount() {
        return mPaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object for a page is the view returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SimpleDraweeView view = new SimpleDraweeView(container.getContext());
        view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        String path = mPaths.get(position);
        // Any path starting with "http", https included, is parsed as a web address. Anything else
        // is taken as a local file path.
        view.setImageURI(path.startsWith("http") ? Uri.parse(path) : Uri.fromFile(new File(path)));
        // With a null listener, a tap on a page does nothing.
        view.setOnClickListener(mPageClickListener);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Pages are rebuilt after a delete.
     */
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager recreate every page on notifyDataSetChanged, so a removed
        // path does not leave a stale page.
        return POSITION_NONE;
    }
}
