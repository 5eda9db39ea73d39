package com.huawei.hmf.tasks;

/**
 * Stand-in for HMS's OnSuccessListener (the HMS SDK is not served here).
 */
public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
