/*
 * Shows one gift banner at a time, with the sender's avatar, name, gift description, gift icon and
 * a hit-count badge, and plays waiting gifts one after another. startGiftsAnim either hands the
 * showing banner a new count or, for a different gift, counts it in mGiftBeanHashMap and queues
 * the bean in mGiftBeanArrayList. The entry animation's end starts the badge pop. Each pop's end
 * posts a handler message 500 ms later, which pops the next count from giftCachedList or posts the
 * exit after 2000 ms. The exit animation's end resets the shared state and starts the next queued
 * bean, and releaseView must be the last call.
 */
package com.elrevex.live.view.live;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.http.basecore.utils.LogInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elrevex.live.bean.LiveAnimGiftBean;
import com.elrevex.live.player.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class LiveGiftView extends RelativeLayout {
    private Context mContext;
    private static final int HANDLE_WHAT_INT = 1;
    /**
     * Delay in milliseconds before the exit animation starts. Every new count removes and re-posts
     * the pending hide, so the banner stays up while hits keep arriving.
     */
    private static final int TIME_TO_HIDE = 2000;
    private static final int HANDLE_GIFT_NUM_ANIM =2;
    private static final int HANDLE_GIFT_NUM_ANIM_END =3;//一个动画完结之后，后面继续走动画延时发的
    private static final int TIME_FOR_WHOLE_VIEW = 300;
    private static final int TIME_FOR_WHOLE_END_VIEW = 200;
    private static final int TIME_FOR_NUM_ICON = 300;
    /**
     * Gap in milliseconds between the end of one badge pop and the message that plays the next
     * queued count. A burst of counts is therefore played one pop at a time instead of restarting
     * a running pop.
     */
    private static final int TIME_FOR_NUM_CIRCLE_DELAY_TIME = 500;
    /**
     * True from the start of the entry animation until the end of the exit animation.
     * startGiftsAnim and isContinuesGift use it to tell an idle view from one that is showing or
     * leaving.
     */
    private boolean isAnimateShow = false;
    /**
     * False when the current gift's hit count is zero or below. In that case the entry end skips
     * the badge pop and the exit skips the badge fly-out.
     */
    private boolean isGiftNumMTZero = true;
    private boolean isAnimatorGiftNumStart = false;
    private RelativeLayout live_gifts_left_view;
    private RelativeLayout live_gifts_left_view_child;
    private View live_gifts_num_view;
    private SimpleDraweeView iv_picurl;
    private SimpleDraweeView live_gifts_icon;
    private TextView live_gifts_number;
    private TextView live_gifts_x_number;
    private TextView live_gift_name;
    private TextView live_gift_dec;
    private AnimatorSet animatorStartView;
    private AnimatorSet animatorStopView;
    private AnimatorSet animatorGiftIcon;
    private AnimatorSet animatorGiftNum;
    private AnimatorSet animatorStopGiftNum;
    private int yellowColor;
    private int yellow20Color;
    private int yellowDes20Color;
    private float tranYGiftNumView;
    private float tranYGiftNumXView;
    private float tranYLeftView;
    /**
     * Gift currently on the banner, null while idle. Its hit_num is the count last queued for
     * display.
     */
    private LiveAnimGiftBean liveAnimGiftBean;
    /**
     * Beans of other gifts that arrived while the banner was busy, started in arrival order by the
     * exit listener.
     */
    private ArrayList<LiveAnimGiftBean> mGiftBeanArrayList = new ArrayList<>();
    /**
     * Per gift hash id, how many sends are still owed. Example: gift B is sent twice while A
     * shows, so B=2. After B takes the banner, the first pop end lowers it to 1 and queues one
     * more hit, and the second pop end removes the entry, so both sends are shown.
     */
    private HashMap<String,Integer> mGiftBeanHashMap = new HashMap<>();
    /**
     * Which badge style is applied: true means live_gift_info_bg with yellowColor, false means
     * live_gift_info_yellow_bg with yellow20Color. setLiveGiftStatus only touches resources when
     * this changes.
     */
    private boolean isYellowExplosin = true;
    /**
     * Drives the timing: HANDLE_WHAT_INT starts the exit, and HANDLE_GIFT_NUM_ANIM_END plays the
     * next queued count or, when none is left, posts the hide.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLE_WHAT_INT:
                    stopGifsAnim();
                    break;
                case HANDLE_GIFT_NUM_ANIM:
                case HANDLE_GIFT_NUM_ANIM_END:
                    // Counts are taken oldest first. Each one starts a pop whose end listener
                    // posts this message again, so the queue drains one pop per cycle.
                    if(giftCachedList.size()>0){
                        int num = giftCachedList.remove(0);
                        syncGiftNumAnimProcess(num);
                    }else{
                        setExplosionDisp(false);
                        mHandler.sendEmptyMessageDelayed(HANDLE_WHAT_INT,TIME_TO_HIDE);
                    }
                    break;
            }
        }
    };
    private Animator.AnimatorListener animatorGiftNumListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            isAnimatorGiftNumStart = true;
            if(!"1".equals(live_gifts_number.getText().toString().trim())){
                setExplosionDisp(true);
            }else{
                setExplosionDisp(false);
            }
            if(live_gifts_num_view.getVisibility()!=View.VISIBLE){
                live_gifts_num_view.setVisibility(View.VISIBLE);
            }
            if(live_gifts_x_number.getVisibility()!=View.VISIBLE){
                live_gifts_x_number.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (liveAnimGiftBean != null){
                // A pending count above 1 for the current gift means it was sent again while it
                // waited. One send is consumed and shown as the next hit number.
                Integer giftHitNum = mGiftBeanHashMap.get(liveAnimGiftBean.getGiftHashId());
                if(giftHitNum!=null && giftHitNum>1){
                    giftHitNum--;
                    mGiftBeanHashMap.put(liveAnimGiftBean.getGiftHashId(),giftHitNum);
                    liveAnimGiftBean.setHit_num(liveAnimGiftBean.getHit_num()+1);
                    setGiftsNum(liveAnimGiftBean.getHit_num());
                }else{
                    mGiftBeanHashMap.remove(liveAnimGiftBean.getGiftHashId());
                    mHandler.sendEmptyMessageDelayed(HANDLE_WHAT_INT, TIME_TO_HIDE);
                }
                isAnimatorGiftNumStart = false;
            }else{
                isAnimatorGiftNumStart = false;
                mHandler.sendEmptyMessageDelayed(HANDLE_WHAT_INT, TIME_TO_HIDE);
            }
            // Any hide message posted above or earlier is removed here, so after each pop the next
            // step is decided 500 ms later by HANDLE_GIFT_NUM_ANIM_END: either another count, or a
            // hide 2000 ms after that.
            mHandler.removeMessages(HANDLE_WHAT_INT);
            mHandler.removeMessages(HANDLE_GIFT_NUM_ANIM_END);
            mHandler.sendEmptyMessageDelayed(HANDLE_GIFT_NUM_ANIM_END,TIME_FOR_NUM_CIRCLE_DELAY_TIME);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            isAnimatorGiftNumStart = false;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };
    private Animator.AnimatorListener mAnimationStartListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator animation) {
            isAnimateShow = true;
            // Resets the translations left by the previous exit slide, which moved banner and
            // badge to -100, so each entry starts from the layout position.
            live_gifts_left_view.setTranslationY(0);
            live_gifts_x_number.setTranslationY(0);
            live_gifts_num_view.setTranslationY(0);
            setVisibility(View.VISIBLE);
            live_gifts_x_number.setVisibility(View.GONE);
            live_gifts_num_view.setVisibility(View.GONE);
            // The icon is made invisible rather than gone, so it keeps its space in the layout
            // until the icon pop at the entry end shows it.
            live_gifts_icon.setVisibility(View.INVISIBLE);
            if (mHandler != null) {
                // A hide posted for a previous banner must not fire during this entry.
                mHandler.removeMessages(HANDLE_WHAT_INT);
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // With a positive count the badge pops right after the entry, and its end listener
            // then takes over the timing. Otherwise nothing else would post the hide, so it is
            // posted here.
            if(isGiftNumMTZero){
                animatorGiftNum.start();
                if(!"1".equals(live_gifts_number.getText().toString().trim())){
                    setExplosionDisp(true);
                }
            }else{
                live_gifts_x_number.setVisibility(GONE);
                live_gifts_num_view.setVisibility(GONE);
                mHandler.sendEmptyMessageDelayed(HANDLE_WHAT_INT, TIME_TO_HIDE);
            }
            live_gifts_icon.setVisibility(View.VISIBLE);
            animatorGiftIcon.start();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    private Animator.AnimatorListener mAnimationStopListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator animation) {
            // The badge leaves together with the banner only when it was shown.
            if(isGiftNumMTZero) {
                animatorStopGiftNum.start();
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Forcing the flag to false makes setLiveGiftStatus(true) re-apply the default
            // background and colours. The next banner therefore never inherits the style used
            // above 20 hits.
            isYellowExplosin = false;
            setLiveGiftStatus(true);
            setVisibility(GONE);
            isAnimateShow = false;
            // Clearing the current bean before starting the next queued one makes isContinuesGift
            // true for it. The queued bean then keeps its own hit_num instead of getting one more
            // than the previous gift's.
            liveAnimGiftBean = null;
            if(mGiftBeanArrayList.size()>0){
                startGiftsAnim(mGiftBeanArrayList.remove(0));
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };
    private void setExplosionDisp(boolean toShow){
    }
    public LiveGiftView(Context context) {
        super(context);
        initView(context);
    }

    public LiveGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LiveGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.mContext = context;
        // Default badge colour; the next line loads the colour used above 20 hits.
        yellowColor = mContext.getResources().getColor(R.color.yellow_FFD500);
        yellow20Color = mContext.getResources().getColor(R.color.color_ff5873);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot true, so the layout's views become children of this view and
        // the findViewById calls below find them.
        inflater.inflate(R.layout.live_gift_layout_view, this, true);

        // This field holds the view with id live_gifts_left_view_parent, which all slide and fade
        // animations move. The child with id live_gifts_left_view only has its background swapped.
        this.live_gifts_left_view = (RelativeLayout) findViewById(R.id.live_gifts_left_view_parent);
        this.live_gifts_left_view_child = (RelativeLayout) findViewById(R.id.live_gifts_left_view);
        this.live_gifts_num_view = findViewById(R.id.live_gifts_num_view);

        this.iv_picurl = (SimpleDraweeView) findViewById(R.id.iv_picurl);
        this.live_gifts_icon = (SimpleDraweeView) findViewById(R.id.live_gifts_icon);

        this.live_gifts_number = (TextView) findViewById(R.id.live_gifts_number);
        this.live_gifts_x_number = (TextView) findViewById(R.id.live_gifts_x);

        this.live_gift_name = (TextView) findViewById(R.id.live_gift_name);
        this.live_gift_dec = (TextView) findViewById(R.id.live_gift_dec);

        this.animatorGiftIcon = new AnimatorSet();
        OvershootInterpolator animatorGiftIconInterpolator = new OvershootInterpolator(1.8f);
        // Icon pop: fades in while scaling from 0.2 up to 1.2 and back to 1.0 over 300 ms, with
        // the overshoot interpolator pushing past the keyframes.
        animatorGiftIcon.play(ObjectAnimator.ofFloat(this.live_gifts_icon, View.ALPHA, new float[]{0.0F, 1.0F}))
                .with(ObjectAnimator.ofFloat(this.live_gifts_icon, View.SCALE_X, new float[]{0.2F, 0.5F, 1.2F, 1.0F}))
                .with(ObjectAnimator.ofFloat(this.live_gifts_icon, View.SCALE_Y, new float[]{0.2F, 0.5F, 1.2F, 1.0F}));

        this.animatorGiftIcon.setInterpolator(animatorGiftIconInterpolator);
        this.animatorGiftIcon.setDuration(TIME_FOR_NUM_ICON);

        this.animatorStartView = new AnimatorSet();
        // Entry: the banner slides in from -1000 px while growing from 0.1 and fading in from 0.5
        // alpha.
        this.animatorStartView.play(ObjectAnimator.ofFloat(this.live_gifts_left_view, View.TRANSLATION_X, new float[]{-1000.0F, 0.0F}))
                .with(ObjectAnimator.ofFloat(this.live_gifts_left_view, View.SCALE_X, new float[]{0.1F, 1.0F}))
                .with(ObjectAnimator.ofFloat(this.live_gifts_left_view, View.SCALE_Y, new float[]{0.1F, 1.0F}))
                .with(ObjectAnimator.ofFloat(this.live_gifts_left_view, View.ALPHA, new float[]{0.5F, 1.0F}));
        this.animatorStartView.addListener(mAnimationStartListener);
        OvershootInterpolator mOvershootInterpolator = new OvershootInterpolator(1.2f);
        this.animatorStartView.setInterpolator(mOvershootInterpolator);
        this.animatorStartView.setDuration(TIME_FOR_WHOLE_VIEW);

        this.animatorGiftNum = new AnimatorSet();
        // Badge pop over 300 ms: scale jumps to 3, dips to 0.83, rebounds to 1.26 and settles at
        // 1. Its listener chains the next count.
        this.animatorGiftNum.playTogether(ObjectAnimator.ofFloat(live_gifts_num_view,View.SCALE_Y,new float[]{0.0F,3.0F,0.83F,1.26F,1.0F}),
                ObjectAnimator.ofFloat(live_gifts_num_view,View.SCALE_X,new float[]{0.0F,3.0F,0.83F,1.26F,1.0F}),
                ObjectAnimator.ofFloat(live_gifts_num_view, View.ALPHA,  new float[]{0.5F, 1.0F}));
        OvershootInterpolator mOvershootInterpolatorTemp = new OvershootInterpolator(1.8f);
        // Positions are read once, here at construction. They serve as start values of the exit
        // slides, which move badge and banner to -100 while fading out over 200 ms.
        tranYGiftNumView = live_gifts_num_view.getY();
        tranYGiftNumXView = live_gifts_x_number.getY();
        this.animatorGiftNum.addListener(animatorGiftNumListener);
        this.animatorGiftNum.setDuration(300);

        this.animatorStopGiftNum = new AnimatorSet();
        this.animatorStopGiftNum.playTogether(
                ObjectAnimator.ofFloat(this.live_gifts_num_view, View.TRANSLATION_Y ,  new float[]{tranYGiftNumView, -100.0F}),
                ObjectAnimator.ofFloat(this.live_gifts_num_view, View.ALPHA, new float[]{1.0F, 0.0F}));
        this.animatorStopGiftNum.setDuration(TIME_FOR_WHOLE_END_VIEW);
        this.animatorStopView = new AnimatorSet();
        tranYLeftView = live_gifts_left_view.getY();
        this.animatorStopView.playTogether(ObjectAnimator.ofFloat(this.live_gifts_left_view, View.TRANSLATION_Y, new float[]{tranYLeftView,-100.0F}),
                ObjectAnimator.ofFloat(this.live_gifts_left_view, View.ALPHA,  new float[]{1.0F, 0.0F}));
        this.animatorStopView.addListener(mAnimationStopListener);

        this.animatorStopView.setDuration(TIME_FOR_WHOLE_END_VIEW);
        LogInfo.log("gifttag","-------tranYLeftView="+tranYLeftView+"--tranYGiftNumView="+tranYGiftNumView);
    }

    private void stopGifsAnim() {
        // Starts the exit; its listener hides the view and plays the next queued gift.
        animatorStopView.start();
    }

    private void setGiftsUserInfo(final String picUrl, String gifts_url, String fans_name, String gift_dec, int giftNum) {
        if (!TextUtils.isEmpty(picUrl)) {
            iv_picurl.setImageURI(Uri.parse(picUrl));
        }
        if (!TextUtils.isEmpty(gifts_url)) {
            live_gifts_icon.setImageURI(Uri.parse(gifts_url));
        }
        live_gift_name.setText(fans_name);
        live_gift_dec.setText(mContext.getResources().getString(R.string.live_gift__anim_desc, gift_dec));
        // The hit count decides whether the number badge animates at all; the text is only written
        // here for the first hit or when the view is hidden, and later counts are written in
        // syncGiftNumAnimProcess.
        if (giftNum<=0) {
            isGiftNumMTZero = false;
        } else {
            isGiftNumMTZero = true;
        }
        if(giftNum==1 || !isAnimateShow){
            live_gifts_number.setText(giftNum+"");
        }
    }
    private void setLiveGiftStatus(boolean isYellowFlag){
        if(isYellowFlag){
            if(!isYellowExplosin){
                isYellowExplosin = true;
                live_gifts_left_view_child.setBackgroundResource(R.drawable.live_gift_info_bg);
                live_gifts_number.setTextColor(yellowColor);
                live_gifts_x_number.setTextColor(yellowColor);
            }
        }else{
            if(isYellowExplosin){
                isYellowExplosin = false;
                live_gifts_left_view_child.setBackgroundResource(R.drawable.live_gift_info_yellow_bg);
                live_gifts_number.setTextColor(yellow20Color);
                live_gifts_x_number.setTextColor(yellow20Color);
            }
        }
    }

    /**
     * Counts of zero or below are dropped. Each accepted count restarts the 2000 ms hide so the
     * banner cannot leave while counts wait. The count is only queued here; the handler cycle
     * started by the badge pop plays it.
     */
    private void setGiftsNum(int num) {
        if(num>0){
            if(mHandler!=null) {
                mHandler.removeMessages(HANDLE_WHAT_INT);
                mHandler.sendEmptyMessageDelayed(HANDLE_WHAT_INT, TIME_TO_HIDE);
            }
            giftCachedList.add(num);
        }
    }
    private void syncGiftNumAnimProcess(int num) {
        live_gifts_number.setText(num+"");
        // A count of 1 leaves the style as it is, 2 to 20 use the default style, and anything
        // above 20 uses the other style. For example, 21 switches background and colours, and they
        // stay until the exit resets them.
        if (num > 1) {
            if (num<=20) {
                setLiveGiftStatus(true);
            } else if(num>20) {
                setLiveGiftStatus(false);
            }
        }
        animatorGiftNum.start();
    }
    /**
     * Counts waiting to pop: setGiftsNum appends them and the handler removes them from the front.
     */
    private List<Integer> giftCachedList = new LinkedList<>();

    public boolean hasGiftHashId(String giftHashId){
        return mGiftBeanHashMap.containsKey(giftHashId);
    }
    /**
     * 播放礼物动画；正在播放其他礼物时先加入队列
     *
     * @param mLiveAnimGiftBean
     */
    public void startGiftsAnim(LiveAnimGiftBean mLiveAnimGiftBean) {
        // On an idle view, or for the gift already shown, the bean takes over the banner. A
        // different gift arriving while the banner shows is only counted and queued.
        if(isContinuesGift(mLiveAnimGiftBean.getGiftHashId())){
            LogInfo.log("gifttag_gift","mLiveAnimGiftBean.getGiftHashId() ="+mLiveAnimGiftBean.getGiftHashId());
            // When continuing the current gift, the hit number becomes one more than the shown
            // one, whatever the incoming bean carried. For example, a current 3 gives 4.
            if(liveAnimGiftBean!=null){
                mLiveAnimGiftBean.setHit_num(liveAnimGiftBean.getHit_num()+1);
            }
            liveAnimGiftBean = mLiveAnimGiftBean;
            setGiftsUserInfo(mLiveAnimGiftBean.getHead_img(), mLiveAnimGiftBean.getGift_url(), mLiveAnimGiftBean.getNickname(), mLiveAnimGiftBean.getGift(),  mLiveAnimGiftBean.getHit_num());
            // While the view is already showing, the new count is only queued; the handler
            // animates it after the current pop has finished.
            // During the exit animation the bean is queued and shown again once the view has hidden.
            if(!isAnimateShow){
                animatorStartView.start();
            }else if(animatorStopView.isRunning()){
                // A bean already waiting is not queued twice.
                if(!mGiftBeanArrayList.contains(mLiveAnimGiftBean)){
                    mGiftBeanArrayList.add(mLiveAnimGiftBean);
                }
            }else{
                LogInfo.log("gifttagxx","-xxxxxxxx--setGiftsNum---setGiftsNum="+mLiveAnimGiftBean.getHit_num());
                setGiftsNum(mLiveAnimGiftBean.getHit_num());
            }
        }else{//不同连击的礼物
            // Per-id count of waiting sends: the first arrival stores 1 and each further one adds
            // one.
            if(hasGiftHashId(mLiveAnimGiftBean.getGiftHashId())){
                int giftHitNum  = mGiftBeanHashMap.get(mLiveAnimGiftBean.getGiftHashId());
                giftHitNum++;
                mGiftBeanHashMap.put(mLiveAnimGiftBean.getGiftHashId(),giftHitNum);
            }else{
                mGiftBeanHashMap.put(mLiveAnimGiftBean.getGiftHashId(),1);
            }
            // One queue entry per bean; the extra sends live only in the count map.
            if(!mGiftBeanArrayList.contains(mLiveAnimGiftBean)){
                mGiftBeanArrayList.add(mLiveAnimGiftBean);
            }
        }
    }

    public boolean isContinuesGift(String giftHashId) {
        // True when idle, when no gift is current, or when the id matches the current gift.
        return !isAnimateShow || (liveAnimGiftBean == null || giftHashId.equals(liveAnimGiftBean.getGiftHashId()));
    }

    public boolean isContainsGifts(String giftHashId){
        // Unlike isContinuesGift, true only while a banner is shown and that banner carries this
        // id.
        return isAnimateShow && giftHashId.equals(liveAnimGiftBean.getGiftHashId());
    }
    public boolean isAnimateShow() {
        return isAnimateShow;
    }

    /**
     * Must not be followed by other calls on this view. It cancels and nulls every animator and
     * the handler, which startGiftsAnim and the listeners use without null checks, and it removes
     * the inflated children.
     */
    public void releaseView() {
        stopGifsAnim();
        isAnimateShow = false;
        animatorStartView.cancel();
        animatorStartView.removeAllListeners();
        animatorStopView.cancel();
        animatorStopView.removeAllListeners();
        animatorGiftIcon.cancel();
        animatorGiftNum.cancel();
        animatorStopGiftNum.cancel();
        animatorStartView = null;
        animatorStopView = null;
        animatorGiftIcon = null;
        animatorGiftNum = null;
        animatorStopGiftNum = null;
        removeAllViewsInLayout();
        if (mHandler != null) {
            // Drops pending hide and count messages so none of them run after the view is torn
            // down.
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
    }

    private void doAnimateSetOpen(final View view, int rotation, int radius, float... floats) {
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
        double degree = Math.PI * rotation / 180.0;
        int translationX = (int) (radius * Math.cos(degree));
        int translationY = (int) (radius * Math.sin(degree));
        Log.d("gifttag", String.format("degree=%f, translationX=%d, translationY=%d",
                degree, translationX, translationY));
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator tranX = ObjectAnimator.ofFloat(view, "translationX", 0, translationX);
        ObjectAnimator tranY = ObjectAnimator.ofFloat(view, "translationY", 0, translationY);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", floats);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", floats);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 1.0F,0.5F);
        set.playTogether(tranX, tranY, scaleX, scaleY, alpha);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                view.setVisibility(INVISIBLE);
                view.setTranslationX(0);
                view.setTranslationY(0);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }
        });
        set.setDuration(300).start();
    }
}
