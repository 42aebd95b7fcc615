/*
 * Binds message entries into recycled list rows, each showing the sender's avatar, star marker,
 * nickname, time and comment words, plus the post the message refers to. The type field switches
 * each row between a reply mode, which offers a reply button, and a mode that shows the praise
 * count instead. A feed id of "0" marks the related post as deleted: its title is replaced by a
 * fixed notice, replying is hidden and tapping the post area only shows a toast. Otherwise tapping
 * the post area opens the post detail screen or, for feed type "1", the live room.
 */
package com.elrevex.live.adapter.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.core.utils.SpTools;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elrevex.live.ElrevexApplication;
import com.elrevex.live.R;
import com.elrevex.live.base.PithyBaseAdapter;
import com.elrevex.live.bean.message.MessageBean;
import com.elrevex.live.fans.FanLiveActvity;
import com.elrevex.live.ui.home.HomeDetailActivity;
import com.elrevex.live.ui.mine.message.ReplyCommentActivity;
import com.elrevex.live.utils.DateTool;

import java.util.ArrayList;

public class CommentAndPraiseAdapter extends PithyBaseAdapter{
    private Context context;
    private ArrayList<MessageBean.BodyBean.MsglistBean> list = new ArrayList<>();

    /**
     * Row mode: "1" shows the reply button, and any other value shows the praise count. It
     * defaults to reply mode.
     */
    private String type = "1";
    private String reportSence;

    /**
     * The list is handed to the base adapter and also kept here, so getView reads the same list
     * object the base adapter was given.
     */
    public CommentAndPraiseAdapter(Context context, ArrayList<MessageBean.BodyBean.MsglistBean> list,String reportSence) {
        super(context, list);
        this.context = context;
        this.list = list;
        this.reportSence = reportSence;
    }

    /**
     * Only stores the mode and does not redraw anything; rows already on screen change only after
     * the list is refreshed.
     */
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each entry is dereferenced through sender, feed and comment without checks, so all three
        // must be non-null for every position.
        final MessageBean.BodyBean.MsglistBean bean = list.get(position);
        ViewHolder holder;
        // A holder is built only when a new row view is inflated and is kept in the view's tag, so
        // recycled views skip the findViewById lookups.
        if (convertView==null){
            holder = new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.message_comment_item,parent,false);
            holder.iv_picurl = (SimpleDraweeView) convertView.findViewById(R.id.iv_picurl);
            holder.iv_feed = (SimpleDraweeView) convertView.findViewById(R.id.iv_feed);
            holder.rl_feed = (RelativeLayout) convertView.findViewById(R.id.rl_feed);
            holder.com_name = (TextView) convertView.findViewById(R.id.com_name);
            holder.com_time = (TextView) convertView.findViewById(R.id.com_time);
            holder.reply = (TextView) convertView.findViewById(R.id.reply);
            holder.praise_num = (TextView) convertView.findViewById(R.id.praise_num);
            holder.comment = (TextView) convertView.findViewById(R.id.comment);
            holder.feed_title = (TextView) convertView.findViewById(R.id.feed_title);
            holder.starIcon = (ImageView) convertView.findViewById(R.id.str_icon);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }
        SpTools.setStarMarkerImageIcon(context,holder.starIcon,bean.sender.getStarMarker(),0);
        if (type.equals("1")){
            holder.praise_num.setVisibility(View.GONE);
            holder.reply.setVisibility(View.VISIBLE);
            // The uid check calls equals on the sender's uid, so that uid must be non-null; the
            // fid check puts the literal first, so a null fid counts as not deleted.
            if (bean.sender.uid.equals(ElrevexApplication.get().getUser_2().getUid()) || "0".equals(bean.feed.fid)){
                //消息提供方为当前用户，不能进行回复操作；别人删除该帖子也不能进行回复操作
                holder.reply.setVisibility(View.GONE);
            }else{
                holder.reply.setVisibility(View.VISIBLE);
                // A new listener is attached on every bind and captures this position's bean, so a
                // recycled button replies to the row it currently shows.
                holder.reply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The reply screen gets the post id, the id of the comment being answered
                        // and the sender's nickname to address.
                        Intent intent = new Intent(context, ReplyCommentActivity.class);
                        intent.putExtra("fid",bean.feed.fid);
                        intent.putExtra("reply_cid",bean.comment.id);
                        intent.putExtra("nickname",bean.sender.nickname);
                        context.startActivity(intent);
                    }
                });
            }
        }else{
            holder.praise_num.setVisibility(View.VISIBLE);
            holder.reply.setVisibility(View.GONE);
            // The praise count is joined directly with its unit text, so a praise_total of 12
            // shows as "12赞".
            holder.praise_num.setText(bean.praise_total+"赞");
        }
        // With no head image the avatar is cleared, so the recycled view does not keep the
        // previous row's.
        if (!TextUtils.isEmpty(bean.sender.head_img)){
            holder.iv_picurl.setImageURI(Uri.parse(bean.sender.head_img));
        }else{
            holder.iv_picurl.setImageURI((Uri) null);
        }
        // Visibility is set in both branches, so a recycled row never keeps the previous row's
        // post picture or its hidden state.
        if (!TextUtils.isEmpty(bean.feed.pic_url)){
            holder.iv_feed.setVisibility(View.VISIBLE);
            holder.iv_feed.setImageURI(Uri.parse(bean.feed.pic_url));
        }else{
            holder.iv_feed.setVisibility(View.GONE);
        }
        holder.com_time.setText(DateTool.getShortTime(context,bean.created_time));
        holder.com_name.setText(bean.sender.nickname);
        // Messages without words, such as praise entries, collapse the comment line rather than
        // leaving an empty gap.
        if (TextUtils.isEmpty(bean.comment.words)) {
            holder.comment.setVisibility(View.GONE);
        } else {
            holder.comment.setVisibility(View.VISIBLE);
            holder.comment.setText(bean.comment.words);
        }
        if ("0".equals(bean.feed.fid)){
            holder.feed_title.setText("已经删除的页面!");
        }else{
            holder.feed_title.setText(bean.feed.title);
        }
        // The click target is the whole post area, and the deleted check is repeated at click time
        // against the captured bean.
        holder.rl_feed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("0".equals(bean.feed.fid)){
                    showToast("已经删除的页面!");
                }else{
                    // feed.type is compared with equals on the field itself, so it must be
                    // non-null whenever fid is not "0"; any type other than "1" goes to the detail
                    // screen along with that type.
                    if (!bean.feed.type.equals("1")) {//Feed帖子详情
                        Intent intent = new Intent(context, HomeDetailActivity.class);
                        intent.putExtra("type", bean.feed.type);
                        intent.putExtra("fid", bean.feed.fid);
                        context.startActivity(intent);
                    } else {//直播
                        FanLiveActvity.startActivityFrom(context, bean.feed.liveId, "fans");
                    }
                }

            }
        });
        return convertView;
    }


    /**
     * Caches one row's child views so each bind only sets data.
     */
    public static class ViewHolder {
        public TextView comment;
        public TextView praise_num;
        public TextView reply;
        public TextView com_time;
        public TextView com_name;
        public TextView feed_title;
        public RelativeLayout rl_feed;
        public SimpleDraweeView iv_feed;
        public SimpleDraweeView iv_picurl;
        public ImageView starIcon;
    }
}
