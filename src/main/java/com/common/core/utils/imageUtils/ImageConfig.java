package com.common.core.utils.imageUtils;

import java.io.Serializable;

/**
 * Options of the photo picker, passed in its intent as "image_config". No option is set yet.
 */
public class ImageConfig implements Serializable {
}
