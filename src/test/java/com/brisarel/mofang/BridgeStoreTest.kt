/*
 * Drives the JsAndroid bridge from AppTest as the page would, then reads results back through the
 * bridge's JSON strings or directly from ObjectBox boxes. Each test runs on the app that AppTest
 * starts before it.
 */
package com.brisarel.mofang

import android.os.Looper

import com.brisarel.mofang.db.ObjectBox
import com.brisarel.mofang.db.bean.MySetting
import com.brisarel.mofang.db.bean.MyWords
import com.brisarel.mofang.db.bean.UserBase
import com.brisarel.mofang.util.asDate

import java.time.LocalDateTime
import java.util.Date

import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The page's store jobs, called on the bridge that MainActivity registered.
 */
class BridgeStoreTest : AppTest() {
    private val words get() = ObjectBox.store.boxFor(MyWords::class.java)

    /**
     * Turns a JSON array string from the bridge into its objects.
     */
    private fun list(json: String) = JSONArray(json).let { a -> (0 until a.length()).map { a.getJSONObject(it) } }

    @Test
    fun wordAddReplacesAWordAddedAgain() {
        val first = android.wordAdd("apple", "ˈæpl", "n. 苹果")
        val second = android.wordAdd("apple", "ˈæpl", "n. 苹果；苹果树")
        // The re-added word gets a new id, yet only one entry remains and it holds the later
        // translation.
        assertTrue(second != first)
        val all = list(android.allwords())
        assertEquals(1, all.size)
        assertEquals("n. 苹果；苹果树", all[0].getString("trans"))
    }

    @Test
    fun wordEditSetsTheStudyFieldsAndRefusesAnUnknownId() {
        val id = android.wordAdd("book", "bʊk", "n. 书")
        // wordEdit returns the id it changed; its arguments set nextday, the two flags and the
        // added date, read as a local date-time.
        assertEquals(id, android.wordEdit(id, 3, 1, 1, "2025-03-01T10:30:00"))
        val word = words.get(id)
        assertEquals(3L, word.nextday)
        assertEquals(1L, word.isfinish)
        assertEquals(1L, word.ispass)
        assertEquals(LocalDateTime.parse("2025-03-01T10:30:00").asDate(), word.adddate)
        // A nextday of -1 and an empty date are expected to leave nextday at 3, and an unknown id
        // returns 0.
        android.wordEdit(id, -1, 0, 0, "")
        assertEquals(3L, words.get(id).nextday)
        assertEquals(0L, android.wordEdit(id + 100, 1, 0, 0, ""))
    }

    @Test
    fun wordDelRefusesIdZeroWithAToast() {
        val id = android.wordAdd("water", "ˈwɔːtə", "n. 水")
        assertFalse(android.wordDel(0))
        // MyApp.show posts the toast to the main looper, so the looper is idled before the toast
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("id 参数无效", ShadowToast.getTextOfLatestToast())
        assertTrue(android.wordDel(id))
        assertEquals(0, list(android.allwords()).size)
    }

    @Test
    fun allwordsListsTheLatestStudiedFirst() {
        val first = android.wordAdd("one", "", "")
        android.wordAdd("two", "", "")
        // Editing "one" marks it as studied later than "two", and the list is expected with "one"
        // first.
        android.wordEdit(first, 1, 0, 0, "")
        assertEquals(listOf("one", "two"), list(android.allwords()).map { it.getString("word") })
    }

    @Test
    fun todaywordsHoldsUnfinishedWordsWhoseDayHasCome() {
        val now = LocalDateTime.now()
        fun add(word: String, added: LocalDateTime, nextday: Long, isfinish: Long = 0) {
            val id = android.wordAdd(word, "", "")
            // withNano(0) drops fractional seconds from the date string passed to wordEdit.
            android.wordEdit(id, nextday, isfinish, 0, added.withNano(0).toString())
        }
        add("today", now, 0)
        // "due" was added 3 days and 1 minute ago with nextday 3, so its day has passed.
        // "tomorrow", added 2 days ago with nextday 3, is not yet due, and "finished" is excluded
        // by isfinish 1.
        add("due", now.minusDays(3).minusMinutes(1), 3)
        add("tomorrow", now.minusDays(2), 3)
        add("finished", now.minusDays(5), 1, isfinish = 1)
        assertEquals(setOf("today", "due"), list(android.todaywords()).map { it.getString("word") }.toSet())
    }

