/*
 * Robolectric tests that drive the fan and star screens of the mine section against the shared
 * server state, each run as a user chosen with logIn. A test opens a screen through open, which
 * builds an intent from alternating key and value string extras and runs the activity through
 * setup. It then polls with waitFor until loaded text appears, because server replies arrive
 * asynchronously. Taps are made with clicks, item clicks or synthesized touches, and the started
 * intent is read back from the Robolectric shadow. Tests that read or change server state hold its
 * monitor, and the unfollow test puts back what it removed in a finally block.
 */
package com.elrevex.live.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elrevex.live.AppTestBase;
import com.elrevex.live.Constant;
import com.elrevex.live.ElrevexApplication;
import com.elrevex.live.R;
import com.elrevex.live.event.UserIsRefreshDataEvent;
import com.elrevex.live.server.State;
import com.elrevex.live.ui.MainActivity;
import com.elrevex.live.ui.common.WebActivity;
import com.elrevex.live.ui.find.activitydetail.ActivityDetailActivity;
import com.elrevex.live.ui.mine.common.FansLeaderboard;
import com.elrevex.live.ui.mine.common.StarMyArtist;
import com.elrevex.live.ui.mine.common.UserActivityActivity;
import com.elrevex.live.ui.mine.fans.FansContributionAcitivity;
import com.elrevex.live.ui.mine.fans.FansWatchStarInfoActivity;
import com.elrevex.live.ui.mine.fans.InformationFansActivity;
import com.elrevex.live.ui.mine.fans.InviteLookActivity;
import com.elrevex.live.ui.mine.fans.RelationFansStar;
import com.elrevex.live.ui.mine.fans.StarHome;
import com.elrevex.live.ui.mine.star.DynamicActivity;
import com.elrevex.live.ui.mine.star.InformationActivity;
import com.elrevex.live.ui.mine.star.InviteFansActivity;
import com.elrevex.live.ui.square.NewSquareFragment;
import com.elrevex.live.widget.dialog.BottomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Followed stars, joined activities, feed tabs, fan boards, star home, invitations. */
@RunWith(RobolectricTestRunner.class)
public class StarFansJobsTest extends AppTestBase {

