/*
 * Drives the square and find screens under Robolectric against the server object's state. Each
 * test logs in a user, starts screens, waits for text to appear and checks the intent of the next
 * activity started. start records each controller at the front of started, and destroyScreens
 * tears them all down after every test. The helpers do several jobs: wait for text, tap list rows
 * with synthetic touches, tap follow buttons and then read the server state's follows, and read
 * the first name on a pager page or in a list header. Reads and changes of the server state are
 * done while holding the state object's lock. Some tests remove the gift actions they add, so
 * later tests see the seeded boards.
 */
package com.elrevex.live.square;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elrevex.live.AppTestBase;
import com.elrevex.live.R;
import com.elrevex.live.server.State;
import com.elrevex.live.ui.MainActivity;
import com.elrevex.live.ui.common.WebActivity;
import com.elrevex.live.ui.find.activitydetail.ActivityDetailActivity;
import com.elrevex.live.ui.find.activitydetail.ActivityDetailMoreActivity;
import com.elrevex.live.ui.find.activitydetail.ActivityStarListActivity;
import com.elrevex.live.ui.find.starLIst.StarListActivity;
import com.elrevex.live.ui.square.ActivityAllListActivity;
import com.elrevex.live.ui.square.AllLiveActivity;
import com.elrevex.live.ui.square.SearchActivity;
import com.elrevex.live.ui.square.StrengthIdoltListActivity;
import com.elrevex.live.ui.user.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Square and find jobs: each from its screen, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class SquareFindJobsTest extends AppTestBase {

    /**
     * Newest first, so teardown runs in the reverse order of starting.
     */
    private final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();

    /** Starts a screen; it is destroyed after the test (the event bus and the hub controller are static). */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        // Inserting at index 0 makes a screen opened from another one (a detail screen over its
        // list, say) get destroyed before the screen that opened it.
        started.add(0, c);
        return c.get();
    }

    @After
    public void destroyScreens() {
        for (ActivityController<?> c : started) {
            // Each screen is paused, stopped and destroyed in lifecycle order. One test calls this
            // mid-way and then clears the list, so its first screen is not torn down a second
            // time.
            c.pause().stop().destroy();
        }
    }

    private static void until(final Activity a, final String text) {
        // Polls until the exact text is among the activity's texts.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(a).contains(text);
            }
        });
    }

    /** Taps a follow button and waits for the toast of the reply; then checks what the stand-in holds. */
    private static void tapFollow(View button, final String toast, String uid, String star, boolean follows) {
        // Clearing the toasts first means an older toast with the same text cannot end the wait
        // early.
        ShadowToast.reset();
        button.performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return toast.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Reads the follow relation while holding the state's lock, the same lock the tests hold
        // when they change its actions.
        synchronized (server.state()) {
            assertEquals(follows, server.state().follows(uid, star));
        }
    }

    /** Taps the row at an adapter position (these lists take taps through touch listeners). */
    private static void tapRow(RecyclerView rv, int position) {
        // The row must be laid out, or this returns null and the next line throws; the tall screen
        // set in the Config qualifiers leaves room for more rows.
        View row = rv.getLayoutManager().findViewByPosition(position);
        long t = SystemClock.uptimeMillis();
        // getLeft and getTop are in the RecyclerView's coordinates, so the touch lands 1 px inside
        // the row's top-left corner. A DOWN followed by an UP 10 ms later reads as a tap to the
        // lists' touch listeners, which a plain performClick would not reach.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, row.getLeft() + 1, row.getTop() + 1, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, row.getLeft() + 1, row.getTop() + 1, 0));
    }

    private static Intent next(Activity a, Class<?> expected) {
        // Robolectric pops the intent off the queue of started activities, so two calls in a row
        // see two different starts. With nothing started it returns null and the next line throws.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    private static Intent hubIntent(boolean isShow, boolean isShowUrl, boolean isShowInvite, String url) {
        // For example, hubIntent(false, false, false, "") opens the hub with the v-list and invite
        // tabs hidden, which one test checks.
        return new Intent(RuntimeEnvironment.getApplication(), StarListActivity.class).putExtra("isShow", isShow)
                .putExtra("isShowUrl", isShowUrl).putExtra("isShowInvite", isShowInvite).putExtra("url", url);
    }

    /** Waits until a page of a period pager (day, week, month, all) shows the name first. */
    private static void firstNameIs(final ViewPager vp, final int page, final String name) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A page whose fragment has no view yet gives null, and the wait goes on.
                View v = ((FragmentPagerAdapter) vp.getAdapter()).getItem(page).getView();
                TextView first = v == null ? null : (TextView) v.findViewById(R.id.star_name);
                return first != null && name.equals(first.getText().toString());
            }
        });
    }

    @Test
    public void findTabShowsHotTopicsAndOpensTopicsAndTheVBangHub() {
        logIn("1003");
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.main_tab_find).performClick();
        until(main, "100 views");
        assertTrue(texts(main).contains("#新戏打榜#"));
        RecyclerView rv = (RecyclerView) main.findViewById(R.id.rv_hot_topic_find_fg_id);
        // Row 2 opens the activity detail with id "3001", and row 0 opens the hub. Each tap is
        // checked before the next, because next pops one intent.
        tapRow(rv, 2);
        assertEquals("3001", next(main, ActivityDetailActivity.class).getStringExtra("id"));
        tapRow(rv, 0);
        Intent hub = next(main, StarListActivity.class);
        assertTrue(hub.getBooleanExtra("isShow", false) && hub.getBooleanExtra("isShowInvite", false));
        assertEquals("http://m.app.example/live/vchart.html", hub.getStringExtra("url"));
        main.findViewById(R.id.ll_search_find_fg_id).performClick();
        next(main, SearchActivity.class);
    }

    /** A gift to 陈大明 ten days ago, added to the stand-in's actions. */
    private static State.Action giftTenDaysAgo() {
        State.Action old = new State.Action();
        old.uid = "1004";
        old.star_uid = "1002";
        old.amount = 100;
        // Times are in seconds: now minus 10 × 86400 = 864000 seconds, which is ten days before
        // now.
        old.time = System.currentTimeMillis() / 1000 - 10 * 86400;
        synchronized (server.state()) {
            server.state().actions.add(old);
        }
        return old;
    }

    @Test
    public void vBangHubShowsTheStarRankByPeriodAndTheBoards() {
        logIn("1003");
        // first of all time, not of the day
        giftTenDaysAgo();
        StarListActivity hub = start(StarListActivity.class, hubIntent(true, false, true, ""));
        until(hub, "林小星");
        ViewPager vp = (ViewPager) hub.findViewById(R.id.vp);
        // The hub opens on page 3, the all-time period, where the ten-day-old gift of 100 puts its
        // star first. The day tab (page 0) leaves that gift out.
        assertEquals(3, vp.getCurrentItem());
        firstNameIs(vp, 3, "陈大明");
        hub.findViewById(R.id.day_list).performClick();
        firstNameIs(vp, 0, "林小星");

        hub.findViewById(R.id.help_list).performClick();
        // A board row shows the send_lajinb string followed directly by the amount, here 50.
        until(hub, hub.getString(R.string.send_lajinb) + "50");
        assertTrue(texts(hub).contains("小粉丝"));
    }

    /** Waits until the star rank's page shows the name first in its top-three header; returns its list view. */
    private static View headerFirstIs(final FragmentActivity a, final int page, final String name) {
        final ListView[] shown = new ListView[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // FragmentPagerAdapter tags its fragments "android:switcher:" + pager id + ":" +
                // position, which finds the page without going through the adapter.
                Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + page);
                ListView lv = f == null || f.getView() == null ? null : (ListView) f.getView().findViewById(R.id.lv);
                // the header follows the list view's own pull-to-refresh header
                View header = lv == null || lv.getAdapter() == null ? null : lv.getAdapter().getView(1, null, lv);
                // Records the list view on every poll. The wait only ends once a header was found,
                // so the returned view is then non-null.
                shown[0] = lv;
                return header != null && name.equals(((TextView) header.findViewById(R.id.star_name1)).getText().toString());
            }
        });
        return shown[0];
    }

    @Test
    public void starRankPagesShowTheirHeaderAndKeepTheirPeriodsThroughARecreate() {
        logIn("1003");
        // first of the 30 days, not of the day
        State.Action old = giftTenDaysAgo();
        ActivityController<com.elrevex.live.ui.find.StarListActivity> c =
                Robolectric.buildActivity(com.elrevex.live.ui.find.StarListActivity.class).setup();
        started.add(0, c);
        headerFirstIs(c.get(), 0, "林小星");
        // every star is in the header, which the list view holds: it stays shown
        assertEquals(View.VISIBLE, headerFirstIs(c.get(), 2, "陈大明").getVisibility());
        // After the recreate, page 2 must again rank the older gift's star first, which shows the
        // period survived.
        c.recreate();
        headerFirstIs(c.get(), 2, "陈大明");
        synchronized (server.state()) {
            // Takes out the old gift so later tests see the seeded boards.
            server.state().actions.remove(old);
        }
    }

    @Test
    public void theVBangHubSurvivesARecreate() {
        logIn("1003");
        ActivityController<StarListActivity> c = Robolectric.buildActivity(StarListActivity.class,
                hubIntent(false, false, false, "")).setup();
        started.add(0, c);
        c.recreate();
        until(c.get(), "林小星");
    }

    /**
     * Takes no lock itself; its one caller holds the state's lock while adding.
     */
    private static State.Action gift(String star, long amount, long time) {
        State.Action a = new State.Action();
        a.uid = "1004";
        a.star_uid = star;
        a.type = 8;
        a.amount = amount;
        a.time = time;
        server.state().actions.add(a);
        return a;
    }

    @Test
    public void growUpWeekPageRanksTheWeeksGiftsWithTheirTrend() {
        logIn("1003");
        // In seconds, to match the time field of State.Action.
        long now = System.currentTimeMillis() / 1000;
        List<State.Action> gifts;
        // Two gifts fall ten days back, inside the month but before this week, and one of 20 falls
        // an hour ago. This week therefore ranks the seeded 50 above that 20.
        synchronized (server.state()) {
            // the week before: 陈大明 ahead; this week: 林小星 50 (seeded) ahead of 陈大明 20; the month: 陈大明
            gifts = java.util.Arrays.asList(gift("1002", 100, now - 10 * 86400), gift("1001", 10, now - 10 * 86400),
                    gift("1002", 20, now - 3600));
        }
        StarListActivity hub = start(StarListActivity.class, hubIntent(false, false, false, ""));
        ViewPager vp = (ViewPager) hub.findViewById(R.id.vp);
        hub.findViewById(R.id.week_list).performClick();
        firstNameIs(vp, 1, "林小星");
        View first = ((FragmentPagerAdapter) vp.getAdapter()).getItem(1).getView();
        // The first row of the week page (page 1) must show the trend text "1" with the up icon.
        assertEquals("1", ((TextView) first.findViewById(R.id.trend_num)).getText().toString());
        assertEquals(R.mipmap.up_normal, shadowOf(first.findViewById(R.id.iv_trend).getBackground()).getCreatedFromResId());
        synchronized (server.state()) {
            // the other tests' boards as seeded
            server.state().actions.removeAll(gifts);
        }
    }

    @Test
    public void vBangHubWithoutTheVListOpensOnGrowUpAndShowsTheH5Board() {
        logIn("1003");
        StarListActivity hub = start(StarListActivity.class, hubIntent(false, false, false, ""));
        assertEquals(View.GONE, hub.findViewById(R.id.v_list).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.invite_list).getVisibility());
        // The wait ends on the end-of-list text of the page the hub opened on.
        until(hub, "没有更多了");
        // With the invite tab hidden, the board row with 50 must not be shown.
        assertFalse(texts(hub).contains(hub.getString(R.string.send_lajinb) + "50"));
        // Tears down the first hub now and clears the list, so the hub with every flag on starts
        // alone and @After does not destroy the first one twice.
        destroyScreens();
        started.clear();

        hub = start(StarListActivity.class, hubIntent(true, true, true, "http://m.app.example/live/vchart.html"));
        WebView web = (WebView) hub.findViewById(R.id.webView);
        // With isShowUrl on, the web view loads the url extra as given.
        assertEquals("http://m.app.example/live/vchart.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void squareTabShowsTheStarTagHeadlinesLivesAndOpensBannerAndAd() {
        logIn("1003");
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.main_tab_square).performClick();
        until(main, "生日会");
        // Robolectric's main looper does not run delayed posts until its clock moves, so idling
        // one second lets the 500 ms request go out.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the headlines ask for their top part after 500 ms
        // A final copy for the anonymous Callable, since main is not final.
        final MainActivity shown = main;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shown.findViewById(R.id.top_gallery) != null && texts(shown).contains("新戏开机");
            }
        });
        assertTrue(texts(main).contains("精彩回放"));
        WebView web = (WebView) main.findViewById(R.id.webView);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://m.app.example/live/birthday.html"));

        AdapterView<?> gallery = (AdapterView<?>) main.findViewById(R.id.top_gallery);
        // Taps the gallery's current item, which opens activity "3001".
        gallery.getSelectedView().performClick();
        assertEquals("3001", next(main, ActivityDetailActivity.class).getStringExtra("id"));
        main.findViewById(R.id.ads_image).performClick();
        assertEquals("http://m.app.example/live/ad.html", next(main, WebActivity.class).getStringExtra("url"));
        main.findViewById(R.id.srtength_more).performClick();
        next(main, StrengthIdoltListActivity.class);
    }

    @Test
    public void strengthIdolListFollowsAndUnfollows() {
        logIn("1004");
        StrengthIdoltListActivity a = start(StrengthIdoltListActivity.class, null);
        until(a, "陈大明");
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.recyclerView);
        // The follow icon in the row at position 1. User "1004" follows star "1002" through it and
        // then unfollows, and each step is checked against the server state.
        View follow = rv.getLayoutManager().findViewByPosition(1).findViewById(R.id.idolt_follew_icon);
        tapFollow(follow, a.getString(R.string.attention_success), "1004", "1002", true);
        tapFollow(follow, a.getString(R.string.cancel_attention_success), "1004", "1002", false);
    }

    @Test
    public void allLivesShowTheLivesOnAir() {
        logIn("1003");
        AllLiveActivity a = start(AllLiveActivity.class, null);
        until(a, "陈大明");
        assertTrue(texts(a).contains("0人在看"));
        assertFalse(texts(a).contains("林小星"));
    }

    @Test
    public void allActivitiesOpenTheDetailItsMoreAndItsStars() {
        logIn("1003");
        ActivityAllListActivity list = start(ActivityAllListActivity.class, null);
        until(list, "新戏打榜");
        ListView lv = (ListView) list.findViewById(R.id.lv);
        // Clicks adapter position 1 with the child view at index 1, which opens the detail with id
        // "3001".
        lv.performItemClick(lv.getChildAt(1), 1, 0);
        Intent detailIntent = next(list, ActivityDetailActivity.class);
        assertEquals("3001", detailIntent.getStringExtra("id"));

        // The detail starts with the intent the list produced, so it gets the same extras.
        ActivityDetailActivity detail = start(ActivityDetailActivity.class, detailIntent);
        until(detail, "晒出你的夏日写真");
        assertTrue(texts(detail).contains("2人参加"));
        until(detail, "偶遇林小星"); // the activity's posts come by a request of their own
        // the join button is for stars only
        assertFalse(texts(detail).contains(((TextView) detail.findViewById(R.id.attention_activity)).getText().toString()));
        detail.findViewById(R.id.squ_more).performClick();
        // The "more" screen starts from the intent the detail produced.
        ActivityDetailMoreActivity more = start(ActivityDetailMoreActivity.class, next(detail, ActivityDetailMoreActivity.class));
        assertTrue(texts(more).contains("#夏日写真#"));

        // The all-stars row passes the activity id under "activeId", not "id".
        detail.findViewById(R.id.rl_all_star).performClick();
        Intent stars = next(detail, ActivityStarListActivity.class);
        assertEquals("3001", stars.getStringExtra("activeId"));
        ActivityStarListActivity s = start(ActivityStarListActivity.class, stars);
        until(s, "林小星");
    }

    @Test
    public void activityStarRankingStartsWithTheTipsRow() {
        logIn("1003");
        Intent stars = new Intent(RuntimeEnvironment.getApplication(), ActivityStarListActivity.class)
                .putExtra("activeId", "3001").putExtra("activeType", 2);
        ActivityStarListActivity s = start(ActivityStarListActivity.class, stars);
        until(s, "林小星");
        assertTrue(texts(s).contains("Stars in this activity"));
    }

    @Test
    public void activityStarsNeedALogin() {
        Intent stars = new Intent(RuntimeEnvironment.getApplication(), ActivityStarListActivity.class)
                .putExtra("activeId", "3001").putExtra("activeType", 2);
        ActivityStarListActivity s = start(ActivityStarListActivity.class, stars);
        // Without logIn, the screen starts the login screen and finishes itself.
        next(s, LoginActivity.class);
        assertTrue(s.isFinishing());
    }

    @Test
    public void searchFindsStarsAndFollowsAndUnfollowsFromTheResults() {
        logIn("1004");
        SearchActivity a = start(SearchActivity.class, null);
        ((EditText) a.findViewById(R.id.et_search_artist)).setText("陈");
        a.findViewById(R.id.tv_search_artist).performClick();
        until(a, "陈大明");
        assertFalse(texts(a).contains("林小星"));
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv_search_artist);
        View follow = rv.getLayoutManager().findViewByPosition(0).findViewById(R.id.imgbtn_follow_artist);
        tapFollow(follow, a.getString(R.string.attention_success), "1004", "1002", true);
        tapFollow(follow, a.getString(R.string.cancel_attention_success), "1004", "1002", false);
        // Tapping the same row away from its follow button opens the star's home with "starUid"
        // "1002".
        rv.getLayoutManager().findViewByPosition(0).performClick();
        assertEquals("1002", next(a, com.elrevex.live.ui.mine.fans.StarHome.class).getStringExtra("starUid"));
    }

    @Test
    public void searchWithNoMatchShowsTheEmptyView() {
        logIn("1003");
        SearchActivity a = start(SearchActivity.class, null);
        ((EditText) a.findViewById(R.id.et_search_artist)).setText("没有这个人");
        a.findViewById(R.id.tv_search_artist).performClick();
        // With no match, the empty view shows the str_no_data string.
        until(a, RuntimeEnvironment.getApplication().getString(R.string.str_no_data));
    }
}
