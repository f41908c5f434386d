/*
 * Adds nothing to BaseBean, so JSON fields other than successMsg are ignored.
 */
package com.cloud.api.bean;

public class DeductionSortInfo extends BaseBean {
}
