package com.elrevex.recyclerviewlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Footer row of a list that loads page by page. Each state shows one part of
 * sample_common_list_footer, inflated from its ViewStub the first time: the loading part
 * (progress and text), the end text or the network error text; Normal shows none of them.
 */
public class LoadingFooter extends RelativeLayout {

    public enum State {
        Normal/**正常*/, TheEnd/**加载到最底了*/, Loading/**加载中..*/, NetWorkError/**网络异常*/
    }

    /**
     * The footer starts Normal, and init sets Normal again, so no part shows.
     */
    protected State mState = State.Normal;
    private View mLoadingView;
    private View mTheEndView;
    private View mNetworkErrorView;

    public LoadingFooter(Context context) {
        super(context);
        init(context);
    }

    public LoadingFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadingFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this view as root puts the layout's children directly into this
        // RelativeLayout.
        inflate(context, R.layout.sample_common_list_footer, this);
        // a footer row spans the list's width
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setState(State.Normal);
    }

    public State getState() {
        return mState;
    }

    /**
     * 设置状态; the stubs are inflated the first time their state is shown.
     */
    public void setState(State status) {
        mState = status;
        switch (status) {
            case Normal:
                // Normal, Loading and TheEnd clear the click listener. NetWorkError keeps whatever
                // listener is set, so callers set theirs after setState.
                setOnClickListener(null);
                showOnly(null);
                break;
            case Loading:
                setOnClickListener(null);
                if (mLoadingView == null) {
                    // The view is kept, because after inflate the stub id no longer finds a stub.
                    mLoadingView = inflateStub(R.id.loading_viewstub, R.layout.sample_common_list_footer_loading);
                    ((TextView) mLoadingView.findViewById(R.id.loading_text)).setText(R.string.list_footer_loading);
                }
                showOnly(mLoadingView);
                break;
            case TheEnd:
                setOnClickListener(null);
                // The end layout's root must be a TextView, since it is cast as one, and so must
                // the network error layout's root.
                if (mTheEndView == null) {
                    mTheEndView = inflateStub(R.id.end_viewstub, R.layout.sample_common_list_footer_end);
                    ((TextView) mTheEndView).setText(R.string.list_footer_end);
                }
                showOnly(mTheEndView);
                break;
            case NetWorkError:
                if (mNetworkErrorView == null) {
                    mNetworkErrorView = inflateStub(R.id.network_error_viewstub, R.layout.sample_common_list_footer_network_error);
                    ((TextView) mNetworkErrorView).setText(R.string.list_footer_network_error);
                }
                showOnly(mNetworkErrorView);
                break;
            default:
                break;
        }
    }

    private View inflateStub(int stubId, int layoutId) {
        ViewStub stub = (ViewStub) findViewById(stubId);
        stub.setLayoutResource(layoutId);
        return stub.inflate();
    }

    /**
     * Parts never inflated stay null and are skipped. Passing null hides them all.
     */
    private void showOnly(View shown) {
        View[] parts = {mLoadingView, mTheEndView, mNetworkErrorView};
        for (View part : parts) {
            if (part != null) {
                part.setVisibility(part == shown ? VISIBLE : GONE);
            }
        }
    }
}
