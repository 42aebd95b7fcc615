/*
 * Renders live chat room messages from the Hyphenate SDK as single styled text rows. getView reads
 * each text message's string attributes and picks a MessageType constant by the numeric msg_type.
 * It fills that constant's nickname and content and hands it to setChatContent, which builds
 * coloured spans and optional badge images into one TextView. The MessageType constants and the
 * starMakerPath field act as shared scratch state, so each row must write them before
 * setChatContent reads them. Tapping a name posts a LiveEventBean on the default EventBus.
 */
package com.elrevex.live.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import androidx.fragment.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.core.CoreConfiguration;
import com.common.core.bean.LiveEventBean;
import com.common.core.utils.BitmapUtil;
import com.common.core.utils.SpTools;
import com.common.http.basecore.utils.LogInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.elrevex.live.base.PithyBaseAdapter;
import com.elrevex.live.player.R;
import com.elrevex.live.widget.VerticalImageSpan;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LiveChatListAdapter extends PithyBaseAdapter {

    /**
     * Threshold used by removeOtherData: the gap between the list size and lastReadCount must
     * exceed this value.
     */
    public static final int MAX_UNREAD_COUNT = 5;

    /**
     * Replaced by the constructor with the caller's own list instance, also given to super, so
     * getView reads whatever that list holds at render time.
     */
    List<EMMessage> messages = new ArrayList<>();

    /**
     * Star marker image path for the row being rendered, set in getView and read by
     * setChatContent; when the starMarker attribute cannot be read it keeps the previous row's
     * value.
     */
    private String starMakerPath;
    /**
     * When true the viewer is treated as a fan: gift rows skip the count suffix and name taps hide
     * the shut-up option.
     */
    private Boolean isFansAngle = false;

    /**
     * Written and read only through setLastReadCount, getLastReadCount and removeOtherData.
     */
    private int lastReadCount;

    /**
     * Role values compared against a message's role attribute; ROLE makes setChatContent put a
     * badge image before the name, COMMON does not.
     */
    public static final String COMMON = "0";

    public static final String ROLE = "1";

    private String chat_roomId;
    private String liveid;
    private String staruid;

    public LiveChatListAdapter(Context context, List<EMMessage> list, String liveid, String chatRoomId, String staruid) {
        super(context, list);
        this.context = context;
        this.messages = list;
        this.liveid = liveid;
        this.chat_roomId = chatRoomId;
        this.staruid = staruid;
    }

    public void setFansAngle(Boolean isFansAngle) {
        this.isFansAngle = isFansAngle;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The position indexes the shared messages list directly, so it must lie within its
        // current size.
        final EMMessage message = messages.get(position);

        ViewHolder holder;
        // A new row is inflated and tagged with its ViewHolder once; recycled rows get their
        // holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.live_chat_list_item,
                    parent, false);
            holder.chat_name = (TextView) convertView.findViewById(R.id.chat_name);
            holder.gift_pic = (SimpleDraweeView) convertView.findViewById(R.id.iv_live_gift);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Hidden on every bind so a recycled gift row does not show its picture for other message
        // types; only case 8 shows it again.
        holder.gift_pic.setVisibility(View.GONE);
        // Only text messages are styled; other types return the recycled view unchanged.
        if (message.getType().toString().equals("TXT")) {
            EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
            try {
                // The trailing space separates the name from the content appended after it.
                final String nickname = message.getStringAttribute("nickname") + " ";
                final String uid = message.getStringAttribute("uid");
                final String role = message.getStringAttribute("role");
                final String msg_type = message.getStringAttribute("msg_type");
                try {
                    // Read in its own try so a missing or unreadable starMarker attribute does not
                    // abort the whole row.
                    starMakerPath = SpTools.getStarMarkerPath(context, message.getIntAttribute("starMarker"));
                    LogInfo.log("geny", "nickname === " + nickname);
                    LogInfo.log("geny", "message.getIntAttribute(\"starMarker\") === " + message.getIntAttribute("starMarker"));
                    LogInfo.log("geny", "starMakerPath === " + starMakerPath);
                    LogInfo.log("geny", "role === " + role);
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
                // A non-numeric msg_type throws NumberFormatException, which the generic catch at
                // the end swallows.
                final int type = Integer.parseInt(msg_type);
                // Unhandled msg_type values keep this plain name; every handled case replaces it
                // in setChatContent.
                holder.chat_name.setText(nickname);
                holder.chat_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps on type 5 and type 7 rows post nothing.
                        if (type != 5 && type != 7) {
                            LiveEventBean mLiveEventBean = new LiveEventBean();
                            mLiveEventBean.setChat_roomId(chat_roomId);
                            mLiveEventBean.setLiveid(liveid);
                            mLiveEventBean.setUid(uid);
                            mLiveEventBean.setStaruid(staruid);
                            // The tapped user counts as a fan unless their uid matches the
                            // streamer's; a uid equal to staruid gives setFans(false).
                            boolean isStar = TextUtils.equals(uid, staruid);
                            mLiveEventBean.setFans(!isStar);
                            mLiveEventBean.setKeyStarLiving(true);
                            mLiveEventBean.setShowShutUp(!isFansAngle);
                            mLiveEventBean.setRole(role);
                            mLiveEventBean.setType("5");

                            mLiveEventBean.setReportKey("data1");
                            mLiveEventBean.setReportType("1");
                            mLiveEventBean.setSceneType("3");
                            // The cast requires the adapter's context to be a FragmentActivity,
                            // otherwise the click throws ClassCastException.
                            mLiveEventBean.setActivity((FragmentActivity) context);
                            EventBus.getDefault().post(mLiveEventBean);
                        }
                    }
                });
                // Each case writes the shared enum constant's fields for this message before
                // rendering; fields a case does not overwrite keep the preset or last written
                // values.
                switch (type) {
                    case 3:
                        MessageType.CommonMsg.content = txtBody.getMessage();
                        MessageType.CommonMsg.nickName = nickname;
                        setChatContent(holder, role, MessageType.CommonMsg);
                        break;
                    case 4:
                        MessageType.ComeInMsg.nickName = nickname;
                        setChatContent(holder, role, MessageType.ComeInMsg);
                        break;
                    case 5:
                        // Uses the preset nickname and content, under COMMON so no badge is drawn.
                        setChatContent(holder, COMMON, MessageType.RecommendMsg);
                        break;
                    case 6:
                        MessageType.ShareMsg.content = txtBody.getMessage();
                        MessageType.ShareMsg.nickName = nickname;
                        setChatContent(holder, role, MessageType.ShareMsg);
                        break;
                    case 7:
                        MessageType.SystemMsg.content = txtBody.getMessage();
                        setChatContent(holder, COMMON, MessageType.SystemMsg);
                        break;
                    case 130:
                        MessageType._130Msg.content = txtBody.getMessage();
                        setChatContent(holder, COMMON, MessageType._130Msg);
                        break;
                    case 8:
                        holder.gift_pic.setVisibility(View.VISIBLE);
                        String giftName = message.getStringAttribute("gift");
                        String gift_url = message.getStringAttribute("gift_url");
                        String gift_doCount = message.getStringAttribute("do_count");
                        String gift_role = null;
                        // gift_role comes from the viewer's side, not the sender's: fans get
                        // COMMON, everyone else ROLE.
                        if (isFansAngle) {
                            gift_role = COMMON;
                        } else {
                            gift_role = ROLE;
                        }
                        if (!TextUtils.isEmpty(gift_url)) {
                            holder.gift_pic.setImageURI(Uri.parse(gift_url));
                        }
                        // Gifts from the current user show no name, the self-send text plus the
                        // gift name, and no badge.
                        if (!TextUtils.isEmpty(uid) && uid.equals(CoreConfiguration
                                .getCommonUserInfoBean().getuid())) {
                            MessageType.GiftMsg.nickName = "";
                            MessageType.GiftMsg.content = context.getResources().getString(R.string.live_gift_send_self) + giftName;
                            setChatContent(holder, COMMON, MessageType.GiftMsg);
                        } else {
                            // Only non-fan viewers get the do_count text appended, formatted into
                            // the live_star_gift string.
                            if (ROLE.equals(gift_role)) {
                                MessageType.GiftMsg.nickName = nickname;
                                MessageType.GiftMsg.content = context.getResources().getString(R.string.live_gift_send_other) + giftName;
                                if (!TextUtils.isEmpty(gift_doCount)) {
                                    String di = String.format(context.getResources().getString(R.string.live_star_gift), gift_doCount);
                                    MessageType.GiftMsg.content = MessageType.GiftMsg.content + di;
                                }
                                setChatContent(holder, role, MessageType.GiftMsg);
                            } else {
                                MessageType.GiftMsg.nickName = nickname;
                                MessageType.GiftMsg.content = context.getResources().getString(R.string.live_gift_send_other) + giftName;
                                setChatContent(holder, role, MessageType.GiftMsg);
                            }
                        }
                        break;
                    case 9:
                        MessageType.FollowMsg.content = txtBody.getMessage();
                        MessageType.FollowMsg.nickName = nickname;
                        setChatContent(holder, role, MessageType.FollowMsg);
                        break;
                    case 14:
                        // PraiseMsg.content is the fixed prefix, so the message body is appended
                        // after it.
                        String content = MessageType.PraiseMsg.content + txtBody.getMessage();
                        VerticalImageSpan imgSpan = new VerticalImageSpan(context, R.mipmap.ic_live_chat_heart);
                        SpannableString spanString = new SpannableString(content);
                        spanString.setSpan(new ForegroundColorSpan(context.getResources()
                                        .getColor(MessageType.PraiseMsg.contentColor)),
                                0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // Indices 3 to 7 cover the four letters of "icon" in the prefix
                        // "送出了iconX", which follow three leading characters; the heart image is
                        // drawn in their place.
                        spanString.setSpan(imgSpan, 3, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        MessageType.PraiseMsg.nickName = nickname;
                        // Stored as the extra, so setChatContent appends this span instead of the
                        // content text.
                        MessageType.PraiseMsg.setExtra(spanString);
                        setChatContent(holder, role, MessageType.PraiseMsg);
                        break;
                }
            } catch (HyphenateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return convertView;
    }

    /**
     * Rebuilds the row text from scratch: a nickname span in nickNameColor, optionally preceded by
     * a badge, then either the constant's extra span or its content in contentColor.
     */
    private void setChatContent(ViewHolder holder, String role, MessageType messageType) {
        SpannableString spaName = new SpannableString(messageType.nickName);
        spaName.setSpan(new ForegroundColorSpan(context.getResources()
                        .getColor(messageType.nickNameColor)),
                0, messageType.nickName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // For ROLE, placeholder text "icon" carries an image span over all four characters, so the
        // badge draws in place of the letters.
        if (ROLE.equals(role)) {
            VerticalImageSpan imgSpan = new VerticalImageSpan(context, R.mipmap.live_star_icon);
            // The star marker bitmap, scaled to a dimen_30_dip square, replaces the default star
            // icon only when the path is set and a bitmap comes back.
            if (!TextUtils.isEmpty(starMakerPath)) {
                Bitmap bitmap = BitmapUtil.getImage(starMakerPath);
                bitmap = BitmapUtil.zoomImage(bitmap, context.getResources().getDimension(R.dimen
                        .dimen_30_dip), context.getResources().getDimension(R.dimen.dimen_30_dip));
                if (bitmap != null) {
                    imgSpan = new VerticalImageSpan(context, bitmap);
                }
            }
            SpannableString spanString = new SpannableString("icon");
            spanString.setSpan(imgSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // setText followed by append keeps the badge before the name.
            holder.chat_name.setText(spanString);
            holder.chat_name.append(spaName);
        } else {
            holder.chat_name.setText(spaName);
        }
        // Only PraiseMsg receives an extra in getView, and it keeps the last one set across rows.
        if (messageType.getExtra() != null) {
            holder.chat_name.append(messageType.getExtra());
        } else {
            SpannableString spannableString = new SpannableString(messageType.content);
            spannableString.setSpan(new ForegroundColorSpan(context.getResources()
                        .getColor(messageType.contentColor)),
                0, messageType.content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.chat_name.append(spannableString);
        }
    }

    /**
     * Per-type styling whose public nickname and content fields getView rewrites for each row, so
     * the constants hold the last rendered message's values; constructor arguments are nickname,
     * name colour resource, content and content colour resource.
     */
    public enum MessageType {
        CommonMsg(null, R.color.color_eeb654, null,R.color.white),//普通消息
        ComeInMsg(null, R.color.color_eeb654, "来了", R.color.white),//来了
        RecommendMsg("直播消息 ", R.color.color_eeb654,
                "追随艺人，不会错过下次直播哦", R.color.white),//推荐消息
        ShareMsg(null, R.color.color_eeb654, null, R.color.chat_room_red),//分享消息
        SystemMsg("系统消息 ", R.color.color_eeb654, null, R.color.color_7ae9fc),//系统消息
        GiftMsg(null, R.color.color_eeb654, null, R.color.color_e8596d),//赠送礼物
        FollowMsg(null, R.color.color_eeb654, null, R.color.chat_room_red),//关注消息
        PraiseMsg("", R.color.color_eeb654, "送出了iconX", R.color.color_ff677d),//点赞消息
        _130Msg("直播消息 ", R.color.color_eeb654, null, R.color.color_29e1ff),//特殊系统消息
        ;

        public String nickName;
        public String content;
        public int nickNameColor;
        public int contentColor;
        /**
         * Optional prebuilt content span, read through getExtra; null until setExtra has been
         * called.
         */
        public SpannableString spannableString;

        public void setExtra(SpannableString spannableString) {
            this.spannableString = spannableString;
        }

        public SpannableString getExtra() {
            return spannableString;
        }

        MessageType(String nickName, int nickNameColor, String content, int contentColor) {
         this.nickName = nickName;
            this.nickNameColor = nickNameColor;
            this.content = content;
            this.contentColor = contentColor;
        }
    }

    public void setLastReadCount(int count) {
        this.lastReadCount = count;
    }

    public void removeOtherData() {
        // The condition holds when lastReadCount is nonzero and the list has grown more than
        // MAX_UNREAD_COUNT past it, e.g. 12 messages with a count of 6 gives 6 > 5.
        if (messages != null && messages.size() - lastReadCount > MAX_UNREAD_COUNT && lastReadCount != 0) {
        }
    }

    public int getLastReadCount() {
        return lastReadCount;
    }

    /**
     * Cached views for one row, kept in the row's tag.
     */
    public class ViewHolder {
        TextView chat_name;
        SimpleDraweeView gift_pic;
    }

}
