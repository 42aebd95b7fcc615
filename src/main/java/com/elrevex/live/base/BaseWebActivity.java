/*
 * Base activity for screens that show a web page with pull-to-refresh and an empty view. The final
 * initView fixes the order: the subclass's initUI binds views, setUrl fills mUrl, then the reload
 * button, WebView and refresh layout are wired and the first load starts. The page callbacks share
 * flag_load_error: it is cleared when a page starts, set on an error, and read when the page
 * finishes to show either the error state or the page with its title. A 60-second timer ends a
 * refresh that never finishes, and page scripts reach the subclass through the jsUseJava bridge.
 */
package com.elrevex.live.base;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.common.core.utils.AppUtils;
import com.common.core.utils.LogTool;
import com.common.core.utils.NetworkUtils;
import com.common.http.basecore.utils.LogInfo;
import com.common.share.bean.ShareConfigBean;
import com.elrevex.live.ElrevexApplication;
import com.elrevex.live.R;
import com.elrevex.live.bean.user.User;
import com.elrevex.live.ui.common.WebActivity;
import com.common.share.inter.ShareCompleteCallback;
import com.elrevex.live.widget.EmptyView;
import com.elrevex.live.widget.dialog.ShareDialog;

import java.util.List;

public abstract class BaseWebActivity extends BaseActivity {
    protected WebView wv;
    protected SwipeRefreshLayout refresh_srl;
    protected EmptyView empty_view;
    protected String mUrl;
    private boolean flag_load_error = false;
    /**
     * Set it in initUI or setUrl; initData shows it before the first page finishes, after which
     * the page's own title replaces it.
     */
    protected String str_title = "";
    protected boolean close_force = false;
    private CountDownTimer cdt;


    @Override
    protected final void initView() {
        // initUI must assign wv, refresh_srl and empty_view; each later step skips its part when
        // its view is null.
        initUI();
        // setUrl must set mUrl before the load below; an empty mUrl on a WebView with no history
        // shows the EMPTY state.
        setUrl();
        LogInfo.log(this.getClass().getSimpleName(), "mUrl = " + mUrl);
        initEmpty();
        initWV();
        initRefresh();
        load(mUrl);
    }


    private void initEmpty() {
        if (empty_view != null) {
            empty_view.setOnReloadListener(new EmptyView.OnReloadListener() {
                @Override
                public void onReloadClick() {
                    // A reload shows the loading state in the empty view until onPageFinished
                    // hides it or shows the error.
                    setEmptyViewState(EmptyView.LoadingState.LOADING);
                    showEmpty(true);
                    load(mUrl);
                }
            });
        }
    }


    @Override
    protected final void initData() {
        if (activity_titlebar_title != null) {
            activity_titlebar_title.setText(str_title == null ? "" : str_title);
        }
    }

