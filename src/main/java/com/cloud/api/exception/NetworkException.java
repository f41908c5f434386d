/*
 * Always carries the same fixed message and no cause.
 */
package com.cloud.api.exception;

/**
 * A call made while the device has no network.
 */
public class NetworkException extends RuntimeException {

    public NetworkException() {
        super("network not connected");
    }
}
