/*
 * Shows an H5 page in a WebView inside a fragment and turns special links from that page into
 * native screens. initView inflates the layout and findView caches the views; initData then reads
 * the start URL from the arguments, installs a WebViewClient that routes every navigation,
 * registers the jsUseJava bridge and loads the first page. Pages on the auto-login host get the
 * current user's id, role and token plus device data as query parameters through getAutoLoginUrl
 * and addParamintoUrl, while getCuttingParamFromUrl pulls single ids out of intercepted links. The
 * back button shows only when isNeedBackButton is set and the WebView has somewhere to go back to.
 */
package com.elrevex.live.ui.square;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.core.utils.AppUtils;
import com.common.core.utils.BitmapUtil;
import com.common.core.utils.LogTool;
import com.common.core.utils.MD5;
import com.common.core.utils.StringUtils;
import com.common.http.basecore.callback.FileCallBack;
import com.common.http.basecore.utils.LogInfo;
import com.elrevex.live.ElrevexApplication;
import com.elrevex.live.R;
import com.elrevex.live.base.BaseFragment;
import com.elrevex.live.bean.user.User;
import com.elrevex.live.fans.FanLiveActvity;
import com.elrevex.live.superStar.LiveSuperStarPushStreamActivity;
import com.elrevex.live.ui.common.WebActivity;
import com.elrevex.live.ui.find.activitydetail.ActivityDetailActivity;
import com.elrevex.live.ui.find.starLIst.StarListActivity;
import com.elrevex.live.ui.home.HomeDetailActivity;
import com.elrevex.live.ui.mine.fans.FansContributionAcitivity;
import com.elrevex.live.ui.mine.fans.StarHome;
import com.common.core.utils.ToastUtils;
import com.elrevex.live.utils.Tools;
import com.elrevex.live.widget.MineWebView;

import java.io.File;
import java.util.Locale;

import okhttp3.Call;

public class WebViewFragment extends BaseFragment implements View.OnClickListener {

    /** URL 中包含此标识时，在新的 WebActivity 中打开  */
    private static final String SUBMENU_SECOND = "submenu_second";

    public static final String URL_KEY = "url";
    public static final String AUTO_KEY= "auto_key";
    public static final String SHARE_LOGO_URL_KEY = "share_logo";

    /**
     * Path markers looked for inside intercepted URLs; each one that is matched in
     * shouldOverrideUrlLoading sends the user to a native screen instead of loading the page.
     */
    private static final String H5_GO_STAR_HOME_ACTION = "h5/call/starIndex";//调起明星空间h5  starIndex
    private static final String H5_START_LIVING_ACTION = "h5/call/startLive";
    private static final String H5_WATCHING_LIVING_ACTION = "h5/call/watchLive";
    private static final String H5_MESSAGE_PIC_DETAIL_ACTION = "h5/call/feedDetailPic";
    private static final String H5_MESSAGE_VIDEO_DETAIL_ACTION = "h5/call/feedDetailVideo";
    private static final String H5_STAR_PICTURE_ACTION = "h5/call/appDetailPic";
    private static final String H5_STAR_VIDEO_ACTION = "h5/call/appDetailVideo";
    private static final String H5_TOPIC_ACTION = "h5/call/appTopic";
    private static final String H5_ELREVEX_V_LIST_ACTION = "h5/call/lajinVList";
    private static final String H5_FANS_LIST_ACTION = "h5/call/fansContList";

    private static final String H5_SHARE_ACTION = "h5/call/share";

    /**
     * Gates the parameter appending in getAutoLoginUrl; it starts true and nothing in this class
     * changes it.
     */
    private boolean isAuto = true;
    private String startUrl;
    private View block;//状态栏占位view
    /**
     * Read from the fragment arguments; when false the back button stays hidden whatever the page
     * history.
     */
    private boolean isNeedBackButton;
    private MineWebView webView;
    private ImageView backButton;
    private View topView;


