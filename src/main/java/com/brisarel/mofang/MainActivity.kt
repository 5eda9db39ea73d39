/*
 * Hosts a single-page web app from bundled assets in a WebView and backs it with native speech
 * recognition, HMS account sign-in, in-app purchases and update checks. The page reaches native
 * code through the JsAndroid object exposed as "android", and native code answers by evaluating
 * page functions such as asr, hideLogin and hideVip. Audio goes from the Recorder into
 * MicInput.wav under the app's external files folder, then through a Whisper model loaded on first
 * use, whose text is posted back to the page on the main thread. Sign-in tries silent login first,
 * falls back to an interactive intent, validates the ID token, then queries purchase history
 * before hiding the login view. Purchases come back through onActivityResult with request code
 * 6666 and are consumed at once.
 */
package com.brisarel.mofang

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.huawei.hms.analytics.HiAnalytics
import com.huawei.hms.analytics.HiAnalyticsTools
import com.huawei.hms.common.ApiException
import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.IapApiException
import com.huawei.hms.iap.IapClient
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq
import com.huawei.hms.iap.entity.InAppPurchaseData
import com.huawei.hms.iap.entity.OrderStatusCode
import com.huawei.hms.iap.entity.OwnedPurchasesReq
import com.huawei.hms.iap.entity.ProductInfoReq
import com.huawei.hms.iap.entity.PurchaseIntentReq
import com.huawei.hms.jos.JosApps
import com.huawei.hms.support.account.AccountAuthManager
import com.huawei.hms.support.account.request.AccountAuthParams
import com.huawei.hms.support.account.request.AccountAuthParamsHelper
import com.huawei.hms.support.account.result.AuthAccount
import com.huawei.hms.support.account.service.AccountAuthService
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack
import com.brisarel.mofang.asr.Player
import com.brisarel.mofang.asr.Recorder
import com.brisarel.mofang.asr.Whisper
import com.brisarel.mofang.databinding.ActivityMainBinding
import com.brisarel.mofang.model.GoodsEnum
import com.brisarel.mofang.model.PurchaseInfo
import com.brisarel.mofang.service.DataService
import com.brisarel.mofang.util.IVerifyCallBack
import com.brisarel.mofang.util.IdTokenUtil
import com.brisarel.mofang.util.PayloadEntity
import com.brisarel.mofang.util.asDateTime
import com.brisarel.mofang.util.fmt
import com.brisarel.mofang.util.fromJson
import com.brisarel.mofang.util.isNotNull
import com.brisarel.mofang.util.ofDef
import com.brisarel.mofang.util.toJson
import com.brisarel.mofang.webcall.JsAndroid
import com.kongzue.dialogx.dialogs.TipDialog
import com.kongzue.dialogx.dialogs.WaitDialog

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.WeakReference

import org.json.JSONException
import org.json.JSONObject

class MainActivity : AppCompatActivity() {
    private lateinit var binding: ActivityMainBinding

    /**
     * Set to this in onCreate; the IAP calls below cast it to Activity. Because it is lateinit,
     * any read before onCreate throws.
     */
    private lateinit var mContext: Context

    private val TAG = MainActivity::class.java.simpleName

    /**
     * Resolved inside sdcardDataFolder after the assets are copied there. initModel picks the
     * vocab file by whether the model name ends with ENGLISH_ONLY_MODEL_EXTENSION.
     */
    private val DEFAULT_MODEL_TO_USE = "whisper-tiny.tflite"
    private val ENGLISH_ONLY_MODEL_EXTENSION = ".en.tflite"
    private val ENGLISH_ONLY_VOCAB_FILE = "filters_vocab_en.bin"
    private val MULTILINGUAL_VOCAB_FILE = "filters_vocab_multilingual.bin"
    /**
     * copyAssetsToSdcard copies only asset files whose names end with a dot plus one of these
     * extensions; for example "MicInput.wav" qualifies while "index.html" does not.
     */
    private val EXTENSIONS_TO_COPY = arrayOf("tflite", "bin", "wav", "pcm")
    /**
     * Shared between the Whisper listener, which signals when a run reports "Processing done...!",
     * and the loop-test thread, which waits on it between rounds.
     */
    private val transcriptionSync = SharedResource()
    /**
     * Main-thread handler used to deliver transcription results, because the WebView and dialog
     * calls they trigger must run on the UI thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    private var mWhisper: Whisper? = null
    private var mRecorder: Recorder? = null
    private var mPlayer: Player? = null
    /**
     * When true, each transcription start also launches a thread that repeats the run and waits on
     * transcriptionSync between rounds.
     */
    private var loopTesting = false

    /**
     * Set in initAudio to the app-specific external files folder, which holds the copied assets,
     * the model and the recording; the two selected files below are fixed names inside it.
     */
    private var sdcardDataFolder: File? = null
    private var selectedTfliteFile: File? = null
    private var selectedWaveFile: File? = null
    /**
     * Set when Whisper reports "Processing..." and subtracted in onResultReceived to log how long
     * a transcription took.
     */
    private var startTime = 0L
    private var mWebView: WebView? = null

    /**
     * These three fields are non-null together only while a page video is shown fullscreen;
     * showCustomView sets them and hideCustomView clears them.
     */
    private var mCustomView: View? = null
    private var mFullscreenContainer: FullscreenHolder? = null
    private var mCustomCallback: WebChromeClient.CustomViewCallback? = null
    private var mVideoFullView: FrameLayout? = null

    /**
     * Registered as a field initializer so it exists before the activity starts, as the Activity
     * Result API requires. The callback gets a map from each requested permission to its grant
     * result, and any false entry opens the settings dialog.
     */
    val permissionReqLauncher = this.registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { isGranted ->
        if (isGranted.values.all { it }) {
            Log.d(TAG, "checkRecordPermission: 权限通过= ${isGranted.values.all { it }}")
        } else {
            Log.d(TAG, "checkRecordPermission: 权限被拒绝: ")
            showPermissionDialog()
        }
    }

