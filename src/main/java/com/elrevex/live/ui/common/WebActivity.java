/*
 * Shows a web page in a WebView and lets the page drive the app. initData reads the title,
 * address, share options and flags from the launching intent, adds login and device query
 * parameters when the auto flag is on, and loads the page. Each link the page follows is caught in
 * shouldOverrideUrlLoading, which matches known action paths to open native screens or a share
 * sheet and passes any other link to loadLink. Page script can also call the jsUseJava bridge to
 * share, or to read user and app info as JSON. The title bar follows the page title, and both the
 * title-bar back button and the back key step back through page history before closing.
 */
package com.elrevex.live.ui.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.common.core.CoreConfiguration;
import com.common.core.utils.AppUtils;
import com.common.http.basecore.utils.LogInfo;
import com.common.share.bean.ShareConfigBean;
import com.common.share.utils.ShareUtils;
import com.elrevex.live.ElrevexApplication;
import com.elrevex.live.R;
import com.elrevex.live.base.BaseActivity;
import com.elrevex.live.bean.share.JsJavaBaseBean;
import com.elrevex.live.bean.share.JsJavaShareBean;
import com.elrevex.live.bean.user.User;
import com.elrevex.live.fans.FanLiveActvity;
import com.elrevex.live.superStar.LiveSuperStarPushStreamActivity;
import com.elrevex.live.ui.find.activitydetail.ActivityDetailActivity;
import com.elrevex.live.ui.find.starLIst.StarListActivity;
import com.elrevex.live.ui.home.HomeDetailActivity;
import com.elrevex.live.ui.mine.fans.FansContributionAcitivity;
import com.elrevex.live.ui.mine.fans.StarHome;
import com.common.share.inter.ShareCompleteCallback;
import com.common.core.utils.ToastUtils;
import com.elrevex.live.widget.dialog.ShareDialog;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebActivity extends BaseActivity {

    /**
     * Starts as the intent title and is replaced by each title the WebChromeClient reports; the
     * share action from a link uses it as the share title.
     */
    private String titel;
    private String url;

    private WebView webView;

    /**
     * 标题
     */
    public static final String TITLE_KEY = "titel";
    /**
     * 地址
     */
    public static final String URL_KEY = "url";

    /**
     * Intent extra that turns the login parameters of getAutoLoginUrl on or off; when absent they
     * are added.
     */
    public static final String AUTO_KEY = "auto_key";

    private boolean isAuto = true;

    /**
     * 是否可分享
     */
    public static final String BEING_SHARED_KEY = "is_being_shared";

    /**
     * Read from BEING_SHARED_KEY in initData; when true the title bar gets the share image.
     */
    private boolean beingShare = false;

    /**
     * 分享logo
     */
    public static final String SHARE_LOGO_URL_KEY = "share_logo";


    /**
     * When the intent gives a logo, shareTitle and shareContent are read from the title and
     * content parameters of the page address; otherwise all three stay null.
     */
    private String shareLogoUrl;

    private String shareTitle;

    private String shareContent;

    private final static String SHARE_CURRENT_TYPE = "10";

    /**
     * Type passed to ShareUtils to get the share config template used by the share action from a
     * link.
     */
    private final static String SHARE_H5_ACTION_TYPE = "3";

    private final static String TEST_URL = "http://m.live.example/live-test/hybird.html";

    /**
     * Action paths the page signals by following a link that contains them;
     * shouldOverrideUrlLoading tests them in a fixed order, so the first match wins.
     */
    private static final String H5_STAR_PICTURE_ACTION = "h5/call/appDetailPic";
    private static final String H5_STAR_VIDEO_ACTION = "h5/call/appDetailVideo";
    private static final String H5_GO_STAR_HOME_ACTION = "h5/call/starIndex";
    private static final String H5_START_LIVING_ACTION = "h5/call/startLive";
    private static final String H5_WATCHING_LIVING_ACTION = "h5/call/watchLive";
    private static final String H5_MESSAGE_PIC_DETAIL_ACTION = "h5/call/feedDetailPic";
    private static final String H5_MESSAGE_VIDEO_DETAIL_ACTION = "h5/call/feedDetailVideo";
    private static final String H5_SHARE_ACTION = "h5/call/share";
    private static final String H5_TOPIC_ACTION = "h5/call/appTopic";
    /**
     * V榜
     */
    private static final String H5_ELREVEX_V_LIST_ACTION = "h5/call/lajinVList";

    /**
     * 粉丝贡献榜
     */
    private static final String H5_FANS_LIST_ACTION = "h5/call/fansContList";


    @Override
    protected void initView() {
        setContentView(R.layout.web_activity);

        webView = (WebView) findViewById(R.id.webView);
    }

    @Override
    protected void initData() {

        Intent intent = getIntent();

        titel = intent.getStringExtra(TITLE_KEY);
        url = intent.getStringExtra(URL_KEY);
        // the wallet's pages come by the action with a title and no address: the wallet's web page
        if (TextUtils.isEmpty(url)) {
            url = ElrevexApplication.get().withDrawCashUrl;
        }
        // The title bar shows the intent title until the page reports its own.
        setTitleText(titel);
        shareLogoUrl = intent.getStringExtra(SHARE_LOGO_URL_KEY);
        beingShare = intent.getBooleanExtra(BEING_SHARED_KEY, false);
        isAuto = intent.getBooleanExtra(AUTO_KEY, true);

        if (beingShare) {
            setRightImg(R.mipmap.share_h5);
        }

        if (!TextUtils.isEmpty(shareLogoUrl)) {
            shareTitle = getCuttingParamFromUrl(url, "title");
            shareContent = getCuttingParamFromUrl(url, "content");
        }

        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith("http")) {
                url = "http://" + url;
            }
        }


        // Returning true at the end means the WebView never loads a link by itself; each link goes
        // either to a native screen, to a share sheet, or through loadLink.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The share link must carry three query parameters in this order: content, picture
                // and share address. Keys are not checked; each value is the text after its first
                // '=', URL-decoded. For ?c=Hi%20there&p=a.png&u=x content is Hi there. With fewer
                // parameters the index throws, and the catch loads the link instead.
                if (url.indexOf(H5_SHARE_ACTION) > 0) {
                    String[] urlCutStr = url.split("\\?");
                    if (urlCutStr != null && url.length() > 0) {
                        try {
                            String[] parameters = urlCutStr[1].split("&");

                            String contentStr = parameters[0].substring(parameters[0].indexOf("=") + 1);

                            String content = URLDecoder.decode(contentStr, "utf-8");

                            String picUrlStr = parameters[1].substring(parameters[1].indexOf("=") + 1);

                            String sharePic = URLDecoder.decode(picUrlStr, "utf-8");

                            String shareUrlStr = parameters[2].substring(parameters[2].indexOf("=") + 1);

                            String shareUrl = URLDecoder.decode(shareUrlStr, "utf-8");

                            // The share title is the current page title held in titel.
                            share(sharePic, content, shareUrl);
                        } catch (Exception e) {
                            e.printStackTrace();
                            loadLink(view, url);
                        }
                    } else {
                        loadLink(view, url);
                    }
                } else if (url.indexOf(H5_GO_STAR_HOME_ACTION) > 0) {

                    // Without a star_uid value the link is loaded as a normal page.
                    String uid = getCuttingParamFromUrl(url, "star_uid");

                    if (!TextUtils.isEmpty(uid)) {
                        Intent intent = new Intent(WebActivity.this, StarHome.class);
                        intent.putExtra("starUid", uid);
                        startActivity(intent);
                    } else {
                        loadLink(view, url);
                    }


                } else if (url.indexOf(H5_START_LIVING_ACTION) > 0) {

                    // Only a user whose role is "1" opens the push stream screen; with no user or
                    // any other role a toast is shown and the page stays.
                    User user = ElrevexApplication.get().getUser_2();
                    String role = user != null ? user.getRole() : null;

                    if ("1".equals(role)) {

                        Intent liveIntent = new Intent(WebActivity.this, LiveSuperStarPushStreamActivity.class);
                        startActivity(liveIntent);

                    } else {
                        ToastUtils.showToast(context.getString(R.string.cannot_living));
                    }


                } else if (url.indexOf(H5_WATCHING_LIVING_ACTION) > 0) {

                    // Opens the fan live screen for the liveid value; an empty value only shows a
                    // toast.
                    String fid = getCuttingParamFromUrl(url, "liveid");
                    if (!TextUtils.isEmpty(fid)) {
                        FanLiveActvity.startActivity(context, fid);
                    } else {
                        showToast(R.string.str_data_error_not_watching);
                    }


                } else if (url.contains(H5_STAR_PICTURE_ACTION) || url.contains(H5_MESSAGE_PIC_DETAIL_ACTION)) {

                    // Picture and video detail links both open HomeDetailActivity with the fid;
                    // picture links pass type 3 and video links type 4.
                    String fid = getCuttingParamFromUrl(url, "fid");

                    if (!TextUtils.isEmpty(fid)) {
                        Intent intent = new Intent(WebActivity.this, HomeDetailActivity.class);
                        intent.putExtra("fid", fid);
                        intent.putExtra("type", "3");
                        startActivity(intent);
                    } else {
                        showToast(R.string.str_data_error_not_watching);
                    }


                } else if (url.contains(H5_MESSAGE_VIDEO_DETAIL_ACTION) || url.contains(H5_STAR_VIDEO_ACTION)) {

                    String fid = getCuttingParamFromUrl(url, "fid");
                    if (!TextUtils.isEmpty(fid)) {
                        Intent intent = new Intent(WebActivity.this, HomeDetailActivity.class);
                        intent.putExtra("fid", fid);
                        intent.putExtra("type", "4");
                        startActivity(intent);
                    } else {
                        showToast(R.string.str_data_error_not_watching);
                    }
                } else if (url.contains(H5_TOPIC_ACTION)) {
                    // The id parameter opens the topic detail screen; without it a toast is shown.
                    String topid = getCuttingParamFromUrl(url, "id");
                    if (!TextUtils.isEmpty(topid)) {
                        Intent intent = new Intent(WebActivity.this, ActivityDetailActivity.class);
                        intent.putExtra("id", topid);
                        startActivity(intent);
                    } else {
                        showToast(R.string.str_data_error_not_watching);
                    }
                } else if (url.contains(H5_ELREVEX_V_LIST_ACTION)) {
                    // The V list link carries no parameter and always opens the star list.
                    Intent intent = new Intent(WebActivity.this, StarListActivity.class);
                    startActivity(intent);
                } else if (url.contains(H5_FANS_LIST_ACTION)) {
                    // This action reads the starUid key, while the star home action reads
                    // star_uid.
                    String starUid = getCuttingParamFromUrl(url, "starUid");
                    if (!TextUtils.isEmpty(starUid)) {
                        Intent intent = new Intent(WebActivity.this, FansContributionAcitivity.class);
                        intent.putExtra("starUid", starUid);
                        startActivity(intent);
                    } else {
                        showToast(R.string.str_data_error_not_watching);
                    }
                } else {
                    // Links matching no action go through loadLink.
                    loadLink(view, url);
                }
                return true;

            }

        });

        // Each title the page reports replaces the title bar text and titel, so a later link share
        // uses the latest title.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                activity_titlebar_title.setText(title);
                titel = title;
            }
        });

        // JavaScript must be on for the page and the jsUseJava bridge to work; the cache mode
        // makes each load fetch the page anew.
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);


        // The page reaches JsNative as window.jsUseJava; on API 17 and later only methods marked
        // @JavascriptInterface are callable.
        webView.addJavascriptInterface(new JsNative(), "jsUseJava");
        // such a page learns who the user is from the user agent
        if (intent.getBooleanExtra("intent_to_web_need_useragent", false)) {
            // The getUidJson text is appended to the default user agent after a space.
            webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " " + getUidJson());
        }

        // Loads the address with the login parameters when isAuto is set; the url field itself
        // keeps the plain address.
        webView.loadUrl(getAutoLoginUrl(url, this));

    }


    /**
     * Loads a link to the opened page's host here; a link to another host opens outside the app,
     * so its pages get neither the user info of the bridge nor the user agent's token.
     */
    private void loadLink(WebView view, String link) {
        // TextUtils.equals treats two null hosts as equal; a link whose host differs, including
        // one with no host, starts an ACTION_VIEW intent.
        if (TextUtils.equals(Uri.parse(link).getHost(), Uri.parse(url).getHost())) {
            view.loadUrl(link);
        } else {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        }
    }

    /**
     * Bridge object the page script calls with one JSON string holding an action and a value.
     */
    private class JsNative {

        @JavascriptInterface
        public String jsUseJavaMethod(String str) {

            LogInfo.log("common.WebActivity", "jsUseJava str = " + str);

            if (str != null) {

                // The TypeReference keeps the generic JsJavaShareBean type of value for fastjson;
                // malformed JSON throws here, as nothing in this method catches it.
                JsJavaBaseBean<JsJavaShareBean> baseBean = JSON.parseObject(str, new TypeReference<JsJavaBaseBean<JsJavaShareBean>>() {
                }.getType());

                if (baseBean != null) {
                    if ("share".equals(baseBean.getAction())) {
                        JsJavaShareBean shareBean = baseBean.getValue();

                        if (shareBean != null) {
                            if (!TextUtils.isEmpty(shareBean.getUrl())) {

                                List<String> list_plaform = new ArrayList<>();

                                // isShareByWechat "2" limits the sheet to the two WeChat targets;
                                // any other value offers all eight choices, the last copying to
                                // the clipboard.
                                if ("2".equals(shareBean.getIsShareByWechat())) {
                                    list_plaform.add(Wechat.NAME);
                                    list_plaform.add(WechatMoments.NAME);
                                } else {
                                    list_plaform.add(Wechat.NAME);
                                    list_plaform.add(WechatMoments.NAME);
                                    list_plaform.add(QQ.NAME);
                                    list_plaform.add(QZone.NAME);
                                    list_plaform.add(SinaWeibo.NAME);
                                    list_plaform.add(Facebook.NAME);
                                    list_plaform.add(Twitter.NAME);
                                    list_plaform.add("copyToClipboard");
                                }

                                // the bridge is called on its own thread; the share sheet is shown on the UI thread
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        share(shareBean.getTitle(), shareBean.getContent(),
                                                shareBean.getUrl(), shareBean.getImg(), list_plaform);
                                    }
                                });
                            }
                        }
                    } else if ("getDeviceAppAndUserInfo".equals(baseBean.getAction())) {

                        return getUidJson();
                    }
                }
            }

            return null;
        }
    }

    /**
     * Builds a JSON object of app version, channel, os type, uid and user token from the core
     * header info; the bridge returns it and the user agent can carry it.
     */
    private String getUidJson() {

        Map<String, String> map = new HashMap<String, String>();

        map.put("appversion", CoreConfiguration.getHeadParamsInfo().getVersionName());
        map.put("appkey", CoreConfiguration.getHeadParamsInfo().getChannelValue());
        map.put("ostype", "2");
        map.put("uid", CoreConfiguration.getHeadParamsInfo().getUid());
        map.put("utoken", CoreConfiguration.getHeadParamsInfo().getUtoken());

        String json = JSON.toJSONString(map);

        return json;

    }


    /**
     * 解析链接上的参数
     *
     * @param url
     * @param paramKey
     * @return
     */
    private String getCuttingParamFromUrl(String url, String paramKey) {
        // Returns an empty string, never null, when the url is empty, lacks the key, has no query
        // part, or has no parameter named by the key.
        String value = "";


        if (!TextUtils.isEmpty(url)) {

            if (url.contains(paramKey)) {

                // Only the text between the first and second '?' is read, and values are not
                // URL-decoded; a '#' fragment after the query stays in the last value.
                String[] cutUrls = url.split("\\?");

                if (cutUrls != null && cutUrls.length > 1) {
                    String newCutUrl = cutUrls[1];

                    if (!TextUtils.isEmpty(newCutUrl)) {
                        if (newCutUrl.contains("&")) {
                            String[] newUrls = newCutUrl.split("&");

                            // The loop keeps going after a match, so with a repeated key the last
                            // one wins: ?a=1&fid=7&fid=8 with key fid gives 8, and ?a=1&fid=7&x=2
                            // gives 7.
                            for (int i = 0; i < newUrls.length; i++) {
                                String currentUrl = newUrls[i];


                                if (!TextUtils.isEmpty(currentUrl)) {
                                    if (currentUrl.contains(paramKey + "=")) {
                                        value = currentUrl.substring(currentUrl.indexOf("=") + 1);
                                    }
                                }

                            }
                        } else {
                            // With a single parameter, its text after the first '=' is returned;
                            // ?fid=9 with key fid gives 9.
                            value = newCutUrl.substring(newCutUrl.indexOf("=") + 1);
                        }
                    }
                }
            }
        }

        return value;

    }

    public static String addParamintoUrl(String url, String param) {

        if (!TextUtils.isEmpty(url)) {

            if (url.contains("?")) {
                String[] paramsStrs = url.split("\\?");

                if (paramsStrs != null && paramsStrs.length > 1) {
                    return url + "&" + param;
                } else {
                    return url + param;
                }

            } else {
                return url + "?" + param;
            }
        }

        return null;

    }

    private void share(String sharePic, String shareContent, String shareUrl) {
        // Link share: fills the ShareUtils template for SHARE_H5_ACTION_TYPE with the picture,
        // address, current page title and content; when no template exists, nothing is shown.
        ShareConfigBean shareConfigItem = ShareUtils.getInstance().getNewShareConfigItem(SHARE_H5_ACTION_TYPE);
        if (shareConfigItem != null) {
            shareConfigItem.setIcon(sharePic);
            shareConfigItem.setShareUrl(shareUrl);
            shareConfigItem.setTitle(titel);
            shareConfigItem.setContent(shareContent);
            ShareDialog dialog = new ShareDialog(context, shareConfigItem);
            dialog.builder().setCanceledOnTouchOutside(true)
                    .setShareCompleteCallback(new ShareCompleteCallback() {
                        @Override
                        public void sharedComplete(String title) {
                        }
                    }).show();
        }
    }


    /**
     * 分享当前页
     *
     * @param titleStr
     * @param content
     * @param icon
     * @param shareUrl
     */
    private void shareCurrPage(String titleStr,
                               String content, String icon, String shareUrl) {

        // Adds h5_title, h5_desc and h5_imgUrl unencoded; a null argument is appended as the text
        // null, and a null or empty shareUrl makes each call return null.
        shareUrl = addParamintoUrl(shareUrl, "h5_title=" + titleStr);
        shareUrl = addParamintoUrl(shareUrl, "h5_desc=" + content);
        shareUrl = addParamintoUrl(shareUrl, "h5_imgUrl=" + icon);

        // A new config is built here instead of a ShareUtils template, and the address is set
        // through setShare_url.
        ShareConfigBean shareConfigItem = new ShareConfigBean();

        shareConfigItem.setTitle(titleStr);
        shareConfigItem.setContent(content);
        shareConfigItem.setShare_url(shareUrl);
        shareConfigItem.setIcon(icon);

        ShareDialog dialog = new ShareDialog(context, shareConfigItem);

        dialog.builder().setCanceledOnTouchOutside(true)
                .setShareCompleteCallback(new ShareCompleteCallback() {
                    @Override
                    public void sharedComplete(String title) {
                    }
                }).show();


    }


    @Override
    public void onClick(View v) {
        // Back steps through page history first and closes only when none is left; the right
        // title-bar image shares the plain page address with the share text taken from the intent.
        switch (v.getId()) {
            case R.id.iv_back:
                if (webView.canGoBack()) {
                    webView.goBack();
                    break;
                }
                finish();
                break;

            case R.id.iv_common_img_right:
                shareCurrPage(shareTitle, shareContent, shareLogoUrl, url);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same history rule as the title-bar button; returning true keeps
        // the activity open.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The WebView is resumed and paused together with the activity.
        webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after the base class teardown, and the field is set to null
        // afterwards.
        webView.destroy();
        webView = null;
    }

    /**
     * 自动登录
     *
     * @param url
     * @return
     */
    private String getAutoLoginUrl(String url, Context context) {
        // With isAuto the query gets uid, role, token, app version, os type, device name, channel
        // and network type in that order, unencoded; with no user the first three are empty, as in
        // uid=&user_role=&utoken=&appversion=...
        if (isAuto) {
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
            // Uses addParamintoUrl, so an empty address yields null.
            return addParamintoUrl(url, sb.toString());
        } else {
            return url;
        }
    }

    /**
     * 分享H5
     *
     * @param shareTitle
     * @param shareContent
     * @param shareUrl
     * @param imgUrl
     * @param list_platforms
     */
    protected void share(String shareTitle, String shareContent,
                         String shareUrl, String imgUrl, List<String> list_platforms) {
        // Bridge share: a new config with the page's title, content, address and image, and a
        // dialog offering only the platforms in list_platforms.
        ShareConfigBean shareConfigItem = new ShareConfigBean();
        if (shareConfigItem != null) {
            shareConfigItem.setShareUrl(shareUrl);
            shareConfigItem.setTitle(shareTitle);
            shareConfigItem.setContent(shareContent);
            shareConfigItem.setIcon(imgUrl);

            ShareDialog dialog = new ShareDialog(context, shareConfigItem);
            dialog.builder(list_platforms).setCanceledOnTouchOutside(true)
                    .setShareCompleteCallback(new ShareCompleteCallback() {
                        @Override
                        public void sharedComplete(String title) {
                        }
                    }).show();
        }
    }
}
