package com.common.core.utils.imageUtils;

import java.io.File;

public class FileUtils {

    /**
     * True when the file at path is bigger than size bytes.
     */
    public static boolean ImgInOfSize(String path, long size) {
        // File.length() is 0 for a missing file, so a missing file is never bigger than size ≥ 0.
        return new File(path).length() > size;
    }
}
