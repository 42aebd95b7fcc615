/*
 * Transforms carousel pages so the centred page is full size and opaque, while pages moving aside
 * shrink to 85% and fade to half alpha.
 */
package com.elrevex.live.utils;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 轮播图切换效果: side pages shrink and fade
 */
public class ViewPagerTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        // Pages more than one page width away always sit at the minimum size and alpha.
        if (position < -1 || position > 1) {
            page.setAlpha(MIN_ALPHA);
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        } else {
            // Scale is 1 − |position|, floored at 0.85, so only |position| below 0.15 grows the
            // page, and position 0.1 gives 0.9.
            float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
            page.setScaleX(scale);
            page.setScaleY(scale);
            // Alpha maps the scale's range 0.85–1 onto 0.5–1, so scale 0.9 gives 0.5 +
            // (0.05/0.15)·0.5 ≈ 0.67.
            page.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
        }
    }
}
