/*
 * Binds a list of users to avatar items, showing a badge for the host role. Tapping an avatar
 * opens a fans card dialog for that user, carrying the room ids given to the constructor and a
 * report info. The isFansAngle flag is read at tap time and decides the card's showShutUp flag.
 * The context must be a FragmentActivity for the dialog to show.
 */
package com.elrevex.live.adapter.live;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elrevex.live.R;
import com.elrevex.live.bean.common.RelationCard;
import com.elrevex.live.bean.common.ReportInfo;
import com.elrevex.live.bean.user.User;
import com.elrevex.live.widget.dialog.FansCardDialog;

import java.util.List;

public class RecLiveFansAdapter extends RecyclerView.Adapter<RecLiveFansAdapter.ViewHolder> {
    private List<User> q_list;
    private Context context;
    private String liveid, chat_roomId, staruid;
    private Boolean isFansAngle = false;

    public RecLiveFansAdapter(Context context, List<User> q_list, String liveid, String chat_roomId, String staruid) {
        this.context = context;
        this.q_list = q_list;
        this.liveid = liveid;
        this.chat_roomId = chat_roomId;
        this.staruid = staruid;
    }

    public void setFansAngle(Boolean isFansAngle) {
        this.isFansAngle = isFansAngle;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item is inflated with no parent; the RecyclerView attaches the returned view itself.
        View view = View.inflate(parent.getContext(), R.layout.fans_item, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final User user = q_list.get(position);

        // Visibility is set in both branches, so a recycled holder never keeps the badge of an
        // earlier user; only role "1" shows it.
        if ("1".equals(user.getRole())) {
            holder.img_live_star_tag.setVisibility(View.VISIBLE);
        } else {
            holder.img_live_star_tag.setVisibility(View.GONE);
        }


        String picurl = user.getHead_img();
        // With no head image, the picture and click listener are cleared, so a recycled holder
        // does not keep those of an earlier user.
        if (!TextUtils.isEmpty(picurl)) {
            holder.iv_star.setImageURI(Uri.parse(picurl));

            holder.iv_star.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new dialog is created on every tap, with no check for a card already
                    // showing.
                    DialogFragment dialog = new FansCardDialog(context);
                    Bundle bundle = new Bundle();
                    // The card gets the user's role and uid and the room ids, with "1" passed
                    // where the chat adapter passes "5".
                    RelationCard relationCard = new RelationCard(user.getRole(), user.getUid(), liveid, chat_roomId, staruid, "1");
                    if (isFansAngle) {
                        relationCard.showShutUp = false;
                    } else {
                        relationCard.showShutUp = true;
                    }
                    // The same "data" and "data1" keys as in LiveChatAdapter carry the report info
                    // and the card.
                    ReportInfo reportInfo =new ReportInfo("1",user.getUid(),"3",liveid);
                    bundle.putSerializable("data1",reportInfo);
                    bundle.putSerializable("data", relationCard);
                    dialog.setArguments(bundle);
                    dialog.show(((FragmentActivity) context).getSupportFragmentManager(), dialog.getClass().getSimpleName());
                }
            });
        } else {
            holder.iv_star.setImageURI((Uri) null);
            holder.iv_star.setOnClickListener(null);
        }
    }


    @Override
    public int getItemCount() {
        // The count reads the live list size, so any change to the list must be followed by a
        // notify call on this adapter.
        return q_list.size();
    }

    /**
     * Child views are looked up once per created holder and reused on each bind.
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
}
