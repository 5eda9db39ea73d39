/*
 * Bridges a WebView page to native Android code: each @JavascriptInterface method is callable from
 * JavaScript and mostly reads or writes ObjectBox records (study words, pronunciation drills,
 * reading history, scores, settings, user), returning them as JSON strings. Several edit methods
 * share one pattern: insert a default row when none matches the key, re-query the first match,
 * change it and put it back. Recording, transcription, sign-in and purchases are passed to the
 * hosting MainActivity, so they do nothing under any other Context. Speech transcription needs
 * initAudio to run before asr, because asr dereferences the model and wave file paths that
 * initAudio sets; translation goes out through Retrofit to a dictionary service.
 */
package com.brisarel.mofang.webcall

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.brisarel.mofang.MainActivity
import com.brisarel.mofang.asr.Player
import com.brisarel.mofang.asr.Recorder
import com.brisarel.mofang.asr.Whisper
import com.brisarel.mofang.db.ObjectBox
import com.brisarel.mofang.db.bean.MyHistory
import com.brisarel.mofang.db.bean.MyHistory_
import com.brisarel.mofang.db.bean.MyScore
import com.brisarel.mofang.db.bean.MyScore_
import com.brisarel.mofang.db.bean.MySetting
import com.brisarel.mofang.db.bean.MyWords
import com.brisarel.mofang.db.bean.MyWordsPronunce
import com.brisarel.mofang.db.bean.MyWordsPronunce_
import com.brisarel.mofang.db.bean.MyWords_
import com.brisarel.mofang.db.bean.UserBase
import com.brisarel.mofang.model.GoodsEnum
import com.brisarel.mofang.service.TranslateService
import com.brisarel.mofang.util.asDate
import com.brisarel.mofang.util.asLocalDateTime
import com.brisarel.mofang.util.diffMinutes
import com.brisarel.mofang.util.fromJson
import com.brisarel.mofang.util.iif
import com.brisarel.mofang.util.ofDef
import com.brisarel.mofang.util.showToast
import com.brisarel.mofang.util.startsWithRegex
import com.brisarel.mofang.util.toJson
import io.objectbox.kotlin.equal
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.time.LocalDateTime
import java.util.Date
import kotlin.math.abs
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.simplexml.SimpleXmlConverterFactory

class JsAndroid(context: Context, callBefore: Runnable?=null, callComplete:Runnable?=null) {
    private val TAG: String = JsAndroid::class.java.simpleName
    private val mContext:Context = context
    /**
     * Null unless the context is a MainActivity; every mActivity?. call below then silently does
     * nothing.
     */
    private val mActivity:MainActivity? = if (context is MainActivity) context else null
    private val mCallBefore = callBefore
    private val mCallComplete = callComplete

    @JavascriptInterface
    fun darkModeGet(): String {
        val ctx = mContext
        // The dark-mode flag is null for a non-MainActivity context, and the flag goes through iif
        // with "dark" and an empty string to produce the text returned to the page.
        return (if (ctx is MainActivity) with(ctx) { ctx.isSystemInDarkMode() } else null).iif("dark", "")

    }

    @JavascriptInterface
    fun allwords(): String {
        Log.d(TAG, "allwords")
        // Loads the whole box and sorts in memory, most recently studied first.
        val all = ObjectBox.store.boxFor(MyWords::class.java).query().build().find().sortedByDescending { it.studydate }

        Log.d(TAG, "allwords res=${all.size}")
        return all.toJson()
    }

    @JavascriptInterface
    fun todaywords(): String {
        Log.d(TAG, "todaywords")

        // A word is due when unfinished (isfinish 0) and adddate plus nextday days is not after
        // now; added at 08:00 on day 1 with nextday 3, it is due from 08:00 on day 4.
        val all = ObjectBox.store.boxFor(MyWords::class.java).query().filter {
            it.isfinish == 0L && it.adddate.asLocalDateTime().plusDays(it.nextday) <= Date().asLocalDateTime()
        }.build().find().sortedByDescending { it.adddate }

        Log.d(TAG, "todaywords res=${all.size}")
        return all.toJson()
    }

