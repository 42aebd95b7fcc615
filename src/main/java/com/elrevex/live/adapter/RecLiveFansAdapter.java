/*
 * Adapts a list of User objects to RecyclerView rows, using the same fan avatar item layout and
 * holder shape as LiveFansAdapter. The room, live and streamer ids are stored at construction, and
 * the isFansAngle flag is set through setFansAngle.
 */
package com.elrevex.live.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elrevex.live.bean.user.User;
import com.elrevex.live.player.R;

import java.util.List;

public class RecLiveFansAdapter extends RecyclerView.Adapter<RecLiveFansAdapter.ViewHolder> {

    private List<User> q_list;
    private Context context;
    private String liveid;
    private Boolean isFansAngle = false;

    private String chat_roomId;
    private String staruid;

    /**
     * Keeps the given list instance, so the row count follows that list's size.
     */
    public RecLiveFansAdapter(Context context ,List<User> userList, String liveid1, String chat_roomId, String staruid) {
        this.context = context;
        this.q_list = userList;
        this.liveid = liveid1;
        this.chat_roomId = chat_roomId;
        this.staruid = staruid;
    }

    public void setFansAngle(Boolean fansAngle) {
        this.isFansAngle = fansAngle;
    }

    /**
     * Looks up the avatar and star badge views once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView iv_star;
        public ImageView img_live_star_tag;
        public ViewHolder(View itemView) {
            super(itemView);
            iv_star = (SimpleDraweeView) itemView.findViewById(R.id.iv_star);
            img_live_star_tag = (ImageView) itemView.findViewById(R.id.img_live_star_tag);
        }
    }
    @Override
    public RecLiveFansAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent root, as in the live fans list.
        View v = View.inflate(parent.getContext(), R.layout.onlive_fans_header_item, null);
        ViewHolder viewHolder =new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecLiveFansAdapter.ViewHolder holder, int position) {
       final User user= q_list.get(position);
    }


    @Override
    public int getItemCount() {
        // The list passed to the constructor must be non-null.
        return q_list.size();
    }
}
