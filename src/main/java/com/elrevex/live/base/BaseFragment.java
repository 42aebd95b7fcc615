/*
 * Base fragment that spreads setup over the lifecycle: onCreate keeps the host activity as context
 * and the class name as TAG, onCreateView inflates through the subclass's initView and binds the
 * shared title views from that view, and onActivityCreated calls initData. The fragment listens
 * for clicks on the back image and the right text and image, but its onClick handles no ids, so
 * subclasses override it. handleException turns failures into toasts and, on an invalid token,
 * clears the stored login, posts an exit event and opens LoginActivity.
 */
package com.elrevex.live.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.core.utils.NetworkUtils;
import com.common.core.utils.SpTools;
import com.common.http.basecore.bean.response.HttpBaseResponseUtils;
import com.elrevex.live.ElrevexApplication;
import com.elrevex.live.R;
import com.elrevex.live.event.ExitAppEvent;
import com.elrevex.live.ui.user.LoginActivity;
import com.common.core.utils.ToastUtils;
import com.elrevex.live.widget.EmptyView;

import de.greenrobot.event.EventBus;

public abstract class BaseFragment extends Fragment implements View.OnClickListener{
    protected TextView activity_titlebar_title;
    protected TextView activity_titlebar_left;
    protected TextView activity_titlebar_right_text;
    protected ImageView activity_titlebar_right_img;
    protected ImageView iv_back;
    protected Context context;
    protected String TAG;
    /**
     * Root view from initView, kept so the title lookups and onCreateView's return use the same
     * view.
     */
    protected View cacheView;
    public RelativeLayout rl_common_title;
    protected EmptyView emptyView;
    public RelativeLayout ll_not_data;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // onCreate runs after the fragment is attached, so getActivity() returns the host here.
        context = getActivity();
        // The runtime subclass name, passed to the empty view when its state changes.
        TAG = getClass().getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        cacheView = initView(inflater, container);
        // Title views are searched only inside this fragment's own layout, not the activity's.
        initTitle(cacheView);
        return cacheView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData waits until the host activity's onCreate has finished and onCreateView has
        // built the views.
        initData();
    }

    public void initTitle(View view) {
        rl_common_title = (RelativeLayout) view.findViewById(R.id.rl_common_title);

        iv_back = (ImageView) view.findViewById(R.id.iv_back);
        if (iv_back != null) {
            iv_back.setOnClickListener(this);
        }
        activity_titlebar_title = (TextView) view.findViewById(R.id.activity_titlebar_title);

        activity_titlebar_left = (TextView) view.findViewById(R.id.activity_titlebar_left);

        activity_titlebar_right_text = (TextView) view.findViewById(R.id.activity_titlebar_right_text);

        activity_titlebar_right_img = (ImageView) view.findViewById(R.id.iv_common_img_right);

        ll_not_data = (RelativeLayout) view.findViewById(R.id.ll_not_data);

        if (activity_titlebar_right_text != null) {
            activity_titlebar_right_text.setOnClickListener(this);
        }
        if (activity_titlebar_right_img != null) {
            activity_titlebar_right_img.setOnClickListener(this);
        }
    }


    protected abstract View initView(LayoutInflater inflater, ViewGroup container);

    protected abstract void initData();


    /**
     * visibleTxt and visibleImg take View visibility constants (VISIBLE, INVISIBLE, GONE); an
     * empty txtStr keeps the current left text but still applies visibleTxt.
     */
    protected void setLeftBtn(int visibleTxt, String txtStr, int visibleImg) {
        if (activity_titlebar_left != null) {           //1左侧显示
            if (!TextUtils.isEmpty(txtStr)) {
                activity_titlebar_left.setText(txtStr);
            }
            activity_titlebar_left.setVisibility(visibleTxt);
        }
        if (iv_back != null) {//2左侧显示
            iv_back.setVisibility(visibleImg);
        }
    }

    protected void setTitle(String title) {
        // An empty title leaves the current one shown.
        if (!TextUtils.isEmpty(title)) {
            activity_titlebar_title.setText(title);
        }
    }

    protected void setTitle(int resId) {
        activity_titlebar_title.setText(resId);
    }

    @Override
    public void onClick(View view) {
        // No cases, so title bar clicks do nothing unless a subclass overrides this.
        switch (view.getId()) {

        }
    }


    protected void showToast(String msg) {
        ToastUtils.showToast(msg);
    }
    protected void showToast(int msg) {
        ToastUtils.showToast(msg);
    }

    protected void showToast(String msg, Boolean b) {
        if (b) {
            ToastUtils.showToast(msg);
        } else {
            ToastUtils.showToast(msg);
        }
    }

    public void handleException(Throwable ex) {
        // Only TipException shows its own message; other non-token failures mark the empty view as
        // a load error and toast a no-network or generic message.
        if (ex instanceof HttpBaseResponseUtils.TipException) {
            showToast(ex.getMessage());
        } else if (ex instanceof HttpBaseResponseUtils.TokenInvalidException) {
            String msg = ex.getMessage();
            showToast(msg);
            // Dropping the isLogin flag, the stored user info and the in-memory user makes later
            // login checks see a logged-out user.
            SpTools.removeData(getActivity(),"isLogin");
            SpTools.removeData(getActivity(),"elrevex_user_info");
            ElrevexApplication.get().setUser(null);
            // The exit event carries isExit=true for EventBus subscribers; then LoginActivity
            // opens and the host activity finishes.
            ExitAppEvent event=new ExitAppEvent();
            event.isExit=true;
            EventBus.getDefault().post(event);
            startActivity(new Intent(getActivity(), LoginActivity.class));
            getActivity().finish();
        } else {
            if (emptyView != null) {
                emptyView.setLoadingState(TAG, EmptyView.LoadingState.LOADING_ERROR);
            }
            if (!NetworkUtils.isNetworkAvailable()) {
                showToast(R.string.common_net_not_availabe);

            } else {
                showToast(R.string.none_tip_exception_message);
            }
        }
    }

    /**
     * Like handleException(Throwable), but the token case shows a fixed message and starts
     * LoginActivity before posting the exit event, and other failures toast exDesc when given and
     * never touch the empty view.
     */
    public void handleException(Throwable ex, String  exDesc) {
        if (ex instanceof HttpBaseResponseUtils.TipException) {
            showToast(ex.getMessage());
        } else if (ex instanceof HttpBaseResponseUtils.TokenInvalidException) {
            showToast(context.getString(R.string.token_invalid_exception_message));
            SpTools.removeData(getActivity(),"isLogin");
            SpTools.removeData(getActivity(),"elrevex_user_info");
            ElrevexApplication.get().setUser(null);
            Intent loginIntent=new Intent(getActivity(),LoginActivity.class);
            startActivity(loginIntent);
            ExitAppEvent event=new ExitAppEvent();
            event.isExit=true;
            EventBus.getDefault().post(event);
            getActivity().finish();
        } else {
            if(!TextUtils.isEmpty(exDesc)){
                showToast(exDesc);
            }else{
                if (!NetworkUtils.isNetworkAvailable()) {
                    showToast(R.string.common_net_not_availabe);

                } else {
                    showToast(R.string.none_tip_exception_message);
                }
            }
        }

    }

}
