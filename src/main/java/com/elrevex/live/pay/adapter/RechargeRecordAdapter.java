/*
 * Shows a list of recharge records in a RecyclerView. setData swaps in a list and redraws,
 * getItemCount sizes the view from that list, and onBindViewHolder fills each row's ViewHolder
 * with the title, order number, formatted time, optional free text and a coloured status label.
 * All three read the one shared list reference, so rows reflect the last list passed in once the
 * view has redrawn.
 */
package com.elrevex.live.pay.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.core.utils.StringUtils;
import com.common.core.utils.TimeUtils;
import com.elrevex.live.pay.R;
import com.elrevex.live.pay.bean.RechargeRcordBeanList;

import java.util.ArrayList;

public class RechargeRecordAdapter extends RecyclerView.Adapter {

    /**
     * Starts as an empty list so the adapter reports zero rows before setData is first called.
     */
    private ArrayList<RechargeRcordBeanList.RechargeRecordBean> mList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater inflater;

    public RechargeRecordAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the caller's list object itself, not a copy, so later edits to that list only appear
     * after another notifyDataSetChanged. Passing null is allowed and gives zero rows.
     */
    public void setData(ArrayList<RechargeRcordBeanList.RechargeRecordBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which also keeps onBindViewHolder from being called on it.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Runs only when a new row view is needed; the ViewHolder looks up its child views once
        // here, and recycled rows reuse them.
        ViewHolder holder = new ViewHolder(inflater.inflate(R.layout.recharge_record_item, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RechargeRcordBeanList.RechargeRecordBean recharge = mList.get(position);
        if (recharge != null) {
            ViewHolder viewHolder = (ViewHolder) holder;
            if (viewHolder != null) {
                // Only the first row shows the block view. Both branches are set because a
                // recycled holder keeps the visibility left by whatever row it showed before.
                if (position == 0) {
                    viewHolder.block.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.block.setVisibility(View.GONE);
                }
                viewHolder.title.setText(recharge.getTitle());
                // The order number is formatted into the recharge_id string resource as its
                // argument.
                viewHolder.chargeId.setText(mContext.getResources().getString(R.string.recharge_id,
                        recharge.getOrderNum()));
                // The time field holds seconds as a decimal string and is multiplied by 1000 to
                // get milliseconds, e.g. "90" becomes 90000. A null or non-numeric value makes
                // Long.parseLong throw NumberFormatException.
                viewHolder.time.setText(TimeUtils.getTimeLongMD(Long.parseLong(recharge.getTime()) * 1000));
                viewHolder.icon.setVisibility(View.VISIBLE);
                // The free text shows only when non-empty. Hiding it otherwise stops a recycled
                // row from showing an earlier record's text.
                if (StringUtils.isEmpty(recharge.getFree())) {
                    viewHolder.tip.setVisibility(View.GONE);
                } else {
                    viewHolder.tip.setVisibility(View.VISIBLE);
                    viewHolder.tip.setText(recharge.getFree());
                }
                // An empty status hides the label. Codes 1 and 2 share one colour, 3 has its own,
                // and 4 to 6 share a third.
                if (StringUtils.isEmpty(recharge.getStatus())) {
                    viewHolder.status.setVisibility(View.GONE);
                } else {
                    // A status outside 1 to 6 leaves the label visible with whatever text and
                    // colour the recycled row last had.
                    viewHolder.status.setVisibility(View.VISIBLE);
                    //1:未支付、2:支付中 3:支付成功 4:支付失败: 5:确定支付失败  6:支付异常
                    if ("1".equals(recharge.getStatus())) {
                        viewHolder.status.setText(R.string.pay_diamond_unpay);
                        viewHolder.status.setTextColor(mContext.getResources().getColor(R.color.color_979797));

                    } else if ("2".equals(recharge.getStatus())) {
                        viewHolder.status.setText(R.string.pay_diamond_process);
                        viewHolder.status.setTextColor(mContext.getResources().getColor(R.color.color_979797));

                    } else if ("3".equals(recharge.getStatus())) {
                        viewHolder.status.setText(R.string.pay_diamond_succeed);
                        viewHolder.status.setTextColor(mContext.getResources().getColor(R.color.color_ffc900));
                    } else if ("4".equals(recharge.getStatus())) {
                        viewHolder.status.setText(R.string.pay_diamond_failed);
                        viewHolder.status.setTextColor(mContext.getResources().getColor(R.color.color_de5d3e));

                    } else if ("5".equals(recharge.getStatus())) {
                        viewHolder.status.setText(R.string.pay_diamond_confirmed);
                        viewHolder.status.setTextColor(mContext.getResources().getColor(R.color.color_de5d3e));

                    } else if ("6".equals(recharge.getStatus())) {
                        viewHolder.status.setText(R.string.pay_diamond_unexception);
                        viewHolder.status.setTextColor(mContext.getResources().getColor(R.color.color_de5d3e));

                    }

                }

            }
        }
    }


    /**
     * Holds each row's child views, looked up by id once when the holder is created, so binding
     * does no repeated lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView title, tip, time, status, chargeId;
        private ImageView icon;
        private View block;

        public ViewHolder(View itemView) {
            super(itemView);
            block = itemView.findViewById(R.id.block);
            title = (TextView) itemView.findViewById(R.id.title);
            tip = (TextView) itemView.findViewById(R.id.tip);
            time = (TextView) itemView.findViewById(R.id.time);
            status = (TextView) itemView.findViewById(R.id.status);
            chargeId = (TextView) itemView.findViewById(R.id.recharge_id);
            icon = (ImageView) itemView.findViewById(R.id.icon);

        }

    }
}
