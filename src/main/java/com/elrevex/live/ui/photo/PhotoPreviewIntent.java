/*
 * Builds the Intent that opens PhotoPreviewActivity, storing the photo list, the start position
 * and two edit flags as extras under fixed keys.
 */
package com.elrevex.live.ui.photo;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public class PhotoPreviewIntent extends Intent {

    public PhotoPreviewIntent(Context packageContext) {
        super(packageContext, PhotoPreviewActivity.class);
    }

    public void setIsEditCoverBg(Boolean isEditCoverBg){
        // A Boolean argument binds to the Serializable overload of putExtra, so a null flag is
        // stored without unboxing.
        putExtra("isEditCoverBg", isEditCoverBg);
    }

    public void setPhotoPaths(ArrayList<String> paths) {
        putStringArrayListExtra("extra_photos", paths);
    }

    public void setCurrentItem (int currentItem) {
        putExtra("extra_current_item", currentItem);
    }

    public void setIsEditPersonInfo (Boolean isEditPersonInfo) {
        putExtra("isEditPersonInfo", isEditPersonInfo);
    }
}
