/*
 * Shows the address from the "starUrl" argument in a WebView with its title bar hidden and
 * built-in zoom on, adding an http scheme when the address has none and keeping followed links
 * inside the same view.
 */
package com.elrevex.live.ui.find.starLIst;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elrevex.live.R;
import com.elrevex.live.base.BaseFragment;

public class NWebViewFragment extends BaseFragment implements View.OnClickListener {
    private View in_title;
    WebSettings wSettings;
    private View rootView;
    private WebView webView;
    private String url;
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with no parent, so the layout root's own layout parameters are not applied.
        rootView = inflater.inflate(R.layout.web_activity, null);
        in_title = rootView.findViewById(R.id.in_title);
        webView = (WebView) rootView.findViewById(R.id.webView);
        wSettings = webView.getSettings();
        wSettings.setBuiltInZoomControls(true);
        in_title.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    protected void initData() {
        // getArguments must be non-null and hold "starUrl"; otherwise this line or the check below
        // throws NullPointerException.
        url = getArguments().getString("starUrl");
        // prepend a scheme when the address has none
        if(url.contains("http://") || url.contains("https://")){

        }else {
            // contains looks anywhere in the address, so a scheme that appears inside a query
            // string also skips the prefix.
            url = "http://" + url;
        }
        // Loading in the same view and returning true keeps followed links in this WebView instead
        // of handing them to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(url);
    }
}
