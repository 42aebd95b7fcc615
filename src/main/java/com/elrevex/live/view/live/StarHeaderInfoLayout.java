/*
 * The top header strip of the live page, inflated from its own layout. It shows the avatar, name,
 * star icon and viewer count, and each string setter ignores empty input, so the previous text
 * stays. Toggling the follow button also changes the right margin of the info block, so the block
 * fills the space the button frees. Click listeners are attached by the caller, and the follow
 * button's id is exposed for matching clicks.
 */
package com.elrevex.live.view.live;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.core.utils.SpTools;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elrevex.live.player.R;

public class StarHeaderInfoLayout extends LinearLayout {
    /**
     * Delay in milliseconds used by hideFollowViewDelay.
     */
    public static final int TIME_DELAYED=1000;
    private Context mContext;
    private SimpleDraweeView iv_picurl;
    private ImageView live_follow;
    private TextView live_name;
    private TextView live_watch_number;
    private LinearLayout llLiveInfo;
    private ImageView ivStarIcon;


    public StarHeaderInfoLayout(Context context) {
        super(context);
        initView(context);
    }

    public StarHeaderInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public StarHeaderInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_star_header, this, true);
        iv_picurl = (SimpleDraweeView) findViewById(R.id.iv_picurl);
        live_follow = (ImageView) findViewById(R.id.live_follow);
        live_name = (TextView) findViewById(R.id.live_name);
        live_watch_number = (TextView) findViewById(R.id.live_watch_number);
        ivStarIcon = (ImageView) findViewById(R.id.iv_star_icon);
        llLiveInfo = (LinearLayout)findViewById(R.id.ll_live_info);
    }

    //get方法
    public int getLiveFollowId(){
        return live_follow.getId();
    }

    public void setFollowEventListener(OnClickListener onClickListener){
        live_follow.setOnClickListener(onClickListener);
    }
    //动态设置控件监听事件
    public void setHeadIvListener(OnClickListener onClickListener){
        iv_picurl.setOnClickListener(onClickListener);
    }

    /**
     * 设置主播头像地址
     * @param picUrl
     */
    public void setHeaderUrl(String picUrl){
        // A null or empty URL keeps the image already shown.
        if (!TextUtils.isEmpty(picUrl)) {
            iv_picurl.setImageURI(Uri.parse(picUrl));
        }
    }

    /**
     * 设置主播图标
     * @param starmarker
     */
    public void setStarIcon(int starmarker){
        // Passes the marker value and R.mipmap.star to SpTools, which sets the icon image.
        SpTools.setStarMarkerImageIcon(getContext(), ivStarIcon, starmarker, R.mipmap.star);
    }

    /**
     * 设置主播名称
     * @param starName
     */
    public void setStarName(String starName){
        if (!TextUtils.isEmpty(starName)) {
            live_name.setText(starName);
        }
    }

    /**
     * 设置用户观看数量
     * @param watchNumber
     */
    public void setWatchNumber(String watchNumber){
        if (!TextUtils.isEmpty(watchNumber)) {
            live_watch_number.setText(watchNumber);
        }
    }

    /**
     * 判断是否已关注
     * @param isFollow
     */
    public void isFollowShow(boolean isFollow){
        // When followed, the button is GONE and the info block gets the 25dip right margin;
        // otherwise the button shows and the margin is 5dip. The cast requires llLiveInfo's parent
        // to be a LinearLayout.
        if(isFollow){
            live_follow.setVisibility(View.GONE);
            LinearLayout.LayoutParams  layoutParams = (LinearLayout.LayoutParams)llLiveInfo.getLayoutParams();
            layoutParams.rightMargin = (int)getContext().getResources().getDimension(R.dimen.dimen_25_dip);
            llLiveInfo.setLayoutParams(layoutParams);
        }else{
            live_follow.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams  layoutParams = (LinearLayout.LayoutParams)llLiveInfo.getLayoutParams();
            layoutParams.rightMargin = (int)getContext().getResources().getDimension(R.dimen.dimen_5_dip);
            llLiveInfo.setLayoutParams(layoutParams);
        }
    }
    //延时隐藏关注窗口
    public void hideFollowViewDelay(){
        // The no-argument Handler binds to the calling thread's Looper, so this must be called
        // from a thread that has one, such as the main thread. After 1000 ms it runs
        // isFollowShow(true), and the Runnable keeps this view referenced until then.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                if(live_follow != null){
                    isFollowShow(true);
                }
            }
        }, TIME_DELAYED);
    }

    //设置关注按钮图片
    public void hideFollowViewBg(int resId){
        // Only swaps the follow button's image; its visibility and the margins are left unchanged.
        live_follow.setImageResource(resId);
    }
}
