/*
 * Keeps one fragment per bottom tab, tagged "tab" plus its index, and switches tabs by hiding the
 * current fragment and then showing or adding the chosen one. The intent, given at start or
 * through onNewIntent, can pick the square tab or hand push data to ActionHelper. EventBus events
 * open the square tab, close the screen, or, on a token event, clear the stored login and open the
 * login screen. A static instance gives other code access to the running screen.
 */
package com.elrevex.live.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.common.core.bean.TokenInvaliedEventBean;
import com.common.core.utils.SpTools;
import com.elrevex.live.ElrevexApplication;
import com.elrevex.live.R;
import com.elrevex.live.action.ActionHelper;
import com.elrevex.live.base.BaseActivity;
import com.elrevex.live.bean.push.PushNotification;
import com.elrevex.live.event.AbsEvent;
import com.elrevex.live.event.ExitAppEvent;
import com.elrevex.live.event.UserGoSqureEvent;
import com.elrevex.live.ui.find.FindFragment;
import com.elrevex.live.ui.home.HomeFragment;
import com.elrevex.live.ui.mine.NewUserFragment;
import com.elrevex.live.ui.square.NewSquareFragment;
import com.elrevex.live.ui.user.LoginActivity;

import java.io.Serializable;

import de.greenrobot.event.EventBus;

/**
 * The main screen of a logged-in user: the tabs home, square, find and mine.
 */
public class MainActivity extends BaseActivity {

    private static final int TAB_HOME = 0;
    private static final int TAB_SQUARE = 1;
    private static final int TAB_FIND = 2;
    private static final int TAB_MINE = 3;

    /**
     * Set in initView and cleared in onDestroy only while it still points at this activity, so a
     * newer screen is not forgotten.
     */
    private static MainActivity instance;

    private TextView[] mTabs;
    private TextView mMessageRed;
    /**
     * -1 means no tab has been shown yet; showTab then hides the fragments restored after a
     * recreation instead of a current one.
     */
    private int mCurrentTab = -1;

    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.main_activity);
        instance = this;
        // Registered here and unregistered in onDestroy; both onEventMainThread methods receive
        // their events on the main thread.
        EventBus.getDefault().register(this);
        // The array order must match TAB_HOME through TAB_MINE, because onClick passes the array
        // index straight to showTab.
        mTabs = new TextView[]{(TextView) findViewById(R.id.main_tab_home),
                (TextView) findViewById(R.id.main_tab_square),
                (TextView) findViewById(R.id.main_tab_find),
                (TextView) findViewById(R.id.main_tab_mine)};
        for (TextView tab : mTabs) {
            tab.setOnClickListener(this);
        }
        mMessageRed = (TextView) findViewById(R.id.main_tab_message_red);
    }

    @Override
    protected void initData() {
        // Home is shown first, so a later showTab from the intent has a current tab to hide.
        showTab(TAB_HOME);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent from now on.
        setIntent(intent);
        handleIntent(intent);
    }

    /** "data" names the tab to show, or carries a push message to open. */
    private void handleIntent(Intent intent) {
        Serializable data = intent.getSerializableExtra("data");
        // equals is called on the constant, so a null or different value is simply false. A square
        // tag wins over "custom", and "custom" wins over a PushNotification.
        if (NewSquareFragment.TAG.equals(data)) {
            showTab(TAB_SQUARE);
        } else if (intent.hasExtra("custom")) {
            ActionHelper.handlerAction2(this, intent);
        } else if (data instanceof PushNotification) {
            ActionHelper.handlerAction(this, intent);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < mTabs.length; i++) {
            if (v == mTabs[i]) {
                showTab(i);
                return;
            }
        }
        // Clicks on anything other than a tab go to the base activity.
        super.onClick(v);
    }

    private void showTab(int index) {
        // Picking the tab that is already shown does nothing, so no empty transaction is made.
        if (index == mCurrentTab) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (mCurrentTab >= 0) {
            // The current tab's fragment was added under this tag before, so the lookup finds it.
            transaction.hide(manager.findFragmentByTag("tab" + mCurrentTab));
            mTabs[mCurrentTab].setSelected(false);
        } else {
            // On the first call after a recreation, the fragment manager may already hold tab
            // fragments, so every one except the chosen tab is hidden: for index 0 with tab0 and
            // tab2 restored, tab2 is hidden and tab0 is shown.
            for (int i = 0; i < mTabs.length; i++) {
                Fragment restored = manager.findFragmentByTag("tab" + i);
                if (i != index && restored != null) {
                    transaction.hide(restored);
                }
            }
        }
        Fragment fragment = manager.findFragmentByTag("tab" + index);
        if (fragment == null) {
            // A fragment is created only when its tab is first shown; after that it is kept and
            // only hidden or shown.
            transaction.add(R.id.main_content, createTab(index), "tab" + index);
        } else {
            transaction.show(fragment);
        }
        // Now, not later: a second showTab in the same pass (initData, then "data") hides this tab
        transaction.commitNowAllowingStateLoss();
        mTabs[index].setSelected(true);
        mCurrentTab = index;
    }

    private Fragment createTab(int index) {
        switch (index) {
            case TAB_SQUARE:
                return new NewSquareFragment();
            case TAB_FIND:
                return new FindFragment();
            case TAB_MINE:
                return new NewUserFragment();
            default:
                return new HomeFragment();
        }
    }

    /** The mine tab's badge: a count, 0 for a dot, -1 to hide it. */
    public void setRedMessageIcon(int count) {
        if (count < 0) {
            mMessageRed.setVisibility(View.GONE);
            return;
        }
        mMessageRed.setVisibility(View.VISIBLE);
        // A count of 0 gives an empty dot, 5 gives "5", and 150 gives "99+".
        mMessageRed.setText(count == 0 ? "" : count > 99 ? "99+" : String.valueOf(count));
    }

    public void onEventMainThread(AbsEvent event) {
        if (event instanceof UserGoSqureEvent) {
            showTab(TAB_SQUARE);
        } else if (event instanceof ExitAppEvent && ((ExitAppEvent) event).isExit) {
            finish();
        }
    }

    /** Logging out (settings) or a refused token: forget the user and go to the login screen. */
    public void onEventMainThread(TokenInvaliedEventBean event) {
        if (!TextUtils.isEmpty(event.getToastMsg())) {
            showToast(event.getToastMsg());
        }
        // Removes the login flag and the stored user so a restart does not come back logged in,
        // then clears the user held in memory.
        SpTools.removeData(this, "isLogin");
        SpTools.removeData(this, "elrevex_user_info");
        ElrevexApplication.get().setUser(null);
        startActivity(new Intent(this, LoginActivity.class));
        // The activity named in the event is closed as well, unless it is this one, which the
        // finish below closes.
        if (event.getActivity() != null && event.getActivity() != this) {
            event.getActivity().finish();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (instance == this) {
            instance = null;
        }
    }
}
