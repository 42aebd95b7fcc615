package com.common.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Loading, scaling, saving and blurring of bitmaps.
 */
public class BitmapUtil {

    /**
     * Where pictures saved from web pages go.
     */
    public static final String WEB_PIC_ADS_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/Elrevex/webPic";

    // Longest side of a picture prepared for upload
    private static final int MAX_SIDE = 1280;

    /**
     * Loads a picture for upload, sampled down so its longest side is about MAX_SIDE pixels.
     */
    public static Bitmap getimage(String path) {
        // The first decode reads only the size. The second decodes pixels at the chosen sample
        // size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Both sides must stay at least MAX_SIDE, so the result can be bigger. E.g. 4000x3000
        // samples by 2 to 2000x1500.
        options.inSampleSize = calculateInSampleSize(options, MAX_SIDE, MAX_SIDE);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Loads a picture as it is; null when the file can't be read.
     */
    public static Bitmap getImage(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Saves the bitmap as a JPEG at filePath, making dirPath first.
     */
    public static void saveBitmap(String dirPath, String filePath, Bitmap bitmap) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            // If mkdirs fails, it shows up as the FileOutputStream error caught below.
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(filePath);
            // Always JPEG at quality 80, whatever extension filePath has.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Scales the bitmap to newWidth x newHeight; null in, null out.
     */
    public static Bitmap zoomImage(Bitmap bitmap, double newWidth, double newHeight) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        // Scales each axis separately, so the aspect ratio is not kept: 200x100 to 100x100 scales
        // by 0.5 and 1.0.
        matrix.postScale((float) (newWidth / bitmap.getWidth()), (float) (newHeight / bitmap.getHeight()));
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Decodes image bytes and cuts the centre to exactly width x height.
     */
    public static Bitmap cutImage(byte[] data, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // Samples down only while both sides stay at least width x height. The crop then starts
        // from no less than asked, unless the source itself is smaller.
        options.inSampleSize = calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null) {
            return null;
        }
        // extractThumbnail scales to cover width x height, then crops the centre.
        return ThumbnailUtils.extractThumbnail(bitmap, width, height);
    }

    /**
     * Box blur of the given radius, on a copy of the bitmap.
     */
    public static Bitmap fastblur(Context context, Bitmap sentBitmap, int radius) {
        // Works on a mutable ARGB_8888 copy, so sentBitmap is left unchanged.
        Bitmap bitmap = sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Two int arrays of w*h each; for 1080x1920 that is 2,073,600 ints, about 8 MB per array.
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        // Horizontal pass into tmp, then vertical pass back into pix
        blurPass(pix, tmp, w, h, radius, 1, w);
        blurPass(tmp, pix, h, w, radius, w, 1);
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Averages each pixel with its neighbours along one direction. len pixels per line, lines
     * lines; step moves along a line, lineStep to the next line.
     */
    private static void blurPass(int[] in, int[] out, int len, int lines, int radius, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            // In the horizontal pass step is 1 and lineStep is w. The vertical pass swaps them, so
            // the same index walks down a column.
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                // The window is clipped at the edges and count holds the pixels actually summed.
                // With radius 2, pixel 0 averages 3 pixels.
                int from = Math.max(0, i - radius);
                int to = Math.min(len - 1, i + radius);
                for (int j = from; j <= to; j++) {
                    int p = in[base + j * step];
                    a += (p >>> 24) & 0xff;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    count++;
                }
                // Each average is at most 255, so no channel spills into its neighbour when
                // packed.
                out[base + i * step] = ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
            }
        }
    }

    static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        // A non-positive target means no sampling.
        if (reqWidth <= 0 || reqHeight <= 0) {
            return inSampleSize;
        }
        // Doubles only while both sides would still meet the target, so the result is always a
        // power of two.
        while (options.outWidth / (inSampleSize * 2) >= reqWidth
                && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
