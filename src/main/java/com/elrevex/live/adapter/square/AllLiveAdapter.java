/*
 * Fills a list with the live streams passed at construction, one row per entry showing avatar,
 * nickname and watcher count. Rows are reused through ViewHolder tags.
 */
package com.elrevex.live.adapter.square;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elrevex.live.R;
import com.elrevex.live.bean.square.AllLiveListBean;

import java.util.ArrayList;
import java.util.List;

public class AllLiveAdapter extends BaseAdapter {
    private LayoutInflater inflater ;
    private ArrayList<AllLiveListBean> liveListInfos;

    public static class  ViewHolder{
        SimpleDraweeView artistImg;
        TextView srtistName;
        TextView watchNumber;

    }

    /**
     * The list is cast to ArrayList, so callers must pass an ArrayList; any other List type throws
     * ClassCastException here. The reference is kept, not copied.
     */
    public  AllLiveAdapter(Context context , List<AllLiveListBean> LiveListInfo){
        inflater = LayoutInflater.from(context);
        liveListInfos = (ArrayList<AllLiveListBean>) LiveListInfo;
    }
    @Override
    public int getCount() {
        return liveListInfos.size();
    }

    @Override
    public Object getItem(int i) {
        return liveListInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so an id does not follow an entry when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;

        // A null convertView inflates a new row and tags it with a holder, and a recycled row
        // reuses its tag.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.square_all_live_list_item, viewGroup,false);
            holder = new ViewHolder();
            holder.artistImg = (SimpleDraweeView) convertView.findViewById(R.id.square_all_live_artist_image);
            holder.srtistName = (TextView) convertView.findViewById(R.id.square_all_live_artist_name);
            holder.watchNumber = (TextView) convertView.findViewById(R.id.square_all_live_watch_number);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        if(liveListInfos != null){
            AllLiveListBean listBean = liveListInfos.get(i);
            // A null head_img clears the image instead of being parsed.
            holder.artistImg.setImageURI(listBean.getHead_img());
            holder.srtistName.setText(listBean.getNickname());
            // getOnlinenum() is joined to a fixed suffix, e.g. 30 shows "30人在看".
            holder.watchNumber.setText(listBean.getOnlinenum()+"人在看");
        }
        return convertView;
    }


}
