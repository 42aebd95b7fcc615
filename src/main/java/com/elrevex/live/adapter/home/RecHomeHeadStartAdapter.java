/*
 * Binds Starinfo entries to RecyclerView rows that show an avatar and a nickname. Tapping either
 * the avatar or the name opens StarHome with that star's uid. The adapter keeps the list object
 * passed to its constructor rather than a copy.
 */
package com.elrevex.live.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elrevex.live.R;
import com.elrevex.live.bean.common.Starinfo;
import com.elrevex.live.ui.mine.fans.StarHome;

import java.util.ArrayList;
import java.util.List;

public class RecHomeHeadStartAdapter extends RecyclerView.Adapter<RecHomeHeadStartAdapter.ViewHolder>{

    private Context context;
    private List<Starinfo> q_list=new ArrayList<>();

    public RecHomeHeadStartAdapter(Context context, List<Starinfo> q_list) {
        this.context = context;
        this.q_list = q_list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Because the root is null, the layout_ width and height attributes of the star_item root
        // are not resolved against the parent RecyclerView.
        View view = View.inflate(parent.getContext(), R.layout.star_item, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Starinfo starinfo = q_list.get(position);
        String picurl=starinfo.head_img;

        // An empty head_img clears the recycled image, so a star without an avatar never shows
        // another star's picture.
        if (!TextUtils.isEmpty(picurl)) {
            holder.iv_star.setImageURI(Uri.parse(picurl));
        } else {
            holder.iv_star.setImageURI((Uri) null);
        }

        holder.star_name.setText(starinfo.nickname);
        // The name and the avatar get identical listeners, each starting StarHome with the uid
        // under the "starUid" extra; both are set again on every bind so they capture the current
        // row's star.
        holder.star_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, StarHome.class);
                intent.putExtra("starUid", starinfo.uid);
                context.startActivity(intent);
            }
        });
        holder.iv_star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, StarHome.class);
                intent.putExtra("starUid", starinfo.uid);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return q_list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView iv_star;
        public TextView star_name; //艺人昵称

        public ViewHolder(View itemView) {
            super(itemView);
            iv_star = (SimpleDraweeView) itemView.findViewById(R.id.iv_star);
            star_name = (TextView) itemView.findViewById(R.id.star_name);
        }
    }
}