    @JavascriptInterface
    fun wordAdd(word:String, yinbiao: String, trans: String): Long {
        Log.d(TAG, "wordAdd: word= $word yinbiao=$yinbiao trans=$trans ")

        val box = ObjectBox.store.boxFor(MyWords::class.java)
        // Words are matched by exact text; only the first match is removed below, and the word is
        // then stored as a brand-new record.
        val count1 = box.query(MyWords_.word equal word).build().find().size

        Log.d(TAG, "$word 已存在个数= $count1")

        if (count1 > 0) {
            val current = box.query(MyWords_.word equal word).build().findFirst()
            if (current != null) box.remove(current.id)
        }

        // Id 0 makes ObjectBox assign a fresh id, so the returned id differs from the removed
        // record's id and the earlier study fields are not carried over.
        val newOrUpdate = MyWords(0, word, yinbiao, trans)
        val newId = box.put(newOrUpdate)

        return newId
    }

    @JavascriptInterface
    fun wordEdit(id:Long, nextday:Long, isfinish: Long, ispass: Long, newtime: String): Long {
        Log.d(TAG, "wordEdit: id= $id nextday=$nextday isfinish=$isfinish")

        val box = ObjectBox.store.boxFor(MyWords::class.java)
        val info = box.query(MyWords_.id equal id).build().findFirst()
         // Returns 0 when the id is unknown, which the page can treat as failure since stored ids
         // are never 0.
         if (info == null) return 0

        info.isfinish = isfinish
        info.ispass = ispass
        // studydate is always reset to now, even when only isfinish or ispass changes.
        info.studydate = Date()
        // Passing -1 (or any negative) keeps the current interval.
        if (nextday > -1) info.nextday = nextday
        if (newtime!="") {
            // An empty string keeps adddate; otherwise the text must be an ISO local date-time
            // such as year-month-dayThour:minute, or the parse throws and the call fails in the
            // bridge.
            val nt = LocalDateTime.parse(newtime)
            info.adddate = nt.asDate()
        }

        val res = box.put(info)

        return res
    }

    @JavascriptInterface
    fun wordsPronunceList(): String {
        Log.d(TAG, "wordsPronunceList")

        val all = ObjectBox.store.boxFor(MyWordsPronunce::class.java).query().build().find().sortedByDescending { it.adddate }

        val res = all.toJson()
        Log.d(TAG, "wordsPronunceList: res= $res")
        return res
    }

    @JavascriptInterface
    fun wordsPronunceEdit(word:String, yinbiao:String, ispass: Long, isfinish: Long): Long {
        Log.d(TAG, "wordsPronunceEdit")

        val box = ObjectBox.store.boxFor(MyWordsPronunce::class.java)
        // yinbiao is only used when the word has no record yet; an existing record keeps its
        // stored phonetics.
        val info1 = box.query(MyWordsPronunce_.word equal word).build().find()

        if (info1.size==0) {
            box.put(MyWordsPronunce(0, word, yinbiao, "", 0, 0, 0))
        }

        // Re-reads the first match so the same code updates either the row just inserted or the
        // existing one.
        val info = box.query(MyWordsPronunce_.word equal word).build().findFirst()
        if (info == null) return 0

        info.ispass = ispass
        info.isfinish = isfinish
        info.studydate = Date()

        val res = box.put(info)

        return res
    }

    @JavascriptInterface
    fun wordDel(id: Long): Boolean {
        // ObjectBox never stores an object under id 0, so 0 means the page sent no real id; the
        // toast reports it and nothing is removed.
        if (id == 0L) {
            "id 参数无效".showToast()
            return false
        }
        // remove returns false when no object has that id.
        return ObjectBox.store.boxFor(MyWords::class.java).remove(id)
    }

    @JavascriptInterface
    fun wordPronunceDel(id: Long): Boolean {
        if (id == 0L) {
            "id 参数无效".showToast()
            return false
        }
        return ObjectBox.store.boxFor(MyWordsPronunce::class.java).remove(id)
    }

    @JavascriptInterface
    fun historyExist(aid: Long): Int {
        Log.d(TAG, "historyExist")

        val box = ObjectBox.store.boxFor(MyHistory::class.java)
        // The count works as a yes/no check: 0 means this aid has never been recorded.
        val all = box.query(MyHistory_.aid equal aid).build().find()

        return all.size
    }

