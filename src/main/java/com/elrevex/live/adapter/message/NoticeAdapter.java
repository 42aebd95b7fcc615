/*
 * Binds system notice rows showing the sender's avatar, a short time, the notice text and a link
 * button. The button's visibility and target both depend on linkType. linkType "0" hides the
 * button. Values "1" to "6" each open a different screen, using contentId as the target id
 * wherever one is passed. Any other value leaves the button visible, but tapping it does nothing.
 */
package com.elrevex.live.adapter.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elrevex.live.R;
import com.elrevex.live.base.PithyBaseAdapter;
import com.elrevex.live.bean.message.MessageNoticeBean;
import com.elrevex.live.fans.FanLiveActvity;
import com.elrevex.live.ui.common.WebActivity;
import com.elrevex.live.ui.find.activitydetail.ActivityDetailActivity;
import com.elrevex.live.ui.home.HomeDetailActivity;
import com.elrevex.live.ui.mine.fans.StarHome;
import com.elrevex.live.utils.DateTool;

import java.util.ArrayList;
import java.util.List;

public class NoticeAdapter extends PithyBaseAdapter {
    private Context context;
    List<MessageNoticeBean.BodyBean.MsglistBean> messages = new ArrayList<>();
    String current_uid = "";

    /**
     * The notice list is shared with the base adapter, and current_uid is stored as given.
     */
    public NoticeAdapter(Context context, List<MessageNoticeBean.BodyBean.MsglistBean> datas, String current_uid) {
        super(context, datas);
        this.context = context;
        this.messages = datas;
        this.current_uid = current_uid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // bean.sender is dereferenced for the avatar, so every notice must carry a non-null
        // sender.
        final MessageNoticeBean.BodyBean.MsglistBean bean = messages.get(position);

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.message_notice_item, parent, false);
            holder.iv_head = (SimpleDraweeView) convertView.findViewById(R.id.iv_head);
            holder.timestamp = (TextView) convertView.findViewById(R.id.timestamp);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.activity_gate = (TextView) convertView.findViewById(R.id.activity_gate);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // An empty head image clears a recycled view of the previous notice's avatar.
        if (!TextUtils.isEmpty(bean.sender.head_img)) {
            holder.iv_head.setImageURI(Uri.parse(bean.sender.head_img));
        } else {
            holder.iv_head.setImageURI((Uri) null);
        }
        holder.timestamp.setText(DateTool.getShortTime(context, bean.created_time));
        holder.content.setText(bean.text);

        // Only the exact value "0" hides the button; a null or unknown linkType leaves it visible.
        if ("0".equals(bean.linkType)) {//不是跳转，文本
            holder.activity_gate.setVisibility(View.GONE);
        } else {
            holder.activity_gate.setVisibility(View.VISIBLE);
        }

        // The listener is replaced on every bind and captures this row's bean, so a recycled
        // button acts on the notice it currently shows.
        holder.activity_gate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(bean.linkType)) {//内置网页

                    // Only the "titel" extra is passed, and it is set to an empty string; no
                    // content id goes to this screen.
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("titel", "");
                    context.startActivity(intent);

                } else if ("2".equals(bean.linkType)) {//运营活动跳转

                    Intent intent = new Intent(context, ActivityDetailActivity.class);
                    intent.putExtra("id", bean.contentId);
                    context.startActivity(intent);

                } else if ("3".equals(bean.linkType)) {//星人主页

                    // Here contentId is passed as a user id under "starUid", not as a content id.
                    Intent intent = new Intent(context, StarHome.class);
                    intent.putExtra("starUid", bean.contentId);
                    context.startActivity(intent);

                } else if ("4".equals(bean.linkType)) {//直播

                    FanLiveActvity.startActivityFrom(context, bean.contentId, "fans");

                } else if ("5".equals(bean.linkType)) {//feed详情

                    // Feed detail and voting (the next branch) open the same detail screen and
                    // differ only in the type extra, "3" here and "4" there.
                    Intent intent = new Intent(context, HomeDetailActivity.class);
                    intent.putExtra("type", "3");
                    intent.putExtra("fid", bean.contentId);
                    context.startActivity(intent);

                } else if ("6".equals(bean.linkType)) {//投票页面

                    Intent intent = new Intent(context, HomeDetailActivity.class);
                    intent.putExtra("type", "4");
                    intent.putExtra("fid", bean.contentId);
                    context.startActivity(intent);

                }
            }
        });
        return convertView;
    }

    public class ViewHolder {
        SimpleDraweeView iv_head;
        TextView timestamp;
        TextView content;
        TextView activity_gate;
    }
}
