package com.brisarel.mofang.util

/**
 *  校验回调
 */
interface IVerifyCallBack {
    /**
     * onSuccess
     */
    fun onSuccess()

    /**
     * onFailed
     */
    fun onFailed(errorMsg: String)
}
