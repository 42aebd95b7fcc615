package com.common.core.bean;

/**
 * Marker event: the star's posts changed (a replay was deleted), so the post list reloads.
 */
public class DynamicEventBean extends CommonEventBean {
}
