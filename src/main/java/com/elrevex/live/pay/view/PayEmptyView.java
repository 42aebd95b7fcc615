/*
 * Shows a status view for payment screens with a different icon, title and text for each loading
 * state. setLoadingState picks the widgets to show from the state, and the NORMAL state hides the
 * whole view. A LOADING_ERROR while the device is offline is drawn as NET_NOT_AVAILABLE. Only the
 * error state leaves the view clickable.
 */
package com.elrevex.live.pay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.common.core.base.CommonEmptyView;
import com.common.core.utils.NetworkUtils;
import com.elrevex.live.pay.R;

public class PayEmptyView extends CommonEmptyView {

    public PayEmptyView(Context context) {
        this(context, null);
    }

    public PayEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setLoadingState(String tag, LoadingState state) {
        // The listener is cleared first, so only the LOADING_ERROR branch ends with a click
        // listener attached.
        setOnClickListener(null);
        // The view is made visible up front, and the NORMAL branch then hides it again.
        setVisibility(View.VISIBLE);
        switch (state) {
            case EMPTY:
                progress.setVisibility(View.GONE);
                ivIcon.setVisibility(View.VISIBLE);
                ivIcon.setImageResource(R.mipmap.empty_view_recharge);
                // This override sets only the title and ignores the tag. tvContent keeps any text
                // an earlier state left in it.
                setEmpty(tag);
                break;
            case NORMAL:
                setVisibility(View.GONE);
                break;
            case LOADING:
                progress.setVisibility(View.VISIBLE);
                ivIcon.setVisibility(View.GONE);
                tvTitle.setText(R.string.empty_view_loading);
                tvContent.setText("");

                break;
            case NET_NOT_AVAILABLE:
                progress.setVisibility(View.GONE);
                ivIcon.setVisibility(View.VISIBLE);
                ivIcon.setImageResource(R.mipmap.empty_view_net_not_availabe);
                tvTitle.setText("");
                tvContent.setText(R.string.empty_view_net_not_availabe_content);
                break;
            case LOADING_ERROR:
                progress.setVisibility(View.GONE);
                ivIcon.setVisibility(View.VISIBLE);
                // The recursive call draws the offline state and clears the listener. The
                // setOnClickListener after it runs once that call returns, so the offline view
                // stays clickable.
                if (!NetworkUtils.isNetworkAvailable()) {
                    setLoadingState(tag, LoadingState.NET_NOT_AVAILABLE);
                } else {
                    ivIcon.setImageResource(R.mipmap.empty_view_loading_error);
                    tvTitle.setText(R.string.empty_view_loading_eror_title);
                    tvContent.setText(R.string.empty_view_loading_eror_content);
                }
                setOnClickListener(this);
                break;
        }
    }

    @Override
    protected void setEmpty(String tag) {
        tvTitle.setText(R.string.str_no_data);
    }
}
