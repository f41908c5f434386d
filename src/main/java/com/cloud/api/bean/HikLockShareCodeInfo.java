/*
 * An empty BaseBean subtype; its only state is the inherited successMsg.
 */
package com.cloud.api.bean;

public class HikLockShareCodeInfo extends BaseBean {
}
