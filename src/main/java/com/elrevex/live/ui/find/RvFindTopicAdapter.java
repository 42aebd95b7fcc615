/*
 * Drives a RecyclerView list that has two fixed head rows followed by topic rows. Position 0 shows
 * a ranking strip of up to eight avatars over a banner image, position 1 is a tips row, and each
 * position from 2 onward shows the FindTopicBean at index position minus 2. getItemViewType and
 * onCreateViewHolder both route through getItemType, and onBindViewHolder chooses its branch by
 * the holder's class. The static fragment field is shared with the nested VH holder, which reads
 * string and drawable resources through it.
 */
package com.elrevex.live.ui.find;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.http.basecore.utils.LogInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elrevex.live.R;
import com.elrevex.live.bean.find.FindTopicBean;
import com.elrevex.live.bean.vbang.VBangTopListBean;

import java.util.List;

public class RvFindTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * These values equal the positions they serve: getItemType maps position 0 and position 1 to
     * the first two, and every later position to VIEW_TYPE_TOPIC.
     */
    private final int VIEW_TYPE_VBANG = 0;
    private final int VIEW_TYPE_TIPS = 1;
    private final int VIEW_TYPE_TOPIC = 2;

    /**
     * Static so that the static VH class can reach resources. Every constructor call overwrites
     * it, so all instances use the fragment passed to the most recently built adapter.
     */
    private static Fragment mFg = null;
    private List<FindTopicBean> list = null;
    private List<VBangTopListBean> list_vbang = null;
    private String url_banner = null;

    public  RvFindTopicAdapter(Fragment fg, List<VBangTopListBean> list_vbang, List<FindTopicBean> list){
        super();
        mFg = fg ;
        this.list = list;
        this.list_vbang = list_vbang;

        LogInfo.setIsDebug(false);
    }

    @Override
    public int getItemCount() {

        // The two head rows are always counted, so a null topic list still shows the ranking and
        // tips rows. A list of 5 topics gives 7 rows.
        return (list == null) ? 2:(list.size() + 2);
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogInfo.log("RvFindTopicAdapter", "onCreateViewHolder position = " + viewType);
        //根据viewType返回不同类型的ViewHolder
        RecyclerView.ViewHolder vh = null ;

        //获取当前item类型
        int type = getItemType(viewType);
        LogInfo.log("RvFindTopicAdapter", "onCreateViewHolder viewType = " + type);
        // Here type equals viewType, because viewType is already 0, 1 or 2 from getItemViewType
        // and getItemType returns those same values for 0, 1 and 2. This holds only while the type
        // constants match their positions.
        if (type == VIEW_TYPE_VBANG){

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_find_vbang, parent,false );
            vh = new VH_VBang(view);

        } else if (type == VIEW_TYPE_TIPS){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_find_tips_hot_topic, parent,false );
            vh = new VH_Tips(view);

        } else {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_find_topic, parent,false );
            vh = new VH(view);
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //数据绑定
        if (holder instanceof VH_VBang){

            VH_VBang vh = (VH_VBang) holder;

            //背景
            vh.setBanner(url_banner);

            //榜单
            if ((list_vbang != null) && (list_vbang.size() > 0)){
                // A non-empty ranking list shows the whole strip. The slots are then reset and
                // refilled below.
                vh.showAll(true);
                // All eight slots are hidden first so that a reused holder keeps no slot from a
                // longer earlier list. INVISIBLE, not GONE, keeps each slot's space, so the
                // avatars stay in fixed places.
                vh.showHide(vh.ll_1, false);
                vh.showHide(vh.ll_2, false);
                vh.showHide(vh.ll_3, false);
                vh.showHide(vh.ll_4, false);
                vh.showHide(vh.ll_5, false);
                vh.showHide(vh.ll_6, false);
                vh.showHide(vh.ll_7, false);
                vh.showHide(vh.ll_8, false);

                // Slot i+1 shows entry i. With 3 entries, slots 1 to 3 show avatars and slots 4 to
                // 8 stay invisible. Entries past the eighth match no branch and are not shown.
                for (int i = 0; i < list_vbang.size(); i++) {
                    if (i == 0){
                        vh.showHide(vh.ll_1, true);
                        vh.setHead(vh.riv_1, list_vbang.get(i).getHead_img());
                    } else if (i == 1){
                        vh.showHide(vh.ll_2, true);
                        vh.setHead(vh.riv_2, list_vbang.get(i).getHead_img());
                    } else if (i == 2){
                        vh.showHide(vh.ll_3, true);
                        vh.setHead(vh.riv_3, list_vbang.get(i).getHead_img());
                    } else if (i == 3){
                        vh.showHide(vh.ll_4, true);
                        vh.setHead(vh.riv_4, list_vbang.get(i).getHead_img());
                    } else if (i == 4){
                        vh.showHide(vh.ll_5, true);
                        vh.setHead(vh.riv_5, list_vbang.get(i).getHead_img());
                    } else if (i == 5){
                        vh.showHide(vh.ll_6, true);
                        vh.setHead(vh.riv_6, list_vbang.get(i).getHead_img());
                    } else if (i == 6){
                        vh.showHide(vh.ll_7, true);
                        vh.setHead(vh.riv_7, list_vbang.get(i).getHead_img());
                    } else if (i == 7){
                        vh.showHide(vh.ll_8, true);
                        vh.setHead(vh.riv_8, list_vbang.get(i).getHead_img());
                    }
                }

            } else {
                // A null or empty ranking list hides the strip with GONE. The banner above has
                // still been applied.
                vh.showAll(false);
            }

        } else if (holder instanceof VH_Tips){

            // the tips row has nothing to bind

        } else if (holder instanceof VH){

            VH vh = (VH) holder;
            // The index is offset by the two head rows, so position 2 reads index 0 and position 6
            // reads index 4. A null entry leaves the holder showing whatever it was last bound to.
            FindTopicBean bean = list.get(position - 2);
            if (bean != null){
                vh.setHead(bean.getCoverUrl());
                vh.setName(bean.getTitle());
                vh.setDyn(bean.getFeedCount());
                vh.setLook(bean.getLooknum());
                // Only type 2 topics get a limit-time icon: status 2 picks the out icon, and any
                // other status picks the normal one. Other types clear the icon, so a recycled row
                // drops an icon left from its previous topic.
                if (bean.getType() == 2 ){
                    if (bean.getStatus() == 2){
                        vh.setLimitTime(mFg.getResources().getDrawable(R.mipmap.ic_limit_time_out));
                    }else {
                        vh.setLimitTime(mFg.getResources().getDrawable(R.mipmap.ic_limit_time_normal));
                    }
                } else {
                    vh.setLimitTime(null);
                }
            }
        }
    }

    /**
     * The URL is used on the next bind of position 0. This method triggers no refresh by itself.
     */
    public void setBannerUrl(String bannerUrl){
        url_banner = bannerUrl;
    }

    private int getItemType(int position){

        int viewType = VIEW_TYPE_TOPIC;
        if (position == 0){
            viewType = VIEW_TYPE_VBANG;
        }else if (position == 1){
            viewType = VIEW_TYPE_TIPS;
        }else {
            viewType = VIEW_TYPE_TOPIC;
        }

        return viewType;
    }



    /**
     * Holder for position 0. The slot containers ll_1 to ll_8 pair by number with the avatar views
     * riv_1 to riv_8.
     */
    public  static class VH_VBang extends RecyclerView.ViewHolder{

        SimpleDraweeView img_bg_vbang = null ;
        LinearLayout ll_all = null;
        LinearLayout ll_1, ll_2, ll_3, ll_4, ll_5, ll_6, ll_7, ll_8;
        SimpleDraweeView riv_1, riv_2, riv_3, riv_4, riv_5, riv_6, riv_7, riv_8;

        public VH_VBang(View v){

            super(v);

            img_bg_vbang = (SimpleDraweeView) v.findViewById(R.id.img_bg_item_rv_find_vbang_id);
            ll_all = (LinearLayout) v.findViewById(R.id.ll_all_item_rv_find_vbang_id);
            ll_1 = (LinearLayout) v.findViewById(R.id.ll_1_item_rv_find_vbang_id);
            ll_2 = (LinearLayout) v.findViewById(R.id.ll_2_item_rv_find_vbang_id);
            ll_3 = (LinearLayout) v.findViewById(R.id.ll_3_item_rv_find_vbang_id);
            ll_4 = (LinearLayout) v.findViewById(R.id.ll_4_item_rv_find_vbang_id);
            ll_5 = (LinearLayout) v.findViewById(R.id.ll_5_item_rv_find_vbang_id);
            ll_6 = (LinearLayout) v.findViewById(R.id.ll_6_item_rv_find_vbang_id);
            ll_7 = (LinearLayout) v.findViewById(R.id.ll_7_item_rv_find_vbang_id);
            ll_8 = (LinearLayout) v.findViewById(R.id.ll_8_item_rv_find_vbang_id);

            riv_1 = (SimpleDraweeView) v.findViewById(R.id.riv_1_item_rv_find_vbang_id);
            riv_2 = (SimpleDraweeView) v.findViewById(R.id.riv_2_item_rv_find_vbang_id);
            riv_3 = (SimpleDraweeView) v.findViewById(R.id.riv_3_item_rv_find_vbang_id);
            riv_4 = (SimpleDraweeView) v.findViewById(R.id.riv_4_item_rv_find_vbang_id);
            riv_5 = (SimpleDraweeView) v.findViewById(R.id.riv_5_item_rv_find_vbang_id);
            riv_6 = (SimpleDraweeView) v.findViewById(R.id.riv_6_item_rv_find_vbang_id);
            riv_7 = (SimpleDraweeView) v.findViewById(R.id.riv_7_item_rv_find_vbang_id);
            riv_8 = (SimpleDraweeView) v.findViewById(R.id.riv_8_item_rv_find_vbang_id);
        }

        /**
         * A null URL or a missing view leaves the image that was shown before.
         */
        public void setBanner(String url){
            if ((img_bg_vbang != null) && (url != null)){
                img_bg_vbang.setImageURI(Uri.parse(url));
            }
        }

        /**
         * GONE removes the strip's space from the layout, unlike showHide, which uses INVISIBLE.
         */
        public void showAll(boolean isShow){

            //显示正常
            if (isShow){
                ll_all.setVisibility(View.VISIBLE);
            }else {
                ll_all.setVisibility(View.GONE);
            }
        }

        public void showHide(LinearLayout l, boolean isShow){

            if (l != null) {
                //显示正常
                if (isShow) {
                    l.setVisibility(View.VISIBLE);
                } else {
                    l.setVisibility(View.INVISIBLE);
                }
            }
        }

        /**
         * A null URL leaves the view's previous image in place.
         */
        public void setHead(SimpleDraweeView riv, String url){
            if ((riv != null) && (url != null)) {
                riv.setImageURI(Uri.parse(url));
            }
        }

    }

    /**
     * Holder for position 1. Its layout is shown as inflated and is never bound.
     */
    public  static class VH_Tips extends RecyclerView.ViewHolder{
        public VH_Tips(View v){
            super(v);
        }


    }

    /**
     * Holder for topic rows at position 2 and later. Its setters read resources through the static
     * fragment, so an adapter must have been constructed before binding.
     */
    public  static class VH extends RecyclerView.ViewHolder{

        ImageView img_head = null;
        TextView tv_name = null;
        TextView tv_dyn = null;
        TextView tv_look = null;

        public VH(View v){

            super(v);
            img_head = (ImageView) v.findViewById(R.id.img_head_item_rv_find_topic_id);
            tv_name = (TextView) v.findViewById(R.id.tv_name_item_rv_find_topic_id);
            tv_dyn = (TextView) v.findViewById(R.id.tv_num_dyn_item_rv_find_topic_id);
            tv_look = (TextView) v.findViewById(R.id.tv_num_look_item_rv_find_topic_id);

        }

        public void setHead(String url){
            if ((img_head != null) && (url != null)) {
                img_head.setImageURI(Uri.parse(url));
            }
        }

        /**
         * Inserts the title into the R.string.str_name_topic format. A null title leaves the
         * earlier text.
         */
        public void setName(String name){
            if ((tv_name != null) && (name != null)) {
                tv_name.setText(String.format(mFg.getResources().getString(R.string.str_name_topic), name));
            }
        }

        public void setDyn(int num){
            if (tv_dyn != null) {
                // Negative counts are shown as 0, so -3 displays as 0, while 12 displays as 12
                // inside the format string.
                if (num < 0) num = 0;
                tv_dyn.setText(String.format(mFg.getResources().getString(R.string.str_num_dyn_topic_item), num));
            }
        }

        /**
         * Uses the same clamping as setDyn, with the look-count format string.
         */
        public void setLook(int num){
            if (tv_look != null) {
                if (num < 0) num = 0;
                tv_look.setText(String.format(mFg.getResources().getString(R.string.str_num_look_topic_item), num));
            }
        }

        public void setLimitTime(Drawable dw){
            if (tv_name != null) {
                // A null drawable removes all four compound drawables from the title view.
                if (dw == null ){
                    tv_name.setCompoundDrawables(null,null,null,null);
                }else {
                    // setCompoundDrawables draws using the drawable's own bounds, so those bounds
                    // are first set to its minimum width and height. The icon sits to the right of
                    // the title.
                    dw.setBounds(0, 0, dw.getMinimumWidth(), dw.getMinimumHeight());
                    tv_name.setCompoundDrawables(null,null,dw,null);

                }
            }
        }
    }
}
