package com.common.core.utils.imageUtils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Takes a photo with the camera app into a new file in the pictures folder.
 */
public class ImageCaptureManager {

    private Context mContext;
    private String mCurrentPhotoPath;

    public ImageCaptureManager(Context context) {
        mContext = context;
    }

    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // If the folder cannot be made, the caller gets IOException before any camera intent
        // exists.
        if (!storageDir.exists() && !storageDir.mkdirs()) {
            throw new IOException("Cannot create " + storageDir);
        }
        File image = new File(storageDir, "JPEG_" + timeStamp + ".jpg");
        // This is kept for galleryAddPic and getCurrentPhotoPath. Each new intent replaces it.
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * The camera intent, writing to a new file; IOException when no file can be made or no
     * camera app is there.
     */
    public Intent dispatchTakePictureIntent() throws IOException {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // This is checked before creating the file, so no empty file is left when no camera app
        // exists.
        if (intent.resolveActivity(mContext.getPackageManager()) == null) {
            throw new IOException("No camera app");
        }
        File photoFile = createImageFile();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        return intent;
    }

    /**
     * Lets the media scanner add the taken photo to the gallery.
     */
    public void galleryAddPic() {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // Call this only after dispatchTakePictureIntent. While the path is null, new File throws
        // NullPointerException.
        mediaScanIntent.setData(Uri.fromFile(new File(mCurrentPhotoPath)));
        mContext.sendBroadcast(mediaScanIntent);
    }

    /**
     * This is null until dispatchTakePictureIntent has created a file.
     */
    public String getCurrentPhotoPath() {
        return mCurrentPhotoPath;
    }
}
