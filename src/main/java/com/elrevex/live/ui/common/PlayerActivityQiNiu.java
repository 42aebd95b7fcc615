/*
 * Full-screen video player built on PLVideoTextureView, with its own seek bar, play/pause button,
 * orientation toggle, swipe-to-seek gesture and controls that hide themselves. initView binds the
 * views and starts the "videoPath" extra playing; one second later it takes the player from the
 * media controller. Only then does a Timer start ticking once a second, posting to a main-thread
 * handler that refreshes the time labels and seek bar and hides the controls after a few idle
 * ticks. The seek bar works on a 0–1000 per-mille scale of the duration. isPlayer and onTouch hold
 * the playback state, which pauseState and startState keep in step with the lifecycle; an error
 * closes the screen and completion freezes it on the last frame.
 */
package com.elrevex.live.ui.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elrevex.live.R;
import com.elrevex.live.base.BaseActivity;
import com.elrevex.live.event.DeleteVideoEvent;
import com.elrevex.live.widget.VerticalSeekBar;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class PlayerActivityQiNiu extends BaseActivity {

    private static final int SHOW_PROGRESS = 2;
    private MediaController mMediaController;
    private ProgressBar loading;
    String allTime;
    private static final int SEEK_TO_POST_DELAY_MILLIS = 200;
    private ImageView mDeleteVideo;
    private ImageView iv_playger_video;
    private long playerDuration;
    RelativeLayout rl_common_player;
    LinearLayout ll_palyer_action_box;
    ImageView iv_player;
    ImageView iv_fast;
    private ImageView iv_full_screen;
    private TextView player_time;
    private TextView player_all_time, fast_time;
    private VerticalSeekBar vsb_volume;
    private SeekBar seekbar;
    /**
     * Seek posted by the last drag movement, kept so the next movement can cancel it before it
     * runs.
     */
    private Runnable mLastSeekBarRunnable;
    private ImageView iv_back1;
    private RelativeLayout rl_title;
    private Timer timer;

    private String mVideoPath = null;

    private PLVideoTextureView mVideoView;
    /**
     * Null until the delayed lookup in initViewPayer runs about a second after start, which is why
     * the seek handlers check it first.
     */
    private IMediaController.MediaPlayerControl mPlayer;
    private int mDisplayAspectRatio = 1;
    /**
     * True while playing; the timer posts progress ticks only while this is set, and the play
     * button toggles on it.
     */
    Boolean isPlayer = true;
    /**
     * Gates swipe-to-seek: cleared when playback completes, set again by startState.
     */
    Boolean onTouch = true;

    AudioManager mAudioManager;
    /**
     * Whether the control overlay is visible; each tap on the player area flips it.
     */
    Boolean isShowPlayer = true;
    /**
     * Progress ticks counted while the controls are visible; reset on each tap, and once it passes
     * 3 the controls hide.
     */
    int isShownumber = 0;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };
    /**
     * Turns seek-bar drags into seeks; only changes made by the user are handled, and positions
     * are per-mille of the duration.
     */
    private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        private int newposition = 0;

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            if (!fromuser) {
                // We're not interested in programmatically generated changes to
                // the progress bar's position.
                return;
            }

            if (mPlayer != null) {
                // Maps per-mille progress to milliseconds: for a 120000 ms video, progress 250
                // gives 30000.
                newposition = (int) (mPlayer.getDuration() * progress / 1000);
            }
            String time = generateTime(newposition);

            // Debounces dragging: each movement cancels the pending seek and schedules a new one
            // 200 ms later, so only the spot where the finger rests is sought.
            mHandler.removeCallbacks(mLastSeekBarRunnable);
            mLastSeekBarRunnable = new Runnable() {
                @Override
                public void run() {
                    if (mPlayer == null) {
                        return;
                    }
                    mPlayer.seekTo(newposition);
                }
            };
            mHandler.postDelayed(mLastSeekBarRunnable, SEEK_TO_POST_DELAY_MILLIS);

            if (player_time != null) {
                player_time.setText(time);
            }

            if (fast_time != null && mPlayer != null) {
                fast_time.setText(generateTime(mPlayer.getDuration()) + "/" + generateTime(mPlayer.getCurrentPosition()));
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            if (mPlayer == null) {
                return;
            }
            // Seeks at once to the final position when the finger lifts, without waiting for the
            // debounced seek.
            mPlayer.seekTo((int) (mPlayer.getDuration() * bar.getProgress() / 1000));
        }

    };
    private PLMediaPlayer.OnErrorListener mOnErrorListener = new PLMediaPlayer.OnErrorListener() {

        @Override
        public boolean onError(PLMediaPlayer mp, int errorCode) {
            // Each listed code shows its own toast and any other code a generic one; in every case
            // the screen closes and true is returned to the player.
            switch (errorCode) {
                case -2:
                    showToast("erro code invalid uri !");
                    break;
                case -875574520:
                    showToast("404 resource not found !");
                    break;
                case -111:
                    showToast("erro code connection refused !");
                    break;
                case -110:
                    showToast("Connection timeout !");
                    break;
                case -541478725:
                    showToast("Empty playlist !");
                    break;
                case -11:
                    showToast("Stream disconnected !");
                    break;
                case -5:
                    showToast("Network IO Error !");
                    break;
                default:
                    showToast("unknown error !");
                    break;

            }
            finish();
            return true;
        }
    };
    private PLMediaPlayer.OnCompletionListener mOnCompletionListener = new PLMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(PLMediaPlayer plMediaPlayer) {
            // Freezes the UI in its end state: seek bar full, both time labels at the duration, a
            // replay icon on the play button, and swipe seeking off until startState runs again.
            pauseState();
            seekbar.setProgress(1000);
            fast_time.setText(generateTime(mPlayer.getDuration()) + "/" + generateTime(mPlayer.getDuration()));
            player_time.setText(generateTime(mPlayer.getDuration()));
            iv_player.setBackgroundResource(R.mipmap.repeat_video);
            onTouch = false;
        }
    };

    protected void initData() {
    }

    @Override
    protected void initView() {
        // Keeps the display on while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.common_player_activity_qiniu);


        mDeleteVideo = (ImageView) findViewById(R.id.delete_video);
        rl_common_player = (RelativeLayout) findViewById(R.id.rl_common_player);
        rl_common_player.setOnClickListener(this);
        ll_palyer_action_box = (LinearLayout) findViewById(R.id.ll_palyer_action_box);
        iv_player = (ImageView) findViewById(R.id.iv_player);
        iv_fast = (ImageView) findViewById(R.id.iv_fast);
        iv_full_screen = (ImageView) findViewById(R.id.iv_full_screen);
        player_time = (TextView) findViewById(R.id.player_time);
        fast_time = (TextView) findViewById(R.id.fast_time);
        player_all_time = (TextView) findViewById(R.id.player_all_time);
        vsb_volume = (VerticalSeekBar) findViewById(R.id.vsb_volume);
        loading = (ProgressBar) findViewById(R.id.pb_loading);
        iv_back1 = (ImageView) findViewById(R.id.iv_back1);
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        iv_playger_video = (ImageView) findViewById(R.id.iv_playger_video);


        iv_player.setOnClickListener(this);
        iv_full_screen.setOnClickListener(this);
        iv_back1.setOnClickListener(this);

        // Views are bound first so the player, seek bar and touch and volume setup below can use
        // them.
        initViewPayer();

        initSeekBar();
        setVolumeAndSpeed();

    }

    private void initSeekBar() {
        seekbar = (SeekBar) findViewById(R.id.seekbar);
        seekbar.setMax(1000);
        seekbar.setOnSeekBarChangeListener(mSeekListener);
        seekbar.setThumbOffset(1);
    }

    /**
     * Reads the current position and duration from the player and mirrors them onto the seek bar
     * and the three time labels; the bar is left alone while the duration is still 0, which avoids
     * dividing by zero. Example: 30000 ms of 120000 ms sets progress 250. Returns the position, or
     * 0 when no player is attached yet.
     */
    private long setvideoProgress() {
        long position;
        if (mPlayer == null) {
            return 0;
        }
        position = mPlayer.getCurrentPosition();
        long duration = mPlayer.getDuration();
        if (seekbar != null) {
            if (duration > 0) {
                long pos = 1000 * position / duration;
                seekbar.setProgress((int) pos);
            }
        }

        if (player_time != null) {
            player_time.setText(generateTime(position));
        }
        if (player_all_time != null) {
            player_all_time.setText(generateTime(duration));
        }
        fast_time.setText(generateTime(position) + "/" + generateTime(duration));
        return position;
    }

    /**
     * Formats milliseconds as mm:ss, or hh:mm:ss once an hour is reached, dropping the part below
     * a second. Example: 3725000 ms is 3725 s, giving 01:02:05, while 65000 ms gives 01:05.
     */
    private static String generateTime(long position) {
        int totalSeconds = (int) (position / 1000);

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds).toString()
                : String.format(Locale.US, "%02d:%02d", minutes, seconds).toString();
    }

    protected void initViewPayer() {
        mVideoView = (PLVideoTextureView) findViewById(R.id.VideoView);
        View loadingView = findViewById(R.id.pb_loading);
        mVideoView.setBufferingIndicator(loadingView);

        mVideoPath = getIntent().getStringExtra("videoPath");

        AVOptions options = new AVOptions();
        // The codec choice comes from the "mediaCodec" extra, 0 when it is absent, and goes to the
        // player options unchanged.
        int codec = getIntent().getIntExtra("mediaCodec", 0);
        options.setInteger("mediacodec", codec);
        options.setInteger("start-on-prepared", 0);

        mVideoView.setAVOptions(options);

        mMediaController = new MediaController(this, false, false);
        mVideoView.setMediaController(mMediaController);

        mVideoView.setDisplayAspectRatio(mDisplayAspectRatio);
        mVideoView.setOnCompletionListener(mOnCompletionListener);
        mVideoView.setOnErrorListener(mOnErrorListener);


        mVideoView.setVideoPath(mVideoPath);
        mVideoView.start();
        // The player is taken from the controller only after a one-second delay; if it is still
        // null then, the progress timer never starts.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPlayer = mMediaController.getMediaPlayer();
                if (mVideoView != null && mPlayer != null) {
                    startTimer();
                }
            }
        }, 1000);

        // When the "isMp4" extra is "true", the delete button is shown and the picture is rotated
        // by 270 degrees.
        if ("true".equals(getIntent().getStringExtra("isMp4"))) {
            mDeleteVideo.setVisibility(View.VISIBLE);
            mDeleteVideo.setOnClickListener(this);
            mVideoView.setDisplayOrientation(270);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back1:
                finish();
                break;
            case R.id.delete_video:

                // Tells subscribers on the default EventBus that this video should be deleted,
                // then closes the player; the deletion itself is left to whoever receives the
                // event.
                DeleteVideoEvent deleteVideoEvent = new DeleteVideoEvent();
                deleteVideoEvent.isDelete = true;
                EventBus.getDefault().post(deleteVideoEvent);
                finish();
                break;
            case R.id.iv_player:
                // isPlayer picks the direction of the toggle, so it must match the real player
                // state.
                if (isPlayer) {
                    pauseState();
                } else {
                    startState();
                }
                break;
            case R.id.iv_full_screen:
                // Switches between landscape and portrait and swaps the icon to match; the same
                // aspect-ratio setting is applied again in both directions.
                if (this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mVideoView.setDisplayAspectRatio(mDisplayAspectRatio);
                    iv_full_screen.setBackgroundResource(R.mipmap.home_detail_player_full);
                } else {
                    mVideoView.setDisplayAspectRatio(mDisplayAspectRatio);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    iv_full_screen.setBackgroundResource(R.mipmap.home_detail_player_half);
                }
                break;

            default:
                break;
        }
    }

    public void setVolumeAndSpeed() {
        initVol();
        // Consumes every touch on the player area. A release after a mostly horizontal swipe
        // seeks, and every release also flips the control overlay and resets its idle counter.
        rl_common_player.setOnTouchListener(new View.OnTouchListener() {
            float oldVol = 0.5f;
            int downX, downY, upX, upY, moveX = 0, moveY = 0, oldseek, newseek;
            private float newVol;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downY = (int) event.getY();
                        downX = (int) event.getX();

                        break;

                    case MotionEvent.ACTION_UP:
                        upY = (int) event.getY();
                        upX = (int) event.getX();

                        // moveX is positive for a rightward swipe and moveY is positive for an
                        // upward one.
                        moveX = upX - downX;
                        moveY = downY - upY;
                        // Needs more than 80 px of horizontal travel and under 80 px of upward
                        // travel; a downward swipe has a negative moveY, so it always passes the
                        // second test.
                        if (Math.abs(moveX) > 80 && moveY < 80) {
                            if (onTouch) {
                                setSpeedPosition();
                            }
                        }
                        isShownumber = 0;
                        if (isShowPlayer) {
                            hidePalyerControl();
                        } else {
                            showPalyerControl();
                        }

                        break;

                    default:
                        break;
                }
                return true;
            }

            // Seeks by 5 ms per pixel of swipe, clamped to the video's length. A 200 px swipe
            // right moves 1000 ms forward; from 400 ms, a 200 px swipe left would reach -600 and
            // is clamped to 0. Nothing is sought while the position is still 0, though the
            // direction icon is still set.
            private void setSpeedPosition() {

                if (moveX > 0) {
                    iv_fast.setImageResource(R.mipmap.live_fast_forward);
                } else {
                    iv_fast.setImageResource(R.mipmap.live_fast_back);
                }

                if (mPlayer == null) {
                    return;
                }

                if (mPlayer.getCurrentPosition() > 0) {
                    long position = mPlayer.getCurrentPosition() + moveX * 5;
                    if (position > mVideoView.getDuration()) {
                        position = mVideoView.getDuration();
                    }
                    if (position < 0) {
                        position = 0;
                    }
                    mPlayer.seekTo(position);
                    loading.setVisibility(View.VISIBLE);
                }
            }

            private void setVol() {

                newseek += moveY;
                if (newseek > oldseek) {
                    currentVolume = currentVolume + maxVolume / 3;
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 1);
                } else {
                    currentVolume = currentVolume - maxVolume / 3;
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 1);
                }
                vsb_volume.setProgress(currentVolume);
                oldseek = newseek;

            }
        });
    }

    int currentVolume = 0;
    int maxVolume = 0;

    /**
     * Reads the current music-stream volume and the system stream's maximum and loads them into
     * the vertical volume bar.
     */
    private void initVol() {
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
        vsb_volume.setProgress(currentVolume);
        vsb_volume.setMax(maxVolume);
    }

    /**
     * Shows the action box, play button and title bar; the volume bar and the video icon that
     * hidePalyerControl hides are not shown again here.
     */
    public void showPalyerControl() {

        isShowPlayer = true;
        ll_palyer_action_box.setVisibility(View.VISIBLE);
        iv_player.setVisibility(View.VISIBLE);
        rl_title.setVisibility(View.VISIBLE);
    }

    public void hidePalyerControl() {
        isShowPlayer = false;
        isShownumber = 0;
        ll_palyer_action_box.setVisibility(View.GONE);
        iv_player.setVisibility(View.GONE);
        vsb_volume.setVisibility(View.GONE);
        iv_playger_video.setVisibility(View.GONE);
        rl_title.setVisibility(View.GONE);
    }

    /**
     * Must run only once mPlayer is set, since both tasks read it. After 200 ms the total length
     * is written once as minutes:seconds. The Timer then fires every second on its own thread and
     * posts a message to the main-thread handler, skipping the post while paused, so the UI
     * changes happen on the main thread.
     */
    public void startTimer() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                playerDuration = mPlayer.getDuration();
                SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
                allTime = formatter.format(playerDuration);
                player_all_time.setText(allTime);
            }
        }, 200);

        timer = new Timer();

        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                if (mVideoView == null) {
                    return;
                }
                if (isPlayer) {
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }

            }
        };
        timer.schedule(timerTask, 1, 1000);
    }

    /**
     * Pauses the view, shows the play icon and clears isPlayer, which also stops the progress
     * ticks.
     */
    private void pauseState() {
        mVideoView.pause();
        iv_player.setBackgroundResource(R.mipmap.home_play_video);
        isPlayer = false;
    }

    /**
     * Resumes playback, shows the pause icon and turns swipe seeking back on after a completion.
     */
    private void startState() {
        iv_player.setBackgroundResource(R.mipmap.home_detail_player_pause);
        mVideoView.start();
        isPlayer = true;
        onTouch = true;
    }


    /**
     * Runs on the main thread for each timer tick. While the controls are shown it counts ticks
     * and hides the controls on the fourth (count above 3); progress is refreshed on every tick.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what > 0) {
                if (isShowPlayer) {
                    isShownumber++;
                }
                if (isShownumber > 3) {
                    hidePalyerControl();
                }
                setvideoProgress();
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here and starting in onResume make playback follow whether the activity is in
        // the foreground.
        pauseState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the pending seek and player lookup, stops the tick timer and its queued messages,
        // then stops playback.
        mHandler.removeCallbacksAndMessages(null);
        if (timer != null) {
            timer.cancel();
            handler.removeCallbacksAndMessages(null);
        }
        mVideoView.stopPlayback();
    }

}
