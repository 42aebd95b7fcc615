package com.elrevex.live.adapter.mine.star;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.elrevex.live.bean.mine.star.CoverList;
import com.elrevex.live.ui.mine.star.StarInfo;

import java.util.List;

/**
 * Pager of a star's cover pictures on the star's home page, one page per cover. With skip set
 * (the user's own page) tapping a cover opens StarInfo, where the covers are edited.
 */
public class StarImageBgAdapter1 extends StarImageBgAdapter {

    /**
     * Stays false until setSkip(true), so taps do nothing by default.
     */
    private boolean isSkip;

    public StarImageBgAdapter1(Activity context, List<CoverList> list) {
        super(context, list);
    }

    public void setSkip(boolean skip) {
        this.isSkip = skip;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        // The base class builds the page and adds it to the container; only the tap handling is
        // added here.
        View view = (View) super.instantiateItem(container, position);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, so setSkip also changes pages already shown.
                if (isSkip) {
                    container.getContext().startActivity(new Intent(container.getContext(), StarInfo.class));
                }
            }
        });
        return view;
    }
}
