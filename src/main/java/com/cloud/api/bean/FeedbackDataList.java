/*
 * Holds one page of feedback records through the inherited list base and adds the ids of the last
 * complaint message and the last feedback message.
 */
package com.cloud.api.bean;

import com.cloud.api.base.BaseListData;

public class FeedbackDataList extends BaseListData<Feedback> {

    // 最后一个投诉消息的id
    private Long complainLastId;
    // 最后一个反馈消息的id
    private Long feedbackLastId;

    public Long getComplainLastId() {
        return complainLastId;
    }

    public Long getFeedbackLastId() {
        return feedbackLastId;
    }

    public void setComplainLastId(Long complainLastId) {
        this.complainLastId = complainLastId;
    }

    public void setFeedbackLastId(Long feedbackLastId) {
        this.feedbackLastId = feedbackLastId;
    }
}
