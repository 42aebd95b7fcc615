/*
 * Empty serializable base type; ItemModel extends it to inherit Serializable.
 */
package com.elrevex.live.bean;

import java.io.Serializable;

public class ElrevexBaseBean implements Serializable {
}