    /**
     * Extras come in pairs, key then value, so open(FansLeaderboard.class, "starUid", "1001",
     * "from", "starView") puts two string extras. An odd count throws
     * ArrayIndexOutOfBoundsException when it reads the value after the last key. setup() takes the
     * activity through create, start and resume until it is visible, so its views are laid out
     * when it is returned.
     */
    private static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent(ElrevexApplication.get(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Blocks in waitFor until one of the texts collected from the activity equals text exactly.
     * texts returns a list, so contains is a match on whole elements, not a substring search.
     */
    private static void waitForText(final Activity activity, final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(activity).contains(text);
            }
        });
    }

    /** A tap on a row of a list that listens to item touches. */
    private static void tap(RecyclerView list, int position) {
        // The row must already be laid out: findViewByPosition returns null for a position that is
        // not on screen, and the next line would then throw.
        View row = list.getLayoutManager().findViewByPosition(position);
        // The coordinates are the row's centre in the list's own space, because getLeft and getTop
        // are relative to the parent RecyclerView. A row at left 0 with width 200 gives x = 100.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The down and up events are dispatched through the list itself, 50 ms apart at the same
        // point, so listeners that watch the list's touches see a short tap. A performClick on the
        // row would not reach them.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * getNextStartedActivity consumes the intent it returns, so each call reads a different one.
     * If no activity was started it returns null and getComponent throws.
     */
    private static String nextScreen(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void followedStarsOpenTheirHomePages() {
        // User 1003 is expected to follow both named stars. Grid position 0 must start StarHome
        // with starUid 1001.
        logIn("1003");
        StarMyArtist screen = open(StarMyArtist.class);
        waitForText(screen, "陈大明");
        assertTrue(texts(screen).contains("林小星"));
        tap((RecyclerView) screen.findViewById(R.id.mine_my_star_artist_gridview), 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(StarHome.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", next.getStringExtra("starUid"));
    }

    @Test
    public void noFollowedStarLeadsToTheSquareTab() {
        // User 1001 follows no star, so the screen shows its empty-state text. Clicking that text
        // must start an intent carrying the square tab's TAG as the data extra and finish the list
        // screen.
        logIn("1001");
        StarMyArtist screen = open(StarMyArtist.class);
        waitForText(screen, "你还没有追随艺人，去看看头条");
        screen.findViewById(R.id.mine_star_my_artist_default_text).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewSquareFragment.TAG, next.getSerializableExtra("data"));
        assertTrue(screen.isFinishing());
        // Building MainActivity from that same intent checks the other end: the square fragment
        // must sit under tag tab1.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab1") instanceof NewSquareFragment);
    }

    @Test
    public void unfollowingTheLastStarShowsTheNoFollowedStarPanel() {
        logIn("1003");
        StarMyArtist screen = open(StarMyArtist.class);
        waitForText(screen, "陈大明");
        // Collects the follows of the logged-in user 1003 first and removes them afterwards, so
        // the list is not changed while the for-each loop walks it.
        List<State.Follow> left = new ArrayList<State.Follow>();
        synchronized (server.state()) {
            for (State.Follow f : server.state().follows) {
                if (f.uid.equals("1003")) {
                    left.add(f);
                }
            }
            server.state().follows.removeAll(left);
        }
        try {
            // The refresh event makes the screen reload its followed stars, and the server now
            // returns none. The finally block adds the follows back so the server state is as
            // before for whatever runs next.
            EventBus.getDefault().post(new UserIsRefreshDataEvent());
            waitForText(screen, "你还没有追随艺人，去看看头条");
            assertFalse(texts(screen).contains("陈大明"));
        } finally {
            synchronized (server.state()) {
                server.state().follows.addAll(left);
            }
        }
    }

    @Test
    public void joinedActivitiesOpenTheirDetail() {
        logIn("1003");
        UserActivityActivity screen = open(UserActivityActivity.class);
        waitForText(screen, "夏日写真");
        ListView list = (ListView) screen.findViewById(R.id.lv);
        // ListView positions count any header rows. Position 1 must open activity 3001, and the
        // null view passed here must be tolerated by the item listener.
        list.performItemClick(null, 1, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3001", next.getStringExtra("id"));
    }

    @Test
    public void feedTabsShowMyInfoMyDynamicsAndAStarsInfo() {
        logIn("1003");
        // The fan's feed screen is checked as user 1003. Logging in as 1001 before the two star
        // screens are built makes them load that user's data.
        waitForText(open(InformationFansActivity.class), "偶遇林小星");
        logIn("1001");
        waitForText(open(DynamicActivity.class), "排练花絮");
        InformationActivity info = open(InformationActivity.class);
        waitForText(info, "偶遇林小星");
    }

    @Test
    public void fanLeaderboardRowOpensTheFanCard() {
        logIn("1001");
        // The board for star 1001 is opened with from set to starView. Both fan names must be
        // shown before a row is clicked.
        final FansLeaderboard board = open(FansLeaderboard.class, "starUid", "1001", "from", "starView");
        waitForText(board, "路人甲");
        assertTrue(texts(board).contains("小粉丝"));
        ListView list = (ListView) board.findViewById(R.id.lv);
        list.performItemClick(null, 1, 0);
        // The fan card is a DialogFragment under tag FansCardDialog. The poll succeeds only once
        // the card exists and its name field holds the name from the server reply, so a card that
        // is shown but still empty keeps the wait going.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                DialogFragment card = (DialogFragment) board.getSupportFragmentManager()
                        .findFragmentByTag("FansCardDialog");
                return card != null && "小粉丝".equals(((TextView) card.getDialog()
                        .findViewById(R.id.dialog_fans_card_fans_name)).getText().toString());
            }
        });
    }

    @Test
    public void followTappedBeforeTheFanCardLoadsDoesNothing() {
        logIn("1001");
        final FansLeaderboard board = open(FansLeaderboard.class, "starUid", "1001", "from", "starView");
        // Waiting for this name ensures the rows are loaded, so item position 1 exists.
        waitForText(board, "小粉丝");
        ((ListView) board.findViewById(R.id.lv)).performItemClick(null, 1, 0);
        // the card's reply is handed to the main looper, which does not run before the tap
        board.getSupportFragmentManager().executePendingTransactions();
        // After the pending transactions run, the card is attached but its data has not arrived.
        // The follow tap therefore lands on an unfilled card, and the test only requires that the
        // card still fills in afterwards.
        final DialogFragment card = (DialogFragment) board.getSupportFragmentManager().findFragmentByTag("FansCardDialog");
        card.getDialog().findViewById(R.id.attention).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "小粉丝".equals(((TextView) card.getDialog().findViewById(R.id.dialog_fans_card_fans_name)).getText().toString());
            }
        });
    }

    @Test
    public void contributionBoardShowsFollowingAndGiftsTabs() {
        logIn("1003");
        // Fan 1003 opens star 1001's contribution board. The first tab's fan row and the gift
        // total must both appear before the tab switch.
        FansContributionAcitivity board = open(FansContributionAcitivity.class, "starUid", "1001");
        waitForText(board, "路人甲");
        waitForText(board, "Total gifts: 50");
        // Clicking the gifts header must move the pager to page index 1 at once. The second page
        // then loads its own rows and shows the diamond amount.
        board.findViewById(R.id.gifts_top_layout).performClick();
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) board.findViewById(R.id.fans_contribution_vierpager))
                .getCurrentItem());
        waitForText(board, "50 diamonds");
    }

    @Test
    public void fanFollowsAStarFromItsHomePage() {
        logIn("1004");
        StarHome home = open(StarHome.class, "starUid", "1002");
        waitForText(home, "陈大明");
        // The follow request is asynchronous, so the test first waits for any toast and only then
        // compares it with the success string.
        home.findViewById(R.id.imgbtn_follow_in_starhome).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals(home.getString(R.string.attention_success), ShadowToast.getTextOfLatestToast());
        synchronized (server.state()) {
            // The follow from 1004 to 1002 is checked directly in the server state, under its
            // lock.
            assertTrue(server.state().follows("1004", "1002"));
        }
        // The level label leads to the fan–star relation screen.
        home.findViewById(R.id.tv_artist_level).performClick();
        assertEquals(RelationFansStar.class.getName(), nextScreen(home));
    }

    @Test
    public void followerAsksToChatAndSeesTheLevelNeeded() {
        logIn("1003");
        StarHome home = open(StarHome.class, "starUid", "1001");
        waitForText(home, "林小星");
        // Fan 1003 asks to chat with star 1001. The bottom dialog's title must be the format
        // string filled with level 3.
        home.findViewById(R.id.take_star).performClick();
        // Showing a DialogFragment commits a transaction asynchronously. Executing pending
        // transactions now lets findFragmentByTag find the dialog; otherwise the lookup would
        // return null.
        home.getSupportFragmentManager().executePendingTransactions();
        View dialog = ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag(BottomDialog.TAG)).getDialog().getWindow().getDecorView();
        assertEquals(home.getString(R.string.str_initiative_chatting_with_star_in_level, 3),
                ((TextView) dialog.findViewById(R.id.dialog_bottom_title)).getText().toString());
        dialog.findViewById(R.id.dialog_bottom_title_layout).performClick();
        assertEquals(RelationFansStar.class.getName(), nextScreen(home));
    }

    @Test
    public void starHomeAsksALoggedOutUserToLogIn() {
        logIn("1003");
        ElrevexApplication app = ElrevexApplication.get();
        // Writing isLogin=false after logIn makes the app treat the user as logged out. StarHome
        // must toast the log-in request and finish during setup, so nothing is awaited.
        com.common.core.utils.SpTools.saveValue(app, "isLogin", false);
        StarHome home = open(StarHome.class, "starUid", "1001");
        assertEquals(home.getString(R.string.str_please_login_before), ShadowToast.getTextOfLatestToast());
        assertTrue(home.isFinishing());
    }

    @Test
    public void relationDetailShowsTheFanLevel() {
        logIn("1003");
        RelationFansStar rel = open(RelationFansStar.class, "starUid", "1001");
        // The header joins the fan name and the star name with a slash, and the level line must
        // read LV.2 for this pair.
        waitForText(rel, "小粉丝/林小星");
        assertTrue(texts(rel).contains("追随等级LV.2"));
    }

    @Test
    public void starArchiveShowsFilledAndEmptyFields() {
        logIn("1003");
        FansWatchStarInfoActivity archive = open(FansWatchStarInfoActivity.class, "starUid", "1001");
        // At least one field must show the star's name and at least one other the empty-field
        // label.
        waitForText(archive, "Star Lin");
        assertTrue(texts(archive).contains("未填写"));
    }

    @Test
    public void starArchiveWithoutAStarIsRefused() {
        logIn("1003");
        // Without a starUid extra, the archive toasts the load failure during setup, so no wait is
        // needed.
        FansWatchStarInfoActivity archive = open(FansWatchStarInfoActivity.class);
        assertEquals(archive.getString(R.string.load_star_info_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fanEntersAStarsInviteCode() {
        logIn("1004");
        // Fan 1004 tries three codes in turn: the field left untouched, an unknown code, and a
        // star's code. The page must first show its not-invited panel.
        final InviteLookActivity look = open(InviteLookActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return look.findViewById(R.id.ll_invite_not).getVisibility() == View.VISIBLE;
            }
        });
        // With nothing typed, the hint toast is checked right after the click, without waiting for
        // any server reply.
        look.findViewById(R.id.invite_code_test).performClick();
        assertEquals(look.getString(R.string.invite_look_activity_toast_text), ShadowToast.getTextOfLatestToast());
        ((TextView) look.findViewById(R.id.et_invite_code)).setText("NOSUCHCODE");
        look.findViewById(R.id.invite_code_test).performClick();
        // The server refuses the unknown code. The failure toast must appear and the not-invited
        // panel must stay visible.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return look.getString(R.string.verification_failed).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(View.VISIBLE, look.findViewById(R.id.ll_invite_not).getVisibility());
        ((TextView) look.findViewById(R.id.et_invite_code)).setText("STAR1002");
        look.findViewById(R.id.invite_code_test).performClick();
        // A valid code swaps the panels. On the server it records 1002 as the inviter and creates
        // the follow, and both are checked under the state's lock.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return look.findViewById(R.id.ll_invite_success).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, look.findViewById(R.id.ll_invite_not).getVisibility());
        synchronized (server.state()) {
            assertEquals("1002", server.state().user("1004").invited_by);
            assertTrue(server.state().follows("1004", "1002"));
        }
        look.findViewById(R.id.look_star).performClick();
        Intent next = shadowOf(look).getNextStartedActivity();
        // The look-star button passes the inviting star's uid to the next screen.
        assertEquals("1002", next.getStringExtra("starUid"));
    }

    @Test
    public void starSeesItsInviteCode() {
        logIn("1001");
        InviteFansActivity invite = open(InviteFansActivity.class);
        // Only the appearance of the code the server holds for star 1001 is checked.
        waitForText(invite, "STAR1001");
    }

    @Test
    public void fanOpensTheInviteFriendsPageFromTheMineTab() {
        logIn("1003");
        // MainActivity is built without extras. Clicking the mine tab brings in the fragment that
        // holds the invite entry.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_mine).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll first advances the main looper by 50 ms so posted fragment work runs.
                // findViewById may return null until the fragment's layout is attached, and the
                // entry also counts only once it is shown.
                org.robolectric.shadows.ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
                View entry = main.findViewById(R.id.tv_my_inviting_reward);
                return entry != null && entry.isShown(); // invite_switch 1 from the stand-in
            }
        });
        main.findViewById(R.id.tv_my_inviting_reward).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        // The entry must open WebActivity with the invite URL under URL_KEY. The built screen must
        // load a URL that starts with it, so appended parameters are allowed.
        assertEquals(Constant.URL_INCITE_FRIEND, next.getStringExtra(WebActivity.URL_KEY));
        WebActivity page = Robolectric.buildActivity(WebActivity.class, next).setup().get();
        assertTrue(shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl()
                .startsWith(Constant.URL_INCITE_FRIEND));
    }
}
