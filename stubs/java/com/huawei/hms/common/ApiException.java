package com.huawei.hms.common;

/**
 * Stand-in for HMS's ApiException (the HMS SDK is not served here).
 */
public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
