/*
 * Builds the Intent that opens PhotoPickerActivity. Each setter stores one option under a fixed
 * extra key, which the picker must read back under the same string.
 */
package com.elrevex.live.ui.photo;

import android.content.Context;
import android.content.Intent;

import com.common.core.utils.imageUtils.ImageConfig;

import java.util.ArrayList;

public class PhotoPickerIntent extends Intent {

    public PhotoPickerIntent(Context packageContext) {
        super(packageContext, PhotoPickerActivity.class);
    }

    public void setShowCarema(boolean show) {
        putExtra("show_camera", show);
    }

    public void setMaxTotal(int total) {
        putExtra("max_select_count", total);
    }

    public void setSelectModel(SelectModel model) {
        // The mode travels as an int parsed from its toString, so that text must be a decimal
        // number or parseInt throws NumberFormatException.
        putExtra("select_count_mode", Integer.parseInt(model.toString()));
    }

    public void setSelectedPaths(ArrayList<String> imagePathis) {
        putStringArrayListExtra("default_result", imagePathis);
    }

    public void setImageConfig(ImageConfig config) {
        putExtra("image_config", config);
    }
}
