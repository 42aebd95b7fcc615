/*
 * Gives a SwipeRefreshLayout the shared core library's refresh colours.
 */
package com.elrevex.live.utils;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.common.core.utils.CommonCoreUtil;

/**
 * 公共工具
 */
public class CommonUtils {

    /**
     * 下拉刷新的颜色
     */
    public static void setColorSchemeResources(SwipeRefreshLayout swipeLayout) {
        // This only delegates, so the colours are defined in CommonCoreUtil.
        CommonCoreUtil.setColorSchemeResources(swipeLayout);
    }
}
