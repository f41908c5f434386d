/*
 * Wraps a list of ActivityCodeInfo records with a total count. The two are set separately, so
 * totalNum need not equal the list's size.
 */
package com.cloud.api.bean;

import java.util.List;

public class ConsumedActivityCodeList extends BaseBean {

    private List<ActivityCodeInfo>  list;
    private Integer                 totalNum;

    public List<ActivityCodeInfo> getList() {
        return list;
    }

    public Integer getTotalNum() {
        return totalNum;
    }

    public void setList(List<ActivityCodeInfo> list) {
        this.list = list;
    }

    public void setTotalNum(Integer totalNum) {
        this.totalNum = totalNum;
    }
}
