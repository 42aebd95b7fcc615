/*
 * Builds the square screen: a row of tabs above a pager whose pages depend on a tag config fetched
 * from the server. initData hides the common title and calls requestTagConfig. That callback fills
 * starBirthBean and then calls updataTop, which creates the child pages, the adapter and the page
 * listener. Tab clicks, page swipes and EventBus events all go through the three show methods,
 * which move the highlight marker and keep the pager on the matching page. Each tab's page index
 * shifts by one depending on whether the config switch is 1, so every index check tests that
 * switch first.
 */
package com.elrevex.live.ui.square;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.http.basecore.bean.response.HttpBaseResponseUtils;
import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.common.http.basecore.request.RequestCall;
import com.elrevex.live.R;
import com.elrevex.live.adapter.home.FragAdapter;
import com.elrevex.live.base.BaseFragment;
import com.elrevex.live.bean.square.StarBirthBean;
import com.elrevex.live.event.AbsEvent;
import com.elrevex.live.net.ApiRequest;
import com.elrevex.live.response.StarBirthResponse;
import com.elrevex.live.widget.CustomViewPager;
import com.elrevex.live.widget.EmptyView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import okhttp3.Call;

public class NewSquareFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = NewSquareFragment.class.getSimpleName();

    private View rootView;

    private RelativeLayout starLayout;
    private RelativeLayout toutiaoLayout;
    private RelativeLayout liveLayout;

    private TextView starTv;
    private TextView toutiaoTv;
    private TextView liveTv;

    private View starIv;
    private View toutiaoIv;
    private View liveIv;

    private ImageView starImage;

    private EmptyView emptyView;

    /**
     * Child pages in pager order. updataTop appends to this list without clearing it, so it must
     * run only once per view.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
    private FragAdapter mFragAdapter;
    private CustomViewPager mCustomViewPager;

    /**
     * Created only when the switch is 1; it receives the star URL and the back-button flag through
     * its arguments.
     */
    private WebViewFragment webViewFragment;
    /**
     * Set from the response's getBackButton() == 1 and copied into the web page's arguments, so it
     * must be assigned before updataTop runs.
     */
    private boolean isNeedBackButton;


    /**
     * Starts as an empty bean so the error paths can set its switch to 0. A successful response
     * replaces it, possibly with null, which is why every switch check also tests for null.
     */
    private StarBirthBean.InfoBean starBirthBean = new StarBirthBean.InfoBean();

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with no parent; findView must run right after, because every view field is
        // looked up from this root.
        rootView = inflater.inflate(R.layout.new_square_fragment, null);
        findView();
        return rootView;
    }

    @Override
    protected void initData() {
        // The inherited common title bar is hidden, and the config request starts as soon as data
        // init runs.
        rl_common_title.setVisibility(View.GONE);
        requestTagConfig();
    }

    private void findView() {
        emptyView = (EmptyView) rootView.findViewById(R.id.emptyview);
        toutiaoLayout = (RelativeLayout) rootView.findViewById(R.id.square_toutiao_layout);
        starLayout = (RelativeLayout) rootView.findViewById(R.id.square_star_layout);
        liveLayout = (RelativeLayout) rootView.findViewById(R.id.square_live_layout);
        starImage = (ImageView) rootView.findViewById(R.id.square_star_image);
        starTv = (TextView) rootView.findViewById(R.id.square_star);
        toutiaoTv = (TextView) rootView.findViewById(R.id.square_toutiao);
        liveTv = (TextView) rootView.findViewById(R.id.square_live);
        starIv = rootView.findViewById(R.id.square_star_iv);
        toutiaoIv = rootView.findViewById(R.id.square_toutiao_iv);
        liveIv = rootView.findViewById(R.id.square_live_iv);

        starLayout.setOnClickListener(this);
        toutiaoLayout.setOnClickListener(this);
        liveLayout.setOnClickListener(this);
        mCustomViewPager = (CustomViewPager) rootView.findViewById(R.id.square_vierpager);
    }

    /**
     * Creates the pages for the current config. With switch 1 the order is web page, headlines,
     * live (three pages, star tab shown). Otherwise it is headlines, live (two pages, star tab
     * hidden, live tab centred horizontally).
     */
    private void updataTop() {
        if (starBirthBean != null && 1 == starBirthBean.getSwitchData()) {
            webViewFragment = new WebViewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("starUrl", starBirthBean.getSkipUrl());
            bundle.putBoolean("isNeedBackButton", this.isNeedBackButton);
            webViewFragment.setArguments(bundle);
            fragmentList.add(webViewFragment);
            fragmentList.add(new HeadlinesFragment());
            fragmentList.add(new SquareLiveFragment());
            starLayout.setVisibility(View.VISIBLE);
            // Type 1 shows the config text in the star tab; any other type shows the star image
            // instead.
            if (1 == starBirthBean.getType()) {
                starTv.setText(starBirthBean.getTextContent());
                starTv.setVisibility(View.VISIBLE);
                starImage.setVisibility(View.GONE);
            } else {
                starTv.setVisibility(View.GONE);
                starImage.setVisibility(View.VISIBLE);
            }
        } else {
            fragmentList.add(new HeadlinesFragment());
            fragmentList.add(new SquareLiveFragment());
            starLayout.setVisibility(View.GONE);
            liveLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        }

        // The child fragment manager makes the pages owned by this fragment rather than by the
        // activity.
        mFragAdapter = new FragAdapter(getChildFragmentManager(), fragmentList);
        mCustomViewPager.setAdapter(mFragAdapter);
        // Both layouts open on headlines: index 1 when the web page is in front, index 0 without
        // it. The offscreen limit equals the page count (3 or 2), so every page is kept alive.
        if (starBirthBean != null && 1 == starBirthBean.getSwitchData()) {
            mCustomViewPager.setCurrentItem(1);
            mCustomViewPager.setOffscreenPageLimit(3);
        } else {
            mCustomViewPager.setCurrentItem(0);
            mCustomViewPager.setOffscreenPageLimit(2);
        }
        mCustomViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps the new position back to a tab. For example, with switch 1 position 2 is
                // live, while without it position 1 is live and no position reaches the star tab.
                if (starBirthBean != null && 1 == starBirthBean.getSwitchData()) {
                    if (position == 0) {
                        showStarFragment();
                    } else if (position == 1) {
                        showToutiaoFragment();
                    } else if (position == 2) {
                        showLiveFragment();
                    }
                } else {
                    if (position == 0) {
                        showToutiaoFragment();
                    } else if (position == 1) {
                        showLiveFragment();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first, then the clicked layout's id picks which show method runs.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.square_star_layout:
                showStarFragment();
                break;
            case R.id.square_toutiao_layout:
                showToutiaoFragment();
                break;
            case R.id.square_live_layout:
                showLiveFragment();
                break;
        }
    }

    /**
     * The web page is always index 0 when it exists, so no switch check is needed here. This is
     * the only tab that passes false to setScanScroll; the other two pass true.
     */
    private void showStarFragment() {
        starIv.setVisibility(View.VISIBLE);
        toutiaoIv.setVisibility(View.GONE);
        liveIv.setVisibility(View.GONE);
        if (mCustomViewPager.getCurrentItem() != 0) {
            mCustomViewPager.setCurrentItem(0);
        }
        mCustomViewPager.setScanScroll(false);
    }

    private void showToutiaoFragment() {
        toutiaoIv.setVisibility(View.VISIBLE);
        starIv.setVisibility(View.GONE);
        liveIv.setVisibility(View.GONE);
        // Headlines is index 1 with the web page and index 0 without it. setCurrentItem is called
        // only when the pager is on another page.
        if (starBirthBean != null && 1 == starBirthBean.getSwitchData()) {
            if (mCustomViewPager.getCurrentItem() != 1) {
                mCustomViewPager.setCurrentItem(1);
            }
        } else {
            if (mCustomViewPager.getCurrentItem() != 0) {
                mCustomViewPager.setCurrentItem(0);
            }
        }
        mCustomViewPager.setScanScroll(true);
    }

    private void showLiveFragment() {
        liveIv.setVisibility(View.VISIBLE);
        toutiaoIv.setVisibility(View.GONE);
        starIv.setVisibility(View.GONE);
        // Live sits at index 2 with the web page and at index 1 without it.
        if (starBirthBean != null && 1 == starBirthBean.getSwitchData()) {
            if (mCustomViewPager.getCurrentItem() != 2) {
                mCustomViewPager.setCurrentItem(2);
            }
        } else {
            if (mCustomViewPager.getCurrentItem() != 1) {
                mCustomViewPager.setCurrentItem(1);
            }
        }
        mCustomViewPager.setScanScroll(true);
    }

    /**
     * EventBus calls this on the main thread. Code 30 selects the live tab, code 35 selects the
     * headlines tab, and any other code is ignored.
     */
    public void onEventMainThread(AbsEvent event) {
        switch (event.eventCode) {
            case 30:
                showLiveFragment();
                break;
            case 35:
                showToutiaoFragment();
                break;
        }
    }

    /**
     * Registered on attach and unregistered on detach, so events arrive for the whole time the
     * fragment is attached, not only while its view exists.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handle of the in-flight config request, kept so it can be cancelled.
     */
    private RequestCall mTagConfigCallBack;

    private void requestTagConfig() {
        // Shows the loading state and cancels any earlier request before issuing a new one.
        emptyView.setLoadingState(TAG, EmptyView.LoadingState.LOADING);
        cancelTagConfigTask();
        mTagConfigCallBack = ApiRequest.getTagConfig(new GenericsCallback<StarBirthResponse>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure the default bean gets switch 0, so updataTop builds the two-page
                // layout.
                emptyView.setLoadingState(TAG, EmptyView.LoadingState.NORMAL);
                starBirthBean.setSwitchData(0);
                updataTop();
            }

            @Override
            public void onResponse(StarBirthResponse response, int id) {
                // updataTop runs only when responseHandle returns false; otherwise this callback
                // changes nothing here.
                if (!HttpBaseResponseUtils.responseHandle(response)) {
                    emptyView.setLoadingState(TAG, EmptyView.LoadingState.NORMAL);
                    StarBirthBean birthBean = response.getBody();
                    if (birthBean != null) {
                        // getResult may be null. In that case isNeedBackButton becomes false and
                        // updataTop falls back to two pages through its null checks.
                        starBirthBean = birthBean.getResult();
                        isNeedBackButton = starBirthBean != null && starBirthBean.getBackButton() == 1 ? true : false;
                    } else {
                        // With no body, the current bean is kept but forced to the two-page
                        // layout.
                        starBirthBean.setSwitchData(0);
                    }
                    updataTop();
                }
            }
        });

    }

    /**
     * Cancels and clears the stored call; a null handle means nothing is pending.
     */
    private void cancelTagConfigTask() {
        if (mTagConfigCallBack != null) {
            mTagConfigCallBack.cancel();
            mTagConfigCallBack = null;
        }
    }

    /**
     * Cancelling here keeps a late response from calling updataTop on views that no longer exist.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelTagConfigTask();
    }
}
