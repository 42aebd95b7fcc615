/*
 * Tells a GridLayoutManager how many spans each adapter position takes. Header, footer and
 * same-header rows get the configured span size, and every other row gets one span.
 */
package com.elrevex.recyclerviewlibrary;

import androidx.recyclerview.widget.GridLayoutManager;

public class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
	
	private HeaderAndFooterRecyclerViewAdapter adapter;
	
	private int mSpanSize = 1;

	public HeaderSpanSizeLookup(HeaderAndFooterRecyclerViewAdapter adapter,int spanSize) {
		super();
		this.adapter = adapter;
		this.mSpanSize = spanSize;
	}

	@Override
	public int getSpanSize(int position) {
		boolean isHeaderOrFooter = adapter.isHeader(position) || adapter.isFooter(position) || adapter.isSameHeader(position);
		
		return isHeaderOrFooter ? mSpanSize : 1;
	}

}
