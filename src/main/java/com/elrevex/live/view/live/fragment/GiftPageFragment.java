/*
 * Shows one page of up to eight gifts from a shared gift list in a grid and keeps the chosen gift
 * in step across pages. getInstance packs the full list, the page index and the selected gift id
 * into arguments. onCreate reads them and registers on EventBus, and onViewCreated builds the
 * adapter and loads this page's slice. A grid tap toggles the selection in the adapter, which
 * writes the fragment's selectGiftId, and then posts a GiftNotifycationEvent with id, cost and
 * name. Every registered page, this one included, takes that event on the main thread, copies its
 * id and redraws, so a pick on one page drops the highlight on the others.
 */
package com.elrevex.live.view.live.fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.http.basecore.utils.LogInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elrevex.live.adapter.LjinCustomerBaseAdapter;
import com.elrevex.live.bean.GiftBean;
import com.elrevex.live.event.GiftNotifycationEvent;
import com.elrevex.live.player.R;
import com.elrevex.live.view.live.LineGridView;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.List;

public class GiftPageFragment extends Fragment {
    public static final String GIFT_ARGMENT = "GiftArgment";
    public static final String GIFT_INDEX = "GiftIndex";
    public static final String GIFT_ID = "GiftId";

    private View mRootView;
    private LineGridView gvGift;
    private GiftAdapter giftAdapter;
    private int mIndex;
    /**
     * Id of the highlighted gift, or UNSELECT_ID for none. The adapter writes it on a tap,
     * incoming events overwrite it, and the adapter reads it when drawing each cell.
     */
    private int selectGiftId = -1;
    private List<GiftBean> mDateSource;
    public static final int UNSELECT_ID = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Without arguments the list is null and the page stays empty, the index is 0, and the
        // selected id is 0 rather than UNSELECT_ID.
        mDateSource = getArguments() != null ? (List<GiftBean>) getArguments().getSerializable(GIFT_ARGMENT) : null;
        mIndex = getArguments() != null ? getArguments().getInt(GIFT_INDEX) : 0;
        selectGiftId = getArguments() != null ? getArguments().getInt(GIFT_ID) : 0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = LayoutInflater.from(getActivity()).inflate(R.layout.item_gift_page, null);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gvGift = (LineGridView) mRootView.findViewById(R.id.gv_gift);
        gvGift.setOnItemClickListener(onGiftImtemClick);
        initData();
    }

    private AdapterView.OnItemClickListener onGiftImtemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Toggles the selection first, so selectGiftId below already holds either the new gift
            // id or UNSELECT_ID.
            giftAdapter.setSelectGiftId(position);
            LogInfo.log("geny", "position ==" + position);
            LogInfo.log("geny", "selectGiftId ==" + selectGiftId);
            // Cost and name come from the tapped item even when the tap has just cleared the
            // selection.
            int cost = ((GiftBean) giftAdapter.getItem(position)).getDoCount();
            String giftName = ((GiftBean) giftAdapter.getItem(position)).getGiftName();
            EventBus.getDefault().post(new GiftNotifycationEvent(selectGiftId, cost, giftName));
        }
    };

    private void initData() {
        giftAdapter = new GiftAdapter(getActivity());
        gvGift.setAdapter(giftAdapter);
        if (!isDataSourceEmpty()) {
            // Takes the slice from mIndex*8 to the page end: with 20 gifts, page 0 gets items 0 to
            // 8 and page 2 gets items 16 to 20.
            List<GiftBean> currentSource = mDateSource.subList(mIndex * 8, getCurrenPageCount());
            giftAdapter.addMoreData(currentSource);
        }
    }

    private int getCurrenPageCount() {
        int count;
        if (!isDataSourceEmpty()) {
            count = mDateSource.size();
            // A full page ends at (mIndex+1)*8; otherwise the end is mIndex*8 plus the remainder.
            // For example, 20 gifts at index 2 gives 20 < 24, so the end is 16 + 4 = 20.
            count = count >= (mIndex + 1) * 8 ? ((mIndex + 1) * 8) : mIndex * 8 + count % 8;

            return count;
        }
        return 0;
    }

    private boolean isDataSourceEmpty() {
        return mDateSource == null || mDateSource.isEmpty();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A null adapter means the view has not been built yet, and the event is then ignored without
     * updating selectGiftId.
     */
    public void onEventMainThread(GiftNotifycationEvent event) {
        if (giftAdapter != null) {
            selectGiftId = event.getGiftId();
            giftAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Inner, non-static class, so it reads and writes the enclosing fragment's selectGiftId
     * directly.
     */
    public class GiftAdapter extends LjinCustomerBaseAdapter<GiftBean> {

        public GiftAdapter(Activity context) {
            super(context);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            final ViewHolder holder;
            // Recycled cells reuse the ViewHolder stored in the view's tag instead of looking up
            // the child views again.
            if (view == null) {
                holder = new ViewHolder();
                view = View.inflate(mContext, R.layout.item_live_gift, null);
                holder.ivGift = (SimpleDraweeView) view.findViewById(R.id.iv_live_gift);
                holder.ivAgain = (ImageView) view.findViewById(R.id.iv_gift_again);
                holder.tvGiftName = (TextView) view.findViewById(R.id.tv_gift_name);
                holder.tvGiftPrice = (TextView) view.findViewById(R.id.tv_gift_price);
                holder.isSelectView = view.findViewById(R.id.rl_gift_select);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            GiftBean giftItem = (GiftBean) getItem(i);

            if (giftItem != null) {
                // Name and image are set only when present, while the price is always set from
                // getDoCount.
                if (!TextUtils.isEmpty(giftItem.getGiftName())) {
                    holder.tvGiftName.setText(giftItem.getGiftName());
                }
                holder.tvGiftPrice.setText(String.valueOf(giftItem.getDoCount()));
                if (!TextUtils.isEmpty(giftItem.getPicUrl())) {
                    holder.ivGift.setImageURI(Uri.parse(giftItem.getPicUrl()));
                }
                isSelectGift(giftItem, holder);
            }

            return view;
        }

        private void isSelectGift(GiftBean giftItem, ViewHolder holder) {
            if (isSelected(giftItem)) {
                holder.isSelectView.setBackgroundResource(R.drawable.gift_select_bg);
            } else {
                // Resource 0 removes the highlight background.
                holder.isSelectView.setBackgroundResource(0);
            }
        }

        /**
         * Takes a grid position, not an id. Tapping the already selected gift (id 5 while
         * selectGiftId is 5) clears it to UNSELECT_ID; any other gift becomes selected, and the
         * grid then redraws.
         */
        public void setSelectGiftId(int position) {
            if (isSelected((GiftBean) getItem(position))) {
                selectGiftId = UNSELECT_ID;
            } else {
                selectGiftId = ((GiftBean) getItem(position)).getGiftId();
            }
            notifyDataSetChanged();
        }

        private boolean isSelected(GiftBean giftItem) {
            return selectGiftId == giftItem.getGiftId();
        }

        class ViewHolder {
            private SimpleDraweeView ivGift;
            private ImageView ivAgain;
            private TextView tvGiftName, tvGiftPrice;
            private View isSelectView;
        }
    }

    public static Fragment getInstance(List<GiftBean> mDateSource, int index, int selectGiftId) {
        Fragment fragment = new GiftPageFragment();
        Bundle bundle = new Bundle();
        // The list must be a Serializable implementation, or this cast throws ClassCastException.
        bundle.putSerializable(GIFT_ARGMENT, (Serializable) mDateSource);
        bundle.putInt(GIFT_INDEX, index);
        bundle.putInt(GIFT_ID, selectGiftId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so the page stays subscribed for its whole
        // fragment lifetime, not only while its view exists.
        EventBus.getDefault().unregister(this);
    }
}
