/*
 * Empty serializable base type with no fields or behavior of its own.
 */
package com.elrevex.live.bean;

import java.io.Serializable;

public class BaseLiveBean implements Serializable {
}