    @JavascriptInterface
    fun historyList(): String {
        val all = ObjectBox.store.boxFor(MyHistory::class.java).query().build().find()

        // Newest insertdate first, so entries touched by historyEdit move to the top.
        val res = all.sortedByDescending { it.insertdate }.toJson()
        Log.d(TAG, "historyList: res= $res")
        return res
    }

    @JavascriptInterface
    fun historyEdit(aid: Long, name: String): Long {
        Log.d(TAG, "historyEdit")

        val box = ObjectBox.store.boxFor(MyHistory::class.java)
        // name is only used on creation; an existing entry keeps its stored name and only its
        // insertdate is refreshed.
        val info1 = box.query(MyHistory_.aid equal aid).build().find()

        if (info1.size==0) {
            box.put(MyHistory(0, aid, name))
        }

        val info = box.query(MyHistory_.aid equal aid).build().findFirst()
        if (info == null) return 0

        info.insertdate = Date()

        val res = box.put(info)

        return res
    }

    @JavascriptInterface
    fun historyDel(id: Long): Boolean {
        if (id == 0L) {
            "id 参数无效".showToast()
            return false
        }
        return ObjectBox.store.boxFor(MyHistory::class.java).remove(id)
    }

    @JavascriptInterface
    fun historyRemove() {
        // Clears every history entry at once, unlike historyDel which removes one by id.
        ObjectBox.store.boxFor(MyHistory::class.java).removeAll()
    }

    @JavascriptInterface
    fun scoreEdit(tid: Long, score: Long, type:Int): Long {
        Log.d(TAG, "scoreEdit")

        val box = ObjectBox.store.boxFor(MyScore::class.java)
        val info1 = box.query(MyScore_.tid equal tid).build().find()

        if (info1.size==0) {
            // A new score row starts with -1 in each of the four score fields; each field is set
            // only when a score of its type is written.
            box.put(MyScore(0, tid, -1, -1, -1, -1))
        }

        val info = box.query(MyScore_.tid equal tid).build().findFirst()
        Log.d(TAG, "scoreEdit query info= "+info?.toJson())
        if (info == null) return 0

        // type selects the field: 1 listen, 2 gendu, 3 fanyi, 4 ques; scoreEdit(7, 85, 2) sets
        // gendu to 85 on the row for tid 7. Any other type changes no score, but lastdate is still
        // updated and the row saved.
        when(type) {
            1 -> {
                info.listen = score
            }
            2 -> {
                info.gendu = score
            }
            3 -> {
                info.fanyi = score
            }
            4 -> {
                info.ques = score
            }
        }

        info.lastdate = Date()

        Log.d(TAG, "scoreEdit info= "+info.toJson())

        val res = box.put(info)

        return res
    }

    @JavascriptInterface
    fun scoreList(): String {
        Log.d(TAG, "scoreList: ")

        val all = ObjectBox.store.boxFor(MyScore::class.java).query().build().find()

        return all.toJson()
    }

    @JavascriptInterface
    fun SettingInfo(): String {
        Log.d(TAG, "SettingInfo: ")

        val box = ObjectBox.store.boxFor(MySetting::class.java)
        // Only the first stored row is ever returned, even if settingAdd has created more.
        val all = box.all

        Log.d(TAG, "SettingInfo: all.size= ${all.size}")

        // Default values used when no settings row exists yet.
        var info = MySetting(0, 1, 5, 1)

        if (all.isEmpty()) {
            val newId = box.put(info)
            // Copying the assigned id into the object lets the page send it back to SettingEdit,
            // which then overwrites this row instead of inserting another.
            info.id = newId
        } else {
            info = all.first()
        }

        Log.d(TAG, "SettingInfo: info= $info")

        return info.toJson()
    }

    @JavascriptInterface
    fun settingAdd(): Long {
        Log.d(TAG, "settingAdd")

        val box = ObjectBox.store.boxFor(MySetting::class.java)
        // Always inserts another default row; SettingInfo keeps returning only the first one.
        val newId = box.put(MySetting(0, 1, 5, 1))

        Log.d(TAG, "settingAdd: res= $newId")
        return newId
    }