    private void initRefresh() {
        showEmpty(false);
        if (refresh_srl != null) {
            refresh_srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Starting the timer first means a stuck load still clears the spinner after
                    // 60 seconds.
                    startTimer();
                    load(mUrl);
                }
            });
            // Only shows the spinner for the load initView already started; setRefreshing does not
            // call onRefresh.
            autoRefresh();
        }
    }


    @SuppressLint("JavascriptInterface")
    private void initWV() {
        if (wv != null) {
            wv.getSettings().setJavaScriptEnabled(true);//脚本支持

            wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            wv.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                }
            });
            wv.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Cleared at each start so an error on an earlier page does not mark this one
                    // as failed.
                    flag_load_error = false;
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    flag_load_error = true;
                    LogInfo.log("BaseWebActivity", "errcode = " + errorCode);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (flag_load_error) {
                        setEmptyViewState(EmptyView.LoadingState.LOADING_ERROR);
                    } else {
                        // mUrl follows the page actually shown, after redirects or link taps, so
                        // reload and refresh load that page rather than the starting URL.
                        mUrl = view.getUrl();
                        if (activity_titlebar_title != null) {
                            activity_titlebar_title.setText(view.getTitle() == null ? "" : view.getTitle());
                        }
                    }
                    showEmpty(flag_load_error);
                    endRefresh();
                }
            });

            // Page scripts call window.jsUseJava.jsUseJavaMethod(data) and get back the string
            // returned by the subclass's jsUseJava.
            wv.addJavascriptInterface(new JsNative(), "jsUseJava");
        }
    }

    protected void load(String url) {
        if (this == null || isFinishing()) {
            endRefresh();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            showToast(R.string.str_net_not_availabe);
            setEmptyViewState(EmptyView.LoadingState.NET_NOT_AVAILABLE);
            showEmpty(true);
            endRefresh();
        } else {

            if (TextUtils.isEmpty(url) && wv != null) {
                // An empty url on a WebView with history keeps the current page; only a WebView
                // with no history switches to the EMPTY state.
                if (wv.copyBackForwardList().getSize() <= 0) {
                    setEmptyViewState(EmptyView.LoadingState.EMPTY);
                    showEmpty(true);
                    endRefresh();
                }
                return;
            } else if (wv != null) {
                wv.loadUrl(url);
            }
        }
    }

    protected void autoRefresh() {
        if (refresh_srl != null) {
            // Runs on the UI thread 100 ms later, after onCreate has returned, and also starts the
            // timeout for the initial load.
            refresh_srl.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startTimer();
                    refresh_srl.setRefreshing(true);
                }
            }, 100);
        }
    }

    protected void endRefresh() {
        if (refresh_srl != null) {
            refresh_srl.setRefreshing(false);
        }
        stopTimer();

    }

    protected void endLoad() {
        if (wv != null) {
            wv.stopLoading();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the spinner and cancels the timer so it cannot fire while the screen is stopped.
        endRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (wv != null) {
            wv.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (wv != null) {
            // Pauses the page's extra processing, such as animations, while the activity is in the
            // background; onResume undoes it.
            wv.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wv != null) {
            // Loading is stopped and the cache cleared before destroy; wv is then nulled so the
            // null checks in load, goBack and showEmpty skip it.
            endLoad();
            wv.clearCache(true);
            wv.removeAllViews();
            wv.destroy();
            wv = null;
        }
        // Cookies are removed every time a web screen is destroyed, so web sessions end with the
        // screen.
        clearCookie();
    }

    protected abstract void setUrl();

    protected abstract void initUI();

    protected abstract String jsUseJava(String data);

    private class JsNative {
        @JavascriptInterface
        public String jsUseJavaMethod(String data) {
            return jsUseJava(data);
        }
    }

    protected void goBack() {
        // close_force wins over history; otherwise a back press goes back one page and closes the
        // screen only on the first page.
        if (close_force) {
            finish();
            return;
        }
        if (wv == null) {
            return;
        }
        if (wv.canGoBack()) {
            wv.goBack();
        } else {
            finish();
        }
    }

    protected void clearCookie() {
        try {
            CookieManager cm = CookieManager.getInstance();
            cm.removeAllCookie();
            cm.removeSessionCookie();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setEmptyViewState(EmptyView.LoadingState state) {
        if (empty_view != null) {
            empty_view.setLoadingState("", state, true);
        }
    }

    private void showEmpty(boolean show) {
        if (empty_view != null) {
            empty_view.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (wv != null) {
            wv.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }


    private void startTimer() {
        // stopTimer nulls cdt, so each start builds a fresh 60-second timer; onTick is empty, so
        // the 2-second interval has no effect.
        stopTimer();
        if (cdt == null) {
            cdt = new CountDownTimer(60 * 1000, 2000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    endRefresh();
                    cdt = null;
                }
            };
        }
        cdt.start();
    }

    private void stopTimer() {
        if (cdt != null) {
            cdt.cancel();
        }
        cdt = null;
    }

    protected void share(String shareTitle, String shareContent, String shareUrl, String imgUrl,List<String> list_platforms) {
        ShareConfigBean shareConfigItem = new ShareConfigBean();
        shareConfigItem.setShareUrl(shareUrl);
        shareConfigItem.setTitle(shareTitle);
        shareConfigItem.setContent(shareContent);
        shareConfigItem.setIcon(imgUrl);

        // The dialog offers only the platforms in list_platforms, closes on an outside tap, and
        // ignores the completion callback.
        new ShareDialog(context, shareConfigItem).builder(
                list_platforms)
                .setCanceledOnTouchOutside(true)
                .setShareCompleteCallback(new ShareCompleteCallback() {

                    @Override
                    public void sharedComplete(String platform) {//分享完回调的
                    }
                }).show();
    }

    /**
     * Only when isAuto is true and a user is stored are the user and device parameters appended;
     * otherwise url comes back unchanged.
     */
    protected String getAutoUrl(boolean isAuto, String url) {
        if (isAuto) {
            StringBuilder sb = new StringBuilder();
            User user = ElrevexApplication.get().getUser_2();
            if (user != null) {
                String uID = user.getUid();
                String uToken = user.getUtoken();
                String uRole = user.getRole();
                // Example: uid 12, role 1 and token abc give
                // uid=12&user_role=1&utoken=abc&appversion=...&ostype=2&..., which addParamintoUrl
                // joins onto url; ostype is always 2.
                sb.append("uid=").append(uID)
                        .append("&user_role=").append(uRole)
                        .append("&utoken=").append(uToken)
                        .append("&appversion=").append(AppUtils.getVersion())
                        .append("&ostype=").append(2)
                        .append("&devinfo=").append(AppUtils.getDeviceName())
                        .append("&channel=").append(AppUtils.getChannelValue())
                        .append("&nettype=").append(AppUtils.getStringNetType());
                // the token is masked so it does not end up in the log
                LogTool.d("url = " + sb.toString().replace("&utoken=" + uToken, "&utoken=***"));

                url = WebActivity.addParamintoUrl(url, sb.toString());
            }
        }
        return url;
    }

}
