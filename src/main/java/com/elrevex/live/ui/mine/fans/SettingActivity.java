/*
 * Runs the settings screen: it switches push notifications on and off, shows and clears the image
 * cache, and opens the about page, the feedback screen and logout. The push state lives in
 * isChanged, which is read from SpTools key "isChangedPush" (default true) when the activity is
 * built; each tap saves the new value under that key and posts a PushEvent on EventBus. The cache
 * size is measured on a worker thread by walking an "Elrevex" directory on external storage, and
 * the result is posted back to the UI thread. Logout itself is an EventBus post, while exitchat
 * retries the EMClient logout after errors.
 */
package com.elrevex.live.ui.mine.fans;

import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.core.utils.SpTools;
import com.common.core.view.ProgressHUD;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.elrevex.live.Constant;
import com.elrevex.live.ElrevexApplication;
import com.elrevex.live.R;
import com.elrevex.live.base.BaseActivity;
import com.elrevex.live.event.PushEvent;
import com.elrevex.live.ui.common.WebActivity;

import de.greenrobot.event.EventBus;

import java.io.File;

public class SettingActivity extends BaseActivity
{
    /**
     * 1048576 bytes is 1024 × 1024. Sizes below this show as "0M", so 700,000 bytes displays "0M"
     * while 5,000,000 bytes goes through Formatter.formatFileSize.
     */
    private static final long SIZE_CACHE_IGNORE = 1048576;// 1M

    private ImageView mIvPush;
    private RelativeLayout mRlEliminate, mRlAbout, mRlOpinion;
    private Button mBtExitLogin;
    private TextView tvCacheSize;
    /**
     * Running total that getCacheSize adds into. It is not cleared before a measurement and is
     * reset to 0 only in the clear-cache callback.
     */
    private long cacheSize;
    private TextView baidu_push_info_tv;

    private ProgressHUD progress;

    /**
     * A field initializer, so it runs when the object is constructed, before initView; that is why
     * it reads preferences through ElrevexApplication.get() rather than this activity.
     */
    boolean isChanged = (Boolean) SpTools.getValue(ElrevexApplication.get(), "isChangedPush", true);
    /**
     * Retry budget for exitchat. After a first failure, values 3, 2 and 1 each allow one retry,
     * and at 0 the retries stop, giving at most four logout attempts.
     */
    private int repeatLogOutChattingCount = 3;

    @Override
    protected void initView()
    {
        setContentView(R.layout.mine_setting);
        mIvPush = (ImageView) findViewById(R.id.fans_setting_push);
        mRlEliminate = (RelativeLayout) findViewById(R.id.setting_eliminate);
        mRlAbout = (RelativeLayout) findViewById(R.id.setting_about);
        mRlOpinion = (RelativeLayout) findViewById(R.id.setting_opinion);
        mBtExitLogin = (Button) findViewById(R.id.exit_login);
        tvCacheSize = (TextView) findViewById(R.id.mine_setting_cache_size);
        baidu_push_info_tv = (TextView) findViewById(R.id.baidu_push_info_tv);
        // The stored push key string is shown only when Constant.IS_LOG_PRINT is on; otherwise the
        // view keeps its layout visibility.
        if (Constant.IS_LOG_PRINT)
        {
            baidu_push_info_tv.setVisibility(View.VISIBLE);
            baidu_push_info_tv.setText(SpTools.getString(this, "BAIDU_PUSH_KEY", ""));
        }
        mIvPush.setOnClickListener(this);
        mRlEliminate.setOnClickListener(this);
        mRlAbout.setOnClickListener(this);
        mRlOpinion.setOnClickListener(this);
        mBtExitLogin.setOnClickListener(this);

        // Starts the background measurement last, once tvCacheSize has already been looked up,
        // because the result is written into it.
        setCacheSize();
    }

    /**
     * An empty override, so the base class's netJudge behaviour does not run on this screen.
     */
    @Override
    protected void netJudge()
    {
    }

    /**
     * Adds sizes into cacheSize and returns the new total. A null or missing file leaves it
     * unchanged, a file adds its length, and a directory adds each child file and recurses into
     * subdirectories. The recursive call's return value is ignored because it adds into the same
     * field. Example: a directory holding a.jpg (300 bytes) and sub/b.jpg (200 bytes) raises
     * cacheSize by 500.
     */
    private long getCacheSize(File file)
    {
        if (file == null || !file.exists())
        {
            return cacheSize;
        }
        if (file.isFile())
        {
            cacheSize += file.length();
        }
        else if (file.isDirectory())
        {
            File[] files = file.listFiles();
            // listFiles returns null for an unreadable directory; that case and empty directories
            // add nothing.
            if (files != null && files.length > 0)
            {
                for (File file1 : files)
                {
                    if (file1 != null)
                    {
                        if (file1.isDirectory())
                        {
                            getCacheSize(file1);
                        }
                        else
                        {
                            cacheSize += file1.length();
                        }
                    }
                }
            }
        }

        return cacheSize;
    }

