/*
 * Robolectric tests for the mine tab and the profile, message, cover and settings screens it leads
 * to, run against the back end whose data is reached through server.state(). Each test logs in a
 * seeded user, builds a screen, acts on it, and then checks both what the screen shows and what
 * was stored, touching the state only while holding its monitor. Several screens fill in through
 * delayed main-thread work, so the waits here idle the main looper in 50 or 100 ms steps as they
 * poll. A screen started by a tap is built from its queued intent, and its result is handed back
 * with receiveResult, as a real return would do.
 */
package com.elrevex.live.mine;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.common.core.utils.SpTools;
import com.elrevex.live.AppTestBase;
import com.elrevex.live.ElrevexApplication;
import com.elrevex.live.R;
import com.elrevex.live.server.State;
import com.elrevex.live.ui.MainActivity;
import com.elrevex.live.ui.common.WebActivity;
import com.elrevex.live.ui.mine.common.EditNickName;
import com.elrevex.live.ui.mine.common.SettingSignature;
import com.elrevex.live.ui.mine.fans.FansInfoActivity;
import com.elrevex.live.ui.mine.fans.Feedback;
import com.elrevex.live.ui.user.LoginActivity;
import com.elrevex.live.ui.mine.fans.SettingActivity;
import com.elrevex.live.ui.mine.message.CommentListActivity;
import com.elrevex.live.ui.mine.message.HelpListActivity;
import com.elrevex.live.ui.mine.message.PraiseListActivity;
import com.elrevex.live.ui.mine.message.ReplyCommentActivity;
import com.elrevex.live.ui.mine.star.EditData;
import com.elrevex.live.ui.mine.star.StarInfo;
import com.elrevex.live.ui.mine.star.StarPersonalInfo;
import com.elrevex.live.ui.mine.message.MessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest extends AppTestBase {

    /** The main screen with its mine tab chosen; the tab loads 2 s after it shows. */
    private static MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_mine).performClick();
        // 2100 ms is 100 ms past the tab's 2 s load delay, so the delayed load has been posted by
        // the time this returns.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        return main;
    }

    private static void waitForText(final Activity a, final String text) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Each poll first runs main-thread work due within the next 50 ms, so text set by
                // delayed posts can appear. Without this step, work posted with a delay might
                // never run during the wait.
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                return texts(a).contains(text);
            }
        });
    }

    private static void waitForFinish(final Activity a) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        });
    }

    private static void save(Activity a, int editId, String text) {
        ((EditText) a.findViewById(editId)).setText(text);
        a.findViewById(R.id.activity_titlebar_right_text).performClick();
    }

    @Test
    public void fanTabShowsProfileFollowedStarsAndUnreadBadge() {
        logIn("1003");
        MainActivity main = mineTab();
        for (String text : new String[]{"追星中", "小粉丝", "林小星", "陈大明", "500 diamonds"}) {
            // Each text is waited for on its own, so the test does not depend on which part of the
            // tab fills in first.
            waitForText(main, text);
        }
        // one unread notice for everyone
        final android.widget.TextView unread = (android.widget.TextView) main.findViewById(R.id.mine_star_my_messgae_tv);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "1".equals(unread.getText().toString());
            }
        });
    }

    @Test
    public void starTabShowsOwnNumbers() {
        // logIn returns the logged-in user. Its sex is set to "2" and updateUserInfo runs before
        // the tab is built, so the tab starts from that user.
        logIn("1001").setSex("2");
        ElrevexApplication.get().updateUserInfo();
        MainActivity main = mineTab();
        waitForText(main, "唱歌的女孩");
        assertTrue(texts(main).contains("林小星"));
    }

    @Test
    public void messageHubOpensCommentsOnMe() {
        logIn("1001");
        MessageActivity hub = Robolectric.buildActivity(MessageActivity.class).setup().get();
        waitForText(hub, "1");
        hub.findViewById(R.id.message_comment).performClick();
        Intent next = shadowOf(hub).getNextStartedActivity();
        // The message hub's comment entry starts CommentListActivity, which is built from that
        // very intent.
        assertEquals(CommentListActivity.class.getName(), next.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(CommentListActivity.class, next).setup().get();
        waitForText(list, "好美！");
        synchronized (server.state()) {
            for (State.Msg m : server.state().messages) {
                // Opening the list must mark message 5002 as read; the loop checks no other
                // message.
                assertTrue(!m.msgid.equals("5002") || m.read);
            }
        }
    }

    @Test
    public void fanEditsNickname() {
        logIn("1004");
        Activity a = Robolectric.buildActivity(EditNickName.class,
                new Intent().putExtra("fansNiackName", "路人甲")).setup().get();
        save(a, R.id.star_edit_new_nick_name, "路人乙");
        waitForFinish(a);
        // A successful save finishes the screen with the new name under "nickName", and both the
        // app's cached user and the stored user change.
        assertEquals("路人乙", shadowOf(a).getResultIntent().getStringExtra("nickName"));
        assertEquals("路人乙", ElrevexApplication.get().getUser_2().getNickname());
        synchronized (server.state()) {
            assertEquals("路人乙", server.state().user("1004").nickname);
        }
    }

    @Test
    public void nicknameWithASpaceIsRefused() {
        logIn("1004");
        Activity a = Robolectric.buildActivity(EditNickName.class,
                new Intent().putExtra("fansNiackName", "路人甲")).setup().get();
        save(a, R.id.star_edit_new_nick_name, "路 人");
        // A space inside the nickname is refused with a toast, and the screen stays open.
        assertEquals("您输入了非法字符，请重试", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void fanEditsSignature() {
        logIn("1003");
        Activity a = Robolectric.buildActivity(SettingSignature.class,
                new Intent().putExtra("fansSignature", "追星中")).setup().get();
        save(a, R.id.star_set_signature, "天天\n追星");
        waitForFinish(a);
        // The typed newline is removed: "天天\n追星" comes back and is stored as "天天追星", in the user's
        // "resume" field.
        assertEquals("天天追星", shadowOf(a).getResultIntent().getStringExtra("setSignature"));
        synchronized (server.state()) {
            assertEquals("天天追星", server.state().user("1003").get("resume"));
        }
    }

    @Test
    public void feedbackIsSent() {
        logIn("1003");
        Activity a = Robolectric.buildActivity(Feedback.class).setup().get();
        ((EditText) a.findViewById(R.id.fans_feedback_phone_number)).setText("13800000003");
        save(a, R.id.fans_feedBack_edit, "很好用");
        waitForFinish(a);
        assertEquals(a.getString(R.string.mine_common_setting_opinion_ok_toast), ShadowToast.getTextOfLatestToast());
        synchronized (server.state()) {
            State st = server.state();
            // The newest stored opinion holds the text under "content" and the number under
            // "linkway".
            assertEquals("很好用", st.opinions.get(st.opinions.size() - 1).get("content"));
            assertEquals("13800000003", st.opinions.get(st.opinions.size() - 1).get("linkway"));
        }
    }

    @Test
    public void feedbackNeedsAMobileNumber() {
        logIn("1003");
        Activity a = Robolectric.buildActivity(Feedback.class).setup().get();
        ((EditText) a.findViewById(R.id.fans_feedback_phone_number)).setText("12345");
        save(a, R.id.fans_feedBack_edit, "很好用");
        // The five-digit "12345" is refused with the enter-phone-number toast, which is read at
        // once with no wait, while the 11-digit number above is accepted.
        assertEquals(a.getString(R.string.feedback_enter_phone_number), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsTurnPushOffAndOpenAbout() {
        logIn("1003");
        Activity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        a.findViewById(R.id.fans_setting_push).performClick();
        // One tap turns the stored "isChangedPush" flag to false; it is read back with true as the
        // default, so an unset flag would fail.
        assertEquals(false, SpTools.getValue(a, "isChangedPush", true));
        a.findViewById(R.id.setting_about).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // About starts WebActivity with a "url" extra that points at about.html.
        assertTrue(web.getStringExtra("url").contains("about.html"));
    }

    @Test
    public void settingsLogOut() {
        logIn("1003");
        // The main screen is built first, so the test can check that logout finishes it as well as
        // the setting screen.
        MainActivity main = mineTab();
        Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.exit_login).performClick();
        // Logout clears the "isLogin" flag, drops the app's user and starts LoginActivity.
        assertEquals(false, SpTools.getValue(main, "isLogin", false));
        assertEquals(null, ElrevexApplication.get().getUser_2());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(setting.isFinishing() && main.isFinishing());
    }

    @Test
    public void fanProfileShowsAndChangesSex() {
        logIn("1004");
        final Activity a = Robolectric.buildActivity(FansInfoActivity.class).setup().get();
        // "81004" appearing shows that the profile has loaded.
        waitForText(a, "81004");
        // a domestic number shows without its area code
        assertTrue(texts(a).contains("请设置") && texts(a).contains("138****0004"));
        // fans_info_item4 opens the sex chooser. Picking "女" stores "2" on the server and then on
        // the app's cached user, and each is waited for separately.
        a.findViewById(R.id.fans_info_item4).performClick();
        android.view.ViewGroup sheet = (android.view.ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        clickText(sheet, "女");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                synchronized (server.state()) {
                    return server.state().user("1004").get("sex").equals("2");
                }
            }
        });
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "2".equals(ElrevexApplication.get().getUser_2().getSex());
            }
        });
    }

    @Test
    public void starEditsArchiveRealName() {
        logIn("1001");
        Activity info = Robolectric.buildActivity(StarPersonalInfo.class).setup().get();
        waitForText(info, "林星");
        // Tapping the real-name row starts EditData. After its result is handed back,
        // StarPersonalInfo must show the new name at once, with no wait.
        info.findViewById(R.id.edit_data_real_name).performClick();
        Intent edit = shadowOf(info).getNextStartedActivity();
        assertEquals(EditData.class.getName(), edit.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(EditData.class, edit).setup().get();
        save(a, R.id.edit_real_name, "林星星");
        waitForFinish(a);
        shadowOf(info).receiveResult(edit, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        assertTrue(texts(info).contains("林星星"));
        synchronized (server.state()) {
            // The real name is stored in the user's "namereal" field.
            assertEquals("林星星", server.state().user("1001").get("namereal"));
        }
    }

    @Test
    public void starProfileShowsSignatureAndCovers() {
        logIn("1001");
        Activity a = Robolectric.buildActivity(StarInfo.class).setup().get();
        waitForText(a, "唱歌的女孩");
        // the seeded cover and the "add" cell
        assertEquals(2, ((android.widget.GridView) a.findViewById(R.id.mine_star_star_info_cover_grid)).getAdapter().getCount());
    }

    @Test
    public void assistantNoticesAndLikesOnMe() {
        logIn("1001");
        // Adds message 5100, of type "1", from star 1002 about post 2001 to user 1001, so the
        // likes list has an entry from 1002.
        synchronized (server.state()) {
            State.Msg m = new State.Msg();
            m.msgid = "5100";
            m.uid = "1001";
            m.type = "1";
            m.sender = "1002";
            m.fid = "2001";
            server.state().messages.add(m);
        }
        Activity notices = Robolectric.buildActivity(HelpListActivity.class).setup().get();
        waitForText(notices, "欢迎来到 Elrevex Live");
        Activity likes = Robolectric.buildActivity(PraiseListActivity.class).setup().get();
        waitForText(likes, "陈大明");
    }

    private static Activity commentsOnMe(String uid, String words) {
        logIn(uid);
        // Logs in, opens the comments-on-me list and waits for words. It then clicks each adapter
        // item whose comment has exactly those words.
        Activity list = Robolectric.buildActivity(CommentListActivity.class).setup().get();
        waitForText(list, words);
        android.widget.ListView lv = (android.widget.ListView) list.findViewById(R.id.lv);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Null items are skipped; every other item is read as a message entry.
            Object row = lv.getAdapter().getItem(i);
            if (row != null && words.equals(((com.elrevex.live.bean.message.MessageBean.BodyBean.MsglistBean) row).comment.words)) {
                // performItemClick with a null view fires the list's item-click listener for
                // position i. Callers then work in the dialog that listener opens.
                lv.performItemClick(null, i, 0);
            }
        }
        return list;
    }

    @Test
    public void replyToACommentOnMe() {
        Activity list = commentsOnMe("1001", "好美！");
        // The dialog's reply option starts ReplyCommentActivity, which is built from the intent
        // the list sent.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "回复评论");
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ReplyCommentActivity.class.getName(), next.getComponent().getClassName());
        Activity reply = Robolectric.buildActivity(ReplyCommentActivity.class, next).setup().get();
        assertTrue(texts(reply).contains("小粉丝"));
        save(reply, R.id.reply_comment, "谢谢");
        waitForFinish(reply);
        synchronized (server.state()) {
            // The newest comment on post 2001 is the star's reply, linked to comment 2101 through
            // reply_cid.
            State.Comment c = server.state().feed("2001").comments.get(server.state().feed("2001").comments.size() - 1);
            assertEquals("谢谢", c.words);
            assertEquals("2101", c.reply_cid);
            assertEquals("1001", c.uid);
        }
    }

    @Test
    public void aRefusedReplyLeavesTheScreenOpenForAnotherTry() {
        logIn("1001");
        // The reply targets comment "9999" on post 2001, and the server answers that the comment
        // was deleted.
        final Activity reply = Robolectric.buildActivity(ReplyCommentActivity.class, new Intent()
                .putExtra("fid", "2001").putExtra("reply_cid", "9999").putExtra("nickname", "小粉丝")).setup().get();
        save(reply, R.id.reply_comment, "谢谢");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "评论已删除".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // After the refusal the latest dialog is no longer showing, and the screen stays open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(reply.isFinishing());
    }

    @Test
    public void deleteOwnCommentFromTheList() {
        // the star's own reply on her post is listed with the comments on her posts
        Activity mine = commentsOnMe("1001", "好美！");
        // The first list is used only to post the star's own reply. It is finished before a second
        // list is opened to find that reply.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "回复评论");
        Activity reply = Robolectric.buildActivity(ReplyCommentActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        save(reply, R.id.reply_comment, "自己的评论");
        waitForFinish(reply);
        mine.finish();
        final Activity list = commentsOnMe("1001", "自己的评论");
        // Delete is clicked twice: first in the item dialog, then in the dialog it opens, which
        // uses the same label.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "删除成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        synchronized (server.state()) {
            // No stored comment on 2001 keeps the deleted words.
            for (State.Comment c : server.state().feed("2001").comments) {
                assertFalse(c.words.equals("自己的评论"));
            }
        }
        list.finish();
        // reopened, the list still holds the fan's comment but not the deleted reply
        Activity again = Robolectric.buildActivity(CommentListActivity.class).setup().get();
        waitForText(again, "好美！");
        assertFalse(texts(again).contains("自己的评论"));
    }

    @Test
    public void fanUploadsAnAvatarFromTheAlbum() throws Exception {
        logIn("1003");
        // Registers the release tests' Media provider under the "media" authority, the one
        // MediaStore URIs use. Inserting into EXTERNAL_CONTENT_URI then stores a row that points
        // at the PNG's path.
        Robolectric.setupContentProvider(com.elrevex.live.release.ReleaseJobsTest.Media.class, "media");
        android.content.ContentValues v = new android.content.ContentValues();
        v.put(android.provider.MediaStore.MediaColumns.DATA, png("me.png").getAbsolutePath());
        android.net.Uri row = org.robolectric.RuntimeEnvironment.getApplication().getContentResolver()
                .insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        Activity a = Robolectric.buildActivity(FansInfoActivity.class).setup().get();
        // fans_info_item1 opens the avatar chooser, and its album option must start an ACTION_PICK
        // intent.
        a.findViewById(R.id.fans_info_item1).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从手机相册选择");
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returning the inserted row's URI as the pick makes the screen start a crop on that same
        // URI.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(row));
        Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals(row, crop.getData());
        // The crop's answer is a 200×200 bitmap under "data". The upload that follows counts as
        // done once the app's user has a picture URL containing "/avatar/1003-".
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data",
                android.graphics.Bitmap.createBitmap(200, 200, android.graphics.Bitmap.Config.ARGB_8888)));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                String pic = ElrevexApplication.get().getUser_2().getPicurl();
                return pic != null && pic.contains("/avatar/1003-");
            }
        });
        synchronized (server.state()) {
            // The stored picurl starts with "avatar/1003-", while the app's copy has more in front
            // of "/avatar/".
            assertTrue(server.state().user("1003").picurl.startsWith("avatar/1003-"));
        }
    }

    private static java.io.File png(String name) throws Exception {
        // Writes a 40×30 ARGB_8888 bitmap as a quality-100 PNG into the app's files directory,
        // replacing any file of that name, and returns the file.
        java.io.File f = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), name);
        java.io.FileOutputStream out = new java.io.FileOutputStream(f);
        android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return f;
    }

    @Test
    public void starUploadsACoverThenDeletesTheFirst() throws Exception {
        logIn("1001");
        final String seeded;
        synchronized (server.state()) {
            seeded = server.state().user("1001").covers.get(0).uuid;
        }
        Activity a = Robolectric.buildActivity(StarInfo.class).setup().get();
        final android.widget.GridView grid = (android.widget.GridView) a.findViewById(R.id.mine_star_star_info_cover_grid);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter().getCount() == 2;
            }
        });
        // Position 1, the second of the two cells, is the add cell.
        grid.performItemClick(null, 1, 1);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从手机相册选择");
        Intent pick = shadowOf(a).getNextStartedActivity();
        java.util.ArrayList<String> picked = new java.util.ArrayList<String>();
        picked.add(png("cover.png").getAbsolutePath());
        // The picker answers with file paths under "select_result".
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                // the local path turns into the server's cover when M20 answers
                return grid.getAdapter().getItem(1) instanceof com.elrevex.live.bean.mine.star.StarCoverItem;
            }
        });
        final State.Cover added;
        synchronized (server.state()) {
            added = server.state().user("1001").covers.get(1);
            // The stored cover's pic_url is a path under server.root(), and the uploaded file lies
            // there.
            assertTrue(new java.io.File(server.root(), added.pic_url).isFile());
        }
        // the preview keeps only the new cover: the first is deleted, the new one moves up
        grid.performItemClick(null, 0, 0);
        Intent preview = shadowOf(a).getNextStartedActivity();
        java.util.ArrayList<String> kept = preview.getStringArrayListExtra("extra_photos");
        // The first cover is dropped by removing index 0 from the previewed paths and returning
        // the rest under "preview_result".
        kept.remove(0);
        shadowOf(a).receiveResult(preview, Activity.RESULT_OK, new Intent().putStringArrayListExtra("preview_result", kept));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                synchronized (server.state()) {
                    java.util.List<State.Cover> covers = server.state().user("1001").covers;
                    // The wait ends when the only stored cover is the new one and its order has
                    // become 1.
                    return covers.size() == 1 && covers.get(0).uuid.equals(added.uuid) && covers.get(0).order == 1;
                }
            }
        });
    }

    @Test
    public void starAddsTwoCoversOnceEach() throws Exception {
        logIn("1002");
        Activity a = Robolectric.buildActivity(StarInfo.class).setup().get();
        waitForText(a, "陈大明");
        final android.widget.GridView grid = (android.widget.GridView) a.findViewById(R.id.mine_star_star_info_cover_grid);
        // Position 0 opens the same album chooser here that the add cell opens in the other cover
        // test.
        grid.performItemClick(null, 0, 0);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从手机相册选择");
        Intent pick = shadowOf(a).getNextStartedActivity();
        java.util.ArrayList<String> picked = new java.util.ArrayList<String>();
        picked.add(png("first.png").getAbsolutePath());
        picked.add(png("second.png").getAbsolutePath());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        // both uploads complete on OSS worker threads; a second create would be on its way by now
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                // The wait ends once the second cell holds a server cover and the shared OkHttp
                // client has no call running, so no cover request is in flight when the state is
                // read.
                return grid.getAdapter().getItem(1) instanceof com.elrevex.live.bean.mine.star.StarCoverItem
                        && com.common.http.basecore.manager.OkHttpClientManager.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0;
            }
        });
        synchronized (server.state()) {
            java.util.List<State.Cover> covers = server.state().user("1002").covers;
            // There are exactly two covers with different pictures, so each picked file was stored
            // once.
            assertEquals(2, covers.size());
            assertTrue(!covers.get(0).pic_url.equals(covers.get(1).pic_url));
        }
        a.finish();
    }

    private static void pickers(android.view.View v, java.util.List<android.widget.NumberPicker> out) {
        // Collects NumberPickers in tree order and never looks inside one, so a picker's own
        // children are not searched. The callers use the first three found as year, month and day.
        if (v instanceof android.widget.NumberPicker) {
            out.add((android.widget.NumberPicker) v);
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                pickers(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void fanPicksABirthday() {
        logIn("1004");
        Activity a = Robolectric.buildActivity(FansInfoActivity.class).setup().get();
        waitForText(a, "81004");
        a.findViewById(R.id.fans_info_item5).performClick();
        android.view.View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        java.util.List<android.widget.NumberPicker> wheels = new java.util.ArrayList<android.widget.NumberPicker>();
        pickers(sheet, wheels);
        // The values 1999, 5 and 20 come back as "1999-05-20", with the month padded to two
        // digits.
        wheels.get(0).setValue(1999);
        wheels.get(1).setValue(5);
        wheels.get(2).setValue(20);
        clickText(sheet, "确定");
        waitForText(a, "1999-05-20");
        synchronized (server.state()) {
            assertEquals("1999-05-20", server.state().user("1004").get("birthday"));
        }
    }

    @Test
    public void settingsClearTheCache() throws Exception {
        logIn("1003");
        java.io.File dir = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "Elrevex");
        dir.mkdirs();
        java.io.RandomAccessFile big = new java.io.RandomAccessFile(new java.io.File(dir, "img.cache"), "rw");
        // 3 × 1024 × 1024 = 3,145,728 bytes, enough for the size to be shown in MB.
        big.setLength(3L * 1024 * 1024);
        big.close();
        final Activity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        final android.widget.TextView size = (android.widget.TextView) a.findViewById(R.id.mine_setting_cache_size);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                return size.getText().toString().contains("MB");
            }
        });
        a.findViewById(R.id.setting_eliminate).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                return a.getString(R.string.clear_cache_success).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // After the clear, the size text reads exactly "0M".
        assertEquals("0M", size.getText().toString());
    }

    private static java.util.List<java.io.File> files(java.io.File f, java.util.List<java.io.File> out) {
        // Lists every regular file under f, including f when it is one. listFiles returns null for
        // a plain file or a missing path, which ends the recursion there.
        if (f.isFile()) {
            out.add(f);
        }
        java.io.File[] files = f.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            files(files[i], out);
        }
        return out;
    }

    @Test
    public void clearingTheCacheEmptiesTheImagesTheAppShowed() {
        logIn("1003");
        final java.io.File dir = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "Elrevex");
        MainActivity main = mineTab();
        // the avatars fetched from the back end go to Fresco's disk cache, in the folder Settings measures
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                return !files(dir, new java.util.ArrayList<java.io.File>()).isEmpty();
            }
        });
        // This snapshot is taken before the clear, and only these files are checked afterwards.
        final java.util.List<java.io.File> cached = files(dir, new java.util.ArrayList<java.io.File>());
        final Activity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        a.findViewById(R.id.setting_eliminate).performClick();
        // an image still loading may land after the clearing: only what was cached must go
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                for (java.io.File f : cached) {
                    if (f.exists()) {
                        return false;
                    }
                }
                return a.getString(R.string.clear_cache_success).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        a.finish();
        main.finish();
    }

    private static boolean clickText(android.view.View v, String text) {
        // Matches the exact text and returns performClick's result, which is true only when a
        // click listener ran. The search stops at the first such view, and a match with no
        // listener lets it go on to later views.
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) {
            return v.performClick();
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (clickText(g.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
