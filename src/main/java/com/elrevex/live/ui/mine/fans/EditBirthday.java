/*
 * Shows the birthday edit screen: it inflates its layout, sets the title and a right-side label,
 * and passes every click straight to the base activity.
 */
package com.elrevex.live.ui.mine.fans;

import android.view.View;

import com.elrevex.live.R;
import com.elrevex.live.base.BaseActivity;

public class EditBirthday extends BaseActivity {
	@Override
    protected void initView() {
        setContentView(R.layout.fans_edit_birthday);
        
    }

    @Override
    protected void initData() {
        setTitleText("生日");
        setRightText("保存");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
