/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.elrevex.live.bean.common;

public class Common {
}
