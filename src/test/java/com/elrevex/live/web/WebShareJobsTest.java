/*
 * Robolectric tests that drive the app's screens, receivers and services directly and check where
 * each one leads: the web page's URL handling and its "jsUseJava" bridge, the share sheet's
 * copy-link cell, push routing, the upgrade download and installer intent, download resumption
 * after a network change, and the player builder. Small helpers build explicit intents, check a
 * started intent's target and extra, feed a push straight into OnPushClickReceiver, and tap a
 * share-sheet cell. Files written under server.root() are fetched through server.getBaseUrl().
 * Several tests change static state (share config, clipboard, shared preferences, a server user's
 * nickname), and the nickname test restores what it changed.
 */
package com.elrevex.live.web;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;

import com.common.core.utils.SpTools;
import com.common.share.utils.ShareUtils;
import com.elrevex.live.AppTestBase;
import com.elrevex.live.R;
import com.elrevex.live.bean.push.CustomContent;
import com.elrevex.live.bean.push.PushNotification;
import com.elrevex.live.fans.FanLiveActvity;
import com.elrevex.live.receiver.NetChangeReceiver;
import com.elrevex.live.service.OnPushClickReceiver;
import com.elrevex.live.service.UpgradeService;
import com.elrevex.live.ui.MainActivity;
import com.elrevex.live.ui.common.WebActivity;
import com.elrevex.live.ui.home.HomeDetailActivity;
import com.elrevex.live.ui.mine.fans.StarHome;
import com.elrevex.live.ui.mine.star.InviteFansActivity;
import com.elrevex.live.ui.smallvideo.download.SmallVideoDownloadController.TasksManager;
import com.elrevex.live.ui.smallvideo.download.SmallVideoDownloadController.TasksManagerModel;
import com.elrevex.live.ui.welcome.SplashActivity;
import com.ixdeto.sdk.player.LeMediaPlayerControl;
import com.ixdeto.sdk.player.LeVideoViewBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * logIn, waitFor, texts and server are used unqualified and are not declared here, so they come
 * from AppTestBase.
 */
@RunWith(RobolectricTestRunner.class)
public class WebShareJobsTest extends AppTestBase {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * putExtra returns the same Intent, so callers can chain more extras, as the user-agent test
     * does.
     */
    private static Intent intent(Class<?> c, String key, String value) {
        return new Intent(app(), c).putExtra(key, value);
    }

    /**
     * Only the component's class name and one string extra are compared, so other extras and flags
     * on the intent may differ.
     */
    private static void assertStarted(Intent next, Class<?> c, String key, String value) {
        assertEquals(c.getName(), next.getComponent().getClassName());
        assertEquals(value, next.getStringExtra(key));
    }

    /**
     * The receiver is constructed and called directly instead of through a broadcast, so any start
     * it makes shows up on the application's shadow or on the running MainActivity.
     */
    private static void receivePush(String type, String data) {
        CustomContent c = new CustomContent();
        c.setType(type);
        c.setData(data);
        PushNotification p = new PushNotification();
        p.setCustom_content(c);
        Intent i = new Intent(OnPushClickReceiver.ACTION);
        i.putExtra("data", p);
        new OnPushClickReceiver().onReceive(app(), i);
    }

    /** Taps a cell of the share sheet just shown and returns what the clipboard then holds. */
    private static String tapShareCell(Activity a, int cell) {
        // getLatestDialog means this must run right after the click that opened the sheet; the
        // cell index is passed as both position and id.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((GridView) sheet.findViewById(R.id.gv_share_dialog_id)).performItemClick(null, cell, cell);
        // Tapping any cell is expected to close the sheet before the clipboard is read.
        assertFalse(sheet.isShowing());
        CharSequence clip = ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getText();
        // A cell that copies nothing leaves the clipboard empty, so the helper returns null rather
        // than throwing.
        return clip == null ? null : clip.toString();
    }