    private void setCacheSize()
    {
        // The directory walk runs off the UI thread, and only the setText is handed back through
        // runOnUiThread.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // 统计缓存目录大小
                File filesDir = new File(Environment.getExternalStorageDirectory().getAbsoluteFile(), "Elrevex");
                // Copied into a final local so the inner Runnable can capture it.
                final long size = getCacheSize(filesDir);
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        tvCacheSize.setText((size < SIZE_CACHE_IGNORE) ? "0M" : Formatter.formatFileSize(SettingActivity.this, size));
                    }
                });
            }
        }).start();
    }

    @Override
    protected void initData()
    {
        setTitleText(getString(R.string.mine_common_setting_center_titile));
        if (isChanged)
        {
            mIvPush.setImageResource(R.mipmap.fans_setting_push_open);
        }
        else
        {
            mIvPush.setImageResource(R.mipmap.fans_setting_push_close);
        }
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.fans_setting_push:
                // The icon, the stored preference and the posted event all take the new state
                // first; isChanged is flipped only after the branch, at the end of the case.
                if (isChanged)
                {
                    mIvPush.setImageResource(R.mipmap.fans_setting_push_close);
                    SpTools.saveValue(this, "isChangedPush", false);
                    PushEvent event = new PushEvent();
                    event.isOpenPush = false;
                    EventBus.getDefault().post(event);
                }
                else
                {
                    mIvPush.setImageResource(R.mipmap.fans_setting_push_open);
                    SpTools.saveValue(this, "isChangedPush", true);
                    PushEvent event = new PushEvent();
                    event.isOpenPush = true;
                    EventBus.getDefault().post(event);
                }
                isChanged = !isChanged;
                break;

            case R.id.setting_eliminate:
                // The HUD is shown on the UI thread before the worker starts. The callback later
                // uses the progress field to dismiss it.
                progress = ProgressHUD.show(SettingActivity.this, R.string.clearing_cache, true);
                new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        ImagePipeline imagePipeline = Fresco.getImagePipeline();
                        // Only Fresco's disk caches are cleared here, on a worker thread. The
                        // counter below is then set to "0M" without measuring the "Elrevex"
                        // directory again.
                        imagePipeline.clearDiskCaches();
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                if (progress != null)
                                {
                                    // Runs on the UI thread, so this Handler posts there. After a
                                    // 500 ms delay it resets the counter, dismisses the HUD, shows
                                    // the toast and sets "0M". If progress is null, none of this
                                    // happens.
                                    new Handler().postDelayed(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            cacheSize = 0;
                                            progress.dismiss();
                                            showToast(getString(R.string.clear_cache_success));
                                            tvCacheSize.setText("0M");
                                        }
                                    }, 500);
                                }
                            }
                        });
                    }
                }).start();
                break;

            case R.id.setting_about:
                getAboutUrl();
                break;

            case R.id.setting_opinion:
                startActivity(new Intent(SettingActivity.this, Feedback.class));
                break;

            case R.id.exit_login:
                // This class does no logout work of its own; it only posts the mInvaliedEventBean
                // field to EventBus subscribers.
                EventBus.getDefault().post(mInvaliedEventBean);
                break;
            default:
                break;
        }
    }

    /**
     * description：退出环信
     */
    public void exitchat()
    {
        // Success and progress callbacks do nothing; only onError acts, by scheduling a retry.
        EMClient.getInstance().logout(true, new EMCallBack()
        {
            @Override
            public void onSuccess()
            {
            }

            @Override
            public void onProgress(int progress, String status)
            {
            }

            @Override
            public void onError(int code, String message)
            {
                if (repeatLogOutChattingCount >= 1)
                {
                    // Each retry waits 2000 ms, and the budget is decremented just before exitchat
                    // is called again, so the count drops once per attempt.
                    new Handler().postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            repeatLogOutChattingCount--;
                            exitchat();
                        }
                    }, 2000);
                }
            }
        });
    }

    /**
     * description：关于页面
     */
    public void getAboutUrl()
    {
        String aboutUrl = "";
        // Constant.IS_LOG_PRINT chooses between the test about page and the live one.
        if (Constant.IS_LOG_PRINT)
        {
            aboutUrl = "http://m.livesite.example/live-test/about.html";
        }
        else
        {
            aboutUrl = "http://m.livesite.example/live/about.html";
        }
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("titel", getString(R.string.mine_common_setting_about_elrevex_activity_center_titile));
        // The app version is appended through WebActivity.addParamintoUrl, so the page gets
        // "app_version=" followed by the version name.
        aboutUrl = WebActivity.addParamintoUrl(aboutUrl, "app_version=" + ElrevexApplication.get().getVersionName());
        intent.putExtra("url", aboutUrl);
        // Both extras are passed as false for the about page.
        intent.putExtra("auto_key", false);
        intent.putExtra("is_being_shared", false);
        startActivity(intent);
    }
}
