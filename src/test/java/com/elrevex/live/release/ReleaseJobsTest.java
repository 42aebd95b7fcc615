/*
 * Robolectric tests of publishing picture and video posts and of the media pickers those screens
 * open. Media, a ContentProvider registered under the media authority, answers the pickers'
 * MediaStore queries. addMedia writes real files under the app's files directory and inserts a row
 * for each, so the pickers can list and read them. Moving between screens is done by hand: next
 * builds the screen the caller just started from a parcelled copy of its intent, and back delivers
 * the finished screen's parcelled result to the caller. After publishing, tests poll the server's
 * feeds for the post's title and check the stored pictures and video paths.
 */
package com.elrevex.live.release;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcel;
import android.provider.MediaStore;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.common.http.basecore.manager.OkHttpClientManager;
import com.elrevex.live.AppTestBase;
import com.elrevex.live.R;
import com.elrevex.live.event.UserIsRefreshDataEvent;
import com.elrevex.live.server.State;
import com.elrevex.live.ui.MainActivity;
import com.elrevex.live.ui.common.PlayerActivityQiNiu;
import com.elrevex.live.ui.photo.PhotoALbumActivity;
import com.elrevex.live.ui.photo.PhotoPickerActivity;
import com.elrevex.live.ui.photo.PhotoPreviewActivity;
import com.elrevex.live.ui.photo.VideoPickerActivity;
import com.elrevex.live.ui.release.ActivityPickerActivity;
import com.elrevex.live.ui.release.image.ReleaseImageActivity;
import com.elrevex.live.ui.release.video.ReleaseVideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing: picture and video posts, the topic picker and the media pickers over MediaStore. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseJobsTest extends AppTestBase {

    /** MediaStore for the test: rows the test inserts, answered by collection or by row uri. */
    public static class Media extends ContentProvider {
        /**
         * Holds rows newest first. It is static so that the clearing in setUp reaches the provider
         * instance Robolectric creates.
         */
        static final List<ContentValues> ROWS = new ArrayList<ContentValues>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues v) {
            // The id is the row count after this insert, so the first row gets 1 and the second 2.
            // The kind column keeps the collection uri, which query matches on.
            v.put("_id", ROWS.size() + 1);
            v.put("kind", uri.toString());
            // Inserting at index 0 keeps the newest row first. query ignores its sort argument and
            // returns rows in this order.
            ROWS.add(0, v);
            // The returned uri ends in the new row's id, because ROWS.size() equals it after the
            // add.
            return Uri.withAppendedPath(uri, String.valueOf(ROWS.size()));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String s, String[] a, String order) {
            // Only the requested columns are filled, and a column the row lacks comes back null.
            // The selection and its arguments are ignored.
            MatrixCursor c = new MatrixCursor(projection);
            for (ContentValues v : ROWS) {
                // A uri matches a row either as its collection or as that collection followed by
                // the row id, so a query on a single-row uri returns just that row.
                if (uri.toString().equals(v.getAsString("kind")) || uri.toString().equals(v.getAsString("kind") + "/" + v.getAsString("_id"))) {
                    Object[] row = new Object[projection.length];
                    for (int i = 0; i < projection.length; i++) {
                        row[i] = v.get(projection[i]);
                    }
                    c.addRow(row);
                }
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    /** Counts the app's "a picture reached OSS" events of the video screen. */
    public static class Uploads {
        /**
         * Volatile because EventBus of this version calls onEvent on the posting thread, while the
         * test thread reads the count in waitFor.
         */
        volatile int pictures;

        public void onEvent(UserIsRefreshDataEvent event) {
            pictures++;
        }
    }

    @Before
    public void setUp() {
        // Every test runs as user 1003, starts with no media rows, registers the provider under
        // the media authority and marks external storage as mounted.
        logIn("1003");
        Media.ROWS.clear();
        Robolectric.setupContentProvider(Media.class, "media");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Writes a file (a small PNG for pictures, else `size` bytes) and lists it in MediaStore. */
    private static String addMedia(Uri collection, String dir, String name, long size) throws Exception {
        // The folder named by dir is what the album picker later shows as a separate folder.
        File f = new File(new File(RuntimeEnvironment.getApplication().getFilesDir(), dir), name);
        f.getParentFile().mkdirs();
        // Names ending in .png become a real 40×30 PNG, so it can be decoded as a bitmap.
        if (name.endsWith(".png")) {
            FileOutputStream out = new FileOutputStream(f);
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } else {
            // Any other name gets a file whose length is set with setLength and no content
            // written, for example 600 MiB for the oversized video.
            RandomAccessFile raf = new RandomAccessFile(f, "rw");
            raf.setLength(size);
            raf.close();
        }
        ContentValues v = new ContentValues();
        v.put(MediaStore.MediaColumns.DATA, f.getAbsolutePath());
        v.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        // DATE_ADDED is stored in seconds, as MediaStore keeps it.
        v.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        RuntimeEnvironment.getApplication().getContentResolver().insert(collection, v);
        return f.getAbsolutePath();
    }

    private static String addPicture(String dir, String name) throws Exception {
        return addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, dir, name, 0);
    }

    /** Starts the screen the caller just started, as the system would. */
    private static <T extends Activity> T next(Activity caller, Class<T> type) {
        // Takes the caller's next started intent and checks that it names the expected screen. The
        // screen is then built from a parcelled copy.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, parcelled(intent)).setup().get();
    }

    /** Intents cross processes as parcels: the screens must not share the caller's lists. */
    private static Intent parcelled(Intent intent) {
        // Writing the intent to a Parcel and reading it back after rewinding with
        // setDataPosition(0) copies every extra. A list passed between screens is therefore a
        // different object on each side, and recycle returns the parcel to the pool.
        Parcel p = Parcel.obtain();
        intent.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        return copy;
    }

    /** Hands the finished screen's result back to its caller. */
    private static void back(Activity caller, Activity done) {
        assertTrue(done.isFinishing());
        // Passes the finished screen's starting intent as the request, so the caller can find the
        // request code it used, and passes a parcelled copy of the result data.
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), parcelled(shadowOf(done).getResultIntent()));
    }

    private static AbsListView rows(Activity a, int id, final int count) {
        final AbsListView list = (AbsListView) a.findViewById(id);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the adapter exists and holds exactly count items, so a list with
                // extra rows never satisfies it.
                return list.getAdapter() != null && list.getAdapter().getCount() == count;
            }
        });
        return list;
    }

    private static void click(AbsListView list, int position) {
        // The position also serves as the item id, and no view is passed.
        list.performItemClick(null, position, position);
    }

    private static void pickTopic(Activity release, int pickerId) {
        release.findViewById(pickerId).performClick();
        ActivityPickerActivity topics = next(release, ActivityPickerActivity.class);
        // The topic picker must list two rows, including the expected topic label. Position 1 is
        // the topic the post later records as theme_id 3002.
        AbsListView list = rows(topics, R.id.activity_activity_picker_listview, 2);
        assertTrue(texts(topics).contains("#新戏打榜#"));
        click(list, 1);
        back(release, topics);
    }

    /**
     * Scans every feed under the state lock and keeps the last one with this title. The
     * one-element array carries the result out of the anonymous class, which can capture only
     * final locals.
     */
    private static State.Feed waitForFeed(final String title) {
        final State.Feed[] found = new State.Feed[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                synchronized (server.state()) {
                    for (State.Feed f : server.state().feeds) {
                        if (title.equals(f.title)) {
                            found[0] = f;
                        }
                    }
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    private static void waitForText(final Activity a, final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(a).contains(text);
            }
        });
    }

    private static Intent fromActivityDetail(Class<?> type) {
        // The theme name and theme id 3001, passed as extras the way an activity's detail screen
        // would pass them. The post screen must show the theme as a hashtag.
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("theme", "夏日写真").putExtra("theme_id", "3001");
    }

    /** Opens the picker from the post's add cell and taps each of its count pictures. */
    private static PhotoPickerActivity pickPictures(ReleaseImageActivity release, int count) {
        // Grid position 0 of the empty post is the cell that opens the picker. Each picture row is
        // then tapped once to select it.
        click((AbsListView) release.findViewById(R.id.grid_view), 0);
        PhotoPickerActivity picker = next(release, PhotoPickerActivity.class);
        AbsListView pictures = rows(picker, R.id.grid_photo_picker, count);
        for (int i = 0; i < count; i++) {
            click(pictures, i);
        }
        return picker;
    }

    @Test
    public void publishPicturePost() throws Exception {
        addPicture("DCIM", "a.png");
        addPicture("DCIM", "b.png");
        ReleaseImageActivity release = Robolectric.buildActivity(ReleaseImageActivity.class,
                fromActivityDetail(ReleaseImageActivity.class)).setup().get();
        assertTrue(texts(release).contains("#夏日写真#"));

        AbsListView grid = (AbsListView) release.findViewById(R.id.grid_view);
        PhotoPickerActivity picker = pickPictures(release, 2);
        picker.findViewById(R.id.view_titlebar_photo_picker_ok).performClick();
        back(release, picker);
        // The two chosen pictures plus the add cell make three grid items.
        assertEquals(3, grid.getAdapter().getCount());

        click(grid, 1);
        PhotoPreviewActivity preview = next(release, PhotoPreviewActivity.class);
        // The preview opened from grid position 1 must read 2/2.
        assertTrue(texts(preview).contains("2/2"));
        preview.onBackPressed();
        back(release, preview);

        // The chosen topic replaces the theme passed in, so the feed later records 3002, not 3001.
        pickTopic(release, R.id.release_image_activity_picker);
        assertTrue(texts(release).contains("#新戏打榜#"));

        ((EditText) release.findViewById(R.id.image_et_text)).setText("海边的一天");
        // Publishing is asynchronous. The test waits for the feed to reach the server and then for
        // the success toast, after which the screen must be finishing.
        release.findViewById(R.id.activity_titlebar_right_text).performClick();
        State.Feed feed = waitForFeed("海边的一天");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return String.valueOf(ShadowToast.getTextOfLatestToast()).equals(release.getString(R.string.str_star_dynamic_succeed));
            }
        });
        assertTrue(release.isFinishing());
        synchronized (server.state()) {
            // A picture post is stored with feed_type 3. Each picture path must start with
            // elrevex/feeds/ and exist as a file under the server's root.
            assertEquals(3, feed.feed_type);
            assertEquals("1003", feed.star_uid);
            assertEquals("3002", feed.theme_id);
            assertEquals(2, feed.pics.size());
            for (String pic : feed.pics) {
                assertTrue(pic, pic.startsWith("elrevex/feeds/") && new File(server.root(), pic).isFile());
            }
        }
        // the home page's selection feed lists it
        waitForText(Robolectric.buildActivity(MainActivity.class).setup().get(), "海边的一天");
    }

    @Test
    public void publishVideoPost() throws Exception {
        // A 200000-byte clip gets one frame registered at time 1, so the retriever can return a
        // bitmap for it. A cover picture is added for the picture picker.
        String clip = addMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies", "clip.mp4", 200000);
        ShadowMediaMetadataRetriever.addFrame(clip, 1, Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888));
        addPicture("DCIM", "cover.png");
        final ReleaseVideoActivity release = Robolectric.buildActivity(ReleaseVideoActivity.class,
                fromActivityDetail(ReleaseVideoActivity.class)).setup().get();
        // The counter is registered before any pick, so both picture upload events are counted.
        final Uploads uploads = new Uploads();
        EventBus.getDefault().register(uploads);

        release.findViewById(R.id.video_upload_video).performClick();
        VideoPickerActivity videos = next(release, VideoPickerActivity.class);
        click(rows(videos, R.id.grid, 1), 0);
        back(release, videos);
        release.findViewById(R.id.video_upload_image).performClick();
        PhotoPickerActivity picker = next(release, PhotoPickerActivity.class);
        click(rows(picker, R.id.grid_photo_picker, 1), 0);
        back(release, picker);
        pickTopic(release, R.id.release_video_activity_picker);
        // publishing opens once the video is up; the frame and the cover go up to OSS meanwhile
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both picture events must have arrived and the publish button must be enabled
                // before the text is typed.
                return uploads.pictures == 2 && release.findViewById(R.id.activity_titlebar_right_text).isEnabled();
            }
        });
        EventBus.getDefault().unregister(uploads);

        ((EditText) release.findViewById(R.id.video_et_text)).setText("片场花絮");
        release.findViewById(R.id.activity_titlebar_right_text).performClick();
        State.Feed feed = waitForFeed("片场花絮");
        // The test waits for the screen to finish and only then checks the success toast.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return release.isFinishing();
            }
        });
        assertEquals(release.getString(R.string.str_star_dynamic_succeed), ShadowToast.getTextOfLatestToast());
        synchronized (server.state()) {
            // A video post is stored with feed_type 4 and two pictures. Its video path must start
            // with /elrevexvideo/video/ and exist under the server root.
            assertEquals(4, feed.feed_type);
            assertEquals("3002", feed.theme_id);
            assertEquals(2, feed.pics.size());
            assertTrue(feed.video_url, feed.video_url.startsWith("/elrevexvideo/video/")
                    && new File(server.root(), feed.video_url).isFile());
        }
    }

    @Test
    public void aDeletedVideoLeavesTheVideoAreaOpenForAnotherPick() throws Exception {
        String clip = addMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies", "clip.mp4", 200000);
        ShadowMediaMetadataRetriever.addFrame(clip, 1, Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888));
        // Built without extras, so no theme is preset.
        ReleaseVideoActivity release = Robolectric.buildActivity(ReleaseVideoActivity.class).setup().get();
        release.findViewById(R.id.video_upload_video).performClick();
        VideoPickerActivity videos = next(release, VideoPickerActivity.class);
        click(rows(videos, R.id.grid, 1), 0);
        back(release, videos);
        // The start icon opens the player for the picked video, and the player's delete button
        // removes it.
        release.findViewById(R.id.video_iv_start).performClick();
        next(release, PlayerActivityQiNiu.class).findViewById(R.id.delete_video).performClick();
        // a tap on the area picks another video again
        assertTrue(release.findViewById(R.id.video_upload_video).isClickable());
    }

    @Test
    public void picturePostWithFivePicturesIsPublishedOnce() throws Exception {
        for (int i = 0; i < 5; i++) {
            addPicture("DCIM", "five" + i + ".png");
        }
        ReleaseImageActivity release = Robolectric.buildActivity(ReleaseImageActivity.class).setup().get();
        PhotoPickerActivity picker = pickPictures(release, 5);
        picker.findViewById(R.id.view_titlebar_photo_picker_ok).performClick();
        back(release, picker);
        ((EditText) release.findViewById(R.id.image_et_text)).setText("五张合影");
        release.findViewById(R.id.activity_titlebar_right_text).performClick();
        // the five uploads complete on OSS worker threads; a second post would be on its way by now
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait ends only when the success toast shows and OkHttp reports no running
                // calls. The feeds are counted after that.
                return release.getString(R.string.str_star_dynamic_succeed).equals(String.valueOf(ShadowToast.getTextOfLatestToast()))
                        && OkHttpClientManager.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0;
            }
        });
        synchronized (server.state()) {
            List<List<String>> posts = new ArrayList<List<String>>();
            for (State.Feed f : server.state().feeds) {
                if ("五张合影".equals(f.title)) {
                    posts.add(f.pics);
                }
            }
            // Exactly one feed may carry this title, and its five picture paths must all differ.
            assertEquals(1, posts.size());
            assertEquals(5, new java.util.HashSet<String>(posts.get(0)).size());
        }
        assertTrue(release.isFinishing());
    }

    @Test
    public void albumPickerShowsOneFolder() throws Exception {
        addPicture("DCIM", "a.png");
        addPicture("Screenshots", "s.png");
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class).setup().get();
        // Two pictures in two folders: the picker first shows both.
        rows(picker, R.id.grid_photo_picker, 2);
        picker.findViewById(R.id.view_titlebar_photo_picker_title).performClick();
        PhotoALbumActivity album = next(picker, PhotoALbumActivity.class);
        // The album list must hold three rows. Choosing position 1 leaves a single picture and
        // shows the Screenshots folder name.
        click(rows(album, R.id.activity_photo_album_listview, 3), 1);
        back(picker, album);
        assertEquals(1, ((AbsListView) picker.findViewById(R.id.grid_photo_picker)).getCount());
        assertTrue(texts(picker).contains("Screenshots"));
    }

    @Test
    public void photoPickerStopsAtTheMaximum() throws Exception {
        // 21 pictures, one more than the limit of 20. The last tap must be refused with the max
        // toast, and the done label must read 20 of 20.
        for (int i = 0; i < 21; i++) {
            addPicture("DCIM", "p" + i + ".png");
        }
        ReleaseImageActivity release = Robolectric.buildActivity(ReleaseImageActivity.class).setup().get();
        PhotoPickerActivity picker = pickPictures(release, 21);
        assertEquals(picker.getString(R.string.photo_picker_max, 20), ShadowToast.getTextOfLatestToast());
        assertTrue(texts(picker).contains(picker.getString(R.string.photo_picker_done, 20, 20)));
    }

    @Test
    public void videoPickerRefusesATooLargeVideo() throws Exception {
        // A 600 MiB video. Tapping it must toast video_max_duration and leave the picker open.
        addMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies", "big.mp4", 600L * 1024 * 1024);
        ReleaseVideoActivity release = Robolectric.buildActivity(ReleaseVideoActivity.class).setup().get();        final Uploads uploads = new Uploads();
        EventBus.getDefault().register(uploads);

        release.findViewById(R.id.video_upload_video).performClick();
        VideoPickerActivity videos = next(release, VideoPickerActivity.class);
        click(rows(videos, R.id.grid, 1), 0);
        assertEquals(videos.getString(R.string.video_max_duration), ShadowToast.getTextOfLatestToast());
        assertTrue(!videos.isFinishing());
    }

    @Test
    public void picturePostWithoutTextIsRefused() {
        ReleaseImageActivity release = Robolectric.buildActivity(ReleaseImageActivity.class).setup().get();
        // With nothing typed, publishing is refused with the empty-text message before any picture
        // check.
        release.findViewById(R.id.activity_titlebar_right_text).performClick();
        assertEquals(release.getString(R.string.upload_txt_is_null), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void picturePostWithoutPicturesIsRefused() {
        ReleaseImageActivity release = Robolectric.buildActivity(ReleaseImageActivity.class).setup().get();
        ((EditText) release.findViewById(R.id.image_et_text)).setText("只有字");
        // Text without pictures is refused with the select-pictures message.
        release.findViewById(R.id.activity_titlebar_right_text).performClick();
        assertEquals(release.getString(R.string.select_pictures), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoPostWithoutVideoIsRefused() {
        ReleaseVideoActivity release = Robolectric.buildActivity(ReleaseVideoActivity.class).setup().get();
        ((EditText) release.findViewById(R.id.video_et_text)).setText("没有视频");
        // Text without a video is refused with the missing-video message.
        release.findViewById(R.id.activity_titlebar_right_text).performClick();
        assertEquals(release.getString(R.string.upload_video_is_null), ShadowToast.getTextOfLatestToast());
    }
}
