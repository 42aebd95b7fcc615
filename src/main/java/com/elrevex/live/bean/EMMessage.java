/*
 * Empty class with no fields or methods, carrying no data of its own.
 */
package com.elrevex.live.bean;

public class EMMessage {
}
