/*
 * Wraps an answer as a status code, a message and a payload; callers check isSuccess before they
 * read the data.
 */
package com.cloud.api.response;

/**
 * The envelope of every answer: {code, message, data}. Code 0 is success.
 */
public class ApiResult<T> {

    public static final int CODE_SUCCESS = 0;

    private int code;
    private String message;
    private T data;

    /**
     * Only the code is tested, so a success can still carry null data or message.
     */
    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