    private View rootView;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.web_activity,null);
        findView();
        return rootView;
    }


    @Override
    protected void initData() {
        topView = rootView.findViewById(R.id.in_title);
        topView.setVisibility(View.GONE);
        // The argument key here is "starUrl", not URL_KEY; URL_KEY is only used for the extra
        // handed to WebActivity.
        startUrl = getArguments().getString("starUrl");
        isNeedBackButton = getArguments().getBoolean("isNeedBackButton");
        LogInfo.log("king","WebViewFragment url = " + startUrl);
        // webView and backButton were set by findView during initView, so this must run after
        // initView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The test is indexOf > 0, not >= 0, so a marker at the very start of the string
                // does not match; the branches are checked in order and only the first hit acts.
                if (url.indexOf(SUBMENU_SECOND)>0) {
                    Intent intent = new Intent(context,WebActivity.class);
                    intent.putExtra(URL_KEY,url);
                    getActivity().startActivity(intent);
                }else if (url.indexOf(H5_GO_STAR_HOME_ACTION)>0) {
                    String url1 = getCuttingParamFromUrl(url, "star_uid");
                    // Without a star_uid the link is loaded as an ordinary page, without login
                    // parameters.
                    if (!TextUtils.isEmpty(url1)){
                        Intent intent2 = new Intent(getActivity(), StarHome.class);
                        intent2.putExtra("starUid",url1);
                        startActivity(intent2);
                    }else{
                        view.loadUrl(url);
                    }
                }else if (url.indexOf(H5_START_LIVING_ACTION)>0) {
                    // Only role "1" may start streaming; a missing user counts as no role and gets
                    // the toast.
                    User user = ElrevexApplication.get().getUser_2();
                    String role = user != null ? user.getRole() : null;
                    if("1".equals(role)) {
                        Intent intent2 = new Intent(getActivity(), LiveSuperStarPushStreamActivity.class);
                        startActivity(intent2);
                    } else {
                        ToastUtils.showToast(context.getString(R.string.cannot_living));
                    }
                }else if (url.indexOf(H5_WATCHING_LIVING_ACTION)>0) {//跳转到观看直播
                    String url1 = getCuttingParamFromUrl(url, "liveid");
                    if (!TextUtils.isEmpty(url1)) {
                        FanLiveActvity.startActivity(context, url1);
                    } else {
                        showToast(R.string.str_data_error_not_watching);
                    }
                }else if (url.contains(H5_STAR_PICTURE_ACTION) || url.contains(H5_MESSAGE_PIC_DETAIL_ACTION)) {
                    String uuid = getCuttingParamFromUrl(url, "fid");
                    if (!TextUtils.isEmpty(uuid)) {
                        Intent intent = new Intent(getActivity(), HomeDetailActivity.class);
                        intent.putExtra("fid", uuid);
                        intent.putExtra("type", "3");
                        startActivity(intent);
                    } else {
                        showToast(R.string.str_data_error_not_watching);
                    }
                }else if (url.contains(H5_MESSAGE_VIDEO_DETAIL_ACTION) || url.contains(H5_STAR_VIDEO_ACTION)) { //观看星途视频
                    String uuid = getCuttingParamFromUrl(url, "fid");
                    if (!TextUtils.isEmpty(uuid)) {
                        Intent intent = new Intent(getActivity(), HomeDetailActivity.class);
                        intent.putExtra("fid", uuid);
                        intent.putExtra("type", "4");
                        startActivity(intent);
                    } else {
                        showToast(R.string.str_data_error_not_watching);
                    }
                }else if (url.contains(H5_TOPIC_ACTION)) {      //跳转专题话题详情页
                    String topicId = getCuttingParamFromUrl(url, "id");
                    if (!TextUtils.isEmpty(topicId)) {
                        Intent intent = new Intent(getActivity(), ActivityDetailActivity.class);
                        intent.putExtra("id", topicId);
                        startActivity(intent);
                    } else {
                        showToast(R.string.str_data_error_not_watching);
                    }
                }else if (url.contains(H5_ELREVEX_V_LIST_ACTION)) {//跳转V认证列表
                    Intent intent = new Intent(getActivity(), StarListActivity.class);
                    startActivity(intent);
                }else if (url.contains(H5_FANS_LIST_ACTION)) {//跳转到排行榜
                    String uid = getCuttingParamFromUrl(url, "starUid");
                    if (!TextUtils.isEmpty(uid)) {
                        Intent intent = new Intent(getActivity(), FansContributionAcitivity.class);
                        intent.putExtra("starUid", uid);
                        startActivity(intent);
                    } else {
                        showToast(R.string.str_data_error_not_watching);
                    }
                }else {
                    // Any other link is loaded here, with login parameters when its host
                    // qualifies; the back button is offered once the URL differs from the start
                    // URL.
                    view.loadUrl(getAutoLoginUrl(url, getActivity()));
                    showBackButton(isNeedBackButton && !startUrl.equals(url));
                }
                // Returning true for every URL stops the WebView from loading it by itself, so
                // each branch has to load a page or start a screen on its own.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Checked again after each page so the button hides once the history runs out.
                showBackButton(isNeedBackButton &&  webView.canGoBack());
            }
        });
        // JavaScript must be on for the H5 pages and for the bridge added next, which scripts
        // reach under the name "jsUseJava".
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new jsUseJava(),"jsUseJava");
        // The first page also passes through getAutoLoginUrl, so it gets the same login parameters
        // as later links.
        webView.loadUrl(getAutoLoginUrl(startUrl,getActivity()));

    }

    private void showBackButton(boolean isShow) {
        if (isShow){
            backButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.GONE);
        }
        // A fresh listener replaces the old one on every call; each tap goes back one page in the
        // WebView history.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webView.goBack();
            }
        });
    }

    private void findView() {
        webView = (MineWebView) rootView.findViewById(R.id.webView);
        // Views are looked up in the layout inflated by initView, so rootView must already be set.
        webView.setHorizontalScrollBarEnabled(false);

        block = rootView.findViewById(R.id.block);
        backButton = (ImageView) rootView.findViewById(R.id.back_button);

        block.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * 自动登陆的URL 为了兼容老的H5 页面，增加自动判断，只有指定域名的页面才附加登录参数
     */
    private String getAutoLoginUrl(String url,Context context) {
        // Only when the host passes isAutoLoginHost are parameters added; other URLs come back
        // unchanged. With no logged-in user the id, role and token stay empty, giving
        // "uid=&user_role=&utoken=&..." followed by the device values.
        if (isAuto && isAutoLoginHost(url)) {
            StringBuilder sb = new StringBuilder();
            User user = ElrevexApplication.get().getUser_2();
            String uID = "";
            String uToken = "";
            String uRole = "";
            if (user != null) {
                uID = user.getUid();
                uToken = user.getUtoken();
                uRole = user.getRole();
            }
            sb.append("uid=").append(uID)
                    .append("&user_role=").append(uRole)
                    .append("&utoken=").append(uToken)
                    .append("&appversion=").append(AppUtils.getVersion())
                    .append("&ostype=2")
                    .append("&devinfo=").append(AppUtils.getDeviceName())
                    .append("&channel=").append(AppUtils.getChannelValue())
                    .append("&nettype=").append(AppUtils.getStringNetType());
            LogTool.d("url = " + url);
            url = addParamintoUrl(url, sb.toString());
        }
        return url;
    }

    private static boolean isAutoLoginHost(String url) {
        // Uri.parse gives no host for relative or opaque strings, and such URLs never get login
        // parameters.
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        // Locale.US keeps lowercasing the same on every device locale, so the host check ignores
        // case.
        host = host.toLowerCase(Locale.US);
        // Matches the exact host or any subdomain; the leading dot means a host that only ends in
        // the same letters, with no dot before them, does not match.
        return host.equals("m.web.example") || host.endsWith(".m.web.example");
    }

    /**
     * Joins param onto url with the right separator, e.g. "a" gives "a?p", "a?b=1" gives
     * "a?b=1&p", and "a?" gives "a?p".
     */
    public static String addParamintoUrl(String url, String param) {
        String newUrl;
        if (url.contains("?")) {//包含
           // split drops trailing empty strings, so a URL ending in "?" yields a single element
           // and needs no "&".
           String[] paramsStrs = url.split("\\?");
            if (paramsStrs.length > 1) {
                newUrl = url + "&" + param;
            } else {
                newUrl = url + param;
            }
        } else {//不包含
            newUrl = url + "?" + param;
        }
        return newUrl;
    }


    /**
     * Returns the value of paramKey from the query after the first "?", or "" when it is absent;
     * e.g. "x?liveid=42&t=1" with "liveid" gives "42". The value is returned as it appears,
     * without decoding.
     */
    private String getCuttingParamFromUrl(String url,String paramKey) {
        String newCutUrl = "";
        // The quick contains check looks at the whole URL, path included; the real match is done
        // on the query segments below.
        if (!TextUtils.isEmpty(url) && url.contains(paramKey)) {
            String[] cutUrls = url.split("\\?");
            if (cutUrls != null && cutUrls.length > 1) {
                String url1 = cutUrls[1];
                if (!TextUtils.isEmpty(url1)) {
                    if (url1.contains("&")) {
                        String[] newUrls = url1.split("&");
                        for (int i = 0; i < newUrls.length; i++) {
                            String currentUrl = newUrls[i];
                            // The key test is a substring check, so "fid=" also matches inside a
                            // longer key; if several segments match, the last one wins.
                            if (!TextUtils.isEmpty(currentUrl) && currentUrl.contains(paramKey + "=")) {
                                newCutUrl = currentUrl.substring(currentUrl.indexOf("=") + 1);
                            }
                        }
                    } else {
                        // With a single query segment everything after its first "=" is returned,
                        // whatever key that segment has.
                        newCutUrl = url1.substring(url1.indexOf("=") + 1);
                    }
                }
            }
        }
        return newCutUrl;
    }

    /**
     * Gives outside code the WebView; it is null until initView has run.
     */
    public MineWebView getWebView(){
        return webView;
    }

    /**
     * Bridge object exposed to page scripts, which call jsUseJavaMethod with a JSON string.
     */
    public class jsUseJava {

        @JavascriptInterface
        public void jsUseJavaMethod(String downloadImgUrl) {
            LogInfo.log("king","JS downloadImgUrl = " + downloadImgUrl);
            JSONObject object = JSON.parseObject(downloadImgUrl);
            if ("downloadImg".equals(object.getString("action"))) {
                JSONObject valueObject = object.getJSONObject("value");
                if(valueObject != null) {
                    String value = valueObject.getString("url");
                    if(!StringUtils.isEmpty(value) && (value.startsWith("http://") || value.startsWith("https://"))) { //过滤掉不合规则的URL
                        // Naming the file by the MD5 of its URL means saving the same image again
                        // writes to the same file in WEB_PIC_ADS_PATH.
                        String fileName = MD5.toMd5(value) + ".jpg";
                        Tools.downLoadImag(value, new FileCallBack(BitmapUtil.WEB_PIC_ADS_PATH, fileName) {
                            @Override
                            public void onError(Call call, Exception e, int id) {

                            }

                            @Override
                            public void inProgress(float progress, long total, int id) {
                                // The success toast appears only when progress reaches 1.0, i.e.
                                // once the whole file has arrived.
                                if (progress >= 1.0f) {
                                    showToast("保存图片成功啦！");
                                    LogInfo.log("king","JS downloadImageFilePath = " + getDestFilePath());
                                }
                            }

                            @Override
                            public void onResponse(File response, int id) {

                            }
                        });
                    }
                }
            }
        }
    }

}
