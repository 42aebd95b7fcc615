package com.elrevex.live.bean.release;

import java.io.Serializable;

/**
 * The start page of the start-up configuration; none of its fields is read.
 */
public class StartUrl implements Serializable {
}
