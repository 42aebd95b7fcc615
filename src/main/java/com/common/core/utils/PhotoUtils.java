package com.common.core.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Pictures decoded at the size they are shown.
 */
public class PhotoUtils {

    /**
     * Decodes the file sampled down to about reqWidth x reqHeight.
     */
    public static Bitmap decodeSampledBitmapFromFd(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the image size into options and decodes no pixels.
        // calculateInSampleSize needs the outWidth and outHeight it fills in.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = BitmapUtil.calculateInSampleSize(options, reqWidth, reqHeight);
        // This must be reset, or the second decodeFile also returns only bounds and gives null.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Shows the image in the view, decoded at width x height pixels.
     */
    public static void showThumbPx(Uri uri, SimpleDraweeView view, int width, int height) {
        // With ResizeOptions, Fresco decodes downsampled toward width x height instead of at the
        // source's full size.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        view.setImageRequest(request);
    }
}
