/*
 * Event type that CommonBaseActivity posts for a TokenInvalidException; it adds no fields to
 * CommonEventBean.
 */
package com.common.core.bean;

public class TokenInvaliedEventBean extends CommonEventBean {
}
