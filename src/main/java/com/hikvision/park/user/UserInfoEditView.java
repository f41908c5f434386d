/*
 * Callback that the user info screen implements to display loaded user info.
 */
package com.hikvision.park.user;

import com.cloud.api.bean.UserInfo;

public interface UserInfoEditView {

    /**
     * 显示用户信息
     */
    void showUserInfo(UserInfo userInfo);

}
