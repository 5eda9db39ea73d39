package com.brisarel.mofang

import android.os.Looper
import android.webkit.WebView

import com.brisarel.mofang.db.ObjectBox
import com.brisarel.mofang.webcall.JsAndroid

import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowWebView

/**
 * Starts the app as Android does (MyApp, then MainActivity) and hands the tests the bridge that
 * MainActivity registered on its WebView.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var activity: MainActivity
    lateinit var android: JsAndroid

    val webView: WebView get() = activity.findViewById(R.id.webView)
    val page: ShadowWebView get() = shadowOf(webView)

    @Before
    fun startApp() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        android = page.getJavascriptInterface("android") as JsAndroid
    }

    @After
    fun closeStore() {
        ObjectBox.store.close()
    }

    fun logged(tag: String, message: String) = ShadowLog.getLogsForTag(tag).any { it.msg == message }

    /** Runs the main looper until the condition holds, as the app's threads post to it. */
    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
