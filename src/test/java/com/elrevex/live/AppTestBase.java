package com.elrevex.live;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.common.core.utils.JsonUtils;
import com.common.core.utils.SpTools;
import com.elrevex.live.bean.user.User;
import com.elrevex.live.server.BackendServer;
import com.elrevex.live.server.State;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.robolectric.shadows.ShadowToast;
import org.junit.BeforeClass;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the back-end stand-in and points the app at it before the application is created,
 * and helps wait for the app's network replies on the main looper.
 */
public abstract class AppTestBase {

    protected static BackendServer server;

    /** The app keeps the host it read first (Config.HOST ...), so each class's server takes its port. */
    private static int sPort;

    @BeforeClass
    public static void startServer() throws IOException {
        server = BackendServer.start(sPort);
        // The port is the text after the last ':' of the base URL, so a URL ending in ":8080"
        // gives 8080.
        sPort = Integer.parseInt(server.getBaseUrl().substring(server.getBaseUrl().lastIndexOf(':') + 1));
        System.setProperty(ElrevexApplication.HOST_PROPERTY, server.getBaseUrl());
    }

    /** The screens this test opened and has not destroyed, with how far each has come (1 created, 2 started, 3 resumed). */
    private final Map<Activity, Integer> mScreens = new LinkedHashMap<Activity, Integer>();

    /**
     * A new bus keeps screens of earlier tests from hearing this test's events. The application,
     * registered when created, listens on the new bus too. The screens this test opens are followed.
     */
    @Before
    public void newEventBus() throws Exception {
        // Clearing EventBus's private static default makes the next getDefault build a new bus.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        EventBus.getDefault().register(ElrevexApplication.get());
        // A new callbacks object is registered for each test, and each one writes to its own
        // test's map.
        ElrevexApplication.get().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { mScreens.put(a, 1); }
            public void onActivityStarted(Activity a) { mScreens.put(a, 2); }
            public void onActivityResumed(Activity a) { mScreens.put(a, 3); }
            public void onActivityPaused(Activity a) { mScreens.put(a, 2); }
            public void onActivityStopped(Activity a) { mScreens.put(a, 1); }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { mScreens.remove(a); }
        });
    }

    /**
     * The user leaves: each screen the test left open is finished, paused, stopped and destroyed,
     * newest first, so that it ends its clocks, requests and listeners as the app does; then the windows
     * still shown (dialogs) close, so that nothing arriving later lays out a view of this test.
     */
    @After
    public void closeScreens() {
        List<Activity> open = new ArrayList<Activity>(mScreens.keySet());
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // LinkedHashMap keeps the order of first insertion, and later puts for the same screen do
        // not move it, so walking backwards goes newest first.
        for (int i = open.size() - 1; i >= 0; i--) {
            Activity a = open.get(i);
            a.finish();
            // Pausing sets the screen back to 2 through the callback, so the next check stops it
            // as well.
            if (mScreens.get(a) == 3) {
                instrumentation.callActivityOnPause(a);
            }
            if (mScreens.get(a) == 2) {
                instrumentation.callActivityOnStop(a);
            }
            // Every screen is destroyed, whatever state it had reached.
            instrumentation.callActivityOnDestroy(a);
        }
        // The loop walks a copy, so removals do not change the list being iterated.
        for (View window : new ArrayList<View>(WindowManagerGlobal.getInstance().getWindowViews())) {
            WindowManagerGlobal.getInstance().removeView(window, true);
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Logs a seeded user in the way the login screens leave it (their own tests log in for real). */
    public static User logIn(String uid) {
        Map<String, String> fields = new LinkedHashMap<String, String>();
        // The server's threads may use the same state, so the fields are read under its lock.
        synchronized (server.state()) {
            State.User u = server.state().user(uid);
            fields.put("uid", u.uid);
            fields.put("utoken", u.utoken);
            fields.put("nickname", u.nickname);
            fields.put("role", u.role);
            fields.put("phone", u.phone);
            fields.put("chatpwd", u.chatpwd);
            fields.put("lajinid", u.lajinid);
        }
        // The same JSON is both parsed into the user and saved, so the app's user and the saved
        // copy agree.
        String json = JsonUtils.toJson(fields);
        User user = JsonUtils.getObject(json, User.class);
        ElrevexApplication app = ElrevexApplication.get();
        app.setUser(user);
        SpTools.saveValue(app, "isLogin", true);
        SpTools.saveString(app, "elrevex_user_info", json);
        return user;
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads). */
    public static void waitFor(Callable<Boolean> condition) {
        // The limit is 20 s. Each pass sleeps 20 ms and then runs the main looper's pending tasks,
        // so replies posted from other threads get handled.
        long end = System.currentTimeMillis() + 20000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting; latest toast: " + ShadowToast.getTextOfLatestToast());
                }
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } catch (Exception e) {
            // fail throws an AssertionError, which is an Error and passes this catch untouched.
            // Exceptions from the condition or from sleep become AssertionError.
            throw new AssertionError(e);
        }
    }

    /** The texts of the shown TextViews of an activity, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<String>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Invisible or gone views are skipped together with everything under them, and empty texts
        // are skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
