/*
 * Screen with three tabs backed by a ViewPager of StarListFragment pages, built with the type
 * codes 1, 3 and 2 in that order. Tapping a tab label, or swiping to a page, calls getAllList,
 * getMonthList or getWeekList. Those methods only restyle the three labels, moving an underline
 * drawable and the dark text colour to the chosen one. The title bar's right text opens
 * WebActivity on an explanation page.
 */
package com.elrevex.live.ui.find;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.elrevex.live.R;
import com.elrevex.live.base.BaseActivity;
import com.elrevex.live.ui.common.WebActivity;
import com.elrevex.live.widget.CustomViewPager;
import com.elrevex.live.widget.EmptyView;
import com.elrevex.live.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class StarListActivity extends BaseActivity implements XListView.IXListViewListener, SwipeRefreshLayout.OnRefreshListener, EmptyView.OnReloadListener {
    public static final String TAG = "";
    CustomViewPager vp;
    /**
     * Tab code written only by the tap handlers in onClick: 1 for the first tab, 3 for the second,
     * 2 for the third. Swiping does not update it.
     */
    String type = "1";
    private TextView all_list;
    private TextView month_list;
    private TextView week_list;

    ArrayList<Fragment> fragments = null;
    PagerAdapter adapter = null;


    @Override
    protected void initView() {
        // Must run before the findViewById calls below, which would return null without the
        // inflated layout.
        setContentView(R.layout.find_star_list_activity);
        all_list = (TextView) findViewById(R.id.all_list);
        month_list = (TextView) findViewById(R.id.month_list);
        week_list = (TextView) findViewById(R.id.week_list);
        all_list.setOnClickListener(this);
        month_list.setOnClickListener(this);
        week_list.setOnClickListener(this);
        TextView tvTitleRight = (TextView) findViewById(R.id.activity_titlebar_right_text);
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText(R.string.lsit_description);
        tvTitleRight.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        this.setTitleText("拉近V榜");
        activity_titlebar_right_text.setTextColor(getResources().getColor(R.color.fancsother));
        vp = (CustomViewPager) findViewById(R.id.viewpager);
        // With a limit of 2 and only three pages, every page stays attached from any position, so
        // switching tabs never tears a fragment down.
        vp.setOffscreenPageLimit(2);
        fragments = new ArrayList<>();
        // List order fixes pager position: 0 gets type 1, 1 gets type 3, 2 gets type 2. This
        // matches the codes in onClick and the branches in onPageSelected.
        fragments.add(new StarListFragment("1"));
        fragments.add(new StarListFragment("3"));
        fragments.add(new StarListFragment("2"));

        adapter = new MyPagerAdapter(getSupportFragmentManager(), fragments);
        vp.setAdapter(adapter);
        // setCurrentItem in onClick also fires onPageSelected when the page actually changes, so a
        // tap restyles the labels twice with the same result.
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 1 is the month tab, and any other position (only 2, with three pages)
                // falls to the week tab.
                if (position == 0) {
                    getAllList();
                } else if (position == 1) {
                    getMonthList();
                } else {
                    getWeekList();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_titlebar_right_text:
                // The extra keys "titel" and "url" must match what WebActivity reads.
                Intent intent = new Intent(StarListActivity.this, WebActivity.class);
                intent.putExtra("titel", "榜单说明");
                intent.putExtra("url", "http://m.vbang.example/live/rankExplain.html");
                startActivity(intent);
                break;
            case R.id.all_list:
                // Restyles the labels before moving the pager, so the highlight updates even when
                // the page is already 0 and no page-selected event follows.
                type = "1";
                getAllList();
                vp.setCurrentItem(0);
                break;
            case R.id.month_list:
                type = "3";
                getMonthList();
                vp.setCurrentItem(1);
                break;
            case R.id.week_list:
                type = "2";
                getWeekList();
                vp.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

    /**
     * Forwards to onRefresh, whose body is empty in this class.
     */
    @Override
    public void onReloadClick() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Fetches nothing: it puts the underline under all_list, clears it from the other two labels,
     * and makes only the selected label dark.
     */
    public void getAllList() {
        Drawable end = getResources().getDrawable(R.mipmap.find_star_list_bg);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the drawable's
        // minimum size is applied first. Each call loads a fresh drawable.
        end.setBounds(0, 0, end.getMinimumWidth(), end.getMinimumHeight());
        all_list.setCompoundDrawables(null, null, null, end);
        month_list.setCompoundDrawables(null, null, null, null);
        week_list.setCompoundDrawables(null, null, null, null);
        all_list.setTextColor(getResources().getColor(R.color.font_deep_black));
        month_list.setTextColor(getResources().getColor(R.color.point_erected));
        week_list.setTextColor(getResources().getColor(R.color.point_erected));
    }

    public void getMonthList() {
        Drawable end = getResources().getDrawable(R.mipmap.find_star_list_bg);
        end.setBounds(0, 0, end.getMinimumWidth(), end.getMinimumHeight());
        month_list.setCompoundDrawables(null, null, null, end);
        all_list.setCompoundDrawables(null, null, null, null);
        week_list.setCompoundDrawables(null, null, null, null);
        all_list.setTextColor(getResources().getColor(R.color.point_erected));
        month_list.setTextColor(getResources().getColor(R.color.font_deep_black));
        week_list.setTextColor(getResources().getColor(R.color.point_erected));

    }

    public void getWeekList() {
        Drawable end = getResources().getDrawable(R.mipmap.find_star_list_bg);
        end.setBounds(0, 0, end.getMinimumWidth(), end.getMinimumHeight());
        week_list.setCompoundDrawables(null, null, null, end);
        month_list.setCompoundDrawables(null, null, null, null);
        all_list.setCompoundDrawables(null, null, null, null);
        all_list.setTextColor(getResources().getColor(R.color.point_erected));
        month_list.setTextColor(getResources().getColor(R.color.point_erected));
        week_list.setTextColor(getResources().getColor(R.color.font_deep_black));
    }

    /**
     * Serves fragments by position from the list built in initData. FragmentPagerAdapter keeps
     * created fragments in the FragmentManager, so getItem is called only the first time a
     * position is needed.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments = new ArrayList<>();

        public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            // Stores a reference to the caller's list, not a copy, replacing the empty list from
            // the field initializer.
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int index) {
            // An index outside 0 to size-1 throws IndexOutOfBoundsException, but ViewPager asks
            // only for positions below getCount.
            return fragments.get(index);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

}
