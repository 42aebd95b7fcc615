/*
 * Hosts four leaderboard pages in a CustomViewPager under four text tabs, with a StarListFragment
 * on each page told its kind by a "type" argument. initView finds the tabs and pager and makes the
 * fragment the tabs' click listener. initData builds the pages and adapter, registers a page
 * listener and opens the last page. A tab click only moves the pager, and the page listener then
 * restyles the tabs, so the highlight follows the pager whether the user clicks or swipes.
 */
package com.elrevex.live.ui.find.starLIst;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrevex.live.R;
import com.elrevex.live.base.BaseFragment;
import com.elrevex.live.widget.CustomViewPager;
import com.elrevex.live.widget.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class ElreVexVListFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, EmptyView.OnReloadListener {
    /**
     * Each get...List method gives exactly one of these labels the bottom drawable and deep black
     * text and clears the other three.
     */
    private TextView all_list;
    private TextView month_list;
    private TextView week_list;
    private TextView day_list;

    /**
     * Pager, page list and adapter are filled in initData, after initView has found vp.
     */
    CustomViewPager vp;
    ArrayList<Fragment> fragments = null;
    PagerAdapter adapter = null;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.find_star_help_list_fragment, container, false);
        all_list = (TextView)rootView.findViewById(R.id.all_list);
        month_list = (TextView)rootView.findViewById(R.id.month_list);
        week_list = (TextView)rootView.findViewById(R.id.week_list);
        day_list = (TextView)rootView.findViewById(R.id.day_list);
        // The fragment itself listens for tab clicks; onClick below maps each tab id to a pager
        // index.
        all_list.setOnClickListener(this);
        month_list.setOnClickListener(this);
        week_list.setOnClickListener(this);
        day_list.setOnClickListener(this);
        vp = (CustomViewPager)rootView.findViewById(R.id.vp);
        return rootView;
    }

    @Override
    protected void initData() {
        // With four pages, a limit of 3 keeps every page alive: from index 0, pages 1 to 3 are in
        // reach, and from index 3, pages 0 to 2, so no page is torn down and rebuilt on a swipe.
        vp.setOffscreenPageLimit(3);
        fragments = new ArrayList<Fragment>();
        // Each page gets only a "type" argument.
        StarListFragment all = new StarListFragment();
        Bundle bundle4 = new Bundle();
        // The type values do not follow pager order: day gets "1", week "3", month "2" and all
        // "4", so pager index 1 holds type "3".
        bundle4.putString("type","4");
        all.setArguments(bundle4);

        StarListFragment month = new StarListFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("type","2");
        month.setArguments(bundle2);

        StarListFragment week = new StarListFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("type","3");
        week.setArguments(bundle3);

        StarListFragment day = new StarListFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("type","1");
        day.setArguments(bundle1);

        // The order added here is the pager order (day, week, month, all), as the tabs and
        // onPageSelected use it.
        fragments.add(day);
        fragments.add(week);
        fragments.add(month);
        fragments.add(all);

        // The child fragment manager ties the pages to this fragment's lifecycle instead of the
        // activity's.
        adapter =new MyPagerAdapter(getChildFragmentManager(),fragments);
        vp.setAdapter(adapter);
        // Restyling happens here rather than in onClick, so swipes and clicks update the tabs the
        // same way.
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int index) {
                // The highlight mapping runs 0 to day, 1 to week, 2 to month, 3 to all, as the
                // click handler and the fragment order built above.
                if (index == 0){
                    getDayList();
                }else if (index ==1){
                    getWeekList();
                }else if (index == 2){
                    getMonthList();
                }else {
                    getAllList();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The listener is registered before this call, so the move from index 0 to 3 goes through
        // onPageSelected and marks the all tab.
        vp.setCurrentItem(3);
    }

    @Override
    public void onClick(View v) {
        // An id not in the switch leaves the pager where it is.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.day_list:  //日闪星榜单
                vp.setCurrentItem(0);
                break;
            case R.id.week_list:  //周闪星榜单
                vp.setCurrentItem(1);
                break;
            case R.id.month_list:  //月闪星榜单
                vp.setCurrentItem(2);
                break;
            case R.id.all_list:  //总榜单
                vp.setCurrentItem(3);
                break;
        }
    }
    @Override
    public void onReloadClick() {
        // A reload from the empty view takes the same path as a pull-to-refresh.
        onRefresh();
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Despite the name, no data is loaded here; it only marks the all tab. setCompoundDrawables
     * draws with the drawable's own bounds, so setBounds to its minimum size is needed, or the
     * underline has zero size and does not show.
     */
    public void getAllList(){
        Drawable imageDrawable = getResources().getDrawable(
                R.mipmap.find_star_list_bg);
        imageDrawable.setBounds(0, 0, imageDrawable.getMinimumWidth(),
                imageDrawable.getMinimumHeight());
        all_list.setCompoundDrawables(null, null, null, imageDrawable);
        month_list.setCompoundDrawables(null, null, null, null);
        week_list.setCompoundDrawables(null, null, null, null);
        day_list.setCompoundDrawables(null, null, null, null);
        all_list.setTextColor(getResources().getColor(R.color.font_deep_black));
        month_list.setTextColor(getResources().getColor(R.color.point_erected));
        day_list.setTextColor(getResources().getColor(R.color.point_erected));
        week_list.setTextColor(getResources().getColor(R.color.point_erected));

    }
    /**
     * Same pattern as getAllList, with the month tab marked.
     */
    public void getMonthList(){
        Drawable imageDrawable = getResources().getDrawable(
                R.mipmap.find_star_list_bg);
        imageDrawable.setBounds(0, 0, imageDrawable.getMinimumWidth(),
                imageDrawable.getMinimumHeight());
        month_list.setCompoundDrawables(null, null, null, imageDrawable);
        all_list.setCompoundDrawables(null, null, null, null);
        week_list.setCompoundDrawables(null, null, null, null);
        day_list.setCompoundDrawables(null, null, null, null);
        all_list.setTextColor(getResources().getColor(R.color.point_erected));
        month_list.setTextColor(getResources().getColor(R.color.font_deep_black));
        day_list.setTextColor(getResources().getColor(R.color.point_erected));
        week_list.setTextColor(getResources().getColor(R.color.point_erected));
    }
    /**
     * Same pattern, with the week tab marked.
     */
    public void getWeekList(){
        Drawable imageDrawable = getResources().getDrawable(
                R.mipmap.find_star_list_bg);
        imageDrawable.setBounds(0, 0, imageDrawable.getMinimumWidth(),
                imageDrawable.getMinimumHeight());
        week_list.setCompoundDrawables(null, null, null, imageDrawable);
        month_list.setCompoundDrawables(null, null, null, null);
        all_list.setCompoundDrawables(null, null, null, null);
        day_list.setCompoundDrawables(null, null, null, null);
        all_list.setTextColor(getResources().getColor(R.color.point_erected));
        month_list.setTextColor(getResources().getColor(R.color.point_erected));
        day_list.setTextColor(getResources().getColor(R.color.point_erected));
        week_list.setTextColor(getResources().getColor(R.color.font_deep_black));
    }
    /**
     * Same pattern, with the day tab marked; the clearing order differs, but the final state has
     * the same shape as the other three methods.
     */
    public void getDayList(){
        Drawable imageDrawable = getResources().getDrawable(
                R.mipmap.find_star_list_bg);
        imageDrawable.setBounds(0, 0, imageDrawable.getMinimumWidth(),
                imageDrawable.getMinimumHeight());
        week_list.setCompoundDrawables(null, null, null, null);
        month_list.setCompoundDrawables(null, null, null, null);
        all_list.setCompoundDrawables(null, null, null, null);
        day_list.setCompoundDrawables(null, null, null, imageDrawable);
        all_list.setTextColor(getResources().getColor(R.color.point_erected));
        month_list.setTextColor(getResources().getColor(R.color.point_erected));
        week_list.setTextColor(getResources().getColor(R.color.point_erected));
        day_list.setTextColor(getResources().getColor(R.color.font_deep_black));
    }
    /**
     * Serves pages straight from the list the outer fragment built; the constructor replaces the
     * field's initial empty list, so the adapter shares the caller's list rather than copying it.
     * FragmentPagerAdapter calls getItem only for positions its manager has no fragment for yet.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        //定义一个私有的ArrayList变量
        private List<Fragment> fragments = new ArrayList<Fragment>();

        //MyPagerAdapter类的构造方法，有两个参数，一个是FragmentManager类的参数，一个是ArrayList<Fragment>的参数
        public MyPagerAdapter(FragmentManager fragmentManager,ArrayList<Fragment> fragments) {
            super(fragmentManager);
            //为私有的ArrayList<Fragment>变量赋值
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int index) {
            //适配器会自动调用这个方法，参数index是从0开始的，以0,1,2这样的方式递增
            //直接将这个方法的参数作为ArrayList<Fragment>的索引进行取值
            //由此可见，Fragment的索引和ViewPager的索引是一一对应的
            return fragments.get(index);
        }
        @Override
        public int getCount() {
            //返回存放Fragment的ArrayList的大小
            return fragments.size();
        }
    }

}
