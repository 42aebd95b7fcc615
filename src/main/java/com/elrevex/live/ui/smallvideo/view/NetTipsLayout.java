/*
 * Full-area overlay that, while shown, covers the video with one tip message and one action button
 * for network and playback states. Each state change records its NetTipsType and then fills both
 * texts from string resources. A click handler elsewhere can read getTipsTypes() to decide what
 * the button does, and reaches the button through getButton().
 */
package com.elrevex.live.ui.smallvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.live.R;

public class NetTipsLayout  extends RelativeLayout{

    /**
     * Last state applied; null until setErrorTips or setTipsTypes is first called, and kept even
     * after NORMAL hides the overlay.
     */
    private NetTipsType netTipsType;
    /**
     * 小视频网络错误显示
     */
    private TextView textView;
    private Button button;


    public NetTipsLayout(Context context) {
        super(context);
        initView(context);
    }

    public NetTipsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NetTipsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        // Starts hidden, so nothing covers the player until a state is set.
        setVisibility(GONE);
        // Attaches the inflated children to this layout, which the two lookups below depend on.
        LayoutInflater.from(context).inflate(R.layout.view_player_net_tips, this,true);
        textView = (TextView) findViewById(R.id.tv_player_tips_title);
        button = (Button) findViewById(R.id.btn_player_tips);
    }


    /**
     * Shows the overlay as PLYER_ERROR with the caller's message and the try-again label on the
     * button.
     */
    public void setErrorTips(String tipsMessges){
        netTipsType = NetTipsType.PLYER_ERROR;
        setVisibility(VISIBLE);
        textView.setText(tipsMessges);
        button.setText(getContext().getResources().getString(R.string.player_tips_try_again));
    }

    public void setTipsTypes(NetTipsType netTipsType){
        this.netTipsType = netTipsType;
        // Made visible first so every case shows the overlay; NORMAL then hides it again, and
        // PLYER_ERROR falls to default, leaving the previous texts in place.
        setVisibility(VISIBLE);
        switch (netTipsType){
            case NORMAL:
                setVisibility(GONE);
                break;
            case MOBILE_NET:
                textView.setText(getContext().getResources().getString(R.string.player_tips_use_mobile_net));
                button.setText(getContext().getResources().getString(R.string.player_tips_continue_use_mobile_net));
                break;
            case CHANGE_MOBILE_NET:
                textView.setText(getContext().getResources().getString(R.string.player_tips_change_mobile_net));
                button.setText(getContext().getResources().getString(R.string.player_tips_continue_use_mobile_net));
                break;
            case NOT_NET:
                textView.setText(getContext().getResources().getString(R.string.player_tips_no_net));
                button.setText(getContext().getResources().getString(R.string.player_tips_try_again));
                break;
            default:
                break;
        }
    }

    public NetTipsType getTipsTypes(){
        return this.netTipsType;
    }

    /**
     * Consumes every touch that reaches it so that, while visible, taps do not fall through to the
     * player underneath; the button still receives its own clicks first.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    public static enum NetTipsType {
        /**
         * 切换到流量播放
         */
        CHANGE_MOBILE_NET,
        /**
         * 使用流量播放
         */
        MOBILE_NET,
        /**
         * 没网
         */
        NOT_NET,
        /**
         * 播放错误
         */
        PLYER_ERROR,
        /**
         * 正常播放
         */
        NORMAL,
    }

    public Button getButton() {
        return button;
    }
}
