package com.elrevex.live.ui.welcome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.common.core.utils.SpTools;
import com.elrevex.live.R;
import com.elrevex.live.ui.MainActivity;
import com.elrevex.live.ui.user.LoginActivity;

/**
 * The launcher: shows the start page for a moment, then opens MainActivity with the extras it was
 * started with (a push message, for instance), or LoginActivity when no user is logged in.
 */
public class SplashActivity extends Activity {

    /**
     * How long the start page stays up, in milliseconds.
     */
    private static final long SHOW_TIME = 1500;

    private final Handler mHandler = new Handler();

    private final Runnable mGoMain = new Runnable() {
        @Override
        public void run() {
            boolean login = (Boolean) SpTools.getValue(SplashActivity.this, "isLogin", false);
            // The choice is made when the delay ends, so a login finished in the meantime is taken
            // into account.
            Intent intent = new Intent(SplashActivity.this, login ? MainActivity.class : LoginActivity.class);
            // Only MainActivity gets the launch extras, so a push message opened while logged out
            // is not passed to LoginActivity.
            if (login && getIntent().getExtras() != null) {
                intent.putExtras(getIntent().getExtras());
            }
            startActivity(intent);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        mHandler.postDelayed(mGoMain, SHOW_TIME);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, leaving during the delay would still open the next screen after this one
        // is gone.
        mHandler.removeCallbacks(mGoMain);
    }
}