    private val REQUEST_CODE_SIGN_IN = 1000
    /**
     * Passed as appId to the ID-token validation in verifyIdToken.
     */
    private val APP_ID = "YOUR_APP_ID"
    /**
     * Receives the interactive HMS sign-in result launched from silentSignInByHwId. The returned
     * intent is parsed into a task, and only a successful task goes on to ID-token verification.
     */
    val mHuaWeiCodeSignReqLauncher =
        this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            Log.i(TAG, "onActivityResult of sigInInIntent, request code: ${result.resultCode}")
            val data = result.data
            val resultString = data?.getStringExtra("result_key") ?: "无结果"
            Log.d(TAG, "onActivityResult sigInInIntent resultString: $resultString")
            val authAccountTask = AccountAuthManager.parseAuthResultFromIntent(data)
            if (authAccountTask.isSuccessful) {
                Log.d(TAG, "onActivityResult: 登录成功")
                // The sign-in is successful, and the user's ID information and authorization code are obtained.
                val authAccount = authAccountTask.result
                dealWithResultOfSignIn(authAccount)
            } else {
                // The sign-in failed. Find the failure cause from the status code.
                Log.e(
                    TAG,
                    "onActivityResult sign in failed : " + (authAccountTask.exception as ApiException).statusCode
                )
            }