    @Test
    fun pronunciationListCreatesAWordOnceThenUpdatesIt() {
        android.wordsPronunceEdit("apple", "ˈæpl", 0, 0)
        // The second call for the same word keeps the first yinbiao but sets ispass to 1 and
        // isfinish to 2.
        android.wordsPronunceEdit("apple", "other", 1, 2)
        val all = list(android.wordsPronunceList())
        assertEquals(1, all.size)
        assertEquals("ˈæpl", all[0].getString("yinbiao"))
        assertEquals(1, all[0].getInt("ispass"))
        assertEquals(2, all[0].getInt("isfinish"))
        assertFalse(android.wordPronunceDel(0))
        assertTrue(android.wordPronunceDel(all[0].getLong("id")))
        assertEquals(0, list(android.wordsPronunceList()).size)
    }

    @Test
    fun historyKeepsOneRecordAnAlbumAndListsTheLatestFirst() {
        android.historyEdit(1, "Album one")
        // The pauses give each edit a later time, since the list is ordered by last edit.
        Thread.sleep(5)
        android.historyEdit(2, "Album two")
        Thread.sleep(5)
        // Editing album 1 again makes it the latest, and it keeps its first name, Album one,
        // rather than "renamed".
        android.historyEdit(1, "renamed")
        assertEquals(1, android.historyExist(1))
        assertEquals(0, android.historyExist(3))
        val all = list(android.historyList())
        assertEquals(listOf("Album one", "Album two"), all.map { it.getString("aname") })
        assertFalse(android.historyDel(0))
        assertTrue(android.historyDel(all[0].getLong("id")))
        // Deleting the first listed id removes album 1, so historyExist returns 0; historyRemove
        // then empties the list.
        assertEquals(0, android.historyExist(1))
        android.historyRemove()
        assertEquals(0, list(android.historyList()).size)
    }

    @Test
    fun scoreEditSetsTheScoreOfItsType() {
        android.scoreEdit(7, 80, 2)
        android.scoreEdit(7, 90, 4)
        val all = list(android.scoreList())
        assertEquals(1, all.size)
        // Types count from 1 over listen, gendu, fanyi and ques: type 2 set gendu to 80, type 4
        // set ques to 90, and unset scores read -1.
        assertEquals(listOf(-1L, 80L, -1L, 90L), listOf("listen", "gendu", "fanyi", "ques").map { all[0].getLong(it) })
    }

    @Test
    fun settingsStartAsTheDefaultAndTakeAnEdit() {
        val first = JSONObject(android.SettingInfo())
        assertEquals(listOf(1, 5, 1), listOf("alltrans", "singletrans", "studylog").map { first.getInt(it) })
        // A second SettingInfo returns the same id, so the default row is made once; settingAdd
        // makes a new row with a higher id.
        assertEquals(first.getLong("id"), JSONObject(android.SettingInfo()).getLong("id"))
        assertTrue(android.settingAdd() > first.getLong("id"))
        android.SettingEdit("""{"id":${first.getLong("id")},"alltrans":3,"singletrans":2,"studylog":0}""")
        // An empty string is expected to change nothing, so the row still holds 3, 2 and 0.
        android.SettingEdit("")
        assertEquals(MySetting(first.getLong("id"), 3, 2, 0), ObjectBox.store.boxFor(MySetting::class.java).get(first.getLong("id")))
    }

    @Test
    fun userGetReadsAnEndedVipAsLevelZeroAndLogoutRemovesTheUser() {
        assertEquals("", android.userGet())
        ObjectBox.store.boxFor(UserBase::class.java).put(
            UserBase(uud = "u1", nickName = "Ann", vipLevel = 1, vipEndTime = Date(System.currentTimeMillis() - 60_000), lastLoginTime = Date())
        )
        val user = JSONObject(android.userGet())
        assertEquals("Ann", user.getString("nickName"))
        assertEquals(0, user.getInt("vipLevel"))
        assertTrue(android.logout())
        assertEquals("", android.userGet())
    }

    @Test
    fun darkModeGetIsEmptyInDayMode() {
        assertEquals("", android.darkModeGet())
    }

    @Test
    @Config(qualifiers = "night")
    fun darkModeGetIsDarkInNightMode() {
        assertEquals("dark", android.darkModeGet())
    }
}
