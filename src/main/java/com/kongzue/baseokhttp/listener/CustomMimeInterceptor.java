/*
 * Two overridable hooks for choosing a MIME type string; both return an empty string by default.
 */
package com.kongzue.baseokhttp.listener;

import com.kongzue.baseokhttp.util.RequestInfo;

import java.io.File;

import okhttp3.Call;

public abstract class CustomMimeInterceptor {
    
    public String onUploadFileMimeInterceptor(File file){
        return "";
    }
    
    public String onRequestMimeInterceptor(RequestInfo request, Call call){return "";}
}
