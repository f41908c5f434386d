/*
 * Declares T but holds no field of it, so T changes nothing Gson reads.
 */
package com.cloud.api.bean;

public class FeedbackParkRecordList<T> extends BaseBean {
}
