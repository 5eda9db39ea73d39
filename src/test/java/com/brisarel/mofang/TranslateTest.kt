/*
 * Calls getTranslate against a local dictionary server started once from a word file. pointAt sets
 * the mofang.dict.url property before each call, so each test picks the path the app queries on
 * that server.
 */
package com.brisarel.mofang

import dict.DictServer

import java.io.File

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * getTranslate against the dictionary replacement in stubs/.
 */
class TranslateTest : AppTest() {
    companion object {
        /**
         * Port 0 lets the system choose a free port, which pointAt reads back.
         */
        val server = DictServer.start(0, File("stubs/java/dict/words.tsv"))
    }

    private fun pointAt(path: String) = System.setProperty("mofang.dict.url", "http://127.0.0.1:${server.address.port}/$path")

    @Test
    fun getTranslateGivesThePhoneticsAndRemarks() {
        pointAt("")
        val apple = JSONObject(android.getTranslate("apple"))
        assertEquals("ˈæpl", apple.getString("uk"))
        // remark keeps every meaning, with parts joined by <br/>. remarkShort keeps only the text
        // before the first full-width semicolon of each part and joins the parts with ";", so "n.
        // 苹果；苹果树" becomes "n. 苹果".
        assertEquals("n. 苹果;n. (Apple) 苹果公司", apple.getString("remarkShort"))
        assertEquals("n. 苹果；苹果树<br/>n. (Apple) 苹果公司", apple.getString("remark"))
        val water = JSONObject(android.getTranslate("water"))
        assertEquals("ˈwɔːtə(r)", water.getString("uk"))
        assertEquals("ˈwɔːtər", water.getString("us"))
        assertEquals("n. 引语；引号（\"）<br/>v. 引用", JSONObject(android.getTranslate("quote")).getString("remark"))
        val unknown = JSONObject(android.getTranslate("zzyzx"))
        assertEquals("", unknown.getString("remark"))
        // For a word the server doesn't know, remark is empty and uk holds the string "null".
        assertEquals("null", unknown.getString("uk"))
    }

    @Test
    fun getTranslateIsEmptyForAFailedAnswer() {
        pointAt("missing/")
        // A failed answer gives an empty string rather than a JSON object.
        assertEquals("", android.getTranslate("apple"))
    }
}
