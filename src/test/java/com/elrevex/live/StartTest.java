package com.elrevex.live;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.elrevex.live.ui.MainActivity;
import com.elrevex.live.ui.user.LoginActivity;
import com.elrevex.live.ui.user.LoginPhoneActivity;
import com.elrevex.live.ui.welcome.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README, `bash start.sh`): the app booted from the manifest's launcher against the
 * back-end stand-in; prints each screen shown and its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    /**
     * The login request completes off the main thread, so each step below waits on a condition
     * rather than running straight after the click.
     */
    @Test
    public void firstStartAsksToLogInThenTheAppOpensOnTheMainScreen() {
        Activity hub = next(start(), LoginActivity.class);
        hub.findViewById(R.id.phone_login).performClick();
        final Activity login = next(hub, LoginPhoneActivity.class);
        ((EditText) login.findViewById(R.id.phoneNumber)).setText("13800000003");
        ((EditText) login.findViewById(R.id.userPassword)).setText("123456");
        login.findViewById(R.id.phonelogin).performClick();
        // Reading the next started intent any earlier would give null, and next() would then fail
        // with a NullPointerException instead of a clear assertion.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(login).peekNextStartedActivity() != null;
            }
        });
        shown(next(login, MainActivity.class));

        // started again, the app goes straight to the main screen
        shown(next(start(), MainActivity.class));
    }

    /**
     * Boots the launcher screen and returns it, already destroyed, so next() can read the intent
     * it started.
     */
    private static Activity start() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Runs main-looper tasks due within two seconds. A shorter idle leaves the splash's
        // delayed launch unrun, and no next screen is started.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        splash.destroy();
        return splash.get();
    }

    /** Opens the screen the given one started, with its intent, and prints what it shows. */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Checking the target class first makes a wrong screen fail with both names rather than on
        // a later cast or missing view.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T shown = Robolectric.buildActivity(cls, intent).setup().get();
        print(shown);
        return shown;
    }

    /** Waits for the followed star on the main screen (the back-end's content) and prints it again. */
    private static void shown(final Activity main) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(main).contains("陈大明") && !texts(main).contains(main.getString(R.string.loading));
            }
        });
        print(main);
    }

    private static void print(Activity shown) {
        System.out.println("Activity shown: " + shown.getClass().getName());
        for (String text : texts(shown)) {
            System.out.println("  " + text);
        }
    }
}
