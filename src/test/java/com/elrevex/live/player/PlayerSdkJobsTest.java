/*
 * Plays media through the player SDK's control interface under Robolectric. play builds a player
 * for a given type and registers a prepared listener that sets a flag in the caller's one-element
 * array and starts playback. It then passes the URL in a Bundle, attaches a surface and only then
 * calls prepare. The first test plays a file and a stream from the test server in turn and waits
 * until each is prepared and its position has moved past zero. It checks status and duration, and
 * releases each player before the next one is built. The second test prepares an address that
 * cannot be reached and expects the I/O error code through the error listener.
 */
package com.elrevex.live.player;

import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.view.Surface;

import com.elrevex.live.AppTestBase;
import com.ixdeto.sdk.player.Interface.LeVideoView;
import com.ixdeto.sdk.player.LeMediaPlayerControl;
import com.ixdeto.sdk.player.LeVideoViewBuilder;
import com.ixdeto.sdk.player.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PlayerSdkJobsTest extends AppTestBase {

    /** The README's example: build, start once prepared, play the URL on a surface. */
    private static LeMediaPlayerControl play(LeVideoViewBuilder.Type type, String url, final boolean[] prepared) {
        final LeMediaPlayerControl player = LeVideoViewBuilder.getInstants()
                .build(RuntimeEnvironment.getApplication(), type);
        // The listener is set before prepare so the prepared callback cannot fire before anyone is
        // listening; it starts playback from inside the callback.
        player.setOnPreparedListener(new LeVideoView.OnPreparedListener() {
            public void callBack() {
                prepared[0] = true;
                player.start();
            }
        });
        Bundle params = new Bundle();
        // The player reads its source from the "playUrl" key of this Bundle.
        params.putString("playUrl", url);
        player.playVideo(params);
        // The surface is attached before prepare, so playback has somewhere to render once
        // preparation finishes.
        player.setSurface(new Surface(new SurfaceTexture(0)));
        player.prepare();
        return player;
    }

    @Test
    public void aVideoAndALiveStreamPlayAndReportTheirPosition() {
        logIn("1003");
        LeVideoViewBuilder.Type[] types = {LeVideoViewBuilder.Type.MP4, LeVideoViewBuilder.Type.HLS};
        String[] urls = {server.getBaseUrl() + "/media/v2002.mp4", server.getBaseUrl() + "/media/live-1001.m3u8"};
        for (int i = 0; i < types.length; i++) {
            // Each pass gets a fresh flag, so the first player's prepared state cannot satisfy the
            // second pass's wait.
            final boolean[] prepared = {false};
            final LeMediaPlayerControl player = play(types[i], urls[i], prepared);
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    // Being prepared alone is not enough: a position above zero shows that
                    // playback actually advanced.
                    return prepared[0] && player.getPosition() > 0;
                }
            });
            assertEquals(Constants.lec_player_status_playing, player.getStatus());
            assertEquals(30000, player.getDuration());
            // Each player is released before the next type is built, so only one player is live at
            // a time.
            player.releasePlayer(true);
        }
    }

    @Test
    public void aVideoThatCannotBePreparedReportsAnError() {
        // The code starts at 0, so the assertion fails if the error listener never fires.
        final int[] code = {0};
        LeMediaPlayerControl player = LeVideoViewBuilder.getInstants()
                .build(RuntimeEnvironment.getApplication(), LeVideoViewBuilder.Type.MP4H264);
        player.setOnErrorListener(new LeVideoView.OnErrorListener() {
            public void callBack(String message, int c) {
                code[0] = c;
            }
        });
        Bundle params = new Bundle();
        params.putString("playUrl", "http://127.0.0.1:1/v.mp4");
        player.playVideo(params);
        player.prepare();
        // The check runs straight after prepare with no wait, so it only passes if the error
        // callback ran during prepare.
        assertEquals(android.media.MediaPlayer.MEDIA_ERROR_IO, code[0]);
    }
}
