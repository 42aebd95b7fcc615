/*
 * Hosts two child pages, attention and selection, in a pager with two tab labels above it, whose
 * color and indicator image mark the current page. Tapping a label switches the page, and swiping
 * calls onPageSelected; both go through setAttention or setSelection, so labels and page stay in
 * step. A bus event with code 12 is read as a RecommendDragEvent and turns pager swiping on or
 * off, which AttentionHomeFragment's star row relies on while it scrolls.
 */
package com.elrevex.live.ui.home;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.core.utils.StopFastDoubleClick;
import com.elrevex.live.R;
import com.elrevex.live.adapter.home.FragAdapter;
import com.elrevex.live.base.BaseFragment;
import com.elrevex.live.event.AbsEvent;
import com.elrevex.live.event.RecommendDragEvent;
import com.elrevex.live.widget.CustomViewPager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment  {

	/**
	 * Taps within the fast-double-click window are dropped; the attention label opens page 0 and
	 * the selection label opens page 1.
	 */
	@Override
	public void onClick(View v) {
		if (!StopFastDoubleClick.isFastDoubleClick()) {
			switch (v.getId()) {
				case R.id.home_attention:
					vp.setCurrentItem(0);
					setAttention();
					break;
				case R.id.home_selection:
					vp.setCurrentItem(1);
					setSelection();
					break;
				default:
					break;
			}
		}
	}

	List<Fragment> fragments;
	private View view;
	TextView home_attention;
	TextView home_selection;
	ImageView iv_home_attention;
	ImageView iv_home_selection;
	FragAdapter adapter;
	CustomViewPager vp;

	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container) {

		view = View.inflate(context, R.layout.home_fragment, null);
		home_attention = (TextView)view.findViewById(R.id.home_attention);
		home_selection = (TextView)view.findViewById(R.id.home_selection);
		iv_home_attention = (ImageView)view.findViewById(R.id.iv_home_attention);
		iv_home_selection= (ImageView)view.findViewById(R.id.iv_home_selection);
		home_attention.setOnClickListener(this);
		home_selection.setOnClickListener(this);
		return view;
	}


	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		EventBus.getDefault().register(this);   // 注册订阅者
	}

	@Override
	public void onDetach() {
		super.onDetach();
		EventBus.getDefault().unregister(this); // 注销订阅者

	}

	/**
	 * Runs on the main thread for posted events; the cast treats any event with code 12 as a
	 * RecommendDragEvent.
	 */
	public void onEventMainThread(AbsEvent event) {
		switch (event.eventCode) {
			case 12:
				RecommendDragEvent rde = (RecommendDragEvent) event;
				vp.setCanScroll(rde.isCanDrag);
				break;
		}
	}

	@Override
	protected void initData() {

		// setAttention only touches the labels from initView, so it can run before the pager
		// exists; it matches page 0, the pager's first page.
		setAttention();
		vp = (CustomViewPager) view.findViewById(R.id.viewpager);
		fragments = new ArrayList<>();
		// The order here fixes the page indexes used by onClick and onPageSelected: 0 is
		// attention, 1 is selection.
		fragments.add(new AttentionHomeFragment());
		fragments.add(new SelectionHomeFragment());
		adapter = new FragAdapter(getChildFragmentManager(), fragments);
		vp.setAdapter(adapter);
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				if(position==0){
					setAttention();

				}else{
					setSelection();
				}

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	/**
	 * Runs initData again, which builds new child fragments and a new adapter for the pager.
	 */
	public void getNewData(){
		initData();
	}

	/**
	 * Highlights the attention label and shows its indicator; setSelection does the reverse.
	 */
	private void setAttention(){
		home_selection.setTextColor(getResources().getColor(R.color.home_gray_line));
		home_attention.setTextColor(getResources().getColor(R.color.black_title));
		iv_home_attention.setVisibility(View.VISIBLE);
		iv_home_selection.setVisibility(View.GONE);
	}

	private void setSelection(){
		home_selection.setTextColor(getResources().getColor(R.color.black_title));
		home_attention.setTextColor(getResources().getColor(R.color.home_gray_line));
		iv_home_attention.setVisibility(View.GONE);
		iv_home_selection.setVisibility(View.VISIBLE);
	}
}
