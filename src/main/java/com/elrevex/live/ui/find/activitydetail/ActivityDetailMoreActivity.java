/*
 * Shows an activity's full description: the title wrapped as "#title#", the content text and, when
 * a URL is given, the cover image. All three values come from the intent extras "title", "content"
 * and "shareUrlIcon" that the detail screen passes.
 */
package com.elrevex.live.ui.find.activitydetail;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elrevex.live.R;
import com.elrevex.live.base.BaseActivity;
import com.elrevex.live.widget.EmptyView;

/**
 * Function: 广场->活动详情->更多
 */
public class ActivityDetailMoreActivity extends BaseActivity {
    TextView activity_detail_content;
    SimpleDraweeView iv_activity_detail_bg;

    @Override
    protected void initView() {
        setContentView(R.layout.find_activity_detail_more);
        emptyView = (EmptyView) findViewById(R.id.empty_view);
        iv_activity_detail_bg = (SimpleDraweeView) findViewById(R.id.iv_activity_detail_bg);
        activity_detail_content = (TextView) findViewById(R.id.activity_detail_content);
    }

    @Override
    protected void initData() {
        // A missing title extra appears as "#null#", because string concatenation turns null into
        // "null".
        setTitleText("#" + getIntent().getStringExtra("title") + "#");
        activity_detail_content.setText(getIntent().getStringExtra("content"));
        String url = getIntent().getStringExtra("shareUrlIcon");
        // A null or empty URL leaves the image view as the layout defines it.
        if (!TextUtils.isEmpty(url)) {
            iv_activity_detail_bg.setImageURI(Uri.parse(url));
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled here; it closes the screen.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
