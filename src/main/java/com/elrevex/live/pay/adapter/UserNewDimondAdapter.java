/*
 * Lists purchasable packages as selectable rows. setDataList supplies the list, and
 * onBindViewHolder draws each row with its count, optional bonus count and price, highlighting the
 * row whose index equals selIndex. A tap is passed to the DimondClickListener and followed by a
 * full redraw. The highlight itself moves only through setSelIndex.
 */
package com.elrevex.live.pay.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevex.live.pay.R;
import com.elrevex.live.pay.bean.PkgListBean;

import java.util.ArrayList;

public class UserNewDimondAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<PkgListBean> mList = null;
    private Context mContext;
    private DimondClickListener mDimondClickListener;
    /**
     * Index of the highlighted row, starting at the first row. It is not checked against the list
     * size; an index outside the list highlights no row.
     */
    private int selIndex = 0;

    public UserNewDimondAdapter(Context context) {
        mContext = context;
    }

    public void setDataList(ArrayList<PkgListBean> list) {
        mList = list;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates against the parent without attaching, so the row takes layout params from the
        // RecyclerView.
        return new ItemViewHolder(inflateView(mContext, R.layout.user_new_diamond_pay_list_item, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder itemHolder, final int position) {

        ItemViewHolder holder = (ItemViewHolder) itemHolder;
        final PkgListBean diamondBean = mList.get(position);

        holder.diamond_price.setVisibility(View.VISIBLE);
        holder.diamond_num.setText(diamondBean.getPkg_docount());
        // The bonus count shows only when non-empty and longer than four characters, e.g. "12345"
        // is shown and "500" is blanked. The text is cleared rather than left alone so recycled
        // rows don't keep old text.
        if (!TextUtils.isEmpty(diamondBean.getFree_docount()) && diamondBean.getFree_docount().length() > 4) {
            holder.diamond_free_num.setText(diamondBean.getFree_docount());
        } else {
            holder.diamond_free_num.setText("");
        }
        // The int amount is turned into a String by concatenation, then formatted into the price
        // resource.
        holder.diamond_price.setText(mContext.getString(R.string.elrevex_pay_diamond_price,
                "" + diamondBean.getPkg_amount()));
        // Both branches set the background and check mark because holders are recycled between
        // rows.
        if (selIndex == position) {
            holder.rootView.setBackgroundResource(R.drawable.pay_list_bg_ischeck);
            holder.diamond_check.setVisibility(View.VISIBLE);
        } else {
            holder.rootView.setBackgroundResource(R.drawable.pay_list_bg_nocheck);
            holder.diamond_check.setVisibility(View.GONE);
        }

        // The listener receives the position captured when this row was bound.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing, not even a redraw. The redraw runs
                // after the listener, so a setSelIndex call made inside it shows up at once.
                if (mDimondClickListener != null) {
                    mDimondClickListener.onItemClick(position);
                    notifyDataSetChanged();
                }
            }
        });

    }

    public void setDimondClickListener(DimondClickListener dimondClickListener) {
        mDimondClickListener = dimondClickListener;
    }

    /**
     * Does not redraw by itself. It takes effect on the next bind, such as the redraw after a
     * click or a notifyDataSetChanged call.
     */
    public void setSelIndex(int index) {
        selIndex = index;
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    private View inflateView(Context context, int layoutId, ViewGroup root, boolean attrachRoot) {
        return LayoutInflater.from(context).inflate(layoutId, root, attrachRoot);
    }


    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView diamond_check;
        public TextView diamond_num, diamond_price, diamond_free_num;

        public ItemViewHolder(View view) {
            super(view);
            rootView = view;
            diamond_check = (ImageView) view.findViewById(R.id.item_check);
            diamond_num = (TextView) view.findViewById(R.id.diamond_num);
            diamond_free_num = (TextView) view.findViewById(R.id.diamond_free_num);
            diamond_price = (TextView) view.findViewById(R.id.diamond_price);
        }
    }

    public interface DimondClickListener {
        public void onItemClick(int position);
    }
}
