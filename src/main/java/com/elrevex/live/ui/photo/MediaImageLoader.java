/*
 * Shows a media thumbnail by handing its content Uri straight to the ImageView, which loads it
 * itself.
 */
package com.elrevex.live.ui.photo;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public class MediaImageLoader {

    private Context context;

    public MediaImageLoader(Context context) {
        this.context = context;
    }

    public void displayImage(Uri uri, ImageView ivThumb) {
        ivThumb.setImageURI(uri);
    }
}