    /**
     * The loading is waited on until the static ShareUtils.shareConfigs is non-null, so a share
     * sheet opened afterwards finds the config in place.
     */
    private static void loadShareConfig() {
        ShareUtils.getInstance().loadShardConfig();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShareUtils.shareConfigs != null;
            }
        });
    }

    @Test
    public void webPageRoutesTheH5CallsToTheScreensTheyName() throws Exception {
        logIn("1003");
        // setup() runs the activity through create, start and resume, so the WebView has loaded
        // its URL before the assertions.
        WebActivity a = Robolectric.buildActivity(WebActivity.class,
                intent(WebActivity.class, WebActivity.URL_KEY, "http://m.web.example/page.html")).setup().get();
        WebView web = (WebView) a.findViewById(R.id.webView);
        // After logIn("1003") the loaded URL must carry uid, user_role=2 and utoken appended to
        // the page address.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("uid=1003&user_role=2&utoken=token1003"));
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The client is called as if the page navigated; the path segment after /h5/call/ picks
        // the screen, and its query value is passed under the app's own extra name (star_uid
        // becomes starUid).
        client.shouldOverrideUrlLoading(web, "http://m.web.example/h5/call/starIndex?star_uid=1001");
        // getNextStartedActivity removes the intent it returns, so each assertion sees only the
        // start made by the call just before it.
        assertStarted(shadowOf(a).getNextStartedActivity(), StarHome.class, "starUid", "1001");
        client.shouldOverrideUrlLoading(web, "http://m.web.example/h5/call/feedDetailPic?fid=2001");
        assertStarted(shadowOf(a).getNextStartedActivity(), HomeDetailActivity.class, "fid", "2001");
        client.shouldOverrideUrlLoading(web, "http://m.web.example/h5/call/watchLive?liveid=4001");
        assertStarted(shadowOf(a).getNextStartedActivity(), FanLiveActvity.class, "liveid", "4001");

        Object bridge = shadowOf(web).getJavascriptInterface("jsUseJava");
        // setAccessible is called before invoking, so the call still works if the bridge's class
        // is not public.
        Method m = bridge.getClass().getMethod("jsUseJavaMethod", String.class);
        m.setAccessible(true);
        // The bridge takes a JSON string whose "action" chooses the operation; this action answers
        // with JSON holding the session's uid and utoken.
        String info = (String) m.invoke(bridge, "{\"action\":\"getDeviceAppAndUserInfo\"}");
        assertTrue(info.contains("\"uid\":\"1003\"") && info.contains("\"utoken\":\"token1003\""));
    }

    @Test
    public void anH5CallMissingItsParameterIsRefused() {
        logIn("1003");
        WebActivity a = Robolectric.buildActivity(WebActivity.class,
                intent(WebActivity.class, WebActivity.URL_KEY, "http://m.web.example/page.html")).setup().get();
        WebView web = (WebView) a.findViewById(R.id.webView);
        // watchLive without a liveid must show the error toast and start nothing.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://m.web.example/h5/call/watchLive");
        assertEquals(a.getString(R.string.str_data_error_not_watching), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void aLinkToAnotherHostOpensOutsideTheApp() {
        logIn("1003");
        WebActivity a = Robolectric.buildActivity(WebActivity.class,
                intent(WebActivity.class, WebActivity.URL_KEY, "http://m.web.example/page.html")
                        .putExtra("intent_to_web_need_useragent", true)).setup().get();
        WebView web = (WebView) a.findViewById(R.id.webView);
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.shouldOverrideUrlLoading(web, "http://m.web.example/next.html");
        assertEquals("http://m.web.example/next.html", shadowOf(web).getLastLoadedUrl());
        // A link to another host does not change the WebView's last loaded URL and is handed out
        // as an ACTION_VIEW intent instead.
        client.shouldOverrideUrlLoading(web, "http://other.example/page.html");
        assertEquals("http://m.web.example/next.html", shadowOf(web).getLastLoadedUrl());
        Intent out = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("http://other.example/page.html", out.getDataString());
    }

    @Test
    public void aShareCalledThroughTheBridgeShowsTheSheet() throws Exception {
        logIn("1003");
        WebActivity a = Robolectric.buildActivity(WebActivity.class,
                intent(WebActivity.class, WebActivity.URL_KEY, "http://m.web.example/page.html")).setup().get();
        final Object bridge = shadowOf((WebView) a.findViewById(R.id.webView)).getJavascriptInterface("jsUseJava");
        final Method m = bridge.getClass().getMethod("jsUseJavaMethod", String.class);
        m.setAccessible(true);
        // A one-element array lets the Runnable report an exception back, and join() makes that
        // write visible to this thread.
        final Throwable[] failed = new Throwable[1];
        // a page's call comes on the bridge's own thread
        Thread t = new Thread(new Runnable() {
            public void run() {
                try {
                    // Method.invoke wraps a thrown exception in InvocationTargetException; either
                    // way it is kept and then checked as null.
                    m.invoke(bridge, "{\"action\":\"share\",\"value\":{\"title\":\"T\",\"url\":\"http://m.web.example/s.html\"}}");
                } catch (Throwable e) {
                    failed[0] = e;
                }
            }
        });
        t.start();
        t.join();
        assertNull(failed[0]);
        // The bridge's share work is expected to be posted to the main looper, so idling the
        // looper runs it before the dialog is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aStarPageIsSharedWithTheStandInsConfig() {
        logIn("1003");
        loadShareConfig();
        final StarHome a = Robolectric.buildActivity(StarHome.class,
                intent(StarHome.class, "starUid", "1001")).setup().get();
        // Waiting until the star's name is on screen ensures the profile has loaded before the
        // share button is used.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(a).contains("林小星");
            }
        });
        a.findViewById(R.id.share_star).performClick();
        tapShareCell(a, 0); // WeChat: the ShareSDK stand-in completes
        a.findViewById(R.id.share_star).performClick();
        tapShareCell(a, 5); // Facebook: the Facebook stand-in's dialog completes
        a.findViewById(R.id.share_star).performClick();
        // Cell 7 copies the star page link, built from star_uid=1001, and confirms it with a
        // toast.
        assertEquals("http://m.app.example/live/star.html?star_uid=1001", tapShareCell(a, 7));
        assertEquals(a.getString(R.string.str_has_been_copyed_cutting_board), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStarWithADollarSignInTheNicknameIsShared() {
        logIn("1003");
        loadShareConfig();
        String name;
        // The server state is locked while the nickname is swapped, and the finally block restores
        // the saved name so later tests see the original.
        synchronized (server.state()) {
            name = server.state().user("1001").nickname;
            server.state().user("1001").nickname = "Ke$ha";
        }
        try {
            final StarHome a = Robolectric.buildActivity(StarHome.class,
                    intent(StarHome.class, "starUid", "1001")).setup().get();
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return texts(a).contains("Ke$ha");
                }
            });
            a.findViewById(R.id.share_star).performClick();
            // The copied link depends only on star_uid, so a dollar sign in the nickname must
            // leave it unchanged.
            assertEquals("http://m.app.example/live/star.html?star_uid=1001", tapShareCell(a, 7));
        } finally {
            synchronized (server.state()) {
                server.state().user("1001").nickname = name;
            }
        }
    }

    @Test
    public void aStarSharesAnInvitation() {
        // Logged in as the star 1001, the invitation link carries the user's own uid.
        logIn("1001");
        loadShareConfig();
        InviteFansActivity a = Robolectric.buildActivity(InviteFansActivity.class,
                new Intent(app(), InviteFansActivity.class)).setup().get();
        a.findViewById(R.id.invite_fans).performClick();
        assertEquals("http://m.app.example/live/invite.html?star_uid=1001", tapShareCell(a, 7));
    }

    @Test
    public void aPushStartsTheAppThroughSplashWhenItIsNotRunning() {
        logIn("1003");
        // Precondition: no MainActivity exists, so the push cannot be handed to a running app.
        assertNull(MainActivity.getInstance());
        receivePush("2", "{\"star_uid\":\"1001\"}");
        // With no activity running, the start is made from the application context and goes to
        // SplashActivity.
        Intent toSplash = shadowOf(app()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), toSplash.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, toSplash).setup().get();
        // Idling two seconds of main-looper time lets the splash screen's delayed start of
        // MainActivity run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ActivityController<MainActivity> main =
                Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        assertStarted(shadowOf(main.get()).getNextStartedActivity(), StarHome.class, "starUid", "1001");
        main.destroy();
    }

    @Test
    public void aLivePushOpensTheLiveInTheRunningApp() {
        logIn("1003");
        ActivityController<MainActivity> main =
                Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        // Type "1" is a live push; its live_id 4001 reaches FanLiveActvity as the "liveid" extra.
        receivePush("1", "{\"live_id\":\"4001\"}");
        assertStarted(shadowOf(main.get()).getNextStartedActivity(), FanLiveActvity.class, "liveid", "4001");
        main.destroy();
    }

    @Test
    public void aProfilePushOpensTheStarsPage() {
        logIn("1003");
        // A type "2" push in the launch intent opens the star page even though the data also holds
        // a live_id.
        com.elrevex.live.bean.push.Custom custom = new com.elrevex.live.bean.push.Custom();
        custom.type = "2";
        com.elrevex.live.bean.push.Data data = new com.elrevex.live.bean.push.Data();
        data.setLive_id("4001");
        data.setStar_uid("1001");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("custom", custom).putExtra("data", data)).setup();
        assertStarted(shadowOf(main.get()).getNextStartedActivity(), StarHome.class, "starUid", "1001");
        main.destroy();
    }

    @Test
    public void aLivePushForTheLiveBeingShownIsIgnored() {
        logIn("1003");
        ActivityController<MainActivity> main =
                Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        // The value saved under "liveisalive" is star uid and live id joined by an underscore;
        // with live 4001 recorded there, a push for 4001 starts nothing.
        SpTools.saveString(app(), "liveisalive", "1001_4001");
        receivePush("1", "{\"live_id\":\"4001\"}");
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        main.destroy();
    }

    private static UpgradeService upgrade(String url) {
        // The download URL goes in as EXTRA_UPDATE_DATA; startCommand(0, 1) passes flags 0 and
        // start id 1, and the helper then waits until the service stops itself.
        final UpgradeService s = Robolectric.buildService(UpgradeService.class,
                intent(UpgradeService.class, UpgradeService.EXTRA_UPDATE_DATA, url)).create().startCommand(0, 1).get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(s).isStoppedBySelf();
            }
        });
        try {
            // After the sleep, one second of main-looper time is idled so results posted by the
            // finished task are handled before the caller checks for an installer start.
            Thread.sleep(500); // the task's end reaches the main looper after its failure report
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return s;
    }

    /** A file of the stand-in's store, served with its length. */
    private static File stored(String path, int length) throws Exception {
        // The file's path under server.root() is the same path used after server.getBaseUrl(), and
        // its contents are all zero bytes.
        File f = new File(server.root(), path);
        f.getParentFile().mkdirs();
        java.io.FileOutputStream out = new java.io.FileOutputStream(f);
        out.write(new byte[length]);
        out.close();
        return f;
    }

    @Test
    public void upgradeDownloadsTheApkAndOpensTheInstaller() throws Exception {
        stored("media/lajinlive.apk", 50000);
        // The 50000-byte file written above is the download the service is expected to hand to the
        // installer.
        upgrade(server.getBaseUrl() + "/media/lajinlive.apk");
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // the installer reads the app's own copy through the file provider
        assertEquals("content", install.getData().getScheme());
        // Without the read-grant flag the installer could not open the content URI.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        java.io.InputStream apk = app().getContentResolver().openInputStream(install.getData());
        // Reading the content URI back must give the full 50000 bytes written by stored().
        assertEquals(50000, apk.readAllBytes().length);
        apk.close();
    }

    @Test
    public void aFailedUpgradeDownloadOpensNoInstaller() {
        // Port 1 on the loopback address is expected to refuse the connection, so the download
        // fails and no installer is started.
        upgrade("http://127.0.0.1:1/lajinlive.apk");
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void aDownloadStoppedByANetworkLossResumesOnWifi() throws Exception {
        stored("media/v-net.mp4", 40000);
        final TasksManagerModel video = TasksManager.getImpl().addTask(server.getBaseUrl() + "/media/v-net.mp4");
        // The task is added and also made current, so the network receiver acts on it.
        TasksManager.getImpl().addCurrentModel(video);
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as no connection, so the receiver shows the no-network toast
        // and marks downloads as stopped.
        shadowOf(cm).setActiveNetworkInfo(null);
        new NetChangeReceiver().onReceive(app(), new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(app().getString(R.string.player_tips_net_unactive), ShadowToast.getTextOfLatestToast());
        assertTrue(TasksManager.getImpl().isStopNetworkNotAvailable());

        // A connected Wi-Fi network clears that mark, and the stopped download must then finish
        // with all 40000 bytes on disk.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        new NetChangeReceiver().onReceive(app(), new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertFalse(TasksManager.getImpl().isStopNetworkNotAvailable());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return new File(video.getPath()).length() == 40000;
            }
        });
    }

    @Test
    public void thePlayerSdkBuildsEachType() {
        // Each Type value must build a player that getType maps back to the same value.
        for (LeVideoViewBuilder.Type type : LeVideoViewBuilder.Type.values()) {
            LeMediaPlayerControl player = LeVideoViewBuilder.getInstants().build(app(), type);
            assertEquals(type, LeVideoViewBuilder.getInstants().getType(player));
        }
    }
}
