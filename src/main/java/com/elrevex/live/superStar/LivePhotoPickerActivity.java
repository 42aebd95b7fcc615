/*
 * Picker that, when the album is opened, copies every Folder and its Images into new LiveFolder
 * and LiveImage objects. It then starts LivePhotoAlbumActivity with them under "data" and the same
 * request code, so the result comes back to this picker.
 */
package com.elrevex.live.superStar;

import android.content.Intent;

import com.elrevex.live.bean.LiveFolder;
import com.elrevex.live.bean.LiveImage;
import com.elrevex.live.ui.photo.Folder;
import com.elrevex.live.ui.photo.Image;
import com.elrevex.live.ui.photo.PhotoPickerActivity;

import java.util.ArrayList;

/**
 * The live screens' picture picker (cover of a live): the same extras and "select_result" as
 * PhotoPickerActivity, with the live screens' folder list.
 */
public class LivePhotoPickerActivity extends PhotoPickerActivity {

    @Override
    protected void openAlbum(ArrayList<Folder> folders, int requestCode) {
        ArrayList<LiveFolder> liveFolders = new ArrayList<>();
        for (Folder folder : folders) {
            LiveFolder liveFolder = new LiveFolder();
            liveFolder.name = folder.name;
            liveFolder.path = folder.path;
            liveFolder.images = new ArrayList<>();
            for (Image image : folder.images) {
                // Each image is rebuilt from its path, name, time and id; no other field of Image
                // is carried over.
                liveFolder.images.add(new LiveImage(image.path, image.name, image.time, image.imageId));
            }
            // The cover is copied as its own LiveImage, not looked up in the copied list, so it is
            // a separate object from the matching entry in images.
            liveFolder.cover = new LiveImage(folder.cover.path, folder.cover.name, folder.cover.time, folder.cover.imageId);
            liveFolders.add(liveFolder);
        }
        Intent intent = new Intent(this, LivePhotoAlbumActivity.class);
        // An ArrayList goes in as a Serializable extra, so LiveFolder and LiveImage must be
        // serializable for the intent to carry them.
        intent.putExtra("data", liveFolders);
        startActivityForResult(intent, requestCode);
    }
}
