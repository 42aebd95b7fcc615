/*
 * Groups images under a named bucket, holding the bucket's item list and a count.
 */
package com.elrevex.live.ui.release.image.utils;

import java.util.List;

public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
