/*
 * Three Integer settings, each null when the server omits it.
 */
package com.cloud.api.bean;

public class AppConfigInfo extends BaseBean {

    private Integer balanceEnable;
    /**
     * Gson keys on the field name, so the JSON name is icbcEnable whatever the getter is called.
     */
    private Integer icbcEnable;
    private Integer privacyVersion;

    public Integer getBalanceEnable() {
        return balanceEnable;
    }

    public Integer getICBCEnable() {
        return icbcEnable;
    }

    public Integer getPrivacyVersion() {
        return privacyVersion;
    }
}
