package com.elrevex.live.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.live.R;

/**
 * A title bar whose layout is chosen by an XML attribute: a default bar with an optional back
 * arrow, a photo-picker bar or a photo-preview bar. The constructor reads the attributes, then
 * initViews inflates the matching layout into this view and finds its title, which setTitle and
 * setOnClickListener depend on. Back buttons are routed to this view's own onClick, which finishes
 * the hosting Activity. setOnClickListener is overridden to attach the caller's listener to the
 * action buttons of the chosen type instead of to the bar itself.
 */
public class TitleBar extends RelativeLayout implements View.OnClickListener {

    /**
     * These are the accepted values of the type attribute; any other value inflates nothing and
     * leaves tvTitle null.
     */
    private static final int TYPE_DEFAULT = 0;
    private static final int TYPE_PHOTO_PICKER = 1;
    private static final int TYPE_PHOTO_PREVIEW = 2;

    private ImageView ivBack;
    private TextView tvTitle;

    private int type;
    private String defaultTitle;
    private boolean isShowBack;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        // Attributes are read by index within R.styleable.TitleBar: index 2 is the type, index 0
        // the default title, and index 1 the back-button flag, which defaults to true.
        type = array.getInt(2, TYPE_DEFAULT);
        defaultTitle = array.getString(0);
        isShowBack = array.getBoolean(1, true);

        array.recycle();

        initViews();
    }

    private void initViews() {
        // Only the default type uses defaultTitle and isShowBack; the picker and preview layouts
        // ignore both.
        switch (type) {
            case TYPE_DEFAULT:
                inflate(getContext(), R.layout.view_titlebar_default, this);

                tvTitle = (TextView) findViewById(R.id.view_titlebar_default_title);
                ivBack = (ImageView) findViewById(R.id.view_titlebar_default_back);

                if (!TextUtils.isEmpty(defaultTitle)) {
                    tvTitle.setText(defaultTitle);
                }

                if (isShowBack) {
                    ivBack.setVisibility(VISIBLE);
                    ivBack.setOnClickListener(this);
                } else {
                    ivBack.setVisibility(GONE);
                }
                break;
            case TYPE_PHOTO_PICKER:
                inflate(getContext(), R.layout.view_titlebar_photo_picker, this);
                tvTitle = (TextView) findViewById(R.id.view_titlebar_photo_picker_title);
                // In the picker bar, back is always shown and always wired to finish the Activity.
                findViewById(R.id.view_titlebar_photo_picker_back).setOnClickListener(this);
                break;
            case TYPE_PHOTO_PREVIEW:
                inflate(getContext(), R.layout.view_titlebar_photo_preview, this);
                tvTitle = (TextView) findViewById(R.id.view_titlebar_photo_preview_title);
                // The preview bar wires nothing here; its back and delete buttons only get the
                // caller's listener through setOnClickListener.
                break;
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {

        // For TYPE_DEFAULT no case matches and super is not called, so a listener set on a default
        // bar is never attached anywhere.
        switch (type) {
            case TYPE_PHOTO_PICKER:
                // In the picker bar, the OK button and the title share the caller's listener,
                // while back keeps this view's own finish handling.
                findViewById(R.id.view_titlebar_photo_picker_ok).setOnClickListener(l);
                findViewById(R.id.view_titlebar_photo_picker_title).setOnClickListener(l);
                break;

            case TYPE_PHOTO_PREVIEW:
                findViewById(R.id.view_titlebar_photo_preview_back).setOnClickListener(l);
                findViewById(R.id.view_titlebar_photo_preview_delete).setOnClickListener(l);
                break;
        }
    }

    /**
     * 设置Title
     *
     * @param title
     */
    public void setTitle(String title) {
        // tvTitle is assigned only for the three known types, so this requires a valid type
        // attribute.
        tvTitle.setText(title);
    }

    /**
     * 设置Title
     *
     * @param title
     */
    public void setTitle(int title) {
        tvTitle.setText(title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_titlebar_default_back:
            case R.id.view_titlebar_photo_picker_back:
                ((Activity) getContext()).finish();
                break;
        }
    }
}
