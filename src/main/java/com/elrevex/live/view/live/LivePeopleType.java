/*
 * Passed through LiveMaskLayout to pick the info-tips and control-bar variants.
 */
package com.elrevex.live.view.live;

/**
 * 区分主播还是粉丝
 */

public enum LivePeopleType {
    FAN,
    START
}
