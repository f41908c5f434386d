/*
 * A token plus a nested user, which CloudSdk stores whole as JSON.
 */
package com.cloud.api.bean;

public class LoginInfo extends BaseBean {

    private String token;
    private UserInfo userInfo;

    public String getToken() {
        return token;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
