/*
 * Binds chat-room messages to list rows through a reused view holder. getView clears the row,
 * reads the sender attributes, then uses the numeric message type to choose how the name and
 * content lines are drawn. Each content line starts with a copy of the name whose first characters
 * are drawn transparent, so the visible message text is pushed right by the width of the name;
 * setContent does the same for rows with a plain prefix. Tapping a name opens a fans card dialog
 * held in one field shared by all rows, and the context must be a FragmentActivity for it to show.
 */
package com.elrevex.live.adapter.live;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.elrevex.live.R;
import com.elrevex.live.base.PithyBaseAdapter;
import com.elrevex.live.bean.common.RelationCard;
import com.elrevex.live.bean.common.ReportInfo;
import com.elrevex.live.widget.VerticalImageSpan;
import com.elrevex.live.widget.dialog.FansCardDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for live chat-room messages from the Hyphenate SDK. Only text messages are drawn,
 * and the attribute msg_type picks the layout. Other messages leave the row blank, and an unknown
 * msg_type shows the name only.
 */
public class LiveChatAdapter extends PithyBaseAdapter {
    /**
     * getView reads rows from this list by position, so every position it is asked for must lie
     * within this list.
     */
    List<EMMessage> messages = new ArrayList<>();
    private Context context;
    private String liveid, chat_roomId, staruid;
    /**
     * The last card opened from any row. It is checked before a new one opens, so repeated taps on
     * names do not stack cards.
     */
    DialogFragment dialog;
    /**
     * When true, cards opened from names get showShutUp false; otherwise true. The listener reads
     * this field at tap time, so a change applies to the next tap without rebinding.
     */
    private Boolean isFansAngle = false;

    /**
     * The room ids given here are copied into every card and report info opened from a name.
     */
    public LiveChatAdapter(Context context, List<EMMessage> messages, String liveid, String chat_roomId, String staruid) {
        super(context, messages);
        this.context = context;
        this.messages = messages;
        this.liveid = liveid;
        this.chat_roomId = chat_roomId;
        this.staruid = staruid;
    }

    public void setFansAngle(Boolean isFansAngle) {
        this.isFansAngle = isFansAngle;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // The message is fetched before any view work, so an out-of-range position fails here.
        EMMessage message = messages.get(position);


        // A view is inflated only when none is recycled. The holder keeps the looked-up children
        // in the view's tag, so recycled rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.live_chat_item, parent, false);
            holder.ll_chat_bg = (RelativeLayout) convertView.findViewById(R.id.ll_chat_bg);
            holder.chat_name = (TextView) convertView.findViewById(R.id.chat_name);
            holder.chat_content = (TextView) convertView.findViewById(R.id.chat_content);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The row is cleared first, so non-text messages leave it blank instead of showing an
        // earlier message.
        holder.chat_name.setText("");
        holder.chat_content.setText("");
        holder.chat_name.setOnClickListener(null);
        // The enum name is compared as a string. Only TXT messages are cast to EMTextMessageBody
        // below.
        if (message.getType().toString().equals("TXT")) {

            final EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
            // Any missing attribute throws HyphenateException, which skips the rest of the binding
            // and leaves the row blank. A non-numeric msg_type throws
            // NumberFormatException instead, which this block does not catch.
            try {
                // The trailing space separates the name from the content and is counted by
                // nickname.length() in the transparent spans below: "Ann" becomes "Ann ", length
                // 4.
                String nickname = message.getStringAttribute("nickname") + " ";

                final String uid = message.getStringAttribute("uid");
                final String role = message.getStringAttribute("role");
                final String msg_type = message.getStringAttribute("msg_type");
                // The type is parsed once and captured by the click listener. Each bind sets a new
                // listener, so a recycled row reacts to the type of the message it now shows.
                final int inttype = Integer.parseInt(msg_type);
                holder.chat_name.setText(nickname);


                //点击昵称弹出用户卡片
                holder.chat_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Types 5 and 7 replace the name with a system label in the switch below,
                        // so there is no user card for them.
                        if (inttype == 5 || inttype == 7) {
                            //这两种类型不弹出卡片
                        } else {
                            // A new card is made only when none exists, the last one has no dialog
                            // window, or its window is not showing. While a card is visible, taps
                            // do nothing.
                            if (dialog == null || dialog.getDialog() == null || !dialog.getDialog().isShowing()) {
                                dialog = new FansCardDialog(context);
                                Bundle bundle = new Bundle();
                                // The card gets the sender's role and uid from the message
                                // attributes plus the room ids from the constructor.
                                RelationCard relationCard = new RelationCard(role, uid, liveid, chat_roomId, staruid, "5");
                                if (isFansAngle) {
                                    relationCard.showShutUp = false;
                                } else {
                                    relationCard.showShutUp = true;
                                }
                                // The card and report info travel in the arguments under the keys
                                // "data" and "data1", the same keys RecLiveFansAdapter uses.
                                bundle.putSerializable("data", relationCard);
                                ReportInfo reportInfo =new ReportInfo("1",uid,"3",liveid);
                                bundle.putSerializable("data1",reportInfo);
                                dialog.setArguments(bundle);
                                // The cast fails with ClassCastException if the adapter was built
                                // with a context that is not a FragmentActivity.
                                dialog.show(((FragmentActivity) context).getSupportFragmentManager(), dialog.getClass().getSimpleName());
                            }
                        }
                    }
                });

