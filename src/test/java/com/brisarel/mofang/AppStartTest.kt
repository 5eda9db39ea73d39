package com.brisarel.mofang

import com.brisarel.mofang.webcall.JsAndroid

import dict.DictServer

import java.io.File

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The README's start command: the dictionary replacement runs and the app's setting points at it,
 * then the app starts as Android starts it.
 */
class AppStartTest : AppTest() {
    companion object {
        init {
            val server = DictServer.start(0, File("stubs/java/dict/words.tsv"))
            System.setProperty("mofang.dict.url", "http://127.0.0.1:${server.address.port}/")
        }
    }

    @Test
    fun startsOnThePageWithTheBridge() {
        println("dictionary: " + System.getProperty("mofang.dict.url"))
        println("page: " + page.lastLoadedUrl)
        println("bridge: android -> " + android.javaClass.name)
        assertEquals("file:///android_asset/dist/index.html", page.lastLoadedUrl)
        assertTrue(page.getJavascriptInterface("android") is JsAndroid)
    }
}
