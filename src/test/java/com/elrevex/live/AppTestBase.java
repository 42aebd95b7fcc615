package com.elrevex.live;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.core.utils.JsonUtils;
import com.common.core.utils.SpTools;
import com.elrevex.live.bean.user.User;
import com.elrevex.live.server.BackendServer;
import com.elrevex.live.server.State;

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
        sPort = Integer.parseInt(server.getBaseUrl().substring(server.getBaseUrl().lastIndexOf(':') + 1));
        System.setProperty(ElrevexApplication.HOST_PROPERTY, server.getBaseUrl());
    }

    /**
     * Screens of earlier tests are never destroyed here: a new bus keeps them from hearing this
     * test's events. The application, registered when created, listens on the new bus too.
     */
    @Before
    public void newEventBus() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        EventBus.getDefault().register(ElrevexApplication.get());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Logs a seeded user in the way the login screens leave it (their own tests log in for real). */
    public static User logIn(String uid) {
        Map<String, String> fields = new LinkedHashMap<String, String>();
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
