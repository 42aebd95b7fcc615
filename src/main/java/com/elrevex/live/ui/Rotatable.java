/*
 * Contract for components that take an orientation value and can optionally animate the change.
 */
package com.elrevex.live.ui;

public interface Rotatable {
    void setOrientation(int orientation, boolean animation);
}
