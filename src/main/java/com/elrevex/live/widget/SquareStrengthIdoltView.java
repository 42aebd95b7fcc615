/*
 * Shows a grid of featured stars with a "more" link. Tapping "more" opens
 * StrengthIdoltListActivity, and tapping a cell opens that star's StarHome page. The layout is
 * inflated without a parent, so its content lives in rootView and getView returns rootView, not
 * this; the caller must place getView() on screen, because this view itself stays empty. The star
 * list is shared by reference between the field, the adapter and the item click handler.
 */
package com.elrevex.live.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.elrevex.live.R;
import com.elrevex.live.adapter.square.StrengthIdoltAdapter;
import com.elrevex.live.bean.square.StrengthIdoltBean;
import com.elrevex.live.ui.mine.fans.StarHome;
import com.elrevex.live.ui.square.StrengthIdoltListActivity;
import com.elrevex.live.widget.xgridview.MyGridView;

import java.util.ArrayList;

/**
 * 描述：强势爱豆View
 * <p/>
 */
public class SquareStrengthIdoltView extends AbsSameHeadView {
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private View rootView;
    private MyGridView mMyGridView;

    private StrengthIdoltAdapter mStrengthIdoltAdapter;
    private ArrayList<StrengthIdoltBean> mStrengthIdolts = new ArrayList<StrengthIdoltBean>();
    private TextView moreView;

    public SquareStrengthIdoltView(Context context, LayoutInflater layoutInflater) {
        super(context);
        mContext = context;
        mLayoutInflater = layoutInflater;

        initView();
    }

    private void initView() {
        // A null root leaves the inflated tree detached from this view; it is reachable only
        // through rootView and getView.
        rootView = mLayoutInflater.inflate(R.layout.headlines_live_strength_layout, null);

        moreView = (TextView) rootView.findViewById(R.id.srtength_more);
        mMyGridView = (MyGridView) rootView.findViewById(R.id.headlines_grid_view);
        mStrengthIdoltAdapter = new StrengthIdoltAdapter(mContext, mLayoutInflater, mStrengthIdolts);
        mMyGridView.setAdapter(mStrengthIdoltAdapter);
        // The column width comes from the dimen_148_dip resource, converted to whole pixels by
        // getDimensionPixelOffset.
        mMyGridView.setColumnWidth(mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_148_dip));

        moreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, StrengthIdoltListActivity.class);
                mContext.startActivity(intent);
            }
        });

        mMyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mStrengthIdolts directly. This matches the grid only while
                // the adapter holds the same list, which setStrengthIdoltList keeps true.
                StrengthIdoltBean strengthIdoltBean = mStrengthIdolts.get(position);
                // A star without a uid is ignored, because StarHome is opened by uid under the
                // "starUid" extra.
                if (TextUtils.isEmpty(strengthIdoltBean.getUid())){
                    return;
                }
                Intent intent = new Intent(mContext, StarHome.class);
                intent.putExtra("starUid", strengthIdoltBean.getUid());
                mContext.startActivity(intent);
            }
        });



    }

    /**
     * 设置强佣爱豆列表数据
     *
     * @param strengthIdolts
     */
    public void setStrengthIdoltList(ArrayList<StrengthIdoltBean> strengthIdolts) {
        // The same list reference goes to both the field and the adapter, so the click handler and
        // the grid read the same items.
        mStrengthIdolts = strengthIdolts;
        if (mStrengthIdoltAdapter != null) {
            mStrengthIdoltAdapter.setData(mStrengthIdolts);
            mStrengthIdoltAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void notifyDataSetChanged() {
        // Refreshes from the data the adapter already holds; unlike the setter, it does not hand
        // mStrengthIdolts to the adapter again.
        if (mStrengthIdoltAdapter != null){
            mStrengthIdoltAdapter.notifyDataSetChanged();
        }
    }
}
