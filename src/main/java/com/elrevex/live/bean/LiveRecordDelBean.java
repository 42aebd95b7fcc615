package com.elrevex.live.bean;

/**
 * Body of the live record delete reply; nothing of it is read.
 */
public class LiveRecordDelBean {
}
