/*
 * Drives the app's sign-in, sign-up, password reset, phone binding, profile and session-expiry
 * screens under Robolectric, and checks each flow end to end against the test server's state. Each
 * test builds a screen, types into fields and taps views by id through small helpers. It then
 * polls with waitFor until the reply shows up as a started activity, a toast or a closed loading
 * dialog. Each follow-on screen is built from the exact intent the previous screen started, so its
 * extras carry over. Assertions check both the client side (application user, shared preferences,
 * header params) and the server's stored user, which is read while holding the state object's
 * lock.
 */
package com.elrevex.live.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.core.CoreConfiguration;
import com.common.core.base.CommonBaseActivity;
import com.common.core.utils.MD5Tool;
import com.common.core.utils.SpTools;
import com.elrevex.live.AppTestBase;
import com.elrevex.live.ElrevexApplication;
import com.elrevex.live.R;
import com.elrevex.live.server.State;
import com.elrevex.live.ui.MainActivity;
import com.elrevex.live.ui.common.WebActivity;
import com.elrevex.live.ui.mine.common.BindPhoneNumberActivity;
import com.elrevex.live.ui.user.FindPwdActivity;
import com.elrevex.live.ui.user.LoginActivity;
import com.elrevex.live.ui.user.LoginPhoneActivity;
import com.elrevex.live.ui.user.PerfectUserInfoActivity;
import com.elrevex.live.ui.user.RegisterActivity;
import com.elrevex.live.ui.user.SmsCodeLoginActivity;
import com.elrevex.live.ui.user.WriteSmsCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserJobsTest extends AppTestBase {

    /** Opens the activity the given one started last, with the intent it used. */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent from the shadow's queue. Checking the
        // component first makes a wrong screen fail as a class-name mismatch rather than as a
        // later cast error.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup runs the screen through create, start and resume, so its views exist before the
        // test types into them.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * The cast is unchecked, so the id must name an EditText in the current layout, or the test
     * fails with a ClassCastException or NullPointerException.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void tap(Activity a, int id) {
        // performClick runs the click listener synchronously on the test thread; any server reply
        // is polled for afterwards by the caller.
        a.findViewById(id).performClick();
    }

    private static Callable<Boolean> started(final Activity a) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peek leaves the intent queued, so next() can still take it after the wait
                // returns; using getNextStartedActivity here would remove it and next() would then
                // see null.
                return shadowOf(a).peekNextStartedActivity() != null;
            }
        };
    }

    private static Callable<Boolean> toasted(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the newest toast counts, and calling equals on the expected text turns a
                // missing toast (null) into false instead of an exception.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    /** Waits until the screen's loading dialog is gone (its reply has been handled). */
    private static void answered(final CommonBaseActivity a) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // This only holds until isDialogShow is false, so it is used where a refusal
                // starts no screen and there is nothing else to wait on.
                return !a.isDialogShow();
            }
        });
    }

    /** Taps the view showing the text in the latest dialog (picker, action sheet). */
    private static void tapInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The whole decor view tree is searched by exact text. A missing text gives a
        // NullPointerException, and performClick returning false (no click listener) fails the
        // assertTrue.
        assertTrue(find(dialog.getWindow().getDecorView(), text).performClick());
    }

    private static View find(View v, String text) {
        // The search is depth-first and checks each view before its children, so when two views
        // share a text, the first one in child order wins.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String code(String phone) {
        // The lookup locks the state object, so it cannot interleave with other code that
        // synchronizes on it; it returns null when no code is stored for the phone.
        synchronized (server.state()) {
            return server.state().smsCodes.get(phone);
        }
    }

    /** Asks for a code on the screen and waits for the success toast. */
    private static String askCode(Activity a, int button, String phone) {
        // Resetting first stops a success toast left from an earlier step from satisfying the wait
        // at once and returning before the request was handled.
        ShadowToast.reset();
        tap(a, button);
        waitFor(toasted(a.getString(R.string.get_smscode_ok)));
        // The code is read from server state rather than the UI, so the test types exactly the
        // value the server will check.
        return code(phone);
    }

    @Test
    public void phoneAndPasswordLogInFromTheHub() {
        Activity hub = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(hub, R.id.phone_login);
        LoginPhoneActivity login = next(hub, LoginPhoneActivity.class);
        type(login, R.id.phoneNumber, "13800000003");
        type(login, R.id.userPassword, "123456");
        tap(login, R.id.phonelogin);
        // Login is answered asynchronously, so the test waits until some activity is queued before
        // next() takes and checks it.
        waitFor(started(login));
        next(login, MainActivity.class);
        // A successful login finishes the hub as well as the phone screen it opened.
        assertTrue(login.isFinishing());
        assertTrue(hub.isFinishing());
        String token;
        synchronized (server.state()) {
            token = server.state().user("1003").utoken;
        }
        // The token the server holds for uid 1003 must match in three places: the app's user
        // object, the request header params and the persisted user info string.
        assertEquals(token, ElrevexApplication.get().getUser_2().getUtoken());
        assertEquals(token, CoreConfiguration.getHeadParamsInfo().getUtoken());
        assertTrue((Boolean) SpTools.getValue(login, "isLogin", false));
        assertTrue(SpTools.getString(login, "elrevex_user_info", "").contains(token));
    }

    @Test
    public void theHubOpenedOnlineSaysNothingOfTheNetwork() {
        Robolectric.buildActivity(LoginActivity.class).setup();
        // With no toast shown, the latest toast is null, so this proves the hub showed no toast at
        // all during setup.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMsg() {
        LoginPhoneActivity login = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        type(login, R.id.phoneNumber, "13800000003");
        type(login, R.id.userPassword, "654321");
        tap(login, R.id.phonelogin);
        // The expected text is the server's own refusal message, so the screen must show what the
        // server sent.
        waitFor(toasted("密码错误"));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void shortPasswordIsRefusedBeforeAnyRequest() {
        LoginPhoneActivity login = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        type(login, R.id.phoneNumber, "13800000003");
        type(login, R.id.userPassword, "123");
        tap(login, R.id.phonelogin);
        // There is no wait here because the length check runs inside the click handler before any
        // request. The toast is therefore present when performClick returns, and no loading dialog
        // was opened.
        assertEquals(login.getString(R.string.register_password_less), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isDialogShow());
    }

    @Test
    public void smsCodeLogIn() {
        LoginPhoneActivity login = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        tap(login, R.id.tv_smscode_login);
        SmsCodeLoginActivity sms = next(login, SmsCodeLoginActivity.class);
        type(sms, R.id.et_smscode_phoneNumber, "13800000002");
        String code = askCode(sms, R.id.bt_smscode_get_number, "13800000002");
        type(sms, R.id.et_smscode_input_smsCode, code);
        tap(sms, R.id.bt_smscode_login);
        waitFor(started(sms));
        next(sms, MainActivity.class);
        assertTrue(sms.isFinishing());
        assertTrue(login.isFinishing());
        assertEquals("陈大明", SpTools.getString(sms, "userName", ""));
        assertEquals("1002", ElrevexApplication.get().getUser_2().getUid());
        // After a successful login, the server state no longer holds a code for this phone.
        assertNull(code("13800000002"));
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        SmsCodeLoginActivity sms = Robolectric.buildActivity(SmsCodeLoginActivity.class).setup().get();
        type(sms, R.id.et_smscode_phoneNumber, "13800000001");
        String code = askCode(sms, R.id.bt_smscode_get_number, "13800000001");
        // The typed value always differs from the issued code: it is "1111" unless the code is
        // exactly that, in which case it is "2222". For example, an issued "1111" leads the test
        // to type "2222".
        type(sms, R.id.et_smscode_input_smsCode, code.equals("1111") ? "2222" : "1111");
        tap(sms, R.id.bt_smscode_login);
        // A refused code starts no screen, so the closed loading dialog is the only sign that the
        // reply was handled.
        answered(sms);
        assertNull(shadowOf(sms).getNextStartedActivity());
        // A failed attempt leaves the issued code stored unchanged.
        assertEquals(code, code("13800000001"));
    }

    @Test
    public void signUpByPhoneThenCompleteTheProfile() {
        LoginPhoneActivity login = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        tap(login, R.id.activity_titlebar_right_text);
        RegisterActivity register = next(login, RegisterActivity.class);
        type(register, R.id.et_phone_numer, "13900000001");
        type(register, R.id.et_password, "abc123");
        tap(register, R.id.bt_register);
        waitFor(started(register));
        WriteSmsCodeActivity write = next(register, WriteSmsCodeActivity.class);
        // The code screen must show the number with the "+86 " prefix, which proves the phone
        // reached it through the register screen's intent.
        assertTrue(texts(write).contains("+86 13900000001"));
        // There is no separate request for a code: by the time the code screen opened, the server
        // already held one for this number.
        type(write, R.id.et_write_smscode, code("13900000001"));
        tap(write, R.id.bt_write_smscode_register);
        waitFor(started(write));
        assertTrue(register.isFinishing());
        assertTrue(login.isFinishing());
        State.User u;
        synchronized (server.state()) {
            u = server.state().userByPhone("13900000001");
            // The server stores the password as MD5Tool's hash of the typed value, not the plain
            // text.
            assertEquals(MD5Tool.toMd5("abc123"), u.passwd);
        }
        final PerfectUserInfoActivity profile = next(write, PerfectUserInfoActivity.class);
        // The profile loads asynchronously, so the test waits until the server-assigned default
        // name appears.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(profile).contains("用户0001");
            }
        });
        // item4 opens a choice dialog; tapping the option must set the sex to "2" both in the
        // app's user and, below, on the server's stored user.
        tap(profile, R.id.user_info_item4);
        tapInDialog("女");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "2".equals(ElrevexApplication.get().getUser_2().getSex());
            }
        });
        synchronized (server.state()) {
            // The sex field is re-read under the lock on the user object fetched earlier, after
            // the client has seen the change.
            assertEquals("2", u.get("sex"));
        }
    }

    @Test
    public void profileTakesAnAvatarFromTheAlbum() {
        logIn("1004");
        final PerfectUserInfoActivity profile = Robolectric.buildActivity(PerfectUserInfoActivity.class).setup().get();
        tap(profile, R.id.user_info_item1);
        // The album option starts a pick intent, and receiveResult feeds back a content Uri as if
        // the gallery had returned it.
        tapInDialog("从手机相册选择");
        Intent pick = shadowOf(profile).getNextStartedActivity();
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        // The pick result makes the screen start the crop action; the crop result carries a
        // 200×200 bitmap in the "data" extra.
        Intent crop = shadowOf(profile).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String pic = ElrevexApplication.get().getUser_2().getPicurl();
                // The client's picurl only has to contain the avatar path for uid 1004, while the
                // server's stored value must start with it. The part after the dash varies, so
                // only the prefix is checked.
                return pic != null && pic.contains("/avatar/1004-");
            }
        });
        synchronized (server.state()) {
            assertTrue(server.state().user("1004").picurl.startsWith("avatar/1004-"));
        }
    }

    @Test
    public void userAgreementOpensTheWebPage() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        tap(register, R.id.register_user_agreement);
        Intent web = shadowOf(register).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The agreement address must arrive in the web screen's intent under WebActivity.URL_KEY.
        assertEquals("http://m.app.example/live/userAgreement.html", web.getStringExtra(WebActivity.URL_KEY));
    }

    @Test
    public void resetAForgottenPassword() {
        LoginPhoneActivity login = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        tap(login, R.id.changePassword);
        FindPwdActivity find = next(login, FindPwdActivity.class);
        type(find, R.id.et_find_phoneNumer, "13800000004");
        String code = askCode(find, R.id.bt_find_get_smsCode, "13800000004");
        type(find, R.id.et_find_input_smsCode, code);
        type(find, R.id.et_find_new_pwd, "abcdef");
        tap(find, R.id.bt_find_ok);
        // The success toast comes before the screen finishes, and the server's stored password
        // becomes the MD5 of the new one.
        waitFor(toasted(find.getString(R.string.edit_pwd_ok)));
        assertTrue(find.isFinishing());
        synchronized (server.state()) {
            assertEquals(MD5Tool.toMd5("abcdef"), server.state().user("1004").passwd);
        }
    }

    @Test
    public void bindAPhone() {
        logIn("1002");
        BindPhoneNumberActivity bind = Robolectric.buildActivity(BindPhoneNumberActivity.class).setup().get();
        type(bind, R.id.et_bind_phone_phoneNumber, "13900000002");
        String code = askCode(bind, R.id.bt_bind_phone_get_number, "13900000002");
        type(bind, R.id.et_bind_phone_input_smsCode, code);
        tap(bind, R.id.bt_bind_phone);
        waitFor(toasted(bind.getString(R.string.str_bind_phone_success)));
        assertTrue(bind.isFinishing());
        // The bind screen finishes with result code 8 and puts the new number in the "phoneNumber"
        // extra for the screen that started it.
        assertEquals(8, shadowOf(bind).getResultCode());
        assertEquals("13900000002", shadowOf(bind).getResultIntent().getStringExtra("phoneNumber"));
        synchronized (server.state()) {
            assertEquals("13900000002", server.state().user("1002").phone);
        }
    }

    @Test
    public void pickACountryCodeAndShowThePassword() {
        LoginPhoneActivity login = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        tap(login, R.id.login_country);
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker wheel = (NumberPicker) findPicker(picker.getWindow().getDecorView());
        // NumberPicker.setValue does not fire the change listener, so the screen must read the
        // wheel's value when the confirm text is tapped; value 2 must yield "+852".
        wheel.setValue(2);
        tapInDialog("确定");
        assertEquals("+852", ((TextView) login.findViewById(R.id.login_country)).getText().toString());

        EditText pwd = (EditText) login.findViewById(R.id.userPassword);
        pwd.setText("123456");
        // show_pwd toggles: the first tap shows plain text (HideReturnsTransformationMethod), and
        // the second hides it again.
        tap(login, R.id.show_pwd);
        assertTrue(pwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        tap(login, R.id.show_pwd);
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    private static View findPicker(View v) {
        // This is the same depth-first search as find, but it matches by type: it returns the
        // first NumberPicker in tree order, or null.
        if (v instanceof NumberPicker) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findPicker(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void socialLogInRegistersTheAccountAndOpensTheProfile() {
        Activity hub = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RecyclerView rv = (RecyclerView) hub.findViewById(R.id.rv_id);
        // Laying the RecyclerView out by hand binds its rows; without this,
        // findViewHolderForAdapterPosition(0) can return null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 200);
        // Row 0's login must create a server user with thirduid "local-Wechat" and thirdsrc "2".
        tapItem(rv.findViewHolderForAdapterPosition(0).itemView);
        waitFor(started(hub));
        final PerfectUserInfoActivity profile = next(hub, PerfectUserInfoActivity.class);
        assertTrue(hub.isFinishing());
        synchronized (server.state()) {
            // The uid the app holds after login selects the server user created for the social
            // account.
            State.User u = server.state().user(ElrevexApplication.get().getUser_2().getUid());
            assertEquals("local-Wechat", u.thirduid);
            assertEquals("2", u.thirdsrc);
        }
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The profile fills in asynchronously and must end up showing the platform
                // nickname.
                return texts(profile).contains("Wechat user");
            }
        });
    }

    /** Taps a list row's button (the row's first child). */
    private static void tapItem(View item) {
        // A non-empty ViewGroup row has its first child clicked; any other row is clicked itself.
        // assertTrue fails if the chosen view has no click listener.
        View target = item instanceof ViewGroup && ((ViewGroup) item).getChildCount() > 0
                ? ((ViewGroup) item).getChildAt(0) : item;
        assertTrue(target.performClick());
    }

    @Test
    public void expiredSessionSendsTheUserToLogIn() {
        logIn("1003");
        synchronized (server.state()) {
            // Replacing the token on the server makes the app's stored token stale, so
            // MainActivity's next request is refused.
            server.state().user("1003").utoken = "other-device";
        }
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(started(main));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // After the refusal, the app clears its user, stores isLogin as false, shows the expiry
        // toast and starts LoginActivity.
        assertNull(ElrevexApplication.get().getUser_2());
        assertFalse((Boolean) SpTools.getValue(main, "isLogin", false));
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