                //聊天内容
                holder.chat_content.setTextColor(Color.parseColor("#ffffff"));

                //添加颜色
                SpannableString nicknamecolor = null;
                // For the host (role "1"), the name colour goes into a span in nicknamecolor,
                // which the icon branches append after the star image. For others, the whole name
                // view is coloured and nicknamecolor stays null. It is only appended inside role
                // "1" branches, where it was set.
                if ("1".equals(role)) {
                    //主播
                    nicknamecolor = new SpannableString(nickname);
                    ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FFD631"));
                    nicknamecolor.setSpan(span, 0, nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    //用户
                    holder.chat_name.setTextColor(Color.parseColor("#FFD631"));
                }


                // Types 3, 4, 6, 9 and 14 show the sender's name and share one name-building step.
                // Types 5 and 7 show a system label, and 130 shows no name. Any other value keeps
                // the plain name set above and an empty content line.
                switch (inttype) {

                    // A fixed text replaces the message body, and the label's length sets the
                    // width of the invisible prefix that setContent builds.
                    case 5:
                        nickname = "系统消息 ";
                        holder.chat_name.setText(nickname);
                        setContent(holder, "追随主播不错过下次直播", nickname);

                        //聊天内容
                        holder.chat_content.setTextColor(context.getResources().getColor(R.color.white));

                        break;
                    // Gift row: the content is the invisible name, a coloured label, a heart
                    // image, and "X" followed by the message body; a body of "3" ends the line
                    // with "X3".
                    case 14://送礼物
                        //头像
                        if ("1".equals(role)) {
                            // "icon" is only a four-character placeholder. The image span over
                            // indices 0 to 4 draws the star image in its place, and the coloured
                            // name is appended after it.
                            VerticalImageSpan imgSpan1 = new VerticalImageSpan(context, R.mipmap.live_star_icon);
                            SpannableString spanString1 = new SpannableString("icon");
                            spanString1.setSpan(imgSpan1, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            holder.chat_name.setText(spanString1);
                            holder.chat_name.append(nicknamecolor);
                        } else {
                            holder.chat_name.setText(nickname);
                        }

                        //聊天内容
                        SpannableString styledText2 = new SpannableString(holder.chat_name.getText());
                        ForegroundColorSpan span2 = new ForegroundColorSpan(Color.TRANSPARENT);
                        styledText2.setSpan(span2, 0, nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        //送出icon
                        VerticalImageSpan imgSpan = new VerticalImageSpan(context, R.mipmap.ic_live_watch_heart1);
                        //占位符
                        SpannableString spanString = new SpannableString("icon");
                        spanString.setSpan(imgSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        // Html.fromHtml turns each font tag into a coloured span when the result
                        // is appended.
                        String send = "<font color=\"#FF677D\"> 送出了</font>";//送出
                        //数字
                        String StringtextStr2 = "<font color=\"#FF677D\">X" + txtBody.getMessage() + "</font>";//数字

                        // The append order fixes the reading order: name gap, label, heart image,
                        // count.
                        holder.chat_content.setText(styledText2);
                        holder.chat_content.append(Html.fromHtml(send));
                        holder.chat_content.append(spanString);
                        holder.chat_content.append(Html.fromHtml(StringtextStr2));

                        //用户昵称
                        holder.chat_name.setTextColor(Color.parseColor("#FFD631"));


                        break;
                    // Same name and gap handling as type 3, but the content uses the red colour
                    // resource and the name view is set to yellow.
                    case 6:
                        //红色文字
                        if ("1".equals(role)) {
                            VerticalImageSpan imgSpan1 = new VerticalImageSpan(context, R.mipmap.live_star_icon);
                            SpannableString spanString1 = new SpannableString("icon");
                            spanString1.setSpan(imgSpan1, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            holder.chat_name.setText(spanString1);
                            holder.chat_name.append(nicknamecolor);
                        } else {
                            holder.chat_name.setText(nickname);
                        }
                        //聊天内容
                        SpannableString styledText = new SpannableString(holder.chat_name.getText());
                        ForegroundColorSpan span = new ForegroundColorSpan(Color.TRANSPARENT);
                        styledText.setSpan(span, 0, nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.chat_content.setText(styledText);
                        holder.chat_content.append(txtBody.getMessage());
                        //用户昵称
                        holder.chat_name.setTextColor(Color.parseColor("#FFD631"));
                        holder.chat_content.setTextColor(context.getResources().getColor(R.color.chat_room_red));
                        break;
                    // The system label replaces the name, and the message body is shown after it;
                    // both lines share one colour.
                    case 7:
                        //青色文字
                        nickname = "系统消息 ";
                        holder.chat_name.setTextColor(Color.parseColor("#7AE9FC"));
                        holder.chat_name.setText(nickname);
                        setContent(holder, txtBody.getMessage(), nickname);

                        //聊天内容
                        holder.chat_content.setTextColor(Color.parseColor("#7AE9FC"));
                        break;
                    // Same layout as type 6, with red content; the name view colour is left as set
                    // above.
                    case 9:

                        //红色文字
                        if ("1".equals(role)) {
                            VerticalImageSpan imgSpan1 = new VerticalImageSpan(context, R.mipmap.live_star_icon);
                            SpannableString spanString1 = new SpannableString("icon");
                            spanString1.setSpan(imgSpan1, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            holder.chat_name.setText(spanString1);
                            holder.chat_name.append(nicknamecolor);
                        } else {
                            holder.chat_name.setText(nickname);
                        }
                        //聊天内容
                        SpannableString styledText1 = new SpannableString(holder.chat_name.getText());
                        ForegroundColorSpan span1 = new ForegroundColorSpan(Color.TRANSPARENT);
                        styledText1.setSpan(span1, 0, nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.chat_content.setText(styledText1);
                        holder.chat_content.append(txtBody.getMessage());

                        holder.chat_content.setTextColor(context.getResources().getColor(R.color.chat_room_red));
                        break;
                    // The content keeps the white colour set before the switch.
                    case 3:
                        //白色文字
                        if ("1".equals(role)) {
                            VerticalImageSpan imgSpan1 = new VerticalImageSpan(context, R.mipmap.live_star_icon);
                            SpannableString spanString1 = new SpannableString("icon");
                            spanString1.setSpan(imgSpan1, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            holder.chat_name.setText(spanString1);
                            holder.chat_name.append(nicknamecolor);
                        } else {
                            holder.chat_name.setText(nickname);
                        }

                        //聊天内容
                        SpannableString styledText3 = new SpannableString(holder.chat_name.getText());
                        ForegroundColorSpan span3 = new ForegroundColorSpan(Color.TRANSPARENT);
                        styledText3.setSpan(span3, 0, nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.chat_content.setText(styledText3);
                        holder.chat_content.append(txtBody.getMessage());
                        break;
                    // With an empty name, setContent's transparent span covers 0 to 0. The content
                    // then shows the body alone with no leading gap, and both lines share one
                    // colour.
                    case 130:
                        nickname = "";
                        holder.chat_name.setTextColor(Color.parseColor("#29E1FF"));
                        holder.chat_name.setText(nickname);
                        setContent(holder, txtBody.getMessage(), nickname);
                        holder.chat_content.setTextColor(Color.parseColor("#29E1FF"));
                        break;
                    // Entry notice: after the name gap, the content is a fixed word instead of the
                    // message body.
                    case 4:
                        //进场提示
                        //头像
                        if ("1".equals(role)) {
                            VerticalImageSpan imgSpan2 = new VerticalImageSpan(context, R.mipmap.live_star_icon);
                            SpannableString spanString2 = new SpannableString("icon");
                            spanString2.setSpan(imgSpan2, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            holder.chat_name.setText(spanString2);
                            holder.chat_name.append(nicknamecolor);
                        } else {
                            holder.chat_name.setText(nickname);
                        }
                        //聊天内容
                        SpannableString styledText4 = new SpannableString(holder.chat_name.getText());
                        ForegroundColorSpan span4 = new ForegroundColorSpan(Color.TRANSPARENT);
                        styledText4.setSpan(span4, 0, nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.chat_content.setText(styledText4);
                        holder.chat_content.append("来了");
                        //用户昵称
                        holder.chat_name.setTextColor(Color.parseColor("#FFD631"));
                        holder.chat_content.setTextColor(context.getResources().getColor(R.color.white));
                        break;
                }



            } catch (HyphenateException e) {
                e.printStackTrace();
            }

        }
        // Non-text messages return the same row, left blank by the clearing above.
        return convertView;

    }

    /**
     * Builds one string from the prefix and the text and makes only the prefix transparent. With
     * prefix "Sys " (4 characters) and text "hi", "Sys hi" is set and only "hi" is visible, offset
     * by the prefix width.
     */
    private void setContent(ViewHolder holder, String txtBody, String nickname) {
        SpannableString sp = new SpannableString(nickname + txtBody);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.TRANSPARENT);
        sp.setSpan(span, 0, nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.chat_content.setText(sp);
    }

    /**
     * Filled once per inflated row and reused through the view tag.
     */
    public class ViewHolder {
        RelativeLayout ll_chat_bg;
        TextView chat_name;
        TextView chat_content;

    }
}
