package com.kongzue.baseokhttp.util;

/**
 * Stand-in for BaseOkHttp's RequestInfo, which is not served here; CustomMimeInterceptor only
 * names the type.
 */
public class RequestInfo {
}
