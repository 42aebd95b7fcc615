/*
 * Base layout for header views whose subclasses supply their content view and refresh it when the
 * data changes.
 */
package com.elrevex.live.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public abstract class AbsSameHeadView extends LinearLayout {

	public AbsSameHeadView(Context context) {
		super(context);
	}

	public abstract void notifyDataSetChanged();
	public abstract View getView();

}
