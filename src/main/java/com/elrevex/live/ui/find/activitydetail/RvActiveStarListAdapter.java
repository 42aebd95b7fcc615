/*
 * Adapter for the star grid; when showTips is set, it adds a tips row at position 0 ahead of the
 * stars. Position 0 then gets VIEW_TYPE_TIPS and an unbound VH_Tips holder. All other positions
 * use VH, and with tips on they read list index position minus one. The list reference is shared
 * with the activity, which adds items and calls notifyDataSetChanged.
 */
package com.elrevex.live.ui.find.activitydetail;

import android.app.Activity;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.core.utils.SpTools;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elrevex.live.R;
import com.elrevex.live.bean.active.ActiveUserInfoBean;

import java.util.List;

/********************************
 * 活动参与的明星
 ********************************/
public class RvActiveStarListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The activity that created this adapter.
     */
    private Activity ac;
    private List<ActiveUserInfoBean> list;
    private final int VIEW_TYPE_TIPS = 1000;
    private final  int VIEW_TYPE_STARS = 1001;
    /**
     * Fixed at construction; the activity passes true when its type is 2, and the item count and
     * view types both shift by one row.
     */
    private final boolean showTips;

    public RvActiveStarListAdapter(Activity ac, List<ActiveUserInfoBean> list,boolean showTips) {
        this.ac = ac;
        this.list = list;
        this.showTips = showTips;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        if(viewType == VIEW_TYPE_TIPS){
            View v = LayoutInflater.from(ac).inflate(R.layout.item_rv_active_star_tips,parent,false);
            holder = new VH_Tips(v);
        }else{
            View v = LayoutInflater.from(ac).inflate(R.layout.item_rv_active_star_list,parent,false);
            holder = new VH(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder == null) {
            return;
        }
        // Tips holders are not VH, so they skip binding; with tips on, star position 3 binds list
        // item 2.
        if (holder instanceof VH) {
            ActiveUserInfoBean bean = null;
            if(showTips){
                if(position == 0){//是签名，无需绑定数据；
                    return;
                }else{//是明星item
                    if(list == null || list.size() == 0){
                        return;
                    }
                    bean = list.get(position - 1);
                }
            }else{
                bean = list.get(position);
            }
            if(bean != null){
                ((VH) holder).setImgHead(bean.getHead_img());
                ((VH) holder).setName(bean.getNickname());
                ((VH) holder).setPraiseNum(bean.getStar_score());
                // Marker icon set by a shared helper, with R.mipmap.star passed in.
                SpTools.setStarMarkerImageIcon(ac,((VH) holder).starIcon,bean.getStarMarker(), R.mipmap.star);
            }
        }

    }

    @Override
    public int getItemCount() {
        // With tips, a null or empty list still gives one row, the tips row; without tips it gives
        // 0.
        if(showTips == true){
            if(list == null){
                return 1;
            }
            return 1 + list.size();
        }else{
            if(list == null){
                return 0;
            }
            return list.size();
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are just adapter positions, so they change when rows shift.
        return position;
    }

    /**
     * Takes the adapter position: with tips, position 0 is the tips type and all others are star
     * cells.
     */
    private int getItemType(int itemType){
        if(showTips){
            if(itemType == 0){
                return VIEW_TYPE_TIPS;
            }else{
                return VIEW_TYPE_STARS;
            }
        }
        return VIEW_TYPE_STARS;
    }

    @Override
    public int getItemViewType(int position) {


        return getItemType(position);
    }

    public static class VH extends RecyclerView.ViewHolder {

        SimpleDraweeView img_head;
        TextView tv_name,tv_praise_num;
        ImageView starIcon;

        public VH(View v) {
            super(v);
            img_head = (SimpleDraweeView) v.findViewById(R.id.img_head_item_rv_active_star_list_id);
            starIcon = (ImageView) v.findViewById(R.id.star_icon);
            tv_name = (TextView) v.findViewById(R.id.tv_star_name_item_rv_active_star_list_id);
            tv_praise_num = (TextView) v.findViewById(R.id.tv_praise_num_item_rv_active_star_list_id);
        }

        public void setImgHead(String url){
            if (img_head != null && url != null) {
                img_head.setImageURI(Uri.parse(url));
            }
        }
        public void setName(String name){
            if (tv_name != null) {
                if (name == null) {
                    name = "";
                }
                tv_name.setText(name);
            }
        }
        /**
         * Negative scores show as 0, so -3 is displayed as "0".
         */
        public void setPraiseNum(int num){
            if (tv_praise_num != null) {
                if (num < 0) {
                    num = 0;
                }
                tv_praise_num.setText(String.valueOf(num));
            }
        }
    }
    public static class VH_Tips extends RecyclerView.ViewHolder{
        public VH_Tips(View itemView) {
            super(itemView);
        }
    }
}
