/*
 * Edit text that passes each key event it sees before the input method to an optional listener,
 * then lets the default handling run.
 */
package com.elrevex.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class BlockKeyEditText extends EditText{

	public interface OnKeyPreImeListener {
		boolean onKeyPreIme(int keyCode, KeyEvent event);
	}

	private OnKeyPreImeListener listener;

	public BlockKeyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnKeyPreImeListener(OnKeyPreImeListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		if (listener != null) {
			// The listener's return value is ignored; the result always comes from the superclass.
			listener.onKeyPreIme(keyCode, event);
		}
		return super.onKeyPreIme(keyCode, event);
	}
}
