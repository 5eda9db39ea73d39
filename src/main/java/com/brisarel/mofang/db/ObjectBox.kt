/*
 * Builds one ObjectBox store from the application context and puts entities into their box. init
 * must run first, because reading the lateinit store before that throws.
 */
package com.brisarel.mofang.db

import android.content.Context
import android.util.Log

import com.brisarel.mofang.db.bean.MyObjectBox

import io.objectbox.BoxStore

object ObjectBox {
    lateinit var store: BoxStore
        private set

    val TAG : String = "ObjectBox"

    fun init(context: Context) {
        store = MyObjectBox.builder()
                .androidContext(context.applicationContext)
                .build()
        Log.d(TAG,"init: MyObjectBox false" )
    }

    /**
     * Returns the id that put gives, or 0 if the store is closed or the put throws.
     */
    fun  <T> addData(o : T, c : Class<T>) : Long {
        var lRet : Long = 0
        try {
            if (store.isClosed) return lRet
            // 添加对象到相应的表中
            lRet = store.boxFor(c).put(o)
        }catch (t : Throwable){
            Log.d(TAG,"error："+t.message,t)
        }
        return lRet
    }
}
