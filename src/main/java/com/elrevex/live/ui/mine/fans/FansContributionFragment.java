/*
 * Abstract base for the two ranking pages. It shares one list layout plus a separately styled
 * single-person row, and leaves the adapter, item clicks and the network request to subclasses.
 * Each requestData call first copies the uid from the hosting FansContributionAcitivity and then
 * delegates to requestFansTopData. The fragment therefore only works inside that activity.
 * updateUI restyles the single-person row according to its rank, but only on a fresh load.
 */
package com.elrevex.live.ui.mine.fans;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elrevex.live.R;
import com.elrevex.live.ui.AbsRecyclerViewFragment;

public abstract class FansContributionFragment extends AbsRecyclerViewFragment {
    @Override
    protected int getLayoutResId() {
        return R.layout.fans_contribution_fragment_layout;
    }

    /**
     * Views of the single-person row, looked up once in initLayout so subclasses can fill them
     * with data.
     */
    protected View bottomView;
    protected View fansPersonView;
    protected TextView rankTv;
    protected SimpleDraweeView headIcon;
    protected TextView nameTv;
    protected TextView leavlTv;
    protected TextView valueTv;
    protected ImageView starIcon;

    /**
     * Fixed page size, kept as a string for subclasses to send with their requests.
     */
    protected final String LIMIT = "10";
    /**
     * Refreshed from the host activity before every request, so it never lags behind getFid.
     */
    protected String strt_uid;
    protected String totalValue;

    @Override
    protected void initLayout() {
        bottomView = rootView.findViewById(R.id.fans_layout);
        fansPersonView = rootView.findViewById(R.id.fans_frame);
        rankTv = (TextView) rootView.findViewById(R.id.rank);
        headIcon = (SimpleDraweeView) rootView.findViewById(R.id.head);
        nameTv = (TextView) rootView.findViewById(R.id.name);
        leavlTv = (TextView) rootView.findViewById(R.id.level);
        valueTv = (TextView) rootView.findViewById(R.id.value);
        starIcon = (ImageView) rootView.findViewById(R.id.star_icon);

        // Gives the single-person row its own tinted background so it stands apart from the list
        // rows.
        fansPersonView.setBackgroundColor(getActivity().getResources()
                .getColor(R.color.color_efffdf3a));
        // Called last, after the views are looked up, so subclass click wiring can rely on them.
        setRecyclerViewItemClick();
    }

    protected abstract void setRecyclerViewItemClick();

    /**
     * Load-more calls leave the row untouched. The margins are raw pixels, because LayoutParams
     * margins are in pixels. Text size shrinks with the rank's digit count: rank 99 gives 16sp,
     * 250 gives 14sp, 5000 gives 12sp, and 10000 or more gives 10sp.
     */
    protected void updateUI(boolean isLoaderMore, int rank) {
        if (!isLoaderMore) {
            RelativeLayout.LayoutParams rankParams = (RelativeLayout.LayoutParams)rankTv.getLayoutParams();
            rankParams.leftMargin = 46;
            rankParams.rightMargin = 46;
            rankTv.setLayoutParams(rankParams);

            RelativeLayout.LayoutParams nameParams = (RelativeLayout.LayoutParams)nameTv.getLayoutParams();
            nameParams.leftMargin = 26;
            nameParams.rightMargin = 26;
            nameTv.setLayoutParams(nameParams);

            if (rank < 100) {
                rankTv.setTextSize(16);
            } else if (rank < 1000) {
                rankTv.setTextSize(14);
            } else if (rank < 10000) {
                rankTv.setTextSize(12);
            } else {
                rankTv.setTextSize(10);
            }
            rankTv.setTextColor(getActivity().getResources()
                    .getColor(R.color.color_5b5b5b));
            nameTv.setTextColor(getActivity().getResources()
                    .getColor(R.color.color_5b5b5b));
            leavlTv.setTextColor(getActivity().getResources()
                    .getColor(R.color.color_5b5b5b));
            valueTv.setTextColor(getActivity().getResources()
                    .getColor(R.color.color_5b5b5b));
        }
    }

    @Override
    protected void requestData(boolean isLoaderMore, boolean isLoaderNext) {
        // The cast throws ClassCastException if this fragment is attached to any other activity.
        strt_uid = ((FansContributionAcitivity)getActivity()).getFid();
        requestFansTopData(isLoaderMore, isLoaderNext);
    }

    @Override
    protected void initMainData() {
        // Both the adapter and the layout manager come from overridable methods: getAdapter is
        // supplied by each subclass, and getLayoutManager defaults to a vertical linear list.
        setAdapter(getAdapter());
        setRecyclerViewLayoutManager(getLayoutManager());
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        return llm;
    }

    protected abstract RecyclerView.Adapter getAdapter();

    protected abstract void requestFansTopData(boolean isLoaderMore, boolean isLoaderNext);
}
