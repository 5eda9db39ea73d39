/*
 * Application entry point that publishes itself as instance, then opens the ObjectBox store and
 * DialogX before any activity starts. The toast helpers post to the main looper and read instance
 * only when that post runs, so any thread may call them once onCreate has run.
 */
package com.brisarel.mofang

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast

import com.brisarel.mofang.db.ObjectBox
import com.kongzue.dialogx.DialogX

class MyApp : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        ObjectBox.init(this)
        DialogX.init(this)
        Log.d(TAG, "onCreate: store and dialogs ready")
    }

    companion object {
        private val TAG = MyApp::class.java.simpleName

        lateinit var instance: MyApp
            private set

        // The bridge calls these on its own thread, so the toast is shown from the main thread.
        fun showToast(msg: String) = show(msg, Toast.LENGTH_SHORT)

        fun showLongToast(msg: String) = show(msg, Toast.LENGTH_LONG)

        private fun show(msg: String, duration: Int) {
            Handler(Looper.getMainLooper()).post { Toast.makeText(instance, msg, duration).show() }
        }
    }
}
