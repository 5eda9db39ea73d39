package com.brisarel.mofang.util

/**
 * 回调
 */
interface ICallBack {
    /**
     * onFailed
     */
    fun onFailed()
    /**
     * onSuccess
     */
    fun onSuccess()
    /**
     * onSuccess
     */
    fun onSuccess(result: String)
}
