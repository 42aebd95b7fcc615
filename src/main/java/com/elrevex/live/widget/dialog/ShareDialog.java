/*
 * A bottom sheet that lists share targets in a grid. Tapping a target either copies the configured
 * share URL to the clipboard or passes the platform name to a Share helper. Each constructor reads
 * the default display and creates that Share object. builder then inflates the layout, wires the
 * grid and the cancel button, and creates the Dialog, so builder must run before show, dismiss or
 * setCanceledOnTouchOutside, which all use that dialog. setShareCompleteCallback forwards a
 * listener to the same Share object, and onClick maps fixed view ids onto the same
 * share-then-dismiss path.
 */
package com.elrevex.live.widget.dialog;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.common.share.bean.ShareConfigBean;
import com.facebook.CallbackManager;
import com.elrevex.live.R;
import com.elrevex.live.adapter.share.GvShareDialogAdapter;
import com.elrevex.live.utils.Share;
import com.common.share.inter.ShareCompleteCallback;
import com.common.core.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog implements View.OnClickListener {
    private Context context;
    private Dialog dialog;
    private TextView txt_cancel;
    private ShareConfigBean shareConfigItem;
    private boolean isShowAll = true;
    /**
     * Read once at construction; builder uses its width as the sheet's minimum width.
     */
    private Display display;
	/**
	 * Does the sharing and stopping; every constructor creates it, so it is set before any other
	 * method runs.
	 */
	private Share share;
	CallbackManager callbackManager;

    public ShareDialog(Context context, ShareConfigBean shareConfigItem) {
        this.context = context;
        this.shareConfigItem = shareConfigItem;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
		share = new Share(context, shareConfigItem);

    }
	/**
	 * Same as the two-argument form, but also keeps callbackManager and passes it on to Share.
	 */
	public ShareDialog(Context context, ShareConfigBean shareConfigItem, CallbackManager callbackManager) {
		this.context = context;
		this.shareConfigItem = shareConfigItem;
		this.callbackManager = callbackManager;

		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
		share = new Share(context, shareConfigItem, callbackManager);

	}
    public ShareDialog(Context context, ShareConfigBean shareConfigItem, boolean isShowingAll) {
        this.context = context;
        this.shareConfigItem = shareConfigItem;

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
		share = new Share(context, shareConfigItem);
        isShowAll = isShowingAll;

    }
    /**
     * A null callback is ignored and leaves whatever Share already holds; returns this so the call
     * can be chained before builder.
     */
    public ShareDialog setShareCompleteCallback(ShareCompleteCallback completeCallback){
        if(completeCallback != null){
        	share.setShareCompleteCallback(completeCallback);

        }
        return this;

    }

    /**
     * Builds with the default eight entries in this order. The last, copyToClipboard, is not a
     * platform but a marker that the item click handler checks for.
     */
    public ShareDialog builder() {
        List<String> list_platform = new ArrayList<String>();
        list_platform.add(Wechat.NAME);
        list_platform.add(WechatMoments.NAME);
        list_platform.add(QQ.NAME);
        list_platform.add(QZone.NAME);
        list_platform.add(SinaWeibo.NAME);
        list_platform.add(Facebook.NAME);
        list_platform.add(Twitter.NAME);
        list_platform.add("copyToClipboard");
        return builder(list_platform);
    }


    /**
     * platforms feeds both the adapter and the click handler, and a tap at position i reads
     * platforms.get(i), so the grid's items are expected in list order.
     */
    public ShareDialog builder(final List<String> platforms) {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.view_share_dialog_grid, null);
        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth());
        GridView gv=(GridView)view.findViewById(R.id.gv_share_dialog_id);
        gv.setAdapter(new GvShareDialogAdapter(context, platforms));
        //item点击事件
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Compared by string value, so a caller's list must contain exactly
                // copyToClipboard to get the copy action instead of a share.
                if ("copyToClipboard".equals(platforms.get(i))) {
                    // Above API 11 the android.content ClipboardManager is used, and older levels
                    // fall back to the android.text class; both receive the same share URL.
                    if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                        ClipboardManager c = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        c.setText(shareConfigItem.getShareUrl());
                    } else {
                        android.text.ClipboardManager c = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        c.setText(shareConfigItem.getShareUrl());
                    }
                    ToastUtils.showToast(R.string.str_has_been_copyed_cutting_board);
                } else {
                    share.oneKeyShare(platforms.get(i));
                }
                // Runs after either branch, so the sheet closes whether the user copied or shared.
                dismiss();
            }
        });
        txt_cancel = (TextView) view.findViewById(R.id.txt_cancel);
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	//停止分享
                share.stopShare();
                // Cancel stops any share in progress before closing; item taps dismiss without
                // calling stopShare.
                dialog.dismiss();
            }
        });
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Bottom-left gravity with zero x and y offsets pins the window to the bottom edge, where
        // the view's display-width minimum lets it run across the screen.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        return this;
    }

    /**
     * 设置点击边界外是否可关闭dialog
     */
    public ShareDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }
    public void dismiss(){
    	dialog.dismiss();
    }

    /**
     * Maps a clicked view id to a platform name. The lj id instead copies the share URL and shows
     * the copied toast. Every path then calls share.oneKeyShare with the resulting name and
     * dismisses the dialog.
     */
    @Override
    public void onClick(View v) {
        String platform = null;
        switch (v.getId()){
            case R.id.wx:
                platform = Wechat.NAME;
                break;
            case R.id.wx_friends:
                platform = WechatMoments.NAME;
                break;
            case R.id.qq:
                platform = QQ.NAME;
                break;
            case R.id.qq_qzone:
                platform = QZone.NAME;
                break;
            case R.id.wb:
                platform = SinaWeibo.NAME;
                break;
            case R.id.facebook:
                platform = Facebook.NAME;
                break;
            case R.id.twitter:
                platform = Twitter.NAME;
                break;
            case R.id.lj:
                if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                    ClipboardManager c = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                    c.setText(shareConfigItem.getShareUrl());
                } else {
                    android.text.ClipboardManager c = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    c.setText(shareConfigItem.getShareUrl());
                }
                ToastUtils.showToast(R.string.str_has_been_copyed_cutting_board);
                break;
        }
		share.oneKeyShare(platform);
        dismiss();
    }
}
