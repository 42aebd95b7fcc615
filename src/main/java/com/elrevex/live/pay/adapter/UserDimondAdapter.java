/*
 * Shows a list of purchasable diamond packages from PkgListBean items and highlights one selected
 * row. setDataList replaces the backing list and setSelIndex moves the highlight. Both call
 * notifyDataSetChanged, so getView rebinds every visible row, reusing inflated rows through a
 * ViewHolder stored as the view tag. Selection is tracked by position only, so it is not reset
 * when a new list is set.
 */
package com.elrevex.live.pay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevex.live.R;
import com.elrevex.live.pay.bean.PkgListBean;

import java.util.ArrayList;

public class UserDimondAdapter extends BaseAdapter{
    private ArrayList<PkgListBean> mList = null;
    private LayoutInflater mInflater;
    private int norColor;
    private int selColor;
    /**
     * Defaults to 0, so the first row is highlighted before any selection is made.
     */
    private int selIndex = 0;
    private Context mContext;

    public UserDimondAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        norColor = mContext.getResources().getColor(R.color.color_797979);
        selColor= mContext.getResources().getColor(R.color.color_ffc900);
    }

    public void setDataList(ArrayList<PkgListBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // The position must be below getCount, or ArrayList.get throws.
        return mList == null ? null : (PkgListBean) mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup gp) {
        ViewHolder holder;
        // Inflate and look up child views only for a new row; recycled rows reuse the cached
        // holder.
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.user_diamond_pay_list_item, gp, false);
            holder = new ViewHolder();
            holder.diamond_icon = (ImageView) convertView
                    .findViewById(R.id.diamond_icon);
            holder.diamond_num = (TextView) convertView
                    .findViewById(R.id.diamond_num);
            holder.diamond_free_num= (TextView) convertView
                    .findViewById(R.id.diamond_free_num);
            holder.diamond_price = (TextView) convertView
                    .findViewById(R.id.diamond_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PkgListBean itemData = (PkgListBean) getItem(position);
        holder.diamond_icon.setVisibility(View.VISIBLE);
        holder.diamond_price.setVisibility(View.VISIBLE);
        holder.diamond_num.setText(itemData.getPkg_docount());
        // The free count is shown only when it is longer than four characters, e.g. "12345" is
        // shown and "1234" is blanked. Clearing the text keeps a recycled row from showing the
        // previous item's value.
        if(!TextUtils.isEmpty(itemData.getFree_docount())&&itemData.getFree_docount().length()>4){
        	holder.diamond_free_num.setText(itemData.getFree_docount());
        }else{
        	holder.diamond_free_num.setText("");
        }
        // The amount is turned into a string by concatenation to fill the format argument.
        holder.diamond_price.setText(mContext.getString(R.string.elrevex_pay_diamond_price,itemData.getPkg_amount()+""));
        // Both branches set the background and color, so a recycled row never keeps the previous
        // row's highlight.
        if(selIndex == position) {
            holder.diamond_price.setBackgroundResource(R.drawable.pay_list_bg_ischeck);
            holder.diamond_price.setTextColor(selColor);
        } else {
            holder.diamond_price.setBackgroundResource(R.drawable.pay_list_bg_nocheck);
            holder.diamond_price.setTextColor(norColor);
        }
        return convertView;
    }

    /**
     * The index is not range-checked; a value outside the list leaves no row highlighted.
     */
    public void setSelIndex(int index) {
        selIndex = index;
        notifyDataSetChanged();
    }

    public int getSelIndex() {
        return selIndex;
    }

    private static class ViewHolder {
        TextView  diamond_num, diamond_price,diamond_free_num;
        ImageView diamond_icon;
    }
    
}
