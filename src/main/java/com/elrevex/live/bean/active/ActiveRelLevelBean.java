package com.elrevex.live.bean.active;

import java.io.Serializable;

/**
 * rel_level of a ranked star; none of its fields is read.
 */
public class ActiveRelLevelBean implements Serializable {
}
