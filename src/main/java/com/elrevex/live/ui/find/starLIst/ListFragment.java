/*
 * Hosts four DetailListFragment pages in a CustomViewPager under four text tabs. All pages share
 * one list kind, listTyep, and each gets its own type from "1" to "4" in pager order. The kind
 * arrives through the one-argument constructor and is stored in the arguments, and initData reads
 * it back before building the pages. A tab click only moves the pager; the page listener then
 * restyles the tabs, and initData opens the last page.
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

/**
 * onReloadClick forwards to onRefresh, so both entry points share one body.
 */
public class ListFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, EmptyView.OnReloadListener {
    /**
     * Each get...List method gives exactly one of these labels the bottom drawable and deep black
     * text and clears the other three.
     */
    private TextView all_list;
    private TextView month_list;
    private TextView week_list;
    private TextView day_list;

    CustomViewPager vp;
    ArrayList<Fragment> fragments = null;
    PagerAdapter adapter = null;
    /**
     * Default kind; initData overwrites it whenever an arguments bundle exists, and a bundle
     * without the key leaves it null.
     */
    String listTyep = "1";
    /**
     * The system recreates the fragment through this constructor; the kind then comes back from
     * the saved arguments.
     */
    public ListFragment() {
    }

    /**
     * The list kind is also put in the arguments, which a fragment recreated by the system
     * through the constructor above gets back.
     */
    public ListFragment(String listTyep){
        this.listTyep = listTyep;
        Bundle bundle = new Bundle();
        bundle.putString("listTyep", listTyep);
        setArguments(bundle);
    }
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.find_star_help_list_fragment, container, false);
        all_list = (TextView)rootView.findViewById(R.id.all_list);
        month_list = (TextView)rootView.findViewById(R.id.month_list);
        week_list = (TextView)rootView.findViewById(R.id.week_list);
        day_list = (TextView)rootView.findViewById(R.id.day_list);
        // Clicks go to onClick below, which maps each tab id to a pager index.
        all_list.setOnClickListener(this);
        month_list.setOnClickListener(this);
        week_list.setOnClickListener(this);
        day_list.setOnClickListener(this);
        vp = (CustomViewPager)rootView.findViewById(R.id.vp);
        return rootView;
    }
    @Override
    protected void initData() {
        // Reading the arguments here, rather than relying on the field, picks up the kind after
        // the system recreates the fragment through the empty constructor.
        if (getArguments() != null) {
            listTyep = getArguments().getString("listTyep");
        }
        // A limit of 3 with four pages keeps all pages alive wherever the pager stands, so a page
        // keeps its loaded rows when the user swipes away and back.
        vp.setOffscreenPageLimit(3);
        fragments = new ArrayList<Fragment>();

        // Pager index i gets type i+1 and listTyep as its second argument; for ListFragment("2")
        // the day page is getInstance("1","2") and the all page getInstance("4","2").
        fragments.add(DetailListFragment.getInstance("1",listTyep));
        fragments.add(DetailListFragment.getInstance("2",listTyep));
        fragments.add(DetailListFragment.getInstance("3",listTyep));
        fragments.add(DetailListFragment.getInstance("4",listTyep));


        // The child fragment manager ties the pages to this fragment's lifecycle instead of the
        // activity's.
        adapter =new MyPagerAdapter(getChildFragmentManager(),fragments);
        vp.setAdapter(adapter);
        // Tab styling is driven by page changes, so clicks and swipes update the tabs the same
        // way.
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int index) {
                // Index 0 marks day, 1 week, 2 month, and any other value all, matching onClick
                // and the page order.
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
        onRefresh();
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Only restyles the tabs; no data is fetched. setCompoundDrawables uses the drawable's own
     * bounds, so they are set to its minimum size first, or the underline would have zero size.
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
     * Same pattern, with the day tab marked; only the clearing order differs.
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
     * Serves pages straight from the list built in initData; the constructor replaces the field's
     * initial empty list, so the adapter shares that list rather than copying it.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        // 定义一个私有的ArrayList变量
        private List<Fragment> fragments = new ArrayList<Fragment>();

        // MyPagerAdapter类的构造方法，有两个参数，一个是FragmentManager类的参数，一个是ArrayList<Fragment>的参数
        public MyPagerAdapter(FragmentManager fragmentManager,
                              ArrayList<Fragment> fragments) {
            super(fragmentManager);
            // 为私有的ArrayList<Fragment>变量赋值
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int index) {
            // 适配器会自动调用这个方法，参数index是从0开始的，以0,1,2这样的方式递增
            // 直接将这个方法的参数作为ArrayList<Fragment>的索引进行取值
            // 由此可见，Fragment的索引和ViewPager的索引是一一对应的
            return fragments.get(index);
        }

        @Override
        public int getCount() {
            // 返回存放Fragment的ArrayList的大小
            return fragments.size();
        }
    }

}
