/*
 * Declares no fields, so Gson fills only the inherited successMsg.
 */
package com.cloud.api.bean;

public class AccountDeleteCheckList extends BaseBean {
}