    @JavascriptInterface
    fun SettingEdit(src:String?)  {
        Log.d(TAG, "SettingEdit: $src")
        if (src.isNullOrEmpty())
            return

            // The parsed object is put as is: an id matching a stored row overwrites it, id 0
            // inserts a new row, and a null parse result stores nothing.
            val info = src.fromJson(MySetting::class.java)

        Log.d(TAG, "SettingEdit: info= $info")
        val box = ObjectBox.store.boxFor(MySetting::class.java)
        info?.apply { box.put(this) }
    }


    @JavascriptInterface
    fun userGet(): String {
        Log.d(TAG, "userGet:")
        val box = ObjectBox.store.boxFor(UserBase::class.java)
        // Only the first stored user is considered.
        val user = box.all.firstOrNull()
        user?.apply {
            val endtime = this.vipEndTime?.asLocalDateTime()
            if (endtime!= null && endtime.isBefore(LocalDateTime.now()))
                this.vipLevel = 0                                   // 到期后标记为普通用户
            // The vipLevel downgrade above is written to the store only inside this branch; within
            // the hour it appears in the returned JSON but is not saved.
            if (abs(user.lastLoginTime.asLocalDateTime().diffMinutes()) > 60) {    // 1小时后检查后台订单情况
                this.lastLoginTime = Date()
                box.put(this)
                // Asks the activity to reload purchase history so a renewed subscription can
                // restore VIP state.
                mActivity?.buyHistory()
            }
        }
        // With no stored user, the null JSON goes through ofDef before being returned.
        return user?.toJson().ofDef()
    }

    @JavascriptInterface
    fun logout(): Boolean {
        Log.d(TAG, "Logout: input")
        // Deletes only the local user records; authLogout handles the account sign-out through the
        // activity.
        ObjectBox.store.boxFor(UserBase::class.java).removeAll()
        return true
    }



    /**
     * Model file name looked up in the external files folder after assets are copied there.
     */
    private val DEFAULT_MODEL_TO_USE = "whisper-tiny.tflite"
    /**
     * Model names ending with this suffix are treated as English-only and get the English
     * vocabulary file.
     */
    private val ENGLISH_ONLY_MODEL_EXTENSION = ".en.tflite"
    private val ENGLISH_ONLY_VOCAB_FILE = "filters_vocab_en.bin"
    private val MULTILINGUAL_VOCAB_FILE = "filters_vocab_multilingual.bin"

    /**
     * Created lazily by asr through initModel and released by deinitModel, so the model loads only
     * on first use.
     */
    private var mWhisper : Whisper? = null

    private var sdcardDataFolder: File? = null
    private var selectedTfliteFile: File? = null
    private var selectedWaveFile: File? = null

    /**
     * Asset extensions copied to external storage; matching uses ".ext" at the end of the asset
     * name.
     */
    private val EXTENSIONS_TO_COPY = arrayOf("tflite", "bin", "wav", "pcm")
    private var mRecorder: Recorder? = null
    private var mPlayer: Player? = null
    private var loopTesting = false
    /**
     * Signalled when Whisper reports processing done in loop-testing mode; the loop thread in asr
     * waits on it between runs.
     */
    private val transcriptionSync = MainActivity.SharedResource()

    fun initAudio() {
        Log.d(TAG, "initAudio: DEFAULT_MODEL_TO_USE= $DEFAULT_MODEL_TO_USE")

        // getExternalFilesDir can return null, in which case the !! on the next line throws.
        sdcardDataFolder = mContext.getExternalFilesDir(null)
        Log.d(TAG, "initAudio: sdcardDataFolder= ${sdcardDataFolder?.absolutePath} ")

        // Copying happens once per file: files already present are skipped, so later calls are
        // cheap.
        copyAssetsToSdcard(mContext, sdcardDataFolder!!, EXTENSIONS_TO_COPY)
        getFilesWithExtension(sdcardDataFolder, ".tflite")
        getFilesWithExtension(sdcardDataFolder, ".wav")
        // Fixed file names; asr relies on these fields being set here.
        selectedTfliteFile = File(sdcardDataFolder, DEFAULT_MODEL_TO_USE)
        selectedWaveFile = File(sdcardDataFolder, "MicInput.wav")

        mPlayer = Player(mContext)

        // The recorder listener only logs; recorded samples are not handled here.
        mRecorder = Recorder(mContext).apply {
            setListener(object: Recorder.RecorderListener {
                override fun onUpdateReceived(message:String) {
                    Log.d(TAG, "Update is received, Message: $message")
                }
                override fun onDataReceived(samples:FloatArray) {
                }
            })
        }
    }

