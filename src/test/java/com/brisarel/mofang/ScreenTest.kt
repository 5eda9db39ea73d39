/*
 * Calls MainActivity's WebView client and chrome client directly, on the activity, page and
 * webView inherited from AppTest, and checks what the activity does with them. The tests cover the
 * status bar colour for each route, app and vip links, the back key, and entering and leaving
 * full-screen video. Every check reads the activity's window or the page's recorded calls, so no
 * page actually loads.
 */
package com.brisarel.mofang

import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.View
import android.view.WindowManager
import android.webkit.WebChromeClient

import androidx.core.content.ContextCompat

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * What MainActivity does with the WebView: its client, its chrome client and the back key.
 */
class ScreenTest : AppTest() {
    /**
     * The page loads this URL at start, so a lastLoadedUrl still equal to it shows that no link
     * was loaded.
     */
    private val pageUrl = "file:///android_asset/dist/index.html"

    @Test
    fun onPageFinishedColoursTheStatusBarByRouteAndAsksThePage() {
        // Both #/reading/albumlist and #/reading/album?id=3 begin with #/reading/album, yet they
        // map to different colours, so the route is matched by more than a bare prefix.
        val routes = mapOf(
            "#/index" to R.color.lightGrey, "#/albumtype" to R.color.lightGrey,
            "#/reading/albumlist" to R.color.lightGrey, "#/reading/album?id=3" to R.color.transparent,
            "#/my" to R.color.lightGrey, "#/word" to R.color.white
        )
        for ((route, colour) in routes) {
            page.webViewClient.onPageFinished(webView, pageUrl + route)
            // The route is the assertion message, so a failure names the route whose colour was
            // wrong.
            assertEquals(route, ContextCompat.getColor(activity, colour), activity.window.statusBarColor)
        }
        // Every onPageFinished call asks the page to run updateTitle, so the last call made is
        // checked once the loop ends.
        assertEquals("javascript:updateTitle('New Title from Android')", page.lastEvaluatedJavascript)
    }

    @Test
    fun linksOfTheAppAndOfTheVipServer() {
        val client = page.webViewClient
        assertTrue(client.shouldOverrideUrlLoading(webView, "js://webview?name=close"))
        assertEquals(pageUrl, page.lastLoadedUrl)
        // The vip server's page opens in the browser, away from the bridge.
        assertTrue(client.shouldOverrideUrlLoading(webView, "viponline://vip/pay.html?id=3"))
        assertEquals(pageUrl, page.lastLoadedUrl)
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("http://203.0.113.1:16890/vip/pay.html?id=3", browser.dataString)
    }

    @Test
    fun backGoesBackInThePageElseCloses() {
        page.setCanGoBack(true)
        activity.onBackPressed()
        // With page history to go back to, back calls goBack exactly once and leaves the activity
        // open.
        assertEquals(1, page.goBackInvocations)
        assertFalse(activity.isFinishing)
        page.setCanGoBack(false)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun videoFullScreenOpensAHolderInLandscapeAndClosingRestoresThePage() {
        val video = View(activity)
        var hidden = false
        val chrome = page.webChromeClient
        chrome.onShowCustomView(video, WebChromeClient.CustomViewCallback { hidden = true })
        // The video is placed inside a FullscreenHolder, which is added to the window's decor
        // view.
        val holder = video.parent as MainActivity.FullscreenHolder
        assertEquals(activity.window.decorView, holder.parent)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0)

        // Hiding the video takes the holder off the decor view, calls the callback, and resets the
        // orientation, the fullscreen flag and the WebView's visibility.
        chrome.onHideCustomView()
        assertNull(holder.parent)
        assertTrue(hidden)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.requestedOrientation)
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN == 0)
        assertEquals(View.VISIBLE, webView.visibility)
    }
}
