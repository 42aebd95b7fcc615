package com.elrevex.live.bean.release;

import java.io.Serializable;

/**
 * A star marker of the start-up configuration; none of its fields is read.
 */
public class StarMarker implements Serializable {
}