    /**
     * Set when Whisper reports it has started processing.
     */
    private var startTime = 0L

    private fun initModel(modelFile: File) {
        // "whisper-tiny.tflite" does not end with ".en.tflite", so it loads as multilingual with
        // the multilingual vocabulary; "whisper-tiny.en.tflite" would get the English one.
        val isMultilingualModel = !(modelFile.name.endsWith(ENGLISH_ONLY_MODEL_EXTENSION))
        val vocabFile = File(sdcardDataFolder, if (isMultilingualModel) MULTILINGUAL_VOCAB_FILE else ENGLISH_ONLY_VOCAB_FILE)

        mWhisper = Whisper(mContext).also {
            it.loadModel(modelFile, vocabFile, isMultilingualModel)
            it.setListener(object : Whisper.WhisperListener {
                override fun onUpdateReceived(message:String) {
                    Log.d(TAG, "Update is received, Message: $message")
                    // Status messages are compared as exact strings, so any change in their
                    // wording stops these branches from matching.
                    if (message == "Processing...") {
                        startTime = System.currentTimeMillis()
                    } else if (message == "Processing done...!") {
                        // The signal is only sent in loop-testing mode, where the background loop
                        // in asr waits on it.
                        if (loopTesting)
                            transcriptionSync.sendSignal()
                    } else if (message == "Input file doesn't exist..!") {
                        Log.d(TAG, "File not found error...!")
                    }
                }
                override fun onResultReceived(result:String) {
                    Log.d(TAG, "Result: $result")
                }
            })
        }
    }

    private fun deinitModel() {
        mWhisper?.apply {
            // After unloading, clearing the field makes the next asr call reload the model.
            unloadModel()
            mWhisper = null
        }
    }

