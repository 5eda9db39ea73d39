package com.brisarel.mofang.service

import com.brisarel.mofang.model.YouDaoDict

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface TranslateService {
    /**
     * Youdao's XML dictionary look-up; answers a <yodaodict> document.
     */
    @GET("fsearch?doctype=xml")
    fun translateFromYouDao(@Query("q") word: String): Call<YouDaoDict>
}
