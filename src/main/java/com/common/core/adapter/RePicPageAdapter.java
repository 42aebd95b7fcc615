/*
 * Image pager that looks endless: getCount reports Integer.MAX_VALUE virtual pages, and
 * instantiateItem maps each page position by modulo onto a fixed list of SimpleDraweeView
 * instances and a matching URL array. setImageViewsList supplies both and refreshes the pager.
 * Until both are non-empty, instantiateItem falls back to the PagerAdapter default and adds no
 * view.
 */
package com.common.core.adapter;

import android.net.Uri;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.common.core.utils.CommonCoreUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class RePicPageAdapter extends PagerAdapter {

    private List<SimpleDraweeView> imageViewsList;

    private String[] imageUrls;

    public void setImageViewsList(List<SimpleDraweeView> imageViewsList, String[] imageUrl) {
        this.imageViewsList = imageViewsList;
        this.imageUrls = imageUrl;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The huge count lets the pager scroll for practically ever; the real number of images is
        // applied only by the modulo in instantiateItem.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    @Override
    public void destroyItem(View container, int position, Object object) {
        // Removal is skipped when no view list is set, matching instantiateItem, which adds no
        // view in that case.
        if (!CommonCoreUtil.isEmpty(imageViewsList)) {
            ((ViewPager) container).removeView((View) object);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {


        if (!CommonCoreUtil.isEmpty(imageViewsList) && !CommonCoreUtil.isEmpty(imageUrls)) {
            // Example: with 3 views, position 7 gives 7 % 3 = 1, so view 1 and URL 1 are shown.
            // imageUrls is indexed by the same value, so it needs at least as many entries as
            // imageViewsList.
            int realPosition = position % imageViewsList.size();
            SimpleDraweeView view = imageViewsList.get(realPosition);
            view.setImageURI(Uri.parse(imageUrls[realPosition]));
            // Each view instance is reused across many virtual pages. If the same view is already
            // attached, it is detached first so that addView does not throw.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            return view;
        } else {
            return super.instantiateItem(container, position);
        }
    }
}
