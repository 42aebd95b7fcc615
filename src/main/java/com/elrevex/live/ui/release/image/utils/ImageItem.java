/*
 * Serializable record of one picture: its id, thumbnail and image paths, and picked state.
 */
package com.elrevex.live.ui.release.image.utils;

import java.io.Serializable;

/**
 * One picture of an ImageBucket.
 */
public class ImageItem implements Serializable {
	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected = false;
}
