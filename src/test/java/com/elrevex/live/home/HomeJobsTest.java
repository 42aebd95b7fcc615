/*
 * Robolectric tests that drive the home pager's feeds and a single post's screen against the back
 * end whose data is reached through server.state(). The private helpers turn a view tree, or a
 * ListView's adapter, into the texts that are visible, so most assertions read a row as a
 * List.toString string such as "[title, note]" and match substrings of it. Tests that need extra
 * data seed it into server.state() while holding its monitor, before any screen is built, and
 * check the stored state the same way afterwards. A screen started by a tap is read back with
 * getNextStartedActivity, which removes the queued intent, so each tap's intent is read before the
 * next tap.
 */
package com.elrevex.live.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.common.share.utils.ShareUtils;
import com.elrevex.live.AppTestBase;
import com.elrevex.live.R;
import com.elrevex.live.fans.FanLiveActvity;
import com.elrevex.live.playback.PlayBackActvity;
import com.elrevex.live.server.State;
import com.elrevex.live.ui.MainActivity;
import com.elrevex.live.ui.common.InputActivity;
import com.elrevex.live.ui.home.AttentionHomeFragment;
import com.elrevex.live.ui.home.FollowingFragment;
import com.elrevex.live.ui.home.HomeDetailActivity;
import com.elrevex.live.ui.home.PraiseListActivity;
import com.elrevex.live.ui.home.SelectionHomeFragment;
import com.elrevex.live.ui.photo.PhotoPreviewFeedActivity;
import com.elrevex.live.ui.smallvideo.view.SmallVideoPlayerLayout;
import com.elrevex.live.ui.user.LoginActivity;
import com.elrevex.live.util.PraiseUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home feeds and a post's jobs. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends AppTestBase {

    // ---- helpers ----

    private static List<String> viewTexts(View view, List<String> out) {
        // Walks the tree depth first, parents before children. A view that is not VISIBLE hides
        // its whole subtree, so text inside a GONE panel never reaches out. Empty TextViews are
        // skipped, which is why a row that shows only images flattens to "[]". Example: a visible
        // layout holding TextView "a" and a GONE TextView "b" adds just "a".
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    viewTexts(((ViewGroup) view).getChildAt(i), out);
                }
            }
        }
        // Returns the same list it was given, so a caller can pass a new list and use the result
        // inline.
        return out;
    }

    /** Every list row as the adapter binds it (header, rows, footers), one text per row. */
    private static List<String> rows(ListView lv) {
        List<String> rows = new ArrayList<String>();
        ListAdapter a = lv.getAdapter();
        // A null adapter yields an empty list instead of failing. Each position is inflated afresh
        // with no convertView, so the texts come from the adapter's binding and not from whatever
        // the ListView has laid out. Each row is stored as its texts' List.toString, such as "[a,
        // b]", and a row with no text as "[]".
        for (int i = 0; a != null && i < a.getCount(); i++) {
            rows.add(viewTexts(a.getView(i, null, lv), new ArrayList<String>()).toString());
        }
        return rows;
    }

    private static View row(ListView lv, String text) {
        // Returns the first position whose flattened texts contain text as a substring. The view
        // returned is a fresh one from getView, detached from the list, yet a click on it still
        // runs the listeners the adapter set on it.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View v = lv.getAdapter().getView(i, null, lv);
            if (viewTexts(v, new ArrayList<String>()).toString().contains(text)) {
                return v;
            }
        }
        // Fails the test with every row's texts, so a wrong label shows what the list held.
        throw new AssertionError("no row " + text + " in " + rows(lv));
    }

    private static boolean anyContains(List<String> list, String text) {
        // Matches against the whole list's toString, so a text may span an item boundary. Callers
        // add a trailing "," or "]" to anchor the end of one item: "评论0," matches the item "评论0"
        // but not "评论05".
        return list.toString().contains(text);
    }

    private static void clickText(View root, String text) {
        // Compares the whole text, not a substring, and does not check visibility. The search goes
        // on after a click, so every TextView in the tree with exactly this text is clicked.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
            return;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    private static void clickInLatestDialog(String text) {
        // Searches only the most recently shown dialog, so each call must follow the tap that
        // opened the dialog it means.
        Dialog d = ShadowDialog.getLatestDialog();
        clickText(d.getWindow().getDecorView(), text);
    }

    private static Intent detailIntent(String fid, String type) {
        // Both extras are Strings. The tests pass "3" for the picture posts and "4" for the video
        // post.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), HomeDetailActivity.class);
        i.putExtra("fid", fid);
        i.putExtra("type", type);
        return i;
    }

    private static HomeDetailActivity openPost(String fid, String type, final String shown) {
        // setup() takes the activity through create, start and resume and makes it visible. The
        // wait then holds until shown is among the activity's texts, so the post's data has
        // arrived before callers look at it.
        final HomeDetailActivity a = Robolectric.buildActivity(HomeDetailActivity.class, detailIntent(fid, type))
                .setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(a).contains(shown);
            }
        });
        return a;
    }

    private static ListView list(Activity a) {
        // Both the post screen and the praise ranking keep their list under R.id.lv.
        return (ListView) a.findViewById(R.id.lv);
    }

    private static void waitRows(final ListView lv, final String text) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return anyContains(rows(lv), text);
            }
        });
    }

    private static Fragment page(MainActivity main, Class<?> type) {
        // The home tab's fragment is tagged "tab0", and its pages live in its child fragment
        // manager. The first page of the wanted class is returned, and a missing page fails with
        // the class name.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("tab0");
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(type.getName());
    }

    private static void waitToast(final String text) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Only the latest toast is compared, so an earlier toast with the same text does
                // not satisfy the wait once a later toast has replaced it.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Sends a comment the way InputActivity returns it to the post (request 134). */
    private static void typeComment(HomeDetailActivity post, String words) {
        // Precondition: the tap that asked for input must be the next queued start, because
        // getNextStartedActivity removes the next queued intent. The assertion catches a tap that
        // started something else.
        Intent asked = shadowOf(post).getNextStartedActivity();
        assertEquals(InputActivity.class.getName(), asked.getComponent().getClassName());
        // The input screen is built from the very intent the post sent, so it sees the same extras
        // that a real start would give it.
        InputActivity input = Robolectric.buildActivity(InputActivity.class, asked).setup().get();
        ((TextView) input.findViewById(R.id.activity_input_edittext)).setText(words);
        input.findViewById(R.id.activity_input_edittext_send).performClick();
        // Handing InputActivity's result code and intent back through receiveResult runs the
        // post's onActivityResult as if the input screen had closed.
        shadowOf(post).receiveResult(asked, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
    }

    // ---- the home pager and the feeds ----

    @Test
    public void userFollowingNoStarSeesSuggestedStarsOnFollowedPageAndSwitchesToSelectionFeed() {
        logIn("1001");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ListView selection = (ListView) page(main, SelectionHomeFragment.class).getView().findViewById(R.id.lv);
        // The selection page is waited for first, so the row counts taken after the tab switch see
        // its full first page.
        waitRows(selection, "和大家聊聊天");
        final View followed = page(main, AttentionHomeFragment.class).getView();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return viewTexts(followed, new ArrayList<String>()).contains("陈大明");
            }
        });
        List<String> panel = viewTexts(followed, new ArrayList<String>());
        // With user 1001, only one of the two stars is suggested, and the no-data string stands
        // where posts of followed stars would be.
        assertTrue(panel.toString(), !panel.contains("林小星") && panel.contains(main.getString(R.string.str_no_data)));

        // The selection tab is pager item 1. The tap must move the pager and show the tab's
        // indicator at once, with no wait.
        main.findViewById(R.id.home_selection).performClick();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_home_selection).getVisibility());
        // 6 posts and the ad at its 1-based slot 3; a live row tells how long it has been on air
        List<String> rows = rows(selection);
        // 1 + 7 + 1 is the list header, the seven feed items and the footer.
        assertEquals(1 + 7 + 1, rows.size());
        // The first item is the live post. Its on-air time must read between 10 and 19 minutes to
        // match the pattern.
        assertTrue(rows.toString(), rows.get(1).matches(".*Live for 1[0-9]分钟.*"));
        // Row 3 is the third feed item, the ad. It binds no visible text, so it flattens to "[]".
        assertEquals("[]", rows.get(3));
        // The replay row shows its label and a 30:00 duration as separate texts, hence the ", "
        // between them.
        assertTrue(rows.toString(), anyContains(rows, "精彩回放, 30:00"));
        assertFalse(anyContains(rows, "Container"));

        // Each click is followed at once by reading its started intent. Otherwise the next read
        // would return the older queued intent.
        row(selection, "和大家聊聊天").performClick();
        assertEquals(FanLiveActvity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        row(selection, "精彩回放").performClick();
        Intent replay = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayBackActvity.class.getName(), replay.getComponent().getClassName());
    }

    @Test
    public void followedFeedShowsFollowedStarsPostsWithSuggestionsAndOpensAPost() {
        logIn("1004");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View page = page(main, AttentionHomeFragment.class).getView();
        final ListView lv = (ListView) page.findViewById(R.id.lv);
        // The row count below holds only once both the posts and the suggestion header are bound,
        // so both are waited for.
        waitRows(lv, "今天的写真");
        waitRows(lv, "陈大明");
        List<String> rows = rows(lv);
        // the header suggests the star not followed yet; 1001's four posts and the ad
        assertTrue(rows.toString(), rows.get(1).contains("陈大明") && !rows.get(1).contains("林小星"));
        // 2 + 5 + 1 is the list header plus the suggestion header, the four posts plus the ad, and
        // the footer.
        assertEquals(2 + 5 + 1, rows.size());
        // Post 2004 has publisher 1002, whom user 1004 does not follow, so it stays out of this
        // feed.
        assertFalse(anyContains(rows, "新戏开机"));

        row(lv, "今天的写真").performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeDetailActivity.class.getName(), open.getComponent().getClassName());
        // The post is opened by its fid, with its type as a String extra. This is the same pair
        // that detailIntent builds.
        assertEquals("2001", open.getStringExtra("fid"));
        assertEquals("3", open.getStringExtra("type"));
        // Tapping the suggested star's name starts a screen keyed by the "starUid" extra, here
        // 1002, the star not followed yet.
        clickText(page, "陈大明");
        assertEquals("1002", shadowOf(main).getNextStartedActivity().getStringExtra("starUid"));
    }

    @Test
    public void selectionFeedLoadsTheNextPageFromTheStartCursor() {
        logIn("1003");
        // Seeds 20 picture posts from star 1002 before the screen exists. Their fids run from
        // "2910" to "2929" and their created_time from 1000 to 1019, so "旧照片0" is the oldest of
        // the twenty.
        synchronized (server.state()) {
            for (int i = 0; i < 20; i++) {
                State.Feed f = new State.Feed();
                f.fid = "29" + (10 + i);
                f.uid = "1002";
                f.star_uid = "1002";
                f.feed_type = 3;
                f.title = "旧照片" + i;
                f.pics.add("media/f2004.jpg");
                f.created_time = 1000 + i;
                server.state().feeds.add(f);
            }
        }
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SelectionHomeFragment selection = (SelectionHomeFragment) page(main, SelectionHomeFragment.class);
        final ListView lv = (ListView) selection.getView().findViewById(R.id.lv);
        waitRows(lv, "旧照片");
        // a page of 20 posts with its ad, between the list's header and footer
        int first = rows(lv).size();
        // 1 + 20 + 1 + 1 is the header, 20 posts, the ad and the footer. More posts are stored
        // than one page holds, so the oldest seeded one is left for a later page.
        assertEquals(1 + 20 + 1 + 1, first);
        assertFalse(anyContains(rows(lv), "旧照片0,"));
        // Calling onLoadMore directly takes the place of scrolling to the footer. The next page
        // must then bring in the oldest seeded post and lengthen the list.
        selection.onLoadMore();
        waitRows(lv, "旧照片0,");
        assertTrue(rows(lv).size() > first);
    }

    @Test
    public void followingFeedSwitchesBetweenPostsAndInformation() {
        logIn("1003");
        // A bare FragmentActivity hosts the fragment alone. commitNow attaches it synchronously,
        // so its views can be found on the very next line.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FollowingFragment()).commitNow();
        final RecyclerView rv = (RecyclerView) host.findViewById(R.id.recycler_following);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return viewTexts(rv, new ArrayList<String>()).contains("和大家聊聊天");
            }
        });
        // R.id.type opens the kind chooser and R.id.qingbao picks the information kind. Both
        // clicks act at once, with no wait between them.
        host.findViewById(R.id.type).performClick();
        host.findViewById(R.id.qingbao).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                List<String> t = viewTexts(rv, new ArrayList<String>());
                // Both halves of the wait are needed: the new kind's entry must be present and the
                // post's entry gone. Together they show the list was replaced, not appended to.
                return t.contains("偶遇林小星") && !t.contains("和大家聊聊天");
            }
        });
        // The title bar follows the chosen kind.
        assertEquals(host.getString(R.string.following_qingbao_title),
                ((TextView) host.findViewById(R.id.title)).getText().toString());
    }

    // ---- a post ----

    @Test
    public void picturePostShowsItsPicturesCommentsAndPreview() {
        logIn("1003");
        HomeDetailActivity post = openPost("2001", "3", "#夏日写真#");
        assertTrue(texts(post).contains("详情"));
        List<String> rows = rows(list(post));
        // list header, post header, 2 pictures, the praise row, then the comments
        assertEquals("[]", rows.get(2) + rows.get(3).substring(2));
        // Row 4 is the praise row, and the comments start at row 5.
        assertTrue(rows.toString(), rows.get(4).contains("个赞") && anyContains(rows.subList(5, rows.size()), "好美！"));
        // The tap goes to the first picture's image view, not to the row. It opens the preview
        // with both of the post's pictures.
        list(post).getAdapter().getView(2, null, list(post)).findViewById(R.id.iv_common_iv_item).performClick();
        Intent preview = shadowOf(post).getNextStartedActivity();
        assertEquals(PhotoPreviewFeedActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(2, preview.getStringArrayListExtra("extra_photos").size());

        // A second post, 2003, opened in the same test, shows the information heading.
        HomeDetailActivity info = openPost("2003", "3", "偶遇林小星");
        assertTrue(texts(info).contains("林小星的情报"));
    }

    /** Opens the video post, logged in as a fan on wifi. */
    private HomeDetailActivity openVideoPostOnWifi() {
        logIn("1003");
        // The post is created while ConnectivityManager reports an active Wi-Fi network: type
        // TYPE_WIFI, subtype 0, available and CONNECTED.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Post 2002 is opened with type "4". It is the only video post these tests open.
        return openPost("2002", "4", "排练花絮");
    }

    @Test
    public void videoPostPlaysFullScreenAndDownloadsItsVideo() {
        // Registers 100000 blocks, all free and available, for external storage, so a StatFs query
        // there reports free space.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        HomeDetailActivity post = openVideoPostOnWifi();
        View player = post.findViewById(R.id.svpml_player);
        assertEquals(View.VISIBLE, player.getVisibility());
        // Full screen moves the same player view under R.id.ll_root. Back must move it back under
        // R.id.rl_player and be consumed without finishing the post.
        post.findViewById(R.id.iv_full_screen).performClick();
        assertEquals(post.findViewById(R.id.ll_root), player.getParent());
        post.onBackPressed();
        assertEquals(post.findViewById(R.id.rl_player), player.getParent());
        assertFalse(post.isFinishing());

        // The download is done when the success toast shows. Its file then lies in
        // lajinlive/ElrevexVideo on external storage and must not be empty.
        post.findViewById(R.id.iv_small_player_down_load).performClick();
        waitToast(post.getString(R.string.player_tips_download_success));
        File dir = new File(Environment.getExternalStorageDirectory(), "lajinlive/ElrevexVideo");
        assertTrue(dir.listFiles()[0].length() > 0);
    }

    @Test
    public void aNetworkChangeResumesThePostsVideoWhereItWas() {
        HomeDetailActivity post = openVideoPostOnWifi();
        SmallVideoPlayerLayout video = (SmallVideoPlayerLayout) post.findViewById(R.id.view_small_player);
        // Advances the main looper's clock by 5 s so that playback moves past position 0.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        long was = video.getmPLVideoTextureView().getCurrentPosition();
        assertTrue(was > 0);
        // Once queued main-thread work has run, netChangeSeek must resume at or after the earlier
        // position rather than from 0.
        video.netChangeSeek();
        ShadowLooper.idleMainLooper();
        assertTrue(video.getmPLVideoTextureView().getCurrentPosition() >= was);
    }

    @Test
    public void loadingMoreCommentsAppendsTheLastPage() {
        // Adds 25 comments from fan 1003 to post 2004 before anyone opens it. Their cids run from
        // "7710" to "7734" and their words from "评论0" to "评论24".
        synchronized (server.state()) {
            State.Feed f = server.state().feed("2004");
            for (int i = 0; i < 25; i++) {
                State.Comment c = new State.Comment();
                c.cid = "77" + (10 + i);
                c.fid = "2004";
                c.uid = "1003";
                c.words = "评论" + i;
                f.comments.add(c);
            }
        }
        logIn("1004");
        HomeDetailActivity post = openPost("2004", "3", "新戏开机");
        ListView lv = list(post);
        // Before more are loaded, no row ends with the text "评论4".
        assertFalse(anyContains(rows(lv), "评论4]"));
        // After one load-more, "评论0" appears together with the end-of-comments notice, so that
        // single call fetched the last page.
        post.onLoadMore();
        waitRows(lv, "评论0,");
        assertTrue(anyContains(rows(lv), "没有更多评论了!"));
    }

    @Test
    public void commentingAndReplyingAddRows() {
        logIn("1004");
        HomeDetailActivity post = openPost("2001", "3", "今天的写真");
        // Tapping the comment field only starts InputActivity; typeComment supplies the words.
        post.findViewById(R.id.et_comment).performClick();
        typeComment(post, "好看");
        waitRows(list(post), "好看");
        // the rebuilt praise row keeps the number of praisers
        assertTrue(rows(list(post)).toString(), anyContains(rows(list(post)), "个赞, 1, "));
        // Tapping a comment's content area, not the whole row, starts a reply to that comment's
        // author.
        row(list(post), "小粉丝").findViewById(R.id.rl_comment_content).performClick();
        typeComment(post, "同意");
        // The new row names the replier and the replied-to user, joined by " 回复 ".
        waitRows(list(post), "路人甲 回复 小粉丝");
        // Stored comments keep their order of arrival. The reply is last, with reply_uid 1003 for
        // the author it answered, and the plain comment sits just before it.
        synchronized (server.state()) {
            List<State.Comment> cs = server.state().feed("2001").comments;
            State.Comment reply = cs.get(cs.size() - 1);
            assertEquals("同意", reply.words);
            assertEquals("1003", reply.reply_uid);
            assertEquals("好看", cs.get(cs.size() - 2).words);
        }
        // an empty comment is not sent
        post.findViewById(R.id.et_comment).performClick();
        // With empty words nothing is sent, and the home_not_comment toast is already there
        // without a wait.
        typeComment(post, "");
        assertEquals(post.getString(R.string.home_not_comment), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCancelledReplyLeavesTheNextCommentPlain() {
        logIn("1004");
        HomeDetailActivity post = openPost("2001", "3", "今天的写真");
        // Starting a reply and then tapping the input screen's mask closes the input. Its result
        // is handed back just as a sent one would be.
        row(list(post), "好美！").findViewById(R.id.rl_comment_content).performClick();
        Intent asked = shadowOf(post).getNextStartedActivity();
        InputActivity input = Robolectric.buildActivity(InputActivity.class, asked).setup().get();
        input.findViewById(R.id.activity_input_mask).performClick();
        shadowOf(post).receiveResult(asked, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        // After the cancelled reply, the post must drop its reply target. The next comment shows
        // no reply marker in its row and is stored with an empty reply_uid.
        post.findViewById(R.id.et_comment).performClick();
        typeComment(post, "路过看看");
        waitRows(list(post), "路过看看");
        assertTrue(!viewTexts(row(list(post), "路过看看"), new ArrayList<String>()).toString().contains("回复"));
        synchronized (server.state()) {
            List<State.Comment> cs = server.state().feed("2001").comments;
            assertEquals("路过看看", cs.get(cs.size() - 1).words);
            assertEquals("", cs.get(cs.size() - 1).reply_uid);
        }
        post.finish();
    }

    @Test
    public void backingOutOfTheCommentInputCancelsIt() {
        logIn("1004");
        HomeDetailActivity post = openPost("2001", "3", "今天的写真");
        post.findViewById(R.id.et_comment).performClick();
        Intent asked = shadowOf(post).getNextStartedActivity();
        InputActivity input = Robolectric.buildActivity(InputActivity.class, asked).setup().get();
        ((TextView) input.findViewById(R.id.activity_input_edittext)).setText("还没想好");
        // Back on the input screen sets RESULT_CANCELED, yet the result intent still carries the
        // typed words under "data".
        input.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(input).getResultCode());
        assertEquals("还没想好", shadowOf(input).getResultIntent().getStringExtra("data"));
    }

    @Test
    public void praisingAPostCountsItAndStopsWhenNoneLeft() {
        logIn("1004");
        final HomeDetailActivity post = openPost("2004", "3", "新戏开机");
        // The remaining praise count arrives after the post opens. A tap made while it is still 0
        // would take the none-left branch instead of praising.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return PraiseUtils.getInstance().getLeftPraiseCount() > 0;
            }
        });
        post.findViewById(R.id.iv_praise).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                synchronized (server.state()) {
                    // The server stores the praise under the praiser's uid.
                    return server.state().feed("2004").praises.containsKey("1004");
                }
            }
        });
        waitRows(list(post), "1个赞");
        // Forcing the count to 0 makes the next tap end in the none_praise_left toast at once,
        // with no request to wait for.
        PraiseUtils.getInstance().setLeftPraiseCount(0);
        post.findViewById(R.id.iv_praise).performClick();
        assertEquals(post.getString(R.string.none_praise_left), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void followingThePublisherHidesTheButton() {
        logIn("1004");
        HomeDetailActivity post = openPost("2004", "3", "新戏开机");
        View follow = post.findViewById(R.id.star_attention);
        // The button shows because 1004 does not follow 1002, the publisher of 2004. After the
        // success toast it is GONE and the server holds the follow.
        assertEquals(View.VISIBLE, follow.getVisibility());
        follow.performClick();
        waitToast(post.getString(R.string.attention_success));
        assertEquals(View.GONE, follow.getVisibility());
        synchronized (server.state()) {
            assertTrue(server.state().follows("1004", "1002"));
        }
    }

    @Test
    public void menuSharesReportsAndDeletesOwnPost() {
        // Seeds post 2990, published by star 1002, who then logs in, so the menu offers deleting
        // the user's own post.
        synchronized (server.state()) {
            State.Feed f = new State.Feed();
            f.fid = "2990";
            f.uid = "1002";
            f.star_uid = "1002";
            f.feed_type = 3;
            f.title = "要删的";
            f.pics.add("media/f2004.jpg");
            server.state().feeds.add(f);
        }
        logIn("1002");
        HomeDetailActivity post = openPost("2990", "3", "要删的");
        Dialog sheet = openShareSheet(post);
        // The menu dialog was the latest dialog before share was chosen. A different dialog that
        // is still showing is therefore the share sheet.
        assertTrue(ShadowDialog.getLatestDialog() != sheet && ShadowDialog.getLatestDialog().isShowing());
        android.widget.GridView cells = (android.widget.GridView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.gv_share_dialog_id);
        // Cell 7 puts the post's link, which carries its fid, on the clipboard.
        cells.performItemClick(null, 7, 7); // copy the link
        assertEquals("http://m.app.example/live/feed.html?fid=2990", ((android.content.ClipboardManager)
                post.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        // Each action starts from a fresh tap on the menu button, followed by a pick in the dialog
        // that tap opened.
        post.findViewById(R.id.iv_common_img_right).performClick();
        clickInLatestDialog(post.getString(R.string.elrevex_share));
        cells = (android.widget.GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv_share_dialog_id);
        cells.performItemClick(null, 0, 0); // WeChat: the ShareSDK stand-in completes, the sheet closes
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        post.findViewById(R.id.iv_common_img_right).performClick();
        // Report is clicked twice: first in the menu, then in the dialog that the first click
        // opened, which uses the same label.
        clickInLatestDialog(post.getString(R.string.card_report));
        clickInLatestDialog(post.getString(R.string.card_report));
        waitToast("举报成功");
        synchronized (server.state()) {
            // The newest stored report names this post by its fid under "reportId".
            assertEquals("2990", server.state().reports.get(server.state().reports.size() - 1).get("reportId"));
        }

        post.findViewById(R.id.iv_common_img_right).performClick();
        // Delete takes the same two clicks, the menu item and then the follow-up dialog with the
        // same label.
        clickInLatestDialog(post.getString(R.string.delete));
        clickInLatestDialog(post.getString(R.string.delete));
        waitToast("删除成功");
        // A confirmed delete finishes the post screen and marks the stored post with status "0"
        // instead of removing it.
        assertTrue(post.isFinishing());
        synchronized (server.state()) {
            assertEquals("0", server.state().feed("2990").status);
        }
        // opened again, the deleted post says so and closes
        HomeDetailActivity again = Robolectric.buildActivity(HomeDetailActivity.class, detailIntent("2990", "3")).setup().get();
        waitToast("该动态已删除");
        assertTrue(again.isFinishing());
    }

    @Test
    public void aPostWhoseTitleHasADollarSignIsShared() {
        synchronized (server.state()) {
            State.Feed f = new State.Feed();
            f.fid = "2991";
            f.uid = "1002";
            f.star_uid = "1002";
            f.feed_type = 3;
            f.title = "门票只要$5";
            f.pics.add("media/f2004.jpg");
            server.state().feeds.add(f);
        }
        logIn("1004");
        HomeDetailActivity post = openPost("2991", "3", "门票只要$5");
        Dialog sheet = openShareSheet(post);
        // With a "$" in the title, the share sheet must still open; this is the same check the
        // menu test makes.
        assertTrue(ShadowDialog.getLatestDialog() != sheet && ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Taps the post menu's share item, twice: the share settings load on the first tap when no
     * login loaded them. Returns the menu dialog the second tap opened.
     */
    private Dialog openShareSheet(HomeDetailActivity post) {
        post.findViewById(R.id.iv_common_img_right).performClick();
        clickInLatestDialog(post.getString(R.string.elrevex_share));
        // The wait is on the static ShareUtils.shareConfigs, so it passes at once when that field
        // is already set.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShareUtils.shareConfigs != null;
            }
        });
        post.findViewById(R.id.iv_common_img_right).performClick();
        // The menu dialog is captured before share is clicked, so callers can tell it apart from
        // the sheet that opens next.
        Dialog sheet = ShadowDialog.getLatestDialog();
        clickInLatestDialog(post.getString(R.string.elrevex_share));
        return sheet;
    }

    @Test
    public void praiseRankingListsPraisersAndOpensTheirCard() {
        logIn("1004");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PraiseListActivity.class);
        // The ranking takes the post's fid and the star's uid under "staruid", in lower case,
        // unlike the home feed's "starUid".
        i.putExtra("fid", "2001");
        i.putExtra("staruid", "1001");
        final PraiseListActivity ranking = Robolectric.buildActivity(PraiseListActivity.class, i).setup().get();
        waitRows(list(ranking), "小粉丝");
        // Tapping a praiser's avatar shows a dialog fragment tagged "FansCardDialog", and the wait
        // polls the fragment manager until it is there.
        row(list(ranking), "小粉丝").findViewById(R.id.fans_fans_image).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ranking.getSupportFragmentManager().findFragmentByTag("FansCardDialog") != null;
            }
        });
    }

    @Test
    public void guestOpeningAPostLinkIsSentToLogIn() {
        // With no logIn call this runs as a guest. The post arrives as an ACTION_VIEW link whose
        // query holds fid 2001, with the class set explicitly so Robolectric can build it.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.app.example/feedDetail?fid=2001&ishtml=1"));
        link.setClass(RuntimeEnvironment.getApplication(), HomeDetailActivity.class);
        HomeDetailActivity post = Robolectric.buildActivity(HomeDetailActivity.class, link).setup().get();
        // setup() alone must show the login-request toast, start LoginActivity and finish the
        // post.
        assertEquals(post.getString(R.string.str_please_login_before), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(post).getNextStartedActivity().getComponent().getClassName());
        assertTrue(post.isFinishing());
    }
}
