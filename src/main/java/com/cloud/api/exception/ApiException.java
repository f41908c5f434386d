/*
 * Unchecked, so code can throw it without declaring it; getErrorMessage returns the same text as
 * getMessage.
 */
package com.cloud.api.exception;

/**
 * A call that the server answered with a failure: its code and message.
 */
public class ApiException extends RuntimeException {

    private final int errorCode;

    public ApiException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
