package com.huawei.hmf.tasks;

/**
 * Stand-in for HMS's OnCompleteListener (the HMS SDK is not served here).
 */
public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
