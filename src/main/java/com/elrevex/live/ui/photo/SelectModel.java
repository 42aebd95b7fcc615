package com.elrevex.live.ui.photo;

/**
 * How many pictures a picker lets the user choose. toString gives the number that the pickers
 * receive as the "select_count_mode" extra: 0 for one picture, 1 for several.
 */
public enum SelectModel {
    SINGLE(0),
    MULTI(1);

    private final int mValue;

    SelectModel(int value) {
        this.mValue = value;
    }

    @Override
    public String toString() {
        // The number, not the constant's name, so SINGLE gives "0" and MULTI gives "1".
        return String.valueOf(mValue);
    }
}
