/*
 * Feeds a RecyclerView with a fan contribution ranking. Position 0 is a header showing the total
 * value, and each later position shows mDataList entry position − 1. getItemCount adds one for the
 * header. setTotalValue only stores the total, so the header fills in on its next bind after that
 * call. Ranks are coloured by position and sized by how many digits they have, and numeric values
 * arrive as strings that are parsed as floats and truncated to ints before display.
 */
package com.elrevex.live.adapter.mine;

import android.content.Context;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.core.utils.SpTools;
import com.common.core.utils.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elrevex.live.ElrevexApplication;
import com.elrevex.live.R;
import com.elrevex.live.adapter.ListBaseAdapter;
import com.elrevex.live.bean.mine.fancs.FansContributionListBean;

import java.util.ArrayList;

public class FansContributionAdapter extends ListBaseAdapter<FansContributionListBean.FansContributionBean>{

    private RecyclerView mRecyclerView;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * View type for the header row; onCreateViewHolder builds the contribution row for any other
     * type.
     */
    private final int VIEW_TYPE_TOTAL = 0;
    private String starId;
    private String totalValue;

    public FansContributionAdapter(Context context, RecyclerView mRv, String starId) {
        super();
        this.mContext = context;
        this.mRecyclerView = mRv;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.starId = starId;
    }

    /**
     * Appends the new entries and announces the range starting at the old list size, only when
     * addAll reports a change, so an empty batch triggers no notification.
     */
    private void addAll(ArrayList<FansContributionListBean.FansContributionBean> newDataList){
        int lastIndex = this.mDataList.size();
        if (this.mDataList.addAll(newDataList)) {
            notifyItemRangeInserted(lastIndex, newDataList.size());
        }
    }

    /**
     * Does not notify the adapter; the header shows the value only after position 0 is rebound.
     */
    public void setTotalValue(String totalValue){
        this.totalValue = totalValue;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // onBindViewHolder casts holders by position, so the view type must be VIEW_TYPE_TOTAL
        // exactly for position 0 and something else for every other position, or the casts fail.
        return viewType == VIEW_TYPE_TOTAL ? new ViewHolderTotal(mLayoutInflater.inflate(R.layout.fans_total_value_layout,parent,false)) : new ViewHolder(mLayoutInflater.inflate(R.layout.item_fans_top_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (position == 0){
            ViewHolderTotal viewHoldertotal = (ViewHolderTotal) holder;
            // The header binds once before the first reply sets the total: it stays empty until then.
            // Fractions are truncated, e.g. "123.9" shows 123.
            if (totalValue == null) {
                return;
            }
            // Float.parseFloat throws NumberFormatException on text that is not numeric, so the
            // total must be a number string.
            int totalInt = (int) Float.parseFloat(totalValue);
            viewHoldertotal.totalValue.setText(mContext.getResources().getString(R.string.fans_follows_none,totalInt+""));
        } else {
            // Adapter position 1 maps to list index 0 because of the header row.
            FansContributionListBean.FansContributionBean fansContributionBean = mDataList.get(position - 1);
            if (fansContributionBean != null){
                ViewHolder viewHolder = (ViewHolder) holder;
                viewHolder.rank.setText(fansContributionBean.getIndex()+"");

                // Colours follow the adapter position, not getIndex, so the first three list
                // entries get the three podium colours whatever their index says.
                if (position == 1){
                    viewHolder.rank.setTextColor(mContext.getResources().getColor(R.color.color_ffc900));
                } else if (position == 2){
                    viewHolder.rank.setTextColor(mContext.getResources().getColor(R.color.color_e5b680));
                } else if (position == 3){
                    viewHolder.rank.setTextColor(mContext.getResources().getColor(R.color.color_9b7c64));
                } else {
                    viewHolder.rank.setTextColor(mContext.getResources().getColor(R.color.color_5b5b5b));
                }

                // Smaller text fits longer ranks: index 57 gets 16sp, 345 gets 14sp, 2345 gets
                // 12sp and 12345 gets 10sp.
                if (fansContributionBean.getIndex() < 100){
                    viewHolder.rank.setTextSize(16f);
                } else if (fansContributionBean.getIndex() < 1000){
                    viewHolder.rank.setTextSize(14f);
                } else if (fansContributionBean.getIndex() < 10000){
                    viewHolder.rank.setTextSize(12f);
                } else {
                    viewHolder.rank.setTextSize(10f);
                }

                if(!StringUtils.isEmpty(fansContributionBean.getHead_img())){
                    viewHolder.headIcon.setImageURI(Uri.parse(fansContributionBean.getHead_img()));
                } else {
                    viewHolder.headIcon.setImageURI((Uri) null);
                }

                // The isEmpty test adds nothing to the "1".equals check, which already rejects
                // null and empty values; only role "1" shows the star marker.
                if (!StringUtils.isEmpty(fansContributionBean.getRole()) && "1".equals(fansContributionBean.getRole())){
                    viewHolder.roleIcon.setVisibility(View.VISIBLE);
                    SpTools.setStarMarkerImageIcon(mContext,viewHolder.roleIcon,fansContributionBean.getStarMarker(),R.mipmap.star);
                } else {
                    viewHolder.roleIcon.setVisibility(View.GONE);
                }

                if (!StringUtils.isEmpty(fansContributionBean.getNickname())){
                    viewHolder.nickName.setText(fansContributionBean.getNickname());
                    // The colour marks the current user's own row. equals is called on the
                    // logged-in user's uid, so that uid must be non-null.
                    if(ElrevexApplication.get().getUser_2().getUid().equals(fansContributionBean.getUid())){
                        viewHolder.nickName.setTextColor(mContext.getResources().getColor(R.color.color_ffc900));
                    } else {
                        viewHolder.nickName.setTextColor(mContext.getResources().getColor(R.color.color_797979));
                    }
                }

                if (!StringUtils.isEmpty(fansContributionBean.getRel_level_name())){
                    viewHolder.level.setText(fansContributionBean.getRel_level_name());
                }

                if (!StringUtils.isEmpty(fansContributionBean.getRel_val())){
                    // Truncates like the header, e.g. "88.6" shows as 88; a non-numeric rel_val
                    // throws.
                    int valueInt = (int) Float.parseFloat(fansContributionBean.getRel_val());
                    viewHolder.value.setText(mContext.getResources().getString(R.string.fans_follows,valueInt+""));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // The header always counts, so an empty list still yields one item.
        return mDataList.size()+1;
    }

    private class ViewHolderTotal extends RecyclerView.ViewHolder {

        private TextView totalValue;

        public ViewHolderTotal(View itemView) {
            super(itemView);
            totalValue = (TextView) itemView.findViewById(R.id.total_value);
        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView headIcon;
        private ImageView roleIcon;
        private TextView nickName;
        private TextView rank;
        private TextView level;
        private TextView value;

        public ViewHolder(View itemView) {
            super(itemView);
            headIcon = (SimpleDraweeView) itemView.findViewById(R.id.head);
            roleIcon = (ImageView) itemView.findViewById(R.id.star_icon);
            nickName = (TextView) itemView.findViewById(R.id.name);
            rank = (TextView) itemView.findViewById(R.id.rank);
            level = (TextView) itemView.findViewById(R.id.level);
            value = (TextView) itemView.findViewById(R.id.value);
        }
    }
}
