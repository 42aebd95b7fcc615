/*
 * Inflates a settings-style row layout into this FrameLayout and looks up its views once in the
 * constructor. Callers then fill the row through setters for the name, the right-hand info text,
 * their colours and the left icon, and can hide the top divider. All three constructors funnel
 * into the last one, so every inflation path finds the same views.
 */
package com.elrevex.live.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.live.R;

/**
 * 自定义条目 左侧图片 title+右侧副标题+右侧图片
 */

public class ItemViewLayout extends FrameLayout {
    private LinearLayout ll_1;
    private RelativeLayout rl_1;
    private View v_line_top;
    private View v_line_bottom;
    private ImageView iv_icon;
    private TextView tv_name;
    private TextView tv_number;
    private ImageView iv_arrow;
    private Context context;

    public ItemViewLayout(Context context) {
        this(context, null);
    }

    public ItemViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // Passing this as root attaches the inflated row as a child, and the returned v is this
        // layout, so every findViewById below searches the inflated children.
        View v = LayoutInflater.from(context).inflate(R.layout.widget_item_view_layout, this);
        ll_1 = (LinearLayout) v.findViewById(R.id.ll_1);
        rl_1 = (RelativeLayout) v.findViewById(R.id.rl_1);
        v_line_top = v.findViewById(R.id.v_line_top);
        v_line_bottom = v.findViewById(R.id.v_line_bottom);
        iv_icon = (ImageView) v.findViewById(R.id.iv_icon);
        tv_name = (TextView) v.findViewById(R.id.tv_name);
        tv_number = (TextView) v.findViewById(R.id.tv_number);
        iv_arrow = (ImageView) v.findViewById(R.id.iv_arrow);
    }

    public void setName(String name) {
        tv_name.setText(name);
    }

    public void setNameColor(int color){
        tv_name.setTextColor(color);
    }

    /**
     * A null drawable is ignored, so the icon from the layout stays in place.
     */
    public void setIcon(Drawable draw) {
        if (draw != null) {
            iv_icon.setImageDrawable(draw);
        }
    }

    /**
     * The info text goes into the view held as tv_number.
     */
    public void setInfo(String info) {
        this.tv_number.setText(info);
    }

    public void setInfoColor(int color){
        tv_number.setTextColor(color);
    }

    /**
     * Hides the top divider line.
     */
    public void setTopHidden() {
        // GONE also removes the line's space from layout, and no method here makes it visible
        // again.
        v_line_top.setVisibility(View.GONE);
    }

}
