/*
 * Holds no data beyond the successMsg it inherits from BaseBean.
 */
package com.cloud.api.bean;

public class BillComplainInfo extends BaseBean {
}