    private fun getFileArrayAdapter(waveFiles: ArrayList<File>): ArrayAdapter<File> {
        // Rows show only the file name; without the overrides the default text would be the File's
        // full path.
        return object : ArrayAdapter<File>(mContext, android.R.layout.simple_spinner_item, waveFiles) {
            override fun getView(position:Int, convertView: View?, parent: ViewGroup): View {
                val view = super.getView(position, convertView, parent)
                val textView = view.findViewById<TextView>(android.R.id.text1)
                val file = getItem(position)
                textView.text = file!!.name
                return view
            }
            override fun getDropDownView(position:Int, convertView: View, parent: ViewGroup): View {
                val view = super.getDropDownView(position, convertView, parent)
                val textView = view.findViewById<TextView>(android.R.id.text1)
                val file = getItem(position)
                textView.text = file!!.name
                return view
            }
        }.apply { this.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item) }
    }

    private fun checkRecordPermission(action: () -> Unit = {}): Boolean {
        val permission = Manifest.permission.RECORD_AUDIO
        val grantedStatus = ContextCompat.checkSelfPermission(mContext, permission)
        // Returns true only when permission is already granted; otherwise it starts the request
        // through the activity and returns false, and the caller must try again after the user
        // answers.
        return if (grantedStatus == PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, "Record permission is granted")
            true
        } else {
            Log.d(TAG, "Requesting record permission")
            mActivity?.permissionReqLauncher?.launch(arrayOf(permission))
            false
        }
    }

    @JavascriptInterface
    fun startRecording(): Boolean {
        // Returns false when there is no hosting MainActivity.
        return mActivity?.startRecording() ?: false
    }
    @JavascriptInterface
    fun stopRecording() {
        // Transcription is started from the stop callback, so it runs only once the recording has
        // finished.
        mActivity?.stopRecording {
            mActivity?.startTranscription()
        }
    }
    @JavascriptInterface
    fun startTranscription(waveFilePath: String) {
        mActivity?.startTranscription()
    }
    @JavascriptInterface
    fun stopTranscription() {
        mActivity?.stopTranscription()
    }

    /**
     * Each root asset whose name ends with a listed extension is copied into destFolder; an
     * IOException stops the remaining copies and is only printed.
     */
    private fun copyAssetsToSdcard(context: Context, destFolder: File, extensions: Array<String>) {
        try {
            val assetFiles = context.assets.list("") ?: return

            Log.d(TAG, "copyAssetsToSdcard: assetFiles.size= ${assetFiles.size} extensions.toJson= ${extensions.toJson()}")

            for (assetFileName in assetFiles) {
                Log.d(TAG, "copyAssetsToSdcard: assetFileName= $assetFileName destFolder= $destFolder")

                for (ext in extensions) {
                    if (assetFileName.endsWith(".$ext")) {
                        val outFile = File(destFolder, assetFileName)

                        Log.d(TAG, "copyAssetsToSdcard: outFile.exists()= ${outFile.exists()}")

                        if (!outFile.exists()) {
                            Log.d(TAG, "copyAssetsToSdcard: outFile= ${outFile.absolutePath}")

                            // Data goes to a ".part" file first and is renamed when complete, so
                            // an interrupted copy never leaves a full-looking file that the exists
                            // check would skip next time.
                            val partFile = File(destFolder, "$assetFileName.part")
                            context.assets.open(assetFileName).use { input ->
                                FileOutputStream(partFile).use { fos ->
                                    val buffer = ByteArray(1024)
                                    var read: Int
                                    while (input.read(buffer).also { read = it } != -1) {
                                        fos.write(buffer, 0, read)
                                    }
                                }
                            }
                            partFile.renameTo(outFile)
                        }
                        // Stops checking further extensions once one matches, so an asset is
                        // copied at most once.
                        break
                    }
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun getFilesWithExtension(directory: File?, extension: String?): ArrayList<File> {
        val filteredFiles = ArrayList<File>()

        // A null or missing directory yields an empty list.
        if (directory != null && directory.exists()) {
            directory.listFiles()?.forEach { file ->
                if (file.isFile && file.name.endsWith(extension!!)) {
                    filteredFiles.add(file)
                }
            }
        }

        return filteredFiles
    }


    @JavascriptInterface
    fun playback() {
        mActivity?.playback()
    }

    @JavascriptInterface
    fun asr(): String {
        // A recording still running is stopped first, which also starts transcription through the
        // activity's stop callback.
        if (mRecorder!=null && mRecorder!!.isInProgress) {
            Log.d(TAG, "Recording is in progress... stopping...")
            stopRecording()
        }
        // The model is loaded on the first call; selectedTfliteFile must already be set by
        // initAudio.
        if (mWhisper==null) {
           initModel(selectedTfliteFile!!)
        }

        // Acts as a toggle: when Whisper is idle a transcription starts, when busy the running one
        // is stopped.
        if (!mWhisper!!.isInProgress) {
            Log.d(TAG, "Start transcription...")
            startTranscription(selectedWaveFile!!.absolutePath)

            if (loopTesting) {
                // Loop mode runs up to 1000 transcriptions on a background thread, each waiting up
                // to 15000 ms for the done signal before moving on.
                Thread {
                    for (i in 0 until 1000) {
                        if(!mWhisper!!.isInProgress) startTranscription(selectedWaveFile!!.absolutePath)
                        else Log.d(TAG, "Whisper is already in progress...!")

                        val ret = transcriptionSync.waitForSignalWithTimeout(15000)

                        Log.d(TAG, if (ret) "Transcription Notified...!" else "Transcription Timeout...!")
                    }
                }.start()
            }
        } else {
            Log.d(TAG, "Whisper is already in progress...!")
            stopTranscription()
        }
        // Always returns an empty string; transcription results only reach the listener's log.
        return ""
    }


    @JavascriptInterface
    fun getTranslate(word: String) : String {
        Log.d(TAG, "getTranslate: word= $word")
        // A new Retrofit client is built on every call; the base URL comes from the
        // mofang.dict.url system property, falling back to the Youdao dictionary host.
        val api = Retrofit.Builder()
            .baseUrl(System.getProperty("mofang.dict.url") ?: "https://dict.youdao.com/")
            .addConverterFactory(SimpleXmlConverterFactory.create())
            .client(getOkHttpClient())
            .build()
            .create(TranslateService::class.java)

        // A synchronous call; WebView runs interface methods on its own background thread, but
        // network errors thrown here propagate to the JavaScript caller.
        val response = api.translateFromYouDao(word).execute()

        Log.d(TAG, "getTranslate: response.isSuccessful= ${response.isSuccessful}")

        return if (response.isSuccessful) {
            val body = response.body()
            Log.d(TAG, "getTranslate: body name= ${body?.name}")
            Log.d(TAG, "getTranslate: body count=${body?.translationList?.size}")

            // The full translation joins every non-null entry with "<br/>" so the page can show it
            // as HTML lines.
            val customTranslation = body?.translationList
                ?.filter{it.content!=null}
                ?.map { it.content }?.joinToString("<br/>");
            Log.d(TAG, "getTranslate: customTranslation= $customTranslation")

            // The short form keeps entries whose content passes startsWithRegex with a
            // word-character pattern, cuts each at the first full-width semicolon and joins them
            // with ";": "n. 苹果；苹果树" gives "n. 苹果".
            val resShort = body?.translationList?.filter { it.content.startsWithRegex("\\w.*") }?.map { it.content?.substringBefore("；") }?.joinToString(";");
            Log.d(TAG, "getTranslate: resShort= $resShort")

            // 遍历输出
            body?.webTranslationList?.forEach { webDict ->
                Log.d(TAG, "getTranslate: webDict= ${webDict.trans?.size} key=${webDict.key}")
                webDict.trans?.forEach { trans ->
                    Log.d(TAG, "getTranslate: trans= ${trans.value?.trim()}")
                }
            }

            // The phonetic symbols are put into string templates, so a missing symbol becomes the
            // text "null"; a non-successful response returns an empty string instead of JSON.
            mapOf(
                "uk" to "${body?.ukSymbol}", "us" to "${body?.usSymbol}",
                "remarkShort" to resShort.ofDef(),
                "remark" to customTranslation.ofDef()
            ).toJson()
        } else {
            ""
        }
    }


    private fun getOkHttpClient(): OkHttpClient {
        val logging = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { Log.d(TAG, "getOkHttpClient OkHttp====Message: $it") })
        // BODY level logs full request and response bodies through Log.d.
        logging.level = HttpLoggingInterceptor.Level.BODY


        // Adds fixed headers, including a mobile browser User-Agent, to every request made through
        // this client.
        val addHeader = Interceptor { chain ->
            chain.proceed(chain.request().newBuilder()
                .addHeader("Content-Type", "text/xml;charset=utf-8")
                .addHeader("Connection", "close")
                .addHeader("Accept","*/*")
                .addHeader("User-Agent","Mozilla/5.0 (iPhone; CPU iPhone OS 16_6 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/16.6 Mobile/15E148 Safari/604.1 Edg/135.0.0.0")
                .build()
            )
        }
        val build = OkHttpClient.Builder()
        // Added before the logging interceptor, so the logged requests already include these
        // headers.
        build.addInterceptor(addHeader)
        build.addInterceptor(logging)
        return build.build()
    }


    @JavascriptInterface
    fun authLogin() {
        Log.d(TAG, "authLogin: ")
        // Sign-in, cancel and sign-out are carried out by the activity; without one these calls do
        // nothing.
        mActivity?.silentSignInByHwId()
    }
    @JavascriptInterface
    fun authCancel() {
        Log.d(TAG, "authCancel: ")
        mActivity?.cancelAuthorization()
    }
    @JavascriptInterface
    fun authLogout() {
        Log.d(TAG, "authLogout: ")
        mActivity?.signOut()
    }

    @JavascriptInterface
    fun buy(id:String)  {
        Log.d(TAG, "buy: id= $id")
        try {
            // Builds the goods key from the id, so id "3" looks up "vip3month"; any exception from
            // the lookup or order submission is logged and swallowed, so the page gets no error.
            val goodsInfo = GoodsEnum.from("vip${id}month")
            Log.d(TAG, "buy: goodsInfo.id= ${goodsInfo.id}")
            mActivity?.orderSubmit(goodsInfo.id)
        } catch (e: Exception) {
            Log.d(TAG, "buy: exception",e)
        }
    }

    @JavascriptInterface
    fun buyOrder() {
        Log.d(TAG, "buyOrder:")
        // The same purchase-history refresh that userGet triggers at most once an hour, here on
        // demand.
        mActivity?.buyHistory()
    }
}