            when (result.resultCode) {
                RESULT_OK -> {}
                RESULT_CANCELED -> {}
                REQUEST_CODE_SIGN_IN -> {}
            }
        }

    /**
     * Created by silentSignInByHwId and null until the first sign-in attempt.
     */
    private var mAuthService: AccountAuthService? = null
    private var mAuthParam: AccountAuthParams? = null

    /**
     * The order matters: the binding must be inflated before initWebView reads binding.webView,
     * and mContext must be set before initHuaWei hands it to analytics.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        mContext = this

        initAudio()

        initWebView()

        initHuaWei()
    }

    override fun onBackPressed() {
        // Back steps through the page's WebView history first, so the activity only closes once
        // there is nothing left to go back to.
        if (mWebView!!.canGoBack()) {
            mWebView!!.goBack()
        } else {
            super.onBackPressed()
        }
    }

    fun initWebView() {
        mWebView = binding.webView

        val webSettings = mWebView!!.settings
        webSettings.allowFileAccess = true
        webSettings.useWideViewPort = true
        webSettings.domStorageEnabled = true
        webSettings.javaScriptEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.allowUniversalAccessFromFileURLs = true
        Log.d(TAG, "ua=" + mWebView!!.settings.userAgentString)
        // Replaces the default user agent entirely, so the page sees "app-android-" followed by
        // the package name and can tell it is running inside this app.
        webSettings.userAgentString = "app-android-$packageName"
        Log.d(TAG, "onCreate: Build.FINGERPRINT=" + Build.FINGERPRINT)
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        // Returning true consumes every long press, so the WebView's default long-press handling
        // never runs.
        mWebView!!.setOnLongClickListener(View.OnLongClickListener { true })

        // Both lambdas passed to JsAndroid switch to the UI thread. jsObj runs initAudio before it
        // is exposed to page scripts under the name "android".
        val jsObj = JsAndroid(
            this,
            {
                runOnUiThread {

                }
            },
            {
                runOnUiThread {

                }
            }
        )
        jsObj.initAudio()
        mWebView!!.addJavascriptInterface(jsObj, "android")

        mWebView!!.setWebChromeClient(object : WebChromeClient() {
            // Returns an empty full-size FrameLayout as the view shown while a video is getting
            // ready to play.
            override fun getVideoLoadingProgressView(): View {
                val frameLayout = FrameLayout(this@MainActivity)
                frameLayout.layoutParams =
                    FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )

                return frameLayout
            }

            // Called when a page video goes fullscreen: the video view moves into a full-screen
            // holder and the activity is forced to landscape. onHideCustomView undoes both, and
            // UNSPECIFIED lets the system choose the orientation again.
            override fun onShowCustomView(
                view: View,
                callback: CustomViewCallback?
            ) {
                // 横屏时，添加全屏容器（FullscreenHolder）
                showCustomView(view, callback)
                // 强制切换横屏
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }

            override fun onHideCustomView() {
                // 隐藏全屏容器
                hideCustomView()
                // 切回竖屏
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            }
        })

        mWebView!!.setWebViewClient(object : WebViewClient() {

            override fun onPageFinished(view: WebView, url: String) {
                Log.d(TAG, "onPageFinished: url= $url progress=${mWebView!!.progress}")
                val uri = Uri.parse(url)
                Log.d(TAG, "onPageFinished: uri.path= ${uri.path}")
                val hash = url.substringAfterLast("#")
                Log.d(TAG, "onPageFinished: hash= $hash")
                // These are case-insensitive substring tests, so their order matters:
                // "/reading/albumlist" is checked before "/reading/album" because the shorter text
                // is contained in the longer. Otherwise an album-list page would get the
                // transparent bar.
                if (hash.contains("/index", true) || hash.contains("/albumtype", true)) {
                    window.statusBarColor = ContextCompat.getColor(mContext, R.color.lightGrey)
                } else if (hash.contains("/reading/albumlist", true)) {
                    window.statusBarColor = ContextCompat.getColor(mContext, R.color.lightGrey)
                } else if (hash.contains("/reading/album", true)) {
                    window.statusBarColor = ContextCompat.getColor(mContext, R.color.transparent)
                } else if (hash.contains("/my", true)) {
                    window.statusBarColor = ContextCompat.getColor(mContext, R.color.lightGrey)
                } else {
                    window.statusBarColor = ContextCompat.getColor(mContext, R.color.white)
                }

                val isSystemInDarkMode = mContext.isSystemInDarkMode()
                Log.d(TAG, "onPageFinished: isSystemInDarkMode= $isSystemInDarkMode")
                // evaluateJavascript returns the JSON encoding of the script's result, so an empty
                // JS string arrives as the two-character text "\"\"". Only in that case, with the
                // system in dark mode, is the status bar made transparent.
                mWebView!!.evaluateJavascript("javascript:userThemeGet()") { result ->
                    Log.d(TAG, "onPageFinished: isSystemInDarkMode= $isSystemInDarkMode userThemeGet  result= $result result.isNullOrEmpty= ${(result == "\"\"")} ")
                    if (result == "\"\"" && isSystemInDarkMode) {
                        Log.d(TAG, "onPageFinished: call userThemeSet('dark')")
                        window.statusBarColor = ContextCompat.getColor(mContext, R.color.transparent)
                    }
                } // 获取样式

                mWebView!!.evaluateJavascript("javascript:updateTitle('New Title from Android')") { value ->
                    Log.d("JS返回值", value)
                }

                super.onPageFinished(view, url)
            }

            // Returning true stops the WebView from loading the URL. js: and file: URLs with
            // authority "webview" are absorbed this way after their name parameter is logged.
            // viponline: URLs are rewritten and handed to another app, and everything else goes to
            // the default handling.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                Log.d(TAG, "shouldOverrideUrlLoading: url=" + url)
                val uri = Uri.parse(url)
                Log.d(TAG, "uri.getScheme()=" + uri.scheme)
                if (uri.scheme == "js" || uri.scheme == "file") {
                    Log.d(TAG, "uri.getAuthority()=" + uri.authority)
                    if (uri.authority == "webview") {
                        Log.d(TAG, "js调用了Android的方法")
                        val params = uri.queryParameterNames
                        val name = uri.getQueryParameter("name")
                        Log.d(TAG, "name: $name")
                        return true
                    }
                } else if (uri.scheme == "viponline") {
                    Log.d(TAG, "shouldOverrideUrlLoading: viponline")
                    Log.d(TAG, "shouldOverrideUrlLoading: uri=" + uri.query)
                    val newUrl = "http://203.0.113.1:16890/" + url.replace("viponline://", "")
                    Log.d(TAG, "shouldOverrideUrlLoading: newUrl=" + newUrl)
                    // Opened with ACTION_VIEW, so whatever app handles http links shows the
                    // rewritten page, not this WebView.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(newUrl)))
                    return true
                }
                return super.shouldOverrideUrlLoading(view, url)
            }
        })

        // 加载本地HTML文件
        mWebView!!.loadUrl("file:///android_asset/dist/index.html")
    }

    /**
     * Only one custom view is shown at a time; a second request is refused by telling its callback
     * the view is already hidden. The holder covers the whole decor view and the status bar is
     * hidden. The callback is kept so hideCustomView can notify the WebView later.
     */
    private fun showCustomView(
        view: View,
        callback: WebChromeClient.CustomViewCallback?
    ) {
        // if a view already exists then immediately terminate the new one
        if (mCustomView != null) {
            callback?.onCustomViewHidden()
            return
        }
        val decor = window.decorView as FrameLayout
        mFullscreenContainer =
            FullscreenHolder(
                this
            )
        mFullscreenContainer!!.addView(view, COVER_SCREEN_PARAMS)
        decor.addView(mFullscreenContainer, COVER_SCREEN_PARAMS)
        mCustomView = view
        setStatusBarVisibility(false)
        mCustomCallback = callback
    }

    /**
     * Does nothing unless a custom view is showing. It restores the status bar, detaches the
     * holder together with the video view, and clears the fullscreen fields so showCustomView
     * accepts the next request. It then notifies the saved callback so the page leaves fullscreen.
     */
    fun hideCustomView() {
        if (mCustomView == null) {
            return
        }
        setStatusBarVisibility(true)
        val decor = window.decorView as FrameLayout
        decor.removeView(mFullscreenContainer)
        mFullscreenContainer = null
        mCustomView = null
        if (mCustomCallback != null) {
            mCustomCallback!!.onCustomViewHidden()
        }
        mWebView!!.visibility = View.VISIBLE
    }

    /**
     * Declared below the methods that use it, but initialised during construction like any
     * property, so it is ready when showCustomView runs. The same params object is used for both
     * the holder and the video view inside it.
     */
    protected val COVER_SCREEN_PARAMS = FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )

    fun setStatusBarVisibility(visible: Boolean) {
        // setFlags changes only the bits in the mask FLAG_FULLSCREEN: passing 0 clears fullscreen,
        // passing FLAG_FULLSCREEN sets it, and other window flags are left as they are.
        val flag = if (visible) 0 else WindowManager.LayoutParams.FLAG_FULLSCREEN
        window.setFlags(
            flag,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    // dark: true 为黑色 false 为白色
    private fun setStatusBarMode(isDarkMode: Boolean) {
        // 设置状态栏图标颜色
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // 对于Android R以下版本使用systemUiVisibility来设置状态栏图标颜色
            val flags: Int = if (isDarkMode) {
                // 设置为深色状态栏（即浅色状态栏字体）
                0
            } else {
                // 设置为浅色状态栏（即深色状态栏字体）
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }

            // Below API 30 the icon colour comes from the legacy systemUiVisibility flags:
            // LIGHT_STATUS_BAR gives dark icons on the white bar, and 0 keeps light icons on the
            // black bar. On newer versions only the background colour below changes.
            window.decorView.systemUiVisibility = flags
        } // 设置状态栏背景色
        window.statusBarColor = if (isDarkMode) Color.BLACK else Color.WHITE
    }

    /**
     * 判断手机是否处于深色模式
     *
     * @param context
     * @return
     */
    fun Context.isSystemInDarkMode(): Boolean {
        // 判断当前设备版本是否大于等于 29
        val isDarkMode: Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 获取深色模式状态
            val currentMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            // On API 29 and above the answer comes from the night bits of the current
            // configuration. Earlier versions report dark only when the app-wide AppCompat default
            // night mode is MODE_NIGHT_YES.
            currentMode == Configuration.UI_MODE_NIGHT_YES
        } else {
            // 获取夜间模式状态
            AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES
        }
        return isDarkMode
    }

    /**
     * Black full-screen container for page video. onTouchEvent returns true, so touches that reach
     * it are consumed and never fall through to the WebView underneath.
     */
    class FullscreenHolder(ctx: Context) : FrameLayout(ctx) {
        override fun onTouchEvent(
            evt: MotionEvent
        ): Boolean {
            return true
        }

        init {
            setBackgroundColor(ctx.resources.getColor(R.color.black))
        }
    }

    /**
     * Single-slot monitor that paces the loop test: one thread blocks in waitForSignalWithTimeout
     * while another calls sendSignal. Both methods synchronize on the same instance, as wait and
     * notify require.
     */
    class SharedResource {
        // 等待通知，超时前收到通知返回 true
        @Synchronized
        fun waitForSignalWithTimeout(timeoutMillis: Long): Boolean {
            val startTime = System.currentTimeMillis()
            try {
                (this as java.lang.Object).wait(timeoutMillis)
            } catch (e: InterruptedException) {
                // Sets the interrupted flag again, so the interruption stays visible on this
                // thread after the exception is caught.
                Thread.currentThread().interrupt()
                return false
            }
            // The result depends on elapsed time, not on the wait call. With a 15000 ms timeout, a
            // notify after 4000 ms gives 4000 < 15000 and true; waking at 15000 ms or later gives
            // false.
            return System.currentTimeMillis() - startTime < timeoutMillis
        }

        /**
         * notify wakes at most one waiting thread. If no thread is waiting, the signal is lost,
         * and a thread that starts waiting later sleeps until its timeout.
         */
        @Synchronized
        fun sendSignal() {
            (this as java.lang.Object).notify()
        }
    }

    /**
     * Prepares the external files folder, copies the bundled model, vocab and audio assets into
     * it, and points the model and wave selections at fixed names there. MicInput.wav is also the
     * file startRecording writes to, so recording, playback and transcription all use the same
     * file. The Recorder and Player listeners only log.
     */
    fun initAudio() {
        sdcardDataFolder = getExternalFilesDir(/* type = */ null)

        copyAssetsToSdcard(this, sdcardDataFolder!!, EXTENSIONS_TO_COPY)

        var tfliteFiles = getFilesWithExtension(sdcardDataFolder, ".tflite")
        var waveFiles = getFilesWithExtension(sdcardDataFolder, ".wav")

        // TFLite models files
        selectedTfliteFile = File(sdcardDataFolder, DEFAULT_MODEL_TO_USE)

        // Wave/PCM files
        selectedWaveFile = File(sdcardDataFolder, "MicInput.wav")

        mRecorder = Recorder(this)
        mRecorder!!.setListener(object : Recorder.RecorderListener {
            override fun onUpdateReceived(message: String?) {
                Log.d(TAG, "Update is received, Message: $message")
            }

            override fun onDataReceived(samples: FloatArray?) {
            }
        })

        mPlayer = Player(this)
        mPlayer!!.setListener(object : Player.PlaybackListener {
            override fun onPlaybackStarted() {
                Log.d(TAG, "onPlaybackStarted: ")
            }

            override fun onPlaybackStopped() {
                Log.d(TAG, "onPlaybackStopped: ")
            }
        })
    }

    /**
     * Loads a Whisper model with the vocab for its language. "whisper-tiny.tflite" does not end
     * with ".en.tflite", so it counts as multilingual and gets filters_vocab_multilingual.bin,
     * while "whisper-tiny.en.tflite" gets filters_vocab_en.bin.
     */
    private fun initModel(modelFile: File) {
        Log.d(TAG, "initModel: ")
        val isMultilingualModel = !(modelFile.name.endsWith(ENGLISH_ONLY_MODEL_EXTENSION))
        val vocabFileName = if (isMultilingualModel) MULTILINGUAL_VOCAB_FILE else ENGLISH_ONLY_VOCAB_FILE
        val vocabFile = File(sdcardDataFolder, vocabFileName)

        mWhisper = Whisper(this)
        mWhisper!!.loadModel(modelFile, vocabFile, isMultilingualModel)
        mWhisper?.setListener(object : Whisper.WhisperListener {
            override fun onUpdateReceived(message: String?) {
                Log.d(TAG, "Update is received, Message: $message")

                // Shown on every status update, so the busy dialog stays up for the whole run; it
                // is dismissed only when a non-null result arrives.
                WaitDialog.show("处理中...")
                // loading動畫
                if (message == "Processing...") {
                    startTime = System.currentTimeMillis();
                } else if (message == "Processing done...!") {
                    // Wakes the loop-test thread blocked in waitForSignalWithTimeout so it can
                    // start the next round.
                    if (loopTesting) transcriptionSync.sendSignal()
                } else if (message == "Input file doesn't exist..!") {
                    Log.d(TAG, "File not found error...!")
                }
            }

            override fun onResultReceived(result: String?) {
                val timeTaken = System.currentTimeMillis() - startTime
                Log.d(TAG, "Result: $result timeTaken= $timeTaken")
                // Posted to the main looper because loadUrl and the dialog must run on the UI
                // thread.
                handler.post {
                    if (result != null) {
                        Log.d(TAG, "onUpdateReceived: call asr(\"${result}\")");
                        // JSONObject.quote turns the text into a quoted, escaped JavaScript string
                        // literal. A result such as he said "hi" reaches the page's asr function
                        // as "he said \"hi\"".
                        mWebView!!.loadUrl("javascript:asr(${JSONObject.quote(result)});"); // 把识别结果传回webview
                        WaitDialog.dismiss();
                    }
                }
            }
        })
    }

    /**
     * Releases the model and clears the reference, so the next transcription call loads it again
     * through initModel.
     */
    private fun deinitModel() {
        mWhisper?.unloadModel()
        mWhisper = null
    }

    /**
     * Adapter for a spinner of files. Both the selected view and the drop-down rows show each
     * file's name, not File.toString, which would be the full path.
     */
    private fun getFileArrayAdapter(waveFiles: ArrayList<File>): ArrayAdapter<File> {
        val fileArrayAdapter: ArrayAdapter<File> = object : ArrayAdapter<File>(
            this,
            android.R.layout.simple_spinner_item,
            waveFiles
        ) {
            override fun getView(
                position: Int,
                convertView: View?,
                parent: ViewGroup
            ): View {
                val view = super.getView(position, convertView, parent)

                // Set the file name in the TextView for the selected view
                val textView = view.findViewById<TextView>(android.R.id.text1)

                val file = getItem(position)

                textView.text = file!!.name

                return view
            }

            override fun getDropDownView(
                position: Int,
                convertView: View,
                parent: ViewGroup
            ): View {
                val view = super.getDropDownView(position, convertView, parent)

                // Set the file name in the TextView for the dropdown view
                val textView = view.findViewById<TextView>(android.R.id.text1)

                val file = getItem(position)
                textView.text = file!!.name

                return view
            }
        }
        fileArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        return fileArrayAdapter
    }

    /**
     * Returns true only when RECORD_AUDIO is already granted. Otherwise it shows the settings
     * dialog if the system says a rationale is due after an earlier denial, or launches
     * permissionReqLauncher; either way it returns false. A later grant arrives asynchronously, so
     * the caller has to be invoked again.
     */
    private fun checkRecordPermission(action: () -> Unit = {}): Boolean {
        // 要申请的权限
        val permission = Manifest.permission.RECORD_AUDIO
        // 检查权限
        val permissionCheck = ContextCompat.checkSelfPermission(
            this,
            permission
        )
        Log.d(TAG, "checkRecordPermission: permission= $permissionCheck")
        // 检查结果，校验是否有权限，
        val allowRecord = permissionCheck == PackageManager.PERMISSION_GRANTED
        // 如果没有权限
        if (!allowRecord) {
            // 要弹出申请框了，所以我们在这里，先要判断用户之前是否拒绝过此权限
            //    如果拒绝过，我们弹出一个对话框，告诉用户该为啥要这个权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.RECORD_AUDIO
                )
            ) {
                Log.d(TAG, "checkRecordPermission: 权限被拒绝过")
                // 权限被拒绝过，显示原因
                showPermissionDialog()
            } else {
                // 不需要解释为何需要该权限，直接请求授权
                Log.d(TAG, "checkRecordPermission: 申请权限")
                permissionReqLauncher.launch(arrayOf(Manifest.permission.RECORD_AUDIO))

            }
            return false
        }
        return true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        // super runs first so the base activity can dispatch the result. Only the first entry of
        // grantResults is checked, and the outcome is just logged.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, "checkRecordPermission: Record permission is granted")
        } else {
            Log.d(TAG, "checkRecordPermission: Record permission is not granted")
        }
    }

    /**
     * Opens this app's system settings page, addressed by a package: URI built from packageName,
     * where the microphone permission can be granted by hand.
     */
    private fun showPermissionDialog() {

        val alertDialog = AlertDialog.Builder(this)
            .setTitle("权限申请")
            .setMessage("请前往设置页面授予麦克风权限，以继续使用录音功能")
            .setPositiveButton("去设置") { dialog: DialogInterface?, which: Int ->
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.data = Uri.fromParts("package", packageName, null)
                startActivity(intent)
            }
            .setNegativeButton("取消", null)
            .create()

        alertDialog.show()

        // 设置按钮颜色
        val positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
        positiveButton.setTextColor(Color.BLUE)
        val negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
        negativeButton.setTextColor(Color.GRAY)
    }

    /**
     * Returns false without recording when the permission check fails. The recorder writes to
     * MicInput.wav in sdcardDataFolder, the same path as selectedWaveFile, so a later
     * transcription or playback uses this recording.
     */
    fun startRecording(): Boolean {
        if (!checkRecordPermission()) return false

        val waveFile = File(sdcardDataFolder, "MicInput.wav")
        mRecorder?.setFilePath(waveFile.absolutePath)
        mRecorder?.start()

        return true
    }

    fun stopRecording(action: () -> Unit = {}) {
        Log.d(TAG, "stopRecording: mRecorder?.isInProgress =${ mRecorder?.isInProgress}")

        // Stops the recorder and runs action only while a recording is in progress; otherwise
        // action is not called.
        if (mRecorder?.isInProgress == true) {
            mRecorder?.stop()
            action()
        }
    }

    /**
     * The file path and the action are set before start, so the Whisper run uses this file in
     * transcribe mode.
     */
    fun startTranscription(waveFilePath: String) {
        mWhisper?.setFilePath(waveFilePath)
        mWhisper?.setAction(Whisper.ACTION_TRANSCRIBE)
        mWhisper?.start()
    }

    /**
     * Any running recording is stopped first so the wave file is complete before it is read. The
     * model is loaded on first use. If a transcription is already running, this call stops it, so
     * repeated calls toggle.
     */
    fun startTranscription() {
        if (mRecorder?.isInProgress == true) {
            Log.d(TAG, "Recording is in progress... stopping...")
            stopRecording()
        }

        if (mWhisper == null) initModel(selectedTfliteFile!!)

        // Update file
        if (!mWhisper!!.isInProgress) {
            Log.d(TAG, "Start transcription...")
            startTranscription(selectedWaveFile!!.absolutePath)
            if (loopTesting) {
                Thread {
                    // 0..999 is inclusive, so there are 1000 rounds. Each round skips starting a
                    // run while one is active, then waits up to 15000 ms for the done signal.
                    for (i in 0..999) {
                        if (!mWhisper!!.isInProgress) {
                            startTranscription(selectedWaveFile!!.absolutePath)
                        } else {
                            Log.d(TAG, "Whisper is already in progress...!")
                        }
                        val ret = transcriptionSync.waitForSignalWithTimeout(15000)
                        Log.d(TAG, if (ret) "Transcription Notified...!" else "Transcription Timeout...!")
                    }
                }.start()
            }
        } else {
            Log.d(TAG, "Whisper is already in progress...!")
            stopTranscription()
        }
    }

    fun stopTranscription() {
        mWhisper?.stop()
    }

    /**
     * Toggles playback: it stops the player if it is playing, otherwise it initialises the player
     * with the selected wave file and starts it.
     */
    fun playback() {
        val result = mPlayer?.isPlaying
        val path = selectedWaveFile?.absolutePath
        Log.d(TAG, "playback: mPlayer?.isPlaying= $result selectedWaveFile?.absolutePath= $path")
        if (mPlayer?.isPlaying == true) {
            mPlayer?.stopPlayback()
        } else {
            mPlayer?.initializePlayer(selectedWaveFile?.absolutePath)
            mPlayer?.startPlayback()
        }
    }

    /**
     * Follows the same steps as startTranscription(): stop any recording, load the model on first
     * use, then transcribe MicInput.wav or stop a run already in progress. The text reaches the
     * page through the listener set in initModel.
     */
    fun asr() {
        if (mRecorder?.isInProgress == true) {
            Log.d(TAG, "Recording is in progress... stopping...")
            stopRecording()
        }

        if (mWhisper == null) initModel(selectedTfliteFile!!)

        // Update file
        if (!mWhisper!!.isInProgress) {
            Log.d(TAG, "Start transcription...")
            startTranscription(selectedWaveFile!!.absolutePath)
            if (loopTesting) {
                Thread {
                    for (i in 0..999) {
                        if (!mWhisper!!.isInProgress) {
                            startTranscription(selectedWaveFile!!.absolutePath)
                        } else {
                            Log.d(TAG, "Whisper is already in progress...!")
                        }
                        val ret = transcriptionSync.waitForSignalWithTimeout(15000)
                        Log.d(TAG, if (ret) "Transcription Notified...!" else "Transcription Timeout...!")
                    }
                }.start()
            }
        } else {
            Log.d(TAG, "Whisper is already in progress...!")
            stopTranscription()
        }
    }

    /**
     * Copies matching files from the assets root into destFolder only when they are not there yet.
     * Each file is first written to a .part file and renamed only once complete, so an interrupted
     * copy never leaves a file under the final name that the exists check would skip on the next
     * launch. A single IOException ends the whole loop, so the remaining assets are not copied.
     */
    private fun copyAssetsToSdcard(
        context: Context,
        destFolder: File,
        extensions: Array<String>
    ) {
        try {
            val assetManager = context.assets
            // list("") returns only the names at the assets root; files in asset subfolders are
            // not considered.
            val assetFiles = assetManager.list("") // List all files in the assets root directory
            if (assetFiles != null) {
                Log.d(TAG, "copyAssetsToSdcard: assetFiles.size= ${assetFiles.size} extensions.toJson= ${extensions.toJson()}")
                for (assetFileName in assetFiles) {
                    Log.d(TAG, "copyAssetsToSdcard: assetFileName= $assetFileName")
                    for (extension in extensions) {
                        if (assetFileName.endsWith(".$extension")) {
                            val outFile = File(destFolder, assetFileName)
                            if (!outFile.exists()) {
                                val partFile = File(destFolder, "$assetFileName.part")
                                assetManager.open(assetFileName).use { `in` ->
                                    FileOutputStream(partFile).use { out ->
                                        val buffer = ByteArray(1024)
                                        var read: Int
                                        while (`in`.read(buffer).also { read = it } != -1) {
                                            out.write(buffer, 0, read)
                                        }
                                    }
                                }
                                partFile.renameTo(outFile)
                            }
                            // Stops testing further extensions once one matches, so each name is
                            // copied at most once.
                            break // Break after copying the file
                        }
                    }
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the regular files directly inside directory whose names end with extension; for
     * example ".wav" matches "MicInput.wav". A null or missing folder, or a null listFiles result,
     * gives an empty list.
     */
    fun getFilesWithExtension(directory: File?, extension: String?): ArrayList<File> {
        val files = ArrayList<File>()
        if (directory != null && directory.exists()) {
            val fileList = directory.listFiles()
            if (fileList != null) {
                for (file in fileList) {
                    if (file.isFile && file.name.endsWith(extension!!)) {
                        files.add(file)
                    }
                }
            }
        }
        return files
    }

    /**
     * Builds sign-in params that request an ID token and keeps the service in mAuthService for
     * signOut and cancelAuthorization. A silent sign-in is tried first; an ApiException failure
     * falls back to the interactive sign-in intent. The complete listener dismisses the wait
     * dialog after either outcome.
     */
    fun silentSignInByHwId() {
        Log.d(TAG, "silentSignInByHwId: ")
        val authParamsHelper = AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM).setIdToken()
        mAuthParam = authParamsHelper.createParams()
        mAuthService = AccountAuthManager.getService(this, mAuthParam)

        WaitDialog.show("登录中，请稍候...");
        mAuthService!!.silentSignIn()
            .addOnSuccessListener { authAccount ->
                Log.d(TAG, "silentSignInByHwId: 静默登录成功")
                dealWithResultOfSignIn(authAccount)
            }
            .addOnFailureListener { e ->
                Log.d(TAG, "silentSignInByHwId: 静默登录失败 ${e.message}")
                if (e is ApiException) {
                    val signInIntent = mAuthService!!.signInIntent
                    mHuaWeiCodeSignReqLauncher.launch(signInIntent)
                }
            }
            .addOnCompleteListener { task ->
                Log.d(TAG, "silentSignInByHwId: addOnCompleteListener")
                WaitDialog.dismiss();
            }
    }

    /**
     * 置换
     */
    private fun dealWithResultOfSignIn(authAccount: AuthAccount) {
        Log.i(TAG, "dealWithResultOfSignIn unionId:" + authAccount.unionId)
        val idToken = authAccount.idToken
        val unionId = authAccount.unionId
        // Hands the account's ID token and union ID to verifyIdToken together with APP_ID.
        verifyIdToken(idToken, unionId, APP_ID)
    }

    fun signOut() {
        // A no-op while mAuthService is null, before silentSignInByHwId has run;
        // cancelAuthorization behaves the same way. The outcomes are only logged or shown as tips.
        val task = mAuthService?.signOut()
        task?.addOnSuccessListener { result ->
            Log.i(TAG, "signOut Success")
        }?.addOnFailureListener { e ->
            Log.i(TAG, "signOut fail")
        }
    }

    fun cancelAuthorization() {
        val task = mAuthService?.cancelAuthorization()
        task?.addOnSuccessListener { result ->
            Log.i(TAG, "cancelAuthorization success")
            TipDialog.show("取消授权成功");
        }
        task?.addOnFailureListener { e ->
            Log.i(TAG, "cancelAuthorization failure:" + e.javaClass.simpleName)
            TipDialog.show("取消授权失败");
        }
    }

    /**
     * A null token ends verification with a log entry. Otherwise IdTokenUtil decodes the token and
     * validates it against the union ID and appId; if decoding returns null, nothing further
     * happens.
     */
    private fun verifyIdToken(idToken: String?, unionId: String, appId: String) {
        if (idToken == null) {
            Log.e(TAG, "id token id null")
            return
        }
        val tokenUtil = IdTokenUtil()
        val idTokenEntity = tokenUtil.decodeJsonStringFromIdtoken(idToken)
        if (idTokenEntity != null) {
            val exp = idTokenEntity.expTime
            Log.i(
                TAG,
                ("idToken parse success \n                    $idTokenEntity\n                    exp:$exp\n                    ").trimIndent()
            )
            // validate id Token
            tokenUtil.validateIdToken(unionId, idToken, appId, idTokenEntity, object : IVerifyCallBack {
                override fun onSuccess() {
                    // Posted to the main looper so the dialogs, the DataService update and the
                    // WebView call run on the UI thread, whichever thread calls this callback.
                    val mHandler = Handler(Looper.getMainLooper())
                    mHandler.post {
                        Log.i(TAG, "IdToken validate success user infos:${idTokenEntity.payloadJson}".trimIndent())
                        val payloadEntity: PayloadEntity? = idTokenEntity.payloadJson?.fromJson()
                        if (payloadEntity.isNotNull()) {
                            // The user record is stored or refreshed before the purchase history
                            // query. hideLogin is passed as buyHistory's action, so the login view
                            // closes when that query completes, whether it succeeds or not.
                            DataService.userGetOrUpdate(unionId, payloadEntity!!)
                            TipDialog.show("登录成功", WaitDialog.TYPE.SUCCESS);
                            buyHistory {
                                hideLogin()
                            }
                        }
                    }
                }

                override fun onFailed(errorMsg: String) {
                    val mHandler = Handler(Looper.getMainLooper())
                    mHandler.post {
                        Log.e(TAG, "IdToken validate failed\n$errorMsg")
                        TipDialog.show("登录失败", WaitDialog.TYPE.ERROR);
                    }
                }
            })
        }
    }

    /**
     * Turns on analytics logging, creates the analytics instance for this context, then starts the
     * update check.
     */
    fun initHuaWei() {
        HiAnalyticsTools.enableLog()
        HiAnalytics.getInstance(mContext)

        // 检测是否需要更新
        checkUpdate()
    }

    /**
     * Handles the update-check result. The activity is held through a WeakReference so a pending
     * check does not keep a finished activity alive; if the activity is gone, no dialog is shown.
     * Missing extras fall back to -99 or false.
     */
    private class Callback(context: Context?) : CheckUpdateCallBack {
        private val TAG = Callback::class.java.simpleName
        private val mContextWeakReference: WeakReference<Context?> = WeakReference(context)

        override fun onUpdateInfo(intent: Intent?) {
            // 检测结果返回接口
            if (intent != null) {
                val status = intent.getIntExtra("status", -99)
                Log.i(TAG, "check update status is:$status")

                // 检测返回码
                val rtnCode = intent.getIntExtra("failcause", -99)
                // 检测失败的详细信息描述
                val rtnMessage = intent.getStringExtra("failreason")
                // 是否点击了强制用户更新时，弹出的Dialog上的”退出”或“取消”
                val isExit = intent.getBooleanExtra("compulsoryUpdateCancel", false)
                Log.i(TAG, "rtnCode = $rtnCode" + "rtnMessage = " + rtnMessage)

                val info = intent.getSerializableExtra("updatesdk_update_info")
                // A newer version is signalled only by an ApkUpgradeInfo payload, which is passed
                // straight to the update dialog.
                if (info is ApkUpgradeInfo) {
                    // 这里的返回值中info，即为升级包信息
                    val context = mContextWeakReference.get()
                    if (context != null) {
                        JosApps.getAppUpdateClient(context).showUpdateDialog(context, info, false)
                    }
                    Log.i(TAG, "check update success and there is a new update")
                }
                Log.i(TAG, "check update isExit=$isExit")
                // 用户触发的强制更新点击
                if (isExit) {
                    // When the user picks exit or cancel on a compulsory update dialog, the
                    // process ends at once.
                    System.exit(0)
                }
            }
        }

        override fun onMarketInstallInfo(intent: Intent?) {
        }

        override fun onMarketStoreError(responseCode: Int) {
        }

        override fun onUpdateStoreError(responseCode: Int) {
        }
    }

    /**
     * Each check creates a new Callback, which refers to this activity only weakly.
     */
    fun checkUpdate() {
        JosApps.getAppUpdateClient(this)
            .checkAppUpdate(this, Callback(this))
    }


    /**
     * Requests product details for every GoodsEnum id as consumable in-app products; the results
     * arrive in the listeners below.
     */
    @SuppressLint("MissingPermission")
    fun getProduct() {
        val goodsEnumList = GoodsEnum.entries

        val productIdList = goodsEnumList.map { it.id }
        // 创建请求调用并设置请求参数。
        val productInfoReq = ProductInfoReq()
        // priceType: 0: consumable; 1: non-consumable; 2: subscription
        productInfoReq.priceType = IapClient.PriceType.IN_APP_CONSUMABLE
        productInfoReq.productIds = productIdList

        // 创建获取付款信息的客户端。
        Iap.getIapClient(mContext as Activity)
            .obtainProductInfo(productInfoReq)
            .addOnSuccessListener { result ->
                // 获取产品详细信息列表。
                val productList = result.productInfoList
            }.addOnFailureListener { e ->
                if (e is IapApiException) {
                    val returnCode = e.statusCode
                }
            }
    }

    /**
     * Creates a purchase intent for one consumable product. When the returned status carries a
     * resolution, the payment screen starts with request code 6666, which onActivityResult
     * matches, and the wait dialog shown here is dismissed there.
     */
    fun orderSubmit(id: String) {
        Log.d(TAG, "orderSubmit: id= " + id)
        WaitDialog.show("处理中，请稍候...");

        val req = PurchaseIntentReq()
        req.productId = id
        req.priceType = IapClient.PriceType.IN_APP_CONSUMABLE
        req.developerPayload = "test"
        val mActivity = mContext as Activity?
        Iap.getIapClient(mActivity).createPurchaseIntent(req)
            .addOnSuccessListener { result ->
                Log.d(TAG, "orderSubmit: addOnSuccessListener")
                // 代表交易请求成功。调用成功后，发起应用内支付。
                val status = result.status
                Log.d(TAG, "orderSubmit: status.isSuccess= " + status.isSuccess + " status.statusCode= " + status.statusCode + " status.hasResolution()= " + status.hasResolution())
                if (status.hasResolution()) {
                    try {
                        status.startResolutionForResult(mActivity, 6666)
                    } catch (exp: IntentSender.SendIntentException) {
                        Log.d(TAG, "orderSubmit: SendIntentException", exp)
                    }
                }
            }.addOnFailureListener { e ->
                Log.d(TAG, "orderSubmit: addOnFailureListener", e)
                if (e is IapApiException) {
                    // 处理异常。
                    val status = e.status
                    val returnCode = e.statusCode
                }
            }.addOnCompleteListener { task ->
            }
    }

    /**
     * 处理支付结果，支付成功后立即消耗商品
     */
    override fun onActivityResult(
        requestCode: Int, resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the result of the 6666 payment request is handled; a null intent returns right
        // after the wait dialog is dismissed.
        if (requestCode == 6666) {
            WaitDialog.dismiss();
            Log.d(TAG, "onActivityResult: IAP 6666")
            if (data == null) {
                Log.e("onActivityResult", "data is null")
                return
            }
            val purchaseResultInfo = Iap.getIapClient(this)
                .parsePurchaseResultInfoFromIntent(data)
            Log.d(TAG, "onActivityResult: purchaseResultInfo= " + purchaseResultInfo.toJson())
            // Only ORDER_STATE_SUCCESS leads to consumption. Cancelled and already-owned outcomes
            // are logged, and any other code is ignored.
            when (purchaseResultInfo.returnCode) {
                OrderStatusCode.ORDER_STATE_CANCEL -> {
                    // 用户取消支付。
                    Log.d(TAG, "onActivityResult: 订单已取消")
                }
                OrderStatusCode.ORDER_STATE_SUCCESS -> {
                    // 支付成功。
                    Log.d(TAG, "onActivityResult: 支付成功")
                    val inAppPurchaseData = purchaseResultInfo.inAppPurchaseData
                    val inAppPurchaseDataSignature = purchaseResultInfo.inAppDataSignature
                    // Consuming right after payment frees the consumable product so it can be
                    // bought again.
                    consume(inAppPurchaseData) // 立即消耗。
                }
                OrderStatusCode.ORDER_PRODUCT_OWNED -> {
                    // 用户拥有购买产品。
                    Log.d(TAG, "onActivityResult: 已拥有商品")
                }
                else -> {
                }
            }
        }
    }

    /*
     * 消耗商品，使用PurchaseToken消耗一次性商品
     */
    fun consume(inAppPurchaseData: String) {
        // Reads the purchaseToken from the purchase JSON and sends it in a consume request; a
        // parse error is caught and the request is still sent. On success, the returned consume
        // data is parsed into PurchaseInfo and saved through DataService when parsing works, and
        // hideVip runs in both cases.
        val req = ConsumeOwnedPurchaseReq()
        var purchaseToken = ""
        try {
            val data = InAppPurchaseData(inAppPurchaseData)
            purchaseToken = data.purchaseToken
            val purchaseTime = data.purchaseTime // ms时间戳
            Log.d(TAG, "consume: purchaseTime=${purchaseTime.asDateTime().fmt()}")
            val purchaseState = data.purchaseState
            // A purchaseState of 0 is treated as paid here and is only logged.
            if (purchaseState == 0) { // 已支付
                Log.d(TAG, "consume: 已支付")
            }
        } catch (e: JSONException) {
        }
        req.purchaseToken = purchaseToken
        Iap.getIapClient(mContext as Activity).consumeOwnedPurchase(req).addOnSuccessListener { result ->
            Log.d(TAG, "consume: result= " + result.toJson())
            val consumePurchaseData = result.consumePurchaseData
            val purchaseInfo = consumePurchaseData.fromJson<PurchaseInfo>()
            if (purchaseInfo != null) {
                DataService.userUpdate(purchaseInfo)
            }
            hideVip()
        }.addOnFailureListener { e ->
            if (e is IapApiException) {
                // 异常处理。
                val status = e.status
                val returnCode = e.statusCode
            }
        }
    }

    /**
     * Queries the purchase record for consumable products and saves the most recent completed
     * purchase. action runs from the complete listener, so it fires after success, after the early
     * error return and after failure alike.
     */
    fun buyHistory(action: () -> Unit = {}) {
        // 创建请求调用并设置请求参数。
        val req = OwnedPurchasesReq()
        req.priceType = IapClient.PriceType.IN_APP_CONSUMABLE

        // 创建购买历史的客户端。
        Iap.getIapClient(mContext as Activity).obtainOwnedPurchaseRecord(req)
            .addOnSuccessListener { result ->
                Log.d(TAG, "buyHistory: addOnSuccessListener")
                Log.d(TAG, "buyHistory: result= " + result.toJson())
                // A nonzero returnCode or an unsuccessful status shows the error message in a
                // toast and returns before any parsing; action still runs afterwards.
                if (result.returnCode != 0 || !result.status.isSuccess) {
                    val errMsg = result.errMsg.ofDef(result.status.statusMessage)
                    MyApp.showLongToast("错误：$errMsg")
                    return@addOnSuccessListener
                }

                val inAppPurchaseDataList = result.inAppPurchaseDataList
                val purchaseInfos = ArrayList<PurchaseInfo?>()
                for (inAppPurchaseData in inAppPurchaseDataList) {
                    val purchaseInfo = inAppPurchaseData.fromJson<PurchaseInfo>()
                    purchaseInfos.add(purchaseInfo)
                }
                // Picks the newest valid purchase: entries are sorted newest first by
                // purchaseTime, and the first non-null entry with state PURCHASED and a positive
                // time wins. Example: times 300 (not PURCHASED), 200 (PURCHASED) and 100
                // (PURCHASED) give 200.
                val purchaseInfo = purchaseInfos.sortedByDescending { i -> i?.purchaseTime.ofDef() }
                    .find { i -> i != null && i.purchaseState == IapClient.PurchaseState.PURCHASED  && i.purchaseTime > 0 }
                Log.d(TAG, "buyHistory: purchaseInfo.purchaseTime= " + purchaseInfo?.purchaseTime?.asDateTime()?.fmt())
                if (purchaseInfo != null) {
                    DataService.userUpdate(purchaseInfo)
                }
            }.addOnFailureListener { e ->
                if (e is IapApiException) {
                    // 异常处理。
                    val returnCode = e.statusCode
                }
            }.addOnCompleteListener {
                Log.d(TAG, "buyHistory: addOnCompleteListener")
                action()
            }
    }

    /**
     * Fetches the consumable purchases the user currently owns and walks them by index. Each
     * purchase data string is paired with the signature at the same index in inAppSignature and
     * its state is parsed; an entry whose JSON fails to parse is skipped.
     */
    @SuppressLint("MissingPermission")
    fun orderReplenishment() {
        val req = OwnedPurchasesReq()
        req.priceType = IapClient.PriceType.IN_APP_CONSUMABLE

        // 创建购买历史的客户端。
        Iap.getIapClient(mContext as Activity).obtainOwnedPurchases(req)
            .addOnSuccessListener { result ->
                if (result != null && result.inAppPurchaseDataList != null) {
                    for (i in result.inAppPurchaseDataList.indices) {
                        val purchaseData = result.inAppPurchaseDataList[i]
                        val signature = result.inAppSignature[i]
                        // 检查inPurchaseDataStr中的 purchaseState。
                        try {
                            val purchaseStateData = InAppPurchaseData(purchaseData)
                            val purchaseState = purchaseStateData.purchaseState
                        } catch (e: JSONException) {
                        }
                    }
                }
            }.addOnFailureListener { e ->
                if (e is IapApiException) {
                    // 异常处理。
                    val status = e.status
                    val returnCode = e.statusCode
                }
            }
    }

    /**
     * Calls the page's hideLogin function; the returned value is ignored.
     */
    fun hideLogin() {
        mWebView!!.evaluateJavascript("javascript:hideLogin();") { value ->
        }
    }

    /**
     * Calls the page's hideVip function after a consumption finishes; the returned value is
     * ignored.
     */
    fun hideVip() {
        mWebView!!.evaluateJavascript("javascript:hideVip();") { value ->
        }
    }
}
