/*
 * Event type with no fields of its own; subscribers tell it apart by class alone.
 */
package com.common.core.bean;

public class MyUserInfoEventBean extends CommonEventBean {
}
