/*
 * Callback through which a list asks for its next page to load.
 */
package com.elrevex.recyclerviewlibrary;

import android.view.View;

public interface OnListLoadNextPageListener {
	
	public void onLoadNextPage(View view);
}
