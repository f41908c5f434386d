/*
 * Declares T but has no field of that type, so Gson fills only successMsg.
 */
package com.cloud.api.base;

import com.cloud.api.bean.BaseBean;

public class BaseListData<T> extends BaseBean {
}
