/*
 * The bound on every T in BaseApiClient's transformers; toObservable also creates a plain instance
 * when a success carries no data.
 */
package com.cloud.api.bean;

import java.io.Serializable;

/**
 * Base of the server's data beans. Serializable, so beans travel in bundles and intents.
 */
public class BaseBean implements Serializable {

    /**
     * The server's message of a successful call, copied here by BaseApiClient.
     */
    private String successMsg;

    public void setSuccessMsg(String successMsg) {
        this.successMsg = successMsg;
    }
}
