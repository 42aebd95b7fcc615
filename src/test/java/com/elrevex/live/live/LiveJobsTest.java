/*
 * Robolectric tests that drive the app's live-room, star broadcast, playback, comment-input and
 * video-preview screens through clicks and key events, then check both the texts on screen and the
 * back-end's state. enterRoom logs a user in, lets a bare host activity record the room's start
 * intent, and hands it to open, which builds the room and waits until the star's name is shown.
 * chat, viewTexts, clickText and field read or act on view trees and private fields, and the tests
 * combine them with waitFor. Every read of server.state() holds that object's monitor, so the
 * checks never interleave with the back-end's own updates.
 */
package com.elrevex.live.live;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.common.share.utils.ShareUtils;
import com.elrevex.live.AppTestBase;
import com.elrevex.live.fans.FanLiveActvity;
import com.elrevex.live.pay.ui.ElrevexMyDiamondActivity;
import com.elrevex.live.player.R;
import com.elrevex.live.playback.PlayBackActvity;
import com.elrevex.live.superStar.LiveSuperStarPushStreamActivity;
import com.elrevex.live.ui.common.InputActivity;
import com.elrevex.live.ui.common.PlayerActivityQiNiu;
import com.elrevex.live.ui.mine.fans.FansContributionAcitivity;
import com.elrevex.live.view.live.LiveMaskLayout;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Most tests log in by uid, start a screen through the app's own static start method or an
 * explicit intent, and assert on what it shows and on the recorded back-end data.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest extends AppTestBase {

    /** Opens the live room the way a feed card does (startActivityFrom) and waits for the star card. */
    private static FanLiveActvity enterRoom(String uid, String liveid) {
        // The user must be logged in before the room is built; aGuestIsSentToLogIn shows that a
        // room opened with no user shows a toast, starts the login screen and finishes.
        logIn(uid);
        // A plain Activity acts as the caller; Robolectric does not launch started activities, so
        // its shadow only records the intent for open to pick up.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FanLiveActvity.startActivityFrom(host, liveid, FanLiveActvity.FANS);
        return open(host);
    }

    private static FanLiveActvity open(Activity host) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each start can be
        // consumed once; a second call would return the following start or null.
        Intent start = shadowOf(host).getNextStartedActivity();
        // setup runs the create, start, post-create, resume and visible steps, so the room sends
        // its first requests here.
        final FanLiveActvity a = Robolectric.buildActivity(FanLiveActvity.class, start).setup().get();
        // The star's name appears only after the room data has come back from the back-end, so
        // later assertions see a loaded room.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(a).contains("陈大明");
            }
        });
        return a;
    }

    /** The chat rows as shown, after the 1500 ms flush. */
    private static List<String> chat(Activity a) {
        // Fake time moves 1600 ms, just past the 1500 ms flush, so queued chat rows reach the
        // adapter before they are read.
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        ListView list = (ListView) a.findViewById(R.id.lv_live_chat);
        // Rows are built with getView and no convertView, so each row is bound fresh from the
        // adapter's data whether or not the ListView has laid it out.
        BaseAdapter adapter = (BaseAdapter) list.getAdapter();
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Only the chat_name view is read, and the assertions rely on it holding the whole
            // line, for instance a nickname, one space and the message.
            rows.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.chat_name)).getText().toString());
        }
        return rows;
    }

    /**
     * Depth-first, in tree order: each TextView, including subclasses such as EditText and Button,
     * adds its text, and each ViewGroup adds its children's texts in child order.
     */
    private static List<String> viewTexts(View view) {
        List<String> out = new ArrayList<String>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(viewTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Every TextView whose text matches exactly is clicked, and the search goes on after a match;
     * if nothing matches, nothing happens and no error is raised.
     */
    private static void clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /**
     * Walks from the runtime class up to Object and returns the first declared field with that
     * name, so a subclass field hides one of the same name above it; setAccessible lets private
     * fields be read.
     */
    private static Object field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        // Reached only when no class in the chain declares the name.
        throw new NoSuchFieldException(name);
    }

    /**
     * A substring match, because a chat row carries more text than the part being looked for.
     */
    private static boolean anyContains(List<String> rows, String part) {
        for (String row : rows) {
            if (row.contains(part)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void fanWatchesALiveAndLeaves() {
        FanLiveActvity a = enterRoom("1003", "4001");
        // The viewer count shown in the room must read 1 once this fan has joined.
        assertTrue(texts(a).contains("1 watching"));
        assertTrue(anyContains(chat(a), "欢迎来到直播间"));
        // The back-end must also list uid 1003 among live 4001's viewers.
        synchronized (server.state()) {
            assertTrue(server.state().live("4001").viewers.contains("1003"));
        }
        // The bottom close button leaves the room, so the activity must be finishing.
        a.findViewById(R.id.iv_live_finish_in_bottom).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void chatLinesOfTheFanAndOfAnotherViewerShow() {
        FanLiveActvity a = enterRoom("1003", "4001");
        ((EditText) a.findViewById(R.id.et_live_chat_message)).setText("你好");
        a.findViewById(R.id.btn_live_chat_send).performClick();
        // A chat-room message built as if another viewer, uid 1004, sent it; the attributes carry
        // the nickname, uid and flags that the room reads to render the row.
        EMMessage other = EMMessage.createTxtSendMessage("晚上好", "room4001");
        other.setFrom("1004");
        other.setChatType(EMMessage.ChatType.ChatRoom);
        other.setAttribute("is_secret", "0");
        other.setAttribute("nickname", "路人甲");
        other.setAttribute("uid", "1004");
        other.setAttribute("role", "2");
        other.setAttribute("msg_type", "3");
        EMClient.getInstance().chatManager().sendMessage(other);
        // The fan's own line must show, and the other viewer's line must read as nickname, space,
        // text.
        List<String> rows = chat(a);
        assertTrue(rows.toString(), anyContains(rows, "你好"));
        assertTrue(rows.toString(), anyContains(rows, "路人甲 晚上好"));
    }

    @Test
    public void fanFollowsTheStarFromTheRoom() {
        final FanLiveActvity a = enterRoom("1004", "4001");
        // The follow button sends the follow request for the room's star.
        a.findViewById(R.id.live_follow).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                synchronized (server.state()) {
                    // Waits for both the follow record from 1004 to 1002 and at least one entry in
                    // optReports before checking that the room's chat announces the follow.
                    return server.state().follows("1004", "1002") && !server.state().optReports.isEmpty();
                }
            }
        });
        assertTrue(anyContains(chat(a), "追随了陈大明"));
    }

    @Test
    public void fanSendsHearts() {
        final FanLiveActvity a = enterRoom("1003", "4001");
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // The praise button sends a heart; the back-end records it against feed 2005 keyed by the
        // fan's uid.
        a.findViewById(R.id.iv_live_praise).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                synchronized (server.state()) {
                    return server.state().feed("2005").praises.containsKey("1003");
                }
            }
        });
        // Three more seconds of fake time pass before the chat is read; the check only needs some
        // row containing "1".
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertTrue(anyContains(chat(a), "1"));
    }

    /** Picks the first gift of the panel whose name is given. */
    private static void pickGift(FanLiveActvity a, String name) {
        // Opens the gift panel, and idling the main looper runs what the panel posted before the
        // grid is read.
        a.findViewById(R.id.iv_live_gift).performClick();
        ShadowLooper.idleMainLooper();
        GridView grid = (GridView) a.findViewById(R.id.gv_gift);
        // Every cell whose texts include the name gets an item click, with the position also used
        // as the id; with one gift of that name this is a single click.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            if (viewTexts(cell).contains(name)) {
                grid.performItemClick(cell, i, i);
            }
        }
        // Lets the selection's posted work run before the send button is pressed.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void fanSendsAGiftAndPaysInDiamonds() {
        final FanLiveActvity a = enterRoom("1003", "4001");
        final long before;
        synchronized (server.state()) {
            // Records user 1003's doBla before the gift so the charge can be checked as a
            // difference.
            before = server.state().user("1003").doBla;
        }
        pickGift(a, "蛋糕");
        a.findViewById(R.id.btn_live_gift_send).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                synchronized (server.state()) {
                    // The cake must cost exactly 10, for example 100 before and 90 after; the
                    // wallet text in the gift panel must then show that new number.
                    return server.state().user("1003").doBla == before - 10;
                }
            }
        });
        assertEquals(String.valueOf(before - 10),
                ((TextView) a.findViewById(R.id.tv_live_gift_recharge)).getText().toString());
    }

    @Test
    public void starLivePushOpensTheStarsLiveAndGiftsCountForIt() {
        logIn("1003");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the room from the star's uid, 1002, with PUSH_TYPE6 rather than from a live id;
        // the gift check below ties it to live 4001.
        FanLiveActvity.startPushActivity(host, "1002", FanLiveActvity.PUSH_TYPE6);
        final FanLiveActvity a = open(host);
        final long before;
        synchronized (server.state()) {
            // xnb_count of live 4001 before the gift; one rose must raise it by exactly 1.
            before = server.state().live("4001").xnb_count;
        }
        pickGift(a, "玫瑰");
        a.findViewById(R.id.btn_live_gift_send).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                synchronized (server.state()) {
                    return server.state().live("4001").xnb_count == before + 1;
                }
            }
        });
    }

    @Test
    public void tooFewDiamondsOffersTheWallet() {
        // User 1004 holds 5 of doBla, below the 10 a cake costs, so sending it shows a dialog
        // instead of charging.
        final FanLiveActvity a = enterRoom("1004", "4001");
        pickGift(a, "蛋糕");
        a.findViewById(R.id.btn_live_gift_send).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // The button labelled with live_gift_right must open the diamond wallet screen.
        clickText(dialog.getWindow().getDecorView(), a.getString(R.string.live_gift_right));
        assertEquals(ElrevexMyDiamondActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        synchronized (server.state()) {
            // The balance stays at 5: nothing is charged when the user cannot pay.
            assertEquals(5L, server.state().user("1004").doBla);
        }
    }

    @Test
    public void starGoesLiveStreamsAndEndsTheLive() throws Exception {
        // Uid 1001 is the one logged in here, and its name is shown on the end screen below.
        logIn("1001");
        // Built without an intent, as the star opens the broadcast screen directly.
        final LiveSuperStarPushStreamActivity a =
                Robolectric.buildActivity(LiveSuperStarPushStreamActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_live_task)).setText("今晚唱歌");
        // Starting with no cover set brings up a dialog; the test waits until its decor view shows
        // the live_quite_photo text before clicking it.
        a.findViewById(R.id.bt_start_live).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null
                        && viewTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(a.getString(R.string.live_quite_photo));
            }
        });
        // no cover: the app asks for one; the star streams without it
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(R.string.live_quite_photo));
        // The streaming manager is private, so its mStreaming flag is read by reflection until it
        // turns true, since streaming starts asynchronously.
        final Object manager = field(a, "mMediaStreamingManager");
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return (Boolean) field(manager, "mStreaming");
            }
        });
        // The live id is known only after the back-end created the live, so it is read from the
        // activity's own field.
        final String liveid = (String) field(a, "liveid");
        synchronized (server.state()) {
            // Status "1" and the typed title must now be stored for that live.
            assertEquals("1", server.state().live(liveid).status);
            assertEquals("今晚唱歌", server.state().live(liveid).title);
        }
        // Closing during a live asks for confirmation; live_sure confirms and ends it.
        a.findViewById(R.id.iv_live_finish_in_bottom).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(R.string.live_sure));
        // The end screen carries the star's name, and the live's status then reads "0".
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(a).contains("林小星");
            }
        });
        synchronized (server.state()) {
            assertEquals("0", server.state().live(liveid).status);
        }
    }

    @Test
    public void oneBackLeavesTheStarsLiveScreenBeforeTheLive() {
        logIn("1001");
        LiveSuperStarPushStreamActivity a =
                Robolectric.buildActivity(LiveSuperStarPushStreamActivity.class).setup().get();
        // A single back key-down before any live started must close the screen at once.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }

    @Test
    public void fanWatchesAPlaybackAndFollowsItsStar() {
        logIn("1004");
        synchronized (server.state()) {
            // Removes the second follow record; the assertion that follows confirms 1004 no longer
            // follows 1001, so the later follow is a new one.
            server.state().follows.remove(server.state().follows.get(1));
            assertTrue(!server.state().follows("1004", "1001"));
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the playback through its static starter; the recorded intent is then built into
        // the activity.
        PlayBackActvity.startActivity(host, "2006", "40", null, null);
        final PlayBackActvity a = Robolectric.buildActivity(PlayBackActvity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(a).contains("林小星");
            }
        });
        a.findViewById(R.id.live_follow).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Success is seen through the latest toast, which must equal
                // play_back_follow_success, and then through the stored follow.
                return a.getString(R.string.play_back_follow_success).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        synchronized (server.state()) {
            assertTrue(server.state().follows("1004", "1001"));
        }
        // 31 seconds of fake time let the playback run to its end, after which the end view must
        // be visible.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertTrue(texts(a).toString(), a.findViewById(R.id.view_demand_end).isShown());
    }

    /** Keeps the completion message the share receiver posts. */
    public static class ShareDone {
        /**
         * Messages in the order they arrived.
         */
        public final List<String> msgs = new ArrayList<String>();

        /**
         * EventBus 2 finds subscriber methods by the name onEventMainThread, so the name and
         * public access are required; delivery happens on the main thread.
         */
        public void onEventMainThread(com.common.core.bean.ElrevexLiveBaseEventBean event) {
            msgs.add(event.getMsg());
        }
    }

    @Test
    public void fanSharesAPlayback() {
        // The share dialog's platforms come from this config, so the test waits until the static
        // shareConfigs field is filled.
        ShareUtils.getInstance().loadShardConfig();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShareUtils.shareConfigs != null;
            }
        });
        logIn("1004");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PlayBackActvity.startActivity(host, "2006", "40", null, null);
        final PlayBackActvity a = Robolectric.buildActivity(PlayBackActvity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(a).contains("林小星");
            }
        });
        a.findViewById(R.id.iv_play_back_share).performClick();
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv_share_dialog_id)).performItemClick(null, 7, 7);
        // The copied link must point to the playback page of live 4000, not to the 2006 passed
        // when the playback was opened.
        assertEquals("http://m.app.example/live/playback.html?liveid=4000",
                ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        // The subscriber is registered only around the second share, so it records only that
        // share's message.
        ShareDone done = new ShareDone();
        de.greenrobot.event.EventBus.getDefault().register(done);
        a.findViewById(R.id.iv_play_back_share).performClick();
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv_share_dialog_id)).performItemClick(null, 5, 5);
        // Idling lets EventBus deliver on the main thread before the subscriber is removed.
        ShadowLooper.idleMainLooper();
        de.greenrobot.event.EventBus.getDefault().unregister(done);
        assertEquals("[分享直播到Facebook]", done.msgs.toString()); // the Facebook stand-in completed
    }

    @Test
    public void typedCommentIsHandedBackAndTheMaskCancels() {
        // Both extras are empty strings, so the box starts with no text.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), InputActivity.class)
                .putExtra("data", "").putExtra("data1", "");
        InputActivity a = Robolectric.buildActivity(InputActivity.class, start).setup().get();
        ((EditText) a.findViewById(com.elrevex.live.R.id.activity_input_edittext)).setText("好看");
        a.findViewById(com.elrevex.live.R.id.activity_input_edittext_send).performClick();
        // Send returns RESULT_OK with the typed text under "data".
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("好看", shadowOf(a).getResultIntent().getStringExtra("data"));

        // A second screen built from the same intent; tapping the mask outside the box cancels.
        InputActivity b = Robolectric.buildActivity(InputActivity.class, start).setup().get();
        b.findViewById(com.elrevex.live.R.id.activity_input_mask).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(b).getResultCode());
    }

    @Test
    public void pickedVideoPreviewPausesAndDeletes() {
        // Both extras are strings; isMp4 is passed as the text "true".
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PlayerActivityQiNiu.class)
                .putExtra("isMp4", "true").putExtra("videoPath", "/sdcard/DCIM/v.mp4");
        PlayerActivityQiNiu a = Robolectric.buildActivity(PlayerActivityQiNiu.class, start).setup().get();
        // 1500 ms of fake time let the player start before its state is checked.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        PLVideoTextureView video = (PLVideoTextureView) a.findViewById(com.elrevex.live.R.id.VideoView);
        assertTrue(video.isPlaying());
        // The play button toggles playback, so one click pauses it.
        a.findViewById(com.elrevex.live.R.id.iv_player).performClick();
        assertTrue(!video.isPlaying());
        // Deleting the picked video closes the preview.
        a.findViewById(com.elrevex.live.R.id.delete_video).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void aNewRoomStillClosesTheOneBeforeAfterAnOlderOneIsGone() {
        logIn("1003");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FanLiveActvity.startActivityFrom(host, "4001", FanLiveActvity.FANS);
        // The controller is kept so the first room's later lifecycle steps can be driven by hand.
        org.robolectric.android.controller.ActivityController<FanLiveActvity> first =
                Robolectric.buildActivity(FanLiveActvity.class, shadowOf(host).getNextStartedActivity()).setup();
        // Starting a room while one is open must finish the open one.
        FanLiveActvity.startActivityFrom(host, "4001", FanLiveActvity.FANS);
        assertTrue(first.get().isFinishing());
        FanLiveActvity second = open(host);
        // The older room is destroyed only after the newer one is up; the next start must still
        // finish the newer room.
        first.pause().stop().destroy(); // the finished room goes after the new one came up
        FanLiveActvity.startActivityFrom(host, "4001", FanLiveActvity.FANS);
        assertTrue(second.isFinishing());
    }

    @Test
    public void anEndedLiveShowsItsEndView() {
        logIn("1003");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Live 4000 is ended, so the room must show its end view with the star's name and the
        // number 40.
        FanLiveActvity.startActivity(host, "4000");
        final FanLiveActvity a = Robolectric.buildActivity(FanLiveActvity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.findViewById(R.id.i_live_end).isShown() && texts(a).contains("林小星");
            }
        });
        assertTrue(texts(a).contains("40"));
    }

    @Test
    public void aGuestIsSentToLogIn() {
        logIn("1003");
        // Both the in-memory user and the stored isLogin flag are cleared, so the room finds no
        // user at all.
        com.elrevex.live.ElrevexApplication.get().setUser(null);
        com.common.core.utils.SpTools.saveValue(RuntimeEnvironment.getApplication(), "isLogin", false);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), FanLiveActvity.class).putExtra("liveid", "4001");
        FanLiveActvity a = Robolectric.buildActivity(FanLiveActvity.class, start).setup().get();
        // The room must show the login toast, start LoginActivity and finish itself.
        assertEquals(a.getString(R.string.str_live_please_login_before), ShadowToast.getTextOfLatestToast());
        assertEquals("com.elrevex.live.ui.user.LoginActivity",
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    /** Fan 1003 in live 4001, with the share platforms' config loaded. */
    private static FanLiveActvity roomWithShareConfig() {
        // The config must be loaded before the room opens, as the share dialog needs it.
        ShareUtils.getInstance().loadShardConfig();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShareUtils.shareConfigs != null;
            }
        });
        return enterRoom("1003", "4001");
    }

    @Test
    public void fanSharesTheLiveAndTheRoomSaysSo() {
        FanLiveActvity a = roomWithShareConfig();
        // Each share opens a fresh dialog, so the grid is looked up again after every click.
        a.findViewById(R.id.iv_live_share).performClick();
        GridView cells = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv_share_dialog_id);
        cells.performItemClick(null, 7, 7); // copy the link
        assertEquals("http://m.app.example/live/live.html?liveid=4001",
                ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        a.findViewById(R.id.iv_live_share).performClick();
        cells = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv_share_dialog_id);
        cells.performItemClick(null, 5, 5); // Facebook: its stand-in completes the share
        // chat idles past the flush, so the share notice has reached the room's chat.
        List<String> rows = chat(a);
        assertTrue(rows.toString(), anyContains(rows, "分享直播到Facebook"));
    }

    @Test
    public void fanSharesTheLiveToWechatAndTheRoomSaysSo() {
        FanLiveActvity a = roomWithShareConfig();
        a.findViewById(R.id.iv_live_share).performClick();
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv_share_dialog_id)).performItemClick(null, 0, 0);
        // Cell 0 shares to WeChat, and the room must post the matching notice.
        List<String> rows = chat(a);
        assertTrue(rows.toString(), anyContains(rows, "分享直播到Wechat"));
        // Closes the room at the end of the test.
        a.finish();
    }

    @Test
    public void tappingTheStarShowsTheStarsCard() throws Exception {
        // Tapping the star's avatar in the header must open the card dialog.
        final FanLiveActvity a = enterRoom("1003", "4001");
        ((LiveMaskLayout) field(a, "liveMask")).getStarHeaderInfoLayout().findViewById(R.id.iv_picurl).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The fragment exists before its dialog does, so both are checked for null before
                // the card's name is read.
                DialogFragment card = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("FansCardDialog");
                return card != null && card.getDialog() != null && "陈大明".equals(((TextView) card.getDialog()
                        .findViewById(R.id.dialog_fans_card_fans_name)).getText().toString());
            }
        });
    }

    @Test
    public void theRoomsContributionRowOpensTheStarsFanBoard() {
        FanLiveActvity a = enterRoom("1003", "4001");
        // The contribution row opens the fan board with the star's uid, 1002, as starUid.
        a.findViewById(R.id.ll_follows_info).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(FansContributionAcitivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1002", next.getStringExtra("starUid"));
    }

    @Test
    public void theLiveGoesOnWhenTheScreenTurns() {
        final FanLiveActvity a = enterRoom("1003", "4001");
        // recreate destroys this instance and builds a new one, as a turn of the screen does.
        a.recreate();
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        // Read after the idle, so it must be the new instance; the wait requires it to differ from
        // the old one and to show the star again.
        final FanLiveActvity turned = FanLiveActvity.getInstance();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return turned != a && texts(turned).contains("陈大明");
            }
        });
    }
}
