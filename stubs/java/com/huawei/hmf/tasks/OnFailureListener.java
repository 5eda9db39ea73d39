package com.huawei.hmf.tasks;

/**
 * Stand-in for HMS's OnFailureListener (the HMS SDK is not served here).
 */
public interface OnFailureListener {
    void onFailure(Exception e);
}
