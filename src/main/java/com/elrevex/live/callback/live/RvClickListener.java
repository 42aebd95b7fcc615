/*
 * Single-method callback that hands the selected position to the implementer.
 */
package com.elrevex.live.callback.live;

/**
 * item点击回调
 */
public interface RvClickListener {
    void onClick(int selectPosition);
}
