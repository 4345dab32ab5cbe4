/*
 * Hosts an ERP web page in a WebView and gives the page native features through the script objects
 * "android" and "audio". onInit builds the WebView, and it is rebuilt whenever a page is replaced
 * or a hash URL is refreshed. onCreate takes the start URL from the launching intent and fills the
 * user-ID and password placeholders from the first ERPDataBean record. It then waits on the login
 * state before loading, and shouldOverrideUrlLoading sends each navigation to another app, to
 * DownloadActivity, to a new WebActivity or to the same WebView. Results from onActivityResult,
 * EventBus login events, location callbacks, the handlers and the scanner receiver go back to the
 * page as javascript: URLs or through evaluateJavascript. Every permission request goes through
 * the one mPermissionsHelper field, so only the most recent request gets the forwarded results.
 */
package com.android.yanghai.ui.application

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.StrictMode
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.GeolocationPermissions
import android.webkit.JavascriptInterface
import android.webkit.PermissionRequest
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebBackForwardList
import android.webkit.WebChromeClient
import android.webkit.WebHistoryItem
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.Toast

import androidx.core.net.toUri
import androidx.fragment.app.Fragment

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.maps2d.model.LatLng
import com.android.yanghai.R
import com.android.yanghai.album.Album
import com.android.yanghai.app.BaseActivity
import com.android.yanghai.baiduface.utils.Base64
import com.android.yanghai.config.RetrofitCofig
import com.android.yanghai.databinding.WebmainBinding
import com.android.yanghai.db.ChatdaDao
import com.android.yanghai.db.LiteOrmHelper
import com.android.yanghai.download.DownloadActivity
import com.android.yanghai.model.ERPDataBean
import com.android.yanghai.model.WeComEntity
import com.android.yanghai.model.event.MessageLoginEvent
import com.android.yanghai.model.event.WorkTableLoginEvent
import com.android.yanghai.ui.dialog.ActionSheetDialog
import com.android.yanghai.ui.dialog.IOSDialog
import com.android.yanghai.ui.main.LoginActivity
import com.android.yanghai.ui.main.MainActivity
import com.android.yanghai.utils.Base64Util
import com.android.yanghai.utils.ClipboardUtil
import com.android.yanghai.utils.DateTimeUtils
import com.android.yanghai.utils.DownLoadUtils
import com.android.yanghai.utils.DownPicUtil
import com.android.yanghai.utils.putExtra
import com.android.yanghai.utils.JsonUtil
import com.android.yanghai.utils.LocationHelper
import com.android.yanghai.utils.LogUtils
import com.android.yanghai.utils.LoginManager
import com.android.yanghai.utils.LoginUtils
import com.android.yanghai.utils.PermissionsHelper
import com.android.yanghai.utils.PrefUtils
import com.android.yanghai.utils.Stringutils
import com.android.yanghai.utils.ToastMaster
import com.android.yanghai.utils.WeChatShareUtil
import com.android.yanghai.utils.WebLoadUtils
import com.artifex.mupdf.viewer.DocumentActivity
import com.google.gson.reflect.TypeToken
import com.tencent.wework.api.IWWAPI
import com.tencent.wework.api.WWAPIFactory
import com.tencent.wework.api.model.WWMediaLink
import com.tencent.wework.api.model.WWMediaText

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.io.File
import java.io.FileNotFoundException
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

class WebActivity : BaseActivity(), PopupMenu.OnMenuItemClickListener {
    /**
     * Inflated on first access, which happens at setContentView in onCreate; every later view
     * lookup through binding goes to that same inflated tree.
     */
    private val binding: WebmainBinding by lazy {
        WebmainBinding.inflate(layoutInflater)
    }
    /**
     * Result code that the scan screen returns when decoding fails; onActivityResult compares
     * against it next to RESULT_OK and 0.
     */
    private val RESULT_FAIL = -2
    /**
     * Set in onCreate from the EXTRA_URL lookup and by the page's replace() call. The menu reads
     * it for the IS_BROWSER=YES "open in browser" entry, and it is the fallback start URL if the
     * setup block throws.
     */
    var HOMEURL = ""
    /**
     * ERP base URL from PrefUtils.getBaseUrl(). Scan results that are not full web addresses are
     * made absolute against it.
     */
    var erpurl = ""
    /**
     * Only read while handling a scan. If it contains "&Tscan=1", its last 8 characters (the
     * length of that marker) are cut off and the rest is appended to the scanned text.
     */
    var furl: String? = null
    /**
     * Scan prefix, built as the DSWZ value plus "TMPL/PRODUCT_TXM.HTML?TXM=". A scanned code that
     * starts with it is rewritten to the ERP's WAPDGT_XC_WAP.ASPX page.
     */
    var DXURL = ""
    /**
     * Pending file-chooser callback from onShowFileChooser. Each path that answers it passes an
     * array, empty when nothing was picked, and then sets it to null so it is answered at most
     * once.
     */
    internal var mUploadMessage: ValueCallback<Array<Uri>>? = null
    private var directCall: Intent? = null
    /**
     * Working copy of the last scan result while onActivityResult rewrites it into the URL to
     * load.
     */
    private var result: String? = null
    private var result1: String? = null
    /**
     * Set when onReceivedError hides the WebView for the main page. While it is true,
     * onPageFinished leaves the error view showing.
     */
    private var isError = false
    private var llErrWeb: LinearLayout? = null
    /**
     * URL of the most recent onPageStarted. The error layout reloads it, and syncPowerDepartment
     * checks it against the ERP base URL.
     */
    private var reloadUrl: String? = null
    // Local photo paths handed to the page (onPhotoBase64Success); only these are read back.
    private val pagePhotoPaths = HashSet<String?>()

    /**
     * Replaced, never reused, by onInit. Code that holds a WebView across a rebuild must read this
     * field again.
     */
    var mWebView: WebView? = null
    var drawable: Drawable? = null
    /**
     * Shared by camera, image and location requests, the file chooser and the page's permission
     * prompts. Each request overwrites it, and onActivityResult and onRequestPermissionsResult
     * forward to whichever helper is current.
     */
    @JvmField
    var mPermissionsHelper: PermissionsHelper? = null
    /**
     * Cache-busting query fragment that refresh() looks for in the current URL. While it is empty,
     * refresh() always falls back to a plain reload.
     */
    private var additionParam: String = ""
    /**
     * Pending timer from refresh() that clears the WebView history. Kept so that a second refresh,
     * or onDestroy, can cancel it.
     */
    private var disposable: Disposable? = null
    private var audioJsObject: JsInterface? = null
    /**
     * Non-null only while a one-shot location request is running. The listener sets it back to
     * null, and getLocation starts no new client while it is set.
     */
    private var mLocationClient: AMapLocationClient? = null
    /**
     * False skips the login wait in checkOrLogin and hides the "copy URL" menu entry.
     */
    private var isAgreeAgreement = true // 是否同意协议
    /**
     * Start URL of this screen. It begins as "", which onCreate tests before building the default
     * ERP home URL, and it is the only state that saveState keeps.
     */
    var curUrlString: String? = ""

    /**
     * The request-code blocks are separate ifs, not else-ifs, but the codes are distinct, so at
     * most one block acts for a given result. Code 99 is a child WebActivity opened for a
     * TNW=OKNEW link; it returns right after the permission helper is told.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        mPermissionsHelper?.activityResult(this, requestCode)
        if (requestCode == 99) {
            return
        }
        // UP_PHOTO returns either a ready "data" string, passed to upPhotoSuccess, or a JSON list
        // of local files. The file paths are remembered so that getLocalImgData will later encode
        // only these files.
        if (requestCode == UP_PHOTO && resultCode == RESULT_OK) {
            val result = intent?.getStringExtra("data")
            if (!TextUtils.isEmpty(result)) {
                mWebView?.loadUrl("javascript:upPhotoSuccess('" + result + "')")
            } else {
                // A missing or unparsable list adds nothing to pagePhotoPaths but is still
                // serialised and handed to onPhotoBase64Success.
                val lis = JsonUtil.toList(intent?.getStringExtra("fileList"), String::class.java)
                pagePhotoPaths.addAll(lis ?: emptyList())
                mWebView?.loadUrl("javascript:onPhotoBase64Success('" + JsonUtil.toJson(lis) + "')")
            }
        }
        // The system picker returns one Uri in intent.data. If data is absent, Uri.EMPTY is passed
        // as the single entry; on cancel the page gets an empty array.
        if (requestCode == SELECT_FILE) {
            if (mUploadMessage == null) {
                return
            }
            var results: Array<Uri> = arrayOf()
            if (resultCode == RESULT_OK) {
                val imageList: ArrayList<Uri> = ArrayList<Uri>()
                val dateString = intent?.data ?: Uri.EMPTY
                imageList.add(dateString)
                for (i in imageList.indices) {
                    results += imageList[i]
                }
            }
            // Answering the callback and then clearing it is required: the WebView file input
            // stays blocked until onReceiveValue is called, and the field must not be answered
            // twice.
            mUploadMessage!!.onReceiveValue(results)
            mUploadMessage = null
        }

        // Results from the album picker: each path from Album.parseResult becomes a "file:" Uri,
        // so two picked images give a two-element array.
        if (requestCode == IMAGE_CODE) {
            if (mUploadMessage == null) {
                return
            }
            var results: Array<Uri> = arrayOf()
            if (resultCode == RESULT_OK && intent != null) {
                val imageList: ArrayList<Uri> = ArrayList<Uri>()
                val mimageList: ArrayList<String> = Album.parseResult(intent)
                for (url in mimageList) {
                    imageList.add("file:$url".toUri())
                }
                for (i in imageList.indices) {
                    results += imageList[i]
                }
            }
            mUploadMessage!!.onReceiveValue(results)
            mUploadMessage = null
        }


        // FILECHOOSER_RESULTCODE returns a file path in the "url" extra. Any result other than
        // RESULT_OK answers the pending callback with an empty array.
        if (requestCode == FILECHOOSER_RESULTCODE) { //如果是从选择文件返回
            if (resultCode == RESULT_OK) {
                if (null == mUploadMessage) {
                    return
                }

                var results: Array<Uri> = arrayOf()
                var uri: Uri? = null

                // Uri.fromFile builds a Uri even from an empty path, so uri stays null only when
                // no intent came back.
                if (intent != null) {
                    val dataStr = intent.getStringExtra("url")
                    uri = Uri.fromFile(File(dataStr ?: ""))
                }

                if (uri == null) {
                    mUploadMessage!!.onReceiveValue(arrayOf())
                    mUploadMessage = null
                    return
                }

                results = arrayOf(uri)

                mUploadMessage!!.onReceiveValue(results)
                mUploadMessage = null
                return
            }
            mUploadMessage?.onReceiveValue(arrayOf())
            mUploadMessage = null
        }
        // Code 2 is DownloadActivity, which returns the local path in "url" and the web address in
        // "httpUrl". The type is chosen by the text after the last dot, compared without case, so
        // "/d/plan.Pdf" gives "Pdf" and takes the PDF branch.
        if (requestCode == 2) {

            val url = intent?.getStringExtra("url")
            // With no dot in the path, lastIndexOf gives -1, so the whole path becomes the suffix
            // and ends in the unrecognised-format toast.
            val suffix: String? = url?.substring(url.lastIndexOf(".") + 1, url.length)
            if (suffix.equals("DOC", true) || suffix.equals("DOCX", true)) {
                val intent1 = getWordFileIntent(url ?: "")

                // Each office, CAD and video branch first asks the package manager whether any
                // activity accepts the intent, and shows a toast instead of calling startActivity
                // when none does.
                if (!isIntentAvailable(context, intent1 ?: Intent())) {
                    Toast.makeText(
                        baseContext, "未安装OFFICE:${url}",
                        Toast.LENGTH_LONG
                    ).show()
                } else {

                    startActivity(intent1)
                }
            } else if (suffix.equals("XLS", true) || suffix.equals("XLSX", true)) {
                val intent1 = getExcelFileIntent(url ?: "")
                if (!isIntentAvailable(context, intent1)) {
                    Toast.makeText(
                        baseContext, "未安装OFFICE:${url}",
                        Toast.LENGTH_LONG
                    ).show()
                } else {

                    startActivity(intent1)
                }
            } else if (suffix.equals("PPT", true) || suffix.equals("PPTX", true)) {
                val intent1 = getPptFileIntent(url ?: "")
                if (!isIntentAvailable(context, intent1)) {
                    Toast.makeText(
                        baseContext, "未安装OFFICE:${url}",
                        Toast.LENGTH_LONG
                    ).show()
                } else {

                    startActivity(intent1)
                }
            } else if (suffix.equals("PDF", true)) {
                // On x86 builds (os.arch containing "86"), PDFs are not opened in
                // DocumentActivity. The user is offered the original web address in a browser
                // instead.
                val arch = System.getProperty("os.arch")
                if (arch != null && arch.contains("86")) {
                    IOSDialog(context).builder().setTitle("提示")
                        .setMsg("不支持预览，是否前往浏览器打开？").setNegativeButton("取消")
                        .setPositiveButton("确定") {
                            val httpUrl = intent?.getStringExtra("httpUrl")
                            val intent5 =
                                Intent().apply {
                                    action = "android.intent.action.VIEW"
                                    val ri = httpUrl?.replace(
                                        "(?i)HTTP://".toRegex(),
                                        "http://"
                                    )?.replace(
                                        "(?i)HTTPS://".toRegex(),
                                        "https://"
                                    )
                                    val content_url = ri?.let { Uri.parse(it) }
                                    data = content_url
                                }
                            startActivity(intent5)
                        }.show()
                } else {
                    // Elsewhere the local file goes to DocumentActivity. If this WebView is
                    // showing a DOWNLOAD.ASPX page, this screen finishes too, leaving the viewer
                    // on top.
                    val intent2 = Intent(context, DocumentActivity::class.java)
                    intent2.action = "android.intent.action.VIEW"
                    intent2.data = File(url).toUri()
                    context?.startActivity(intent2)
                    if (Stringutils.containsIgnoreCase(
                            mWebView?.url
                                    ?: "", "DOWNLOAD.ASPX"
                        )
                    ) {
                        finish()
                    }
                }

            } else if (suffix.equals("DWG", true)) {
                val intent1 = getDWGFileIntent(url ?: "")
                if (!isIntentAvailable(context, intent1)) {
                    Toast.makeText(
                        baseContext, "未安装CAD查看器",
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    startActivity(intent1)
                }
            } else if (suffix.equals("MP4", true)) {
                val intent1 = getMP4FileIntent(url ?: "")
                if (!isIntentAvailable(context, intent1)) {
                    Toast.makeText(
                        baseContext, "未安装适配播放器",
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    startActivity(intent1)
                }
            } else {
                Toast.makeText(
                    baseContext, "未识别的文件格式：${url}",
                    Toast.LENGTH_LONG
                ).show()
            }
        }


        // Both scan codes read "scan_result". SCAN_CODE_TO_H5 passes it straight to
        // ScanToH5Handler.rebackData as a JSON-quoted string literal, so quotes in the code cannot
        // end the script argument.
        if (requestCode == SCAN_CODE || requestCode == SCAN_CODE_TO_H5) {
            if (resultCode == RESULT_OK) {
                var result = intent?.getStringExtra("scan_result")
                this.result = result
                result1 = result
                if (requestCode == SCAN_CODE_TO_H5) {
                    mWebView?.evaluateJavascript("ScanToH5Handler.rebackData(" + JSONObject.quote(result) + ")", null)
                    return
                }
                // The first four characters of the raw scan choose the branch below. They are
                // taken before furl is appended, so that suffix never affects the choice.
                val flg: String? = result?.take(4)
                // Links marked "&ty=fwy" get the ERP user ID appended and load at once, skipping
                // every rewrite below.
                if (Stringutils.containsIgnoreCase(this.result, "&ty=fwy")) {
                    result =
                        this.result + "&USER_ID=" + PrefUtils.getERPUserId()
                    this.result = result
                    mWebView?.loadUrl(result)
                    return
                }
                if (furl != null) {
                    if (furl!!.contains("&Tscan=1")) {
                        furl = furl!!.substring(0, furl!!.length - 8)
                        this.result += furl!!
                    }
                }
                // A "#WAP" prefix is a path relative to the ERP: "#WAP/x.aspx" becomes erpurl +
                // "WAP/x.aspx".
                if (flg.equals("#WAP", true)) {
                    this.result = erpurl + this.result?.substring(1)
                    mWebView?.loadUrl(this.result!!)
                    return
                }
                // Only when DSWZ produced a prefix: the prefix is replaced without regard to case,
                // with the literal text escaped, by the ERP product page. The code after it is
                // kept as the T parameter.
                if (DXURL.isNotEmpty()) {
                    if (Stringutils.startsWithIgnoreCase(this.result, DXURL)) {
                        this.result = this.result!!.replace(
                            "(?i)${Regex.escape(DXURL)}".toRegex(),
                            "${erpurl}WAPDGT_XC_WAP.ASPX?TNW=BLANK&T="
                        )
                    }
                }
                if (flg.equals("HTTP", true) || flg.equals("WWW.", true)) {
                    if (flg.equals("WWW.", true)) {
                        this.result = "http://" + this.result
                    }
                    mWebView?.loadUrl(this.result ?: "")
                } else {
                    this.result = erpurl + "WAPDGT_XC_WAP.ASPX?TNW=BLANK&T=" + this.result
                    mWebView?.loadUrl(this.result!!)
                }
            } else if (resultCode == 0) {
                // Result code 0 is RESULT_CANCELED, so this toast covers a scan the user backed
                // out of.
                Toast.makeText(
                    baseContext, "扫描被取消",
                    Toast.LENGTH_LONG
                ).show()
            } else if (resultCode == RESULT_FAIL) {
                Toast.makeText(
                    baseContext, "扫描失败，请更换图片扫描",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    @SuppressLint(
        "JavascriptInterface", "SetJavaScriptEnabled", "ObsoleteSdkInt",
        "WrongConstant"
    )
    /**
     * The order matters. The URL is resolved and the home URL built before onInit creates the
     * WebView, and onInit runs before checkOrLogin or restoreState, since both load into mWebView.
     * The menu and error-layout listeners are wired last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.w("debug.onCreate", "onCreate")
        setProgressBarVisibility(true)
        setContentView(binding.root)
        // Registers for MessageLoginEvent, which arrives on the main thread through
        // onLoginStateChange; onDestroy unregisters it.
        EventBus.getDefault().register(this)
        directCall = Intent(Intent.ACTION_MAIN)
        //获取参数
        isAgreeAgreement = intent.getBooleanExtra("isAgreeAgreement", true)
        // 取得激活该组件的Intent对象
        val intent = intent

        // Lookup order for the start URL: the extras' EXTRA_URL, then the extras' "url", then the
        // EXTRA_URL string extra, then the EXTRA_URL query parameter of the intent's data URI.
        val bundle = intent.extras
        // 1、获取传递的参数
        var EXTRA_URL = if (bundle != null) (bundle.getString(WebActivity.EXTRA_URL)
            ?: bundle.getString("url")) else null
        if (EXTRA_URL == null) {
            EXTRA_URL = intent.getStringExtra(WebActivity.EXTRA_URL)
            if (EXTRA_URL == null) {
                val uri = intent.data
                if (uri != null) {
                    EXTRA_URL = uri.getQueryParameter(WebActivity.EXTRA_URL)
                }
            }
        }
        // Placeholders are replaced without regard to case. "[Tuserid]" becomes the stored user ID
        // in brackets, so "u=[TUSERID]" with ID 42 gives "u=[42]", and "[Tpwd]" becomes the
        // URL-encoded password in brackets. The database helper is closed when done.
        if (EXTRA_URL != null) {
            // 2、参数替换
            val helper = LiteOrmHelper(this)
            val erpDataBean = helper.queryFirst(ERPDataBean::class.java)
            // 用户名替换
            if (Stringutils.containsIgnoreCase(EXTRA_URL,
                    "\\[Tuserid]")
            ) EXTRA_URL = EXTRA_URL.replace("(?i)\\[Tuserid]".toRegex(), "[${erpDataBean.getUSERID()}]")
            // 密码替换
            if (Stringutils.containsIgnoreCase(EXTRA_URL,
                    "\\[Tpwd]")
            ) {
                try {
                    EXTRA_URL = EXTRA_URL.replace("(?i)\\[Tpwd]".toRegex(),
                        "[" + URLEncoder.encode(erpDataBean.getMM(),
                            "UTF-8") + "]")
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }
            }
            helper.closeDB()
        }

        // Attendance pages get a signed query string: a time value, a random number, and a digest
        // from RetrofitCofig.getMd5Value of both joined with a fixed string after a chain of
        // character replacements.
        if (Stringutils.containsIgnoreCase(EXTRA_URL, "wapOnlineServer|Attendance.aspx")) {
            val FTIME = DateTimeUtils.getEnLongDateTime()
            // Math.random() lies in [0, 1), so (r × 9 + 1) × 100000 lies in [100000, 1000000) and
            // the number always has six digits; r = 0.5 gives 550000.
            val FNUM = ((Math.random() * 9 + 1) * 100000).toInt().toString()
            var FCODE = RetrofitCofig.getMd5Value(
                (FTIME + FNUM + ")p-9@s0.f16+d-s1*/#.=1f0s/j^4s").replace("4", "l5").replace("a", "w0")
                    .replace("7", "4wy")
                    .replace("o", "pe")
            )

            EXTRA_URL += "&FFLAG=2&FNUM=$FNUM&FTIME=$FTIME&FCODE=$FCODE"
        }

        // From here on an empty string means no URL was supplied, which selects the ERP home page
        // below.
        EXTRA_URL = EXTRA_URL ?: ""

        // HOMEURL is resolved with the same EXTRA_URL lookup, minus the "url" fallback and the
        // attendance parameters. Only a value taken from the data URI has literal "[^]" sequences
        // removed.
        var EXTRA_TITLE = if (bundle != null) (bundle.getString(WebActivity.EXTRA_URL)) else null
        if (EXTRA_TITLE == null) {
            EXTRA_TITLE = intent.getStringExtra(WebActivity.EXTRA_URL)
            if (EXTRA_TITLE == null) {
                val uri = intent.data
                if (uri != null) {
                    EXTRA_TITLE = uri.getQueryParameter(WebActivity.EXTRA_URL)
                }
                if (EXTRA_TITLE != null) {
                    EXTRA_TITLE = EXTRA_TITLE.replace("\\[\\^]".toRegex(), "")
                }
            }
        }
        if (EXTRA_TITLE != null) {
            // 2、参数替换
            val helper = LiteOrmHelper(this)
            val erpDataBean = helper.queryFirst(ERPDataBean::class.java)
            // 用户名替换
            if (Stringutils.containsIgnoreCase(EXTRA_TITLE, "\\[Tuserid]")) {
                EXTRA_TITLE = EXTRA_TITLE.replace("(?i)\\[Tuserid]".toRegex(), "[${erpDataBean.getUSERID()}]")
            }
            // 密码替换
            if (Stringutils.containsIgnoreCase(EXTRA_TITLE, "\\[Tpwd]")) {
                try {
                    EXTRA_TITLE = EXTRA_TITLE.replace("(?i)\\[Tpwd]".toRegex(), "[" + URLEncoder.encode(erpDataBean.getMM(), "UTF-8") + "]")
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }
            }
            helper.closeDB()
        }
        // The visible title comes only from the "EXTRA_TITLE" extra; without it, the title waits
        // for onReceivedTitle or the page's setTitle call.
        HOMEURL = EXTRA_TITLE ?: ""
        intent.getStringExtra("EXTRA_TITLE")?.let { binding.tvTitle.text = it }
        try {
            val app_DSWZ: String
            val helper = LiteOrmHelper(this)
            val erpDataBean = helper.queryFirst(ERPDataBean::class.java)
            // Any exception from the database or preferences here skips the rest of the block, and
            // the outer catch falls back to HOMEURL as the start URL.
            val app_baseUrl = PrefUtils.getBaseUrl()
            app_DSWZ = erpDataBean.getDSWZ() ?: ""
            DXURL = app_DSWZ
            DXURL += "TMPL/PRODUCT_TXM.HTML?TXM="
            erpurl = app_baseUrl

            // 没有URL，就加载程序首页
            if (EXTRA_URL == "") {
                // curUrlString is "" on a fresh start, so the home URL is built once. With no ERP
                // base URL a fixed external site is used; otherwise wap_yw.aspx gets the bracketed
                // user ID, the encoded password and the ChatdaDao.getOSsn("2") value.
                if (curUrlString == "") {
                    val app_USERID = erpDataBean.getUSERID()
                    val app_PWD = erpDataBean.getMM()
                    curUrlString = if (app_baseUrl == "") {
                        "http://www.vendor.example"
                    } else {
                        try {
                            app_baseUrl + "wap_yw.aspx?Tuserid=[" + app_USERID + "]" + "&Tpwd=[" + URLEncoder.encode(app_PWD, "UTF-8") + "]&tuid=" + ChatdaDao.getOSsn("2")
                        } catch (e: Exception) {
                            e.printStackTrace()
                            curUrlString
                        }
                    }
                }
            } else {
                // 给定URL，加载给定URL
                curUrlString = EXTRA_URL
            }
        } catch (e: Exception) {
            e.printStackTrace()
            curUrlString = HOMEURL
        }

        // State 7 is the login-failure view that onLoginStateChange and login() fill with the
        // error code and a relogin link.
        binding.nslContent.registerCustom(
            7,
            R.layout.sample_login_view
        )

        onInit()
        // After recreation, the URL saved in SAVE_KEY is loaded directly, without checking the
        // login state; a fresh start goes through checkOrLogin.
        if (savedInstanceState != null) {
            val bundle = savedInstanceState.getBundle(SAVE_KEY)
            bundle?.let {
                restoreState(it)
            }
        } else {
            checkOrLogin()
        }
        // Builds the action sheet again on every tap, so its entries reflect the current extras,
        // HOMEURL and stored user ID.
        findViewById<View>(R.id.iv_web_menu).setOnClickListener {
            val sheetDialog = ActionSheetDialog(context).builder()
                .setTitle("请选择")
            // The scan entry is shown unless the launcher set "isShowScan" to false.
            if (intent.getBooleanExtra("isShowScan", true)) {
                sheetDialog.addSheetItem("扫一扫", null)
                { _, _ ->
                    startActivityForResult(
                        Intent(this, ScanCodeActivity::class.java).putExtra(mapOf()), SCAN_CODE
                    )
                }
            }
            // mWebView?.url.toString() gives "null" when no page is loaded, which has no '#', so a
            // plain reload runs. A URL with a fragment instead rebuilds the WebView and loads that
            // URL again.
            sheetDialog.addSheetItem("刷新", null)
            { _, _ ->
                try {
                    val mUrl = mWebView?.url.toString()
                    if (TextUtils.isEmpty(mUrl) || !mUrl.contains("#")) {
                        mWebView?.reload()
                    } else {
                        onInit()
                        mWebView?.loadUrl(mUrl)
                    }
                } catch (e: Exception) {
                }
            }
            // "Open in browser" appears only for IS_BROWSER=YES home URLs whose "file" parameter
            // yields text.
            if (!TextUtils.isEmpty(HOMEURL)) {
                if (Stringutils.containsIgnoreCase(HOMEURL, "IS_BROWSER=YES")) {
                    var fileUrl = getParamByUrl(HOMEURL, "file")
                    // A "file" value that neither starts nor ends with "http" is taken as Base64
                    // and decoded as UTF-8; if decoding throws, the raw value is kept.
                    if (!Stringutils.startsWithIgnoreCase(
                            fileUrl, "http") && !Stringutils.endsWithIgnoreCase(fileUrl, "http")
                    ) {
                        // file参数为Base64编码时，补齐末尾的"="后解码
                        fileUrl = try {
                            // getParamByUrl splits on '=' and drops trailing empty parts, which
                            // strips Base64 padding. Up to two '=' are added back while HOMEURL
                            // still contains the value followed by '=': for "file=QUJD==", "QUJD"
                            // becomes "QUJD==".
                            if (Stringutils.containsIgnoreCase(HOMEURL, "$fileUrl=")) {
                                fileUrl = "$fileUrl="
                                if (Stringutils.containsIgnoreCase(HOMEURL, "$fileUrl=")) {
                                    fileUrl = "$fileUrl="
                                }
                            }
                            String(
                                Base64.decode(fileUrl?.toCharArray()),
                                charset("utf-8"))
                        } catch (t: Throwable) {
                            fileUrl
                        }
                    }
                    if (!TextUtils.isEmpty(fileUrl)) {
                        sheetDialog.addSheetItem("浏览器打开", null)
                        { _, _ ->
                            val intent = Intent().apply {
                                action = "android.intent.action.VIEW"
                                val ri = fileUrl?.replace(
                                    "(?i)HTTP://".toRegex(),
                                    "http://")?.replace(
                                    "(?i)HTTPS://".toRegex(),
                                    "https://")
                                val content_url = ri?.let { Uri.parse(it) }
                                data = content_url
                            }
                            startActivity(intent)
                        }
                    }
                }
            }
            try {
                val ERPUserId = PrefUtils.getERPUserId()
                // "Copy URL" is offered only when an ERP user is stored, the agreement was
                // accepted, and the lowercased user ID ends with one of the nine listed names.
                if (!TextUtils.isEmpty(ERPUserId) && isAgreeAgreement) {
                    val lowerCase = ERPUserId!!.lowercase(
                        Locale.ROOT)
                    var isExist = false
                    val users = arrayOf("usera",
                        "usera2",
                        "usera3",
                        "staff001",
                        "staff002",
                        "staff003",
                        "userb",
                        "userb1",
                        "userb2")
                    for (user in users) {
                        if (lowerCase.endsWith(user)) {
                            isExist = true
                            break
                        }
                    }
                    // The entry copies the URL loaded at the time of the tap. With no page loaded
                    // it only shows a toast.
                    if (isExist) {
                        sheetDialog.addSheetItem("复制网址", null)
                        { _, _ ->
                            val mUrl = if (mWebView?.url != null) {
                                mWebView?.url?.toString()!!
                            } else {
                                ToastMaster.toast("无url")
                                return@addSheetItem
                            }
                            ClipboardUtil(this).ClipboardText(
                                mUrl)
                            ToastMaster.toast("已复制")
                        }
                    }
                }
            } catch (ignored: Exception) {
            }
            sheetDialog.show()
        }
        llErrWeb =
            findViewById<View>(
                R.id.error_layout) as LinearLayout
        // Tapping the error layout clears the error flag and reloads the page that last started,
        // not the start URL.
        llErrWeb!!.setOnClickListener {
            isError = false
            llErrWeb?.visibility = View.GONE
            //刷新webview
            mWebView?.loadUrl(reloadUrl ?: "")
        }
        // Runs after the WebView exists. The file-URI intents built by the companion helpers and
        // by the photo and document flows are sent while this VmPolicy is in place.
        initPhotoError()
    }

    /**
     * Without the agreement the page loads at once. With it, a login still in LOADING shows the
     * loading view and leaves the load to onLoginStateChange; any other state shows the content
     * and loads curUrlString.
     */
    private fun checkOrLogin() {
        if (!isAgreeAgreement) {
            binding.nslContent.showContent()
            mWebView?.loadUrl(curUrlString ?: "")
        } else {
            if (LoginManager.getLoginState() == LoginManager.LoginState.LOADING) {
                binding.nslContent.showLoading()?.setText(
                    R.id.nsvTvLoading,
                    "加载中,请稍候..."
                )
            } else {
                binding.nslContent.showContent()
                LogUtils.i(TAG, "loadUrl")
                mWebView?.loadUrl(curUrlString ?: "")
            }
        }
    }

    /**
     * On a failed login the custom view shows the error. Code 999 shows the event's info as the
     * message and hides the relogin link; any other code shows "错误码：" plus the code and a link
     * that shows loading and posts WorkTableLoginEvent.
     */
    @Suppress("DEPRECATION")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStateChange(state: MessageLoginEvent) {
        if (!state.isLogin) {
            binding.nslContent.showCustom(7)?.setText(
                R.id.nsvTvCode, if (state.code == 999) {
                    state.info
                } else {
                    "错误码：" + state.code
                }
            )
                ?.setVisibility(
                    R.id.nsvTvCode,
                    View.VISIBLE
                )?.setVisibility(
                    R.id.nsvTvLogin,
                    if (state.code == 999) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    })?.setText(
                    R.id.nsvTvLogin,
                    state.info + "，点击重新登录"
                )!!.setOnViewClickListener(R.id.nsvTvLogin) {
                    binding.nslContent.showLoading()!!.setText(
                        R.id.nsvTvLoading,
                        "加载中,请稍候..."
                    )
                    EventBus.getDefault().post(WorkTableLoginEvent())
                }
        } else {
            // A successful login event reloads curUrlString, so a page left waiting by
            // checkOrLogin starts here.
            binding.nslContent.showContent()
            mWebView?.loadUrl(curUrlString ?: "")
        }
    }

    /**
     * Starts a LoginManager login with its own loading view. Both callbacks post to the view with
     * a 1 ms delay before touching the layout. A failure offers a link that calls login() again,
     * so retries can go on with no limit.
     */
    @Suppress("DEPRECATION")
    private fun login() {
        binding.nslContent.showLoading()?.setText(
            R.id.nsvTvLoading,
            "登录中,请稍候..."
        )
        LoginManager().login(object : LoginManager.LoginCallback {
            override fun onSuccess(data: String) {
                binding.nslContent.postDelayed({
                    binding.nslContent.showContent()
                    mWebView?.loadUrl(curUrlString ?: "")
                }, 1)
            }

            override fun onFailed(code: Int, msg: String) {
                binding.nslContent.postDelayed({
                    binding.nslContent.showCustom(7)
                        ?.setText(
                            R.id.nsvTvCode, "错误码：" + code)
                        ?.setVisibility(R.id.nsvTvCode, View.VISIBLE)
                        ?.setText(R.id.nsvTvLogin, msg + "，点击重新登录")
                        ?.setOnViewClickListener(R.id.nsvTvLogin) { login() }

                }, 1)
            }
        })

    }

    /**
     * When the current URL carries additionParam, that fragment is swapped for a new
     * "time=<millis>" value and loaded, and the history is cleared 500 ms later so Back does not
     * return to the old copy. For example, "a.aspx?time=5" becomes "a.aspx?time=" plus the current
     * time.
     */
    private fun refresh() {
        if (!TextUtils.isEmpty(additionParam)) {
            val mUrl = mWebView?.url.toString()
            if (mUrl.contains(additionParam)) {
                // Any earlier history-clearing timer is disposed first, so at most one is pending
                // and it belongs to the newest load.
                if (disposable != null && !disposable!!.isDisposed) {
                    disposable!!.dispose()
                    disposable = null
                }
                val newAdditionParam = "time=" + System.currentTimeMillis()
                val url = mUrl.replace(additionParam, newAdditionParam)
                additionParam = newAdditionParam
                mWebView?.loadUrl(url)
                disposable = Observable.timer(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { l: Long? -> mWebView?.clearHistory() }
                return
            }
        }
        mWebView?.reload()
    }

    /**
     * Called at the end of onInit on each new WebView, so settings and script objects are applied
     * again after every rebuild.
     */
    @SuppressLint("SetJavaScriptEnabled", "ObsoleteSdkInt", "AddJavascriptInterface")
    private fun initWebView() {
        val mWebSettings: WebSettings? = mWebView?.settings
        // 允许运行JavaScript
        mWebSettings?.javaScriptEnabled = true
        mWebSettings?.allowFileAccess = true
        mWebSettings?.useWideViewPort = true //设置此属性，可任意比例缩放
        mWebSettings?.loadWithOverviewMode = true
        mWebSettings?.allowUniversalAccessFromFileURLs = false
        mWebSettings?.setRenderPriority(WebSettings.RenderPriority.HIGH) //提高渲染的优先级

        mWebSettings?.cacheMode = WebSettings.LOAD_DEFAULT

        // 设置和启用用于JavaScript存储API的数据库API
        mWebSettings?.domStorageEnabled = true

        mWebSettings?.mediaPlaybackRequiresUserGesture = false
        // 启用Web SQL数据库API
        mWebSettings?.databaseEnabled = true
        // The same directory under filesDir serves as the database path and the geolocation
        // database path, and clearWebViewCache deletes it.
        val appCacheDir = filesDir.absolutePath + APP_CACAHE_DIRNAME
        Log.i(TAG, "cacheDirPath=$appCacheDir")
        // 配置应用缓存数据库路径。
        mWebSettings?.setDatabasePath(appCacheDir)
        mWebSettings?.cacheMode = WebSettings.LOAD_DEFAULT // 根据cache-control决定是否从网络上取数据。
        // 启用或禁用 WebView 使用 Geolocation API 的功能
        mWebSettings?.setGeolocationEnabled(true)
        mWebSettings?.blockNetworkImage = false // 允许加载图片
        mWebSettings?.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        val userAgent = mWebSettings?.userAgentString
        // The page can detect the app because ",anywell,Android,android" is appended to the
        // WebView's own user-agent string.
        mWebSettings?.userAgentString = "$userAgent,anywell,Android,android"
        mWebSettings?.setGeolocationDatabasePath(appCacheDir)
        mWebSettings?.allowFileAccessFromFileURLs = false
        mWebSettings?.javaScriptEnabled = true
        // 设置必要的JavaScript接口
        audioJsObject = JsInterface(webMainHandler, this)
        // Methods marked @JavascriptInterface on these objects become callable from the page as
        // android.* and audio.*. JsInterface reports back through webMainHandler.
        mWebView?.addJavascriptInterface(JavaScriptInterface(this), "android")
        mWebView?.addJavascriptInterface(audioJsObject!!, "audio")
    }

    private fun initPhotoError() {
        // 使用空的VmPolicy，避免以file://Uri共享文件时抛出异常
        val builder: StrictMode.VmPolicy.Builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        builder.detectFileUriExposure()
    }

    /**
     * 跳转到导航
     */
    @Suppress("Unchecked_cast")
    fun toLocation(
        dz: String, jd: String,
        wd: String
    ) {
        // dz is the address, jd the longitude and wd the latitude, as shown by how they go into
        // LatLng below. The sheet offers copying the address and two navigation apps.
        LogUtils.i(TAG, "toLocation($dz,$jd,$wd)")
        val sheetDialog = ActionSheetDialog(context).builder()
            .setTitle("请选择")
        // The address may arrive as the literal "undefined" from a script, and copying is hidden
        // then.
        if (!TextUtils.isEmpty(dz) && "undefined" != dz) {
            sheetDialog.addSheetItem("复制地址", null)
            { _, _ ->
                ClipboardUtil(this).ClipboardText(dz)
                ToastMaster.toast("复制成功，请手动打开导航APP")
            }
        }
        // The route intent is tied to the package com.autonavi.minimap. startActivity throws when
        // that app is missing, and the catch turns this into a failure toast.
        sheetDialog.addSheetItem("高德地图", null) { _, _ ->
            //高德地图
            try {
                val mStringBuffer =
                    StringBuffer(
                        "amapuri://route/plan/?sourceApplication=示例应用&amp;&dlat=")
                mStringBuffer.append("${wd}&amp;").append("&dlon=")
                    .append("${jd}&amp;").append("&dname=").append("${dz}&amp;")
                    .append("&dev=0&amp;&t=0")
                val uri = Uri.parse(mStringBuffer.toString())
                val intent =
                    Intent("android.intent.action.VIEW", uri)
                intent.addCategory("android.intent.category.DEFAULT")
                intent.setPackage("com.autonavi.minimap")
                startActivity(intent)
            } catch (e: Exception) {
                ToastMaster.toast("跳转高德地图失败")
            }
        }.addSheetItem("百度地图", null) { _, _ ->
            //百度地图
            try {
                val latlng = gcj02ToBd09(LatLng(wd.toDouble(), jd.toDouble()))
                val url = StringBuffer(
                    "baidumap://map/direction?destination=latlng:").append(
                    latlng.latitude).append(",").append(
                    latlng.longitude).append("|name:").append(
                    dz).append("&mode=driving").toString()
                val uri = Uri.parse(url)
                val intent =
                    Intent("android.intent.action.VIEW", uri)
                startActivity(intent)
            } catch (e: Exception) {
                ToastMaster.toast("跳转百度地图失败")
            }
        }
        sheetDialog.show()
    }

    /**
     * Converts a GCJ-02 point to BD-09. It moves the point's radius and angle from the origin by
     * small sine and cosine terms, then adds fixed offsets. Worked example: LatLng(0.0, 0.0) gives
     * z = 0 and theta = 0.000003, so the result is latitude 0.006, longitude 0.0065.
     */
    fun gcj02ToBd09(latLng: LatLng): LatLng {
        val double = 3.14159265358979324 * 3000.0 / 180.0
        // 经度
        val x = latLng.longitude
        // 纬度
        val y = latLng.latitude
        val z = sqrt(x * x + y * y) + 0.00002 * sin(y * double)
        val theta = atan2(y, x) + 0.000003 * cos(x * double)
        // 经度=Bd_Lon
        val lng: Double = z * cos(theta) + 0.0065
        // 纬度=Bd_Lat
        val lat: Double = z * sin(theta) + 0.006
        return LatLng(lat, lng)
    }

    /** javascript:onLocation with the fix and its address (the map service's or the ERP's text): JSON quoting, then escaping for the script's '…' string. */
    internal fun onLocation(location: AMapLocation, address: String) {
        // Backslashes are doubled before apostrophes are escaped; in the reverse order the
        // backslash added for an apostrophe would be doubled too. An address O'Neil ends up inside
        // the script as 'O\'Neil'.
        val json = JsonUtil.toJson(linkedMapOf("WD" to location.latitude.toString(),
            "JD" to location.longitude.toString(), "DZ" to address))
        // Posted to the WebView's thread, because the ERP address lookup may report from another
        // thread.
        mWebView?.postDelayed({
            mWebView?.loadUrl("javascript:onLocation('" + json.replace("\\", "\\\\").replace("'", "\\'") + "')")
        }, 1)
    }

    /**
     * Asks for fine location, then makes one single-shot fix. Results are delivered only through
     * javascript:onLocation. A call made while another fix is pending does nothing once permission
     * is granted.
     */
    @SuppressLint("VisibleForTests")
    @Suppress("Unchecked_cast")
    fun getLocation(isHight: Boolean) {
        mPermissionsHelper =
            PermissionsHelper.Builder().accessFineLocation().bulid()
        mPermissionsHelper?.setPermissionsResult(object : PermissionsHelper.OnPermissionsResult {
            override fun allPermissionGranted() {
                if (mLocationClient == null) {
                    try {
                        mLocationClient = AMapLocationClient(context.applicationContext)
                    } catch (e: Exception) {
                        throw RuntimeException(e)
                    }
                    // The location cache is disabled and the network, GPS and cache timeouts are
                    // 5000 ms each. An address is requested so that onLocation can usually skip
                    // the ERP lookup.
                    val mLocationOption = AMapLocationClientOption()
                    mLocationOption.isLocationCacheEnable = false
                    mLocationOption.isMockEnable = true
                    mLocationOption.isNeedAddress = true
                    mLocationOption.httpTimeOut = 5000
                    mLocationOption.gpsFirstTimeout = 5000
                    mLocationOption.cacheTimeOut = 5000
                    mLocationOption.locationMode = if (isHight) {
                        AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
                    } else {
                        AMapLocationClientOption.AMapLocationMode.Battery_Saving
                    }
                    mLocationOption.isOnceLocation = true
                    mLocationClient?.setLocationOption(mLocationOption)
                    // Clearing mLocationClient first lets the next getLocation call, including the
                    // retry below, create a new client.
                    mLocationClient?.setLocationListener {
                        mLocationClient = null
                        // A locationType of 0 counts as failure here. A fix without an address is
                        // reverse-geocoded through LocationHelper.getErpAddress before the page is
                        // told.
                        if (it != null && it.locationType != 0) {
                            if (TextUtils.isEmpty(LocationHelper.getLocationAddress(it))) {
                                LocationHelper.getErpAddress(it.latitude, it.longitude,
                                    ErpLocationListener(this@WebActivity, it))
                            } else {
                                onLocation(it, LocationHelper.getLocationAddress(it))
                            }
                        } else {
                            // A failed high-accuracy request is retried once in battery-saving
                            // mode. Only a failure of that retry sends {"error":…} with the error
                            // code to the page.
                            if (isHight) {
                                getLocation(false)
                            } else {
                                mWebView?.postDelayed({
                                    val strInfo = try {
                                        "获取位置信息失败(错误码：${it.errorCode})"
                                    } catch (e: Exception) {
                                        "获取位置信息失败"
                                    }
                                    mWebView?.loadUrl("javascript:onLocation('{\"error\":\"$strInfo\"}')")
                                }, 1)
                            }
                        }
                    }
                    mLocationClient?.startLocation()
                }
            }

            // When the permission flow ends by sending the user to settings, the page gets the
            // "无定位权限" error and no fix is made.
            override fun cancelToSettings() {
                mWebView?.loadUrl("javascript:onLocation('{\"error\":\"无定位权限\"}')")
            }
        })
        mPermissionsHelper?.requestPermissions(this, "用于定位考勤")
    }

    /**
     * Checks that schema, appId and type are present, each with its own toast, before registering
     * with the API. The type text then chooses a text, picture or link share, and any other value
     * shows "不支持的分享类型".
     */
    @Suppress("Unchecked_cast")
    private fun shareWeComEntity(it: WeComEntity) {
        if (TextUtils.isEmpty(it.schema)) {
            ToastMaster.toast("请传入schema")
            return
        }
        if (TextUtils.isEmpty(it.appId)) {
            ToastMaster.toast("请传入appId")
            return
        }
        if (TextUtils.isEmpty(it.type)) {
            ToastMaster.toast("请传入分享类型")
            return
        }
        // 通过WWAPIFactory工厂，获取IWWAPI的示例
        val wwapi: IWWAPI =
            WWAPIFactory.createWWAPI(this)
        // 向企业微信注册
        wwapi.registerApp(it.schema)
        if (TextUtils.equals("文字", it.type)) {
            if (TextUtils.isEmpty(it.content)) {
                ToastMaster.toast("请传入分享内容")
                return
            }
            // "<br />" markers from the page become newlines in shared text and link descriptions.
            val text = WWMediaText(it.content!!.replace("<br />", "\n"))
            text.appId = it.agentId
            text.appPkg = packageName
            text.appName = getString(R.string.app_name)
            text.agentId = it.appId
            val messageB = wwapi.sendMessage(text)
            if (!messageB) {
                ToastMaster.toast("分享失败")
            }
        } else if (TextUtils.equals("图片", it.type)) {
            if (TextUtils.isEmpty(it.picUrl)) {
                ToastMaster.toast("请传入图片链接")
                return
            }
            val fileName = it.picUrl!!.substring(
                it.picUrl!!.lastIndexOf("/"))
            DownLoadUtils.loadFile(
                it.picUrl!!,
                fileName,
                WeComDownloadListener(it, this, wwapi)
            )
        } else if (TextUtils.equals("链接", it.type)) {
            if (TextUtils.isEmpty(it.title)) {
                ToastMaster.toast("请传入分享标题")
                return
            }
            if (TextUtils.isEmpty(it.url)) {
                ToastMaster.toast("请传入分享链接")
                return
            }
            val media = WWMediaLink()
            media.appId = it.agentId
            media.appPkg = packageName
            media.appName = getString(R.string.app_name)
            media.agentId = it.appId
            media.title = it.title
            // An empty content falls back to the fixed "点击查看详情" description.
            media.description =
                if (TextUtils.isEmpty(it.content)) "点击查看详情" else it.content!!.replace("<br />", "\n")
            media.thumbUrl = it.picUrl
            media.webpageUrl = it.url
            val messageL = wwapi.sendMessage(media)
            if (!messageL) {
                ToastMaster.toast("分享失败")
            }
        } else {
            ToastMaster.toast("不支持的分享类型")
        }
    }

    /**
     * Grant results go only to the current mPermissionsHelper, which may belong to a request made
     * after the one the system is answering.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(
            requestCode, permissions,
            grantResults
        )
        mPermissionsHelper?.requestPermissionsResult(this, grantResults)
    }

    /**
     * The page calls these methods on a WebView background thread, so every method that touches
     * views, the WebView or activity results first posts to the main thread.
     */
    inner class JavaScriptInterface(var context: Context) {
        // 企业微信分享
        @JavascriptInterface
        fun shareWeCom(json: String) {
            mWebView?.postDelayed({
                // Only text that starts with '{' and ends with '}' reaches the parser, and a parse
                // failure shows the same format toast.
                if (TextUtils.isEmpty(json) || !(json.startsWith("{")) || !json.endsWith("}")) {
                    ToastMaster.toast("参数格式异常")
                    return@postDelayed
                }
                try {
                    shareWeComEntity(JsonUtil.toBean(json, WeComEntity::class.java))
                } catch (e: Exception) {
                    ToastMaster.toast("参数格式异常")
                }
            }, 1)
        }

        // 清除缓存
        @JavascriptInterface
        fun cleanCache() {
            // Delegates to WebLoadUtils, the same cache that both shouldInterceptRequest overrides
            // consult.
            WebLoadUtils.getInstance().deleteCache()
        }

        // 本地图片转base64
        @Suppress("Unchecked_cast")
        @JavascriptInterface
        fun getLocalImgData(path: String?): String {
            // Returns "" unless the path is one onActivityResult gave the page as a photo result,
            // so the page can only read back files it was given.
            if (!pagePhotoPaths.contains(path)) return ""
            return Base64Util.encodeImageFile(path)
        }

        // 跳转人脸注册
        @JavascriptInterface
        fun toFaceRegister() {
            // Starts the face-registration screen directly from the bridge thread.
            startActivity(Intent(context, RegFaceActivity::class.java))
        }

        // 上传照片、视频
        @JavascriptInterface
        fun upPhoto(address: String?, json: String?) {
            // address and json go to UpPhotoActivity as "address" and "data"; its result comes
            // back under UP_PHOTO.
            mWebView?.postDelayed(
                {
                    val intent1 = Intent(context, UpPhotoActivity::class.java)
                    intent1.putExtra("data", json)
                    intent1.putExtra("address", address)
                    startActivityForResult(intent1, UP_PHOTO)
                }, 1)
        }

        /**
         * json is URL-decoded before parsing. "type" lists the sheet labels; "isZip" is true
         * unless it is "否"; "imgSize" arrives as a Double and is truncated, with 99 as the
         * default; "isFront" accepts a boolean or the string "true". Any parse or cast failure
         * drops the call.
         */
        @Suppress("Unchecked_cast")
        @JavascriptInterface
        fun chooseImage(json: String?) {
            mWebView?.postDelayed({
                try {
                    // The no-argument overload passes plain JSON, and decoding leaves it unchanged
                    // as long as it has no '%' or '+'.
                    val map = JsonUtil.toBean(
                        if (!TextUtils.isEmpty(json)) URLDecoder.decode(json, "UTF-8") else json,
                        object :
                            TypeToken<Map<String, Any?>?>() {}) as MutableMap<String, Any?>
                    if (!map.containsKey("type") || map["type"] == null) return@postDelayed
                    @Suppress("UNCHECKED_CAST") var lis = map["type"] as List<String>?
                    val isZip = !map.containsKey("isZip") || !TextUtils.equals("否", map["isZip"] as String?)
                    val imgSize = if (map.containsKey("imgSize")) (map["imgSize"] as Double).toInt() else 99
                    val isFront = map["isFront"].let {
                        when (it) {
                            is Boolean -> it
                            is String -> it.toBoolean()
                            else -> false
                        }
                    }
                    // An absent or empty list falls back to all three modes.
                    lis = if (lis == null || lis.isEmpty()) mutableListOf("拍照", "连拍", "选择图片")
                    else lis

                    val intent1 = Intent(context, UpPhotoActivity::class.java)
                    intent1.putExtra("isNew", true)
                    intent1.putExtra("isZip", isZip)
                    intent1.putExtra("imgSize", imgSize)
                    intent1.putExtra("isFront", isFront)

                    // Labels are added to the parsed map as keys for UpPhotoActivity's type codes:
                    // 选择图片 is 1, 拍照 is 2, 连拍 is 3. A single label such as ["拍照"] starts the
                    // activity with type 2 and shows no sheet.
                    map["选择图片"] = 1
                    map["拍照"] = 2
                    map["连拍"] = 3
                    if (lis.size == 1) {
                        intent1.putExtra("type", map[lis[0]] as Int)
                        startActivityForResult(intent1, UP_PHOTO)
                        return@postDelayed
                    }

                    // With several labels the sheet lists them in the page's order, and the tapped
                    // label is looked up in the same map.
                    val sheetDialog = ActionSheetDialog(context).builder()
                        .setTitle("请选择")
                    lis.forEach { key ->
                        sheetDialog.addSheetItem(key, null) { _, it ->
                            intent1.putExtra("type", map[it] as Int)
                            startActivityForResult(intent1, UP_PHOTO)
                        }
                    }
                    sheetDialog.show()
                } catch (e: Exception) {
                }
            }, 1)
        }

        /**
         * Entry point with no arguments: offers every mode through the JSON overload.
         */
        @JavascriptInterface
        fun chooseImage() {
            val map: MutableMap<String, Any?> = HashMap()
            map["type"] = mutableListOf("拍照", "连拍", "选择图片")
            chooseImage(JsonUtil.toJson(map))
        }

        // 设置标题
        @JavascriptInterface
        fun setTitle(title: String) {
            // Posted to the title view, because the page calls from the bridge thread.
            binding.tvTitle.post {
                LogUtils.i(TAG, "setTitle$title")
                binding.tvTitle.text = title
            }
        }

        // 跳转到导航
        @JavascriptInterface
        fun openLocation(
            dz: String, jd: String,
            wd: String
        ) {
            // toLocation builds a dialog, so it must run on the main thread.
            mWebView?.postDelayed({ toLocation(dz, jd, wd) }, 1)
        }

        // 替换整个页面
        @JavascriptInterface
        fun replace(url: String) {
            // onInit throws away the old WebView with its history before the new URL loads.
            // HOMEURL is updated so the menu's browser entry follows the new page.
            binding.llContent.postDelayed({
                onInit()
                HOMEURL = url
                mWebView?.loadUrl(url)
            }, 1)
        }

        // 关闭窗口
        @JavascriptInterface
        fun closeWindow() {
            // The badge broadcast is sent before finishing, unless this screen was opened as level
            // 2.
            LogUtils.i(TAG, "closeWindow")
            refreshMessageBadge()
            finish()
        }

        // 刷新页面
        @SuppressLint("WebViewClientOnReceivedSslError")
        @JavascriptInterface
        fun reload() {
            // Routed through refresh(), so a page whose URL carries additionParam gets a new
            // cache-busting value instead of a plain reload.
            LogUtils.i(TAG, "reload")
            mWebView?.post { refresh() }
        }

        // 新开页面窗口
        @SuppressLint("WebViewClientOnReceivedSslError")
        @JavascriptInterface
        fun openWindow(url: String) {
            LogUtils.i(TAG, "openWindow($url)")
            // webShow marks the new screen as level 2, so closing it sends no badge broadcast.
            mWebView?.post { webShow(this@WebActivity, url) }
        }

        // 开始获取定位
        @JavascriptInterface
        fun startGetLocation() {
            LogUtils.i(TAG, "startGetLocation")
            // Always starts in high-accuracy mode; getLocation itself falls back to battery
            // saving.
            getLocation(true)
        }

        // 同步权限和部门
        @Suppress("Unchecked_cast")
        @JavascriptInterface
        fun syncPowerDepartment(qx: String, bm: String) {
            // Runs only when the last page started under the ERP base URL. It sets MainActivity's
            // refresh flags, then writes qx and bm into the ERPDataBean whose GH matches the
            // stored user ID without regard to case; with no matching row nothing is written.
            LogUtils.i(TAG, "syncPowerDepartment($qx,$bm)")
            // Only the ERP's own pages set the user's rights and department.
            if (!Stringutils.startsWithIgnoreCase(reloadUrl, PrefUtils.getBaseUrl())) return
            MainActivity.Companion.isRefreshHomePage = true
            MainActivity.Companion.isRefreshMyPage = true
            val helper = LiteOrmHelper(context, false)
            val queryBean =
                helper.queryAll(ERPDataBean::class.java, "GH COLLATE NOCASE=?",
                    arrayOf(PrefUtils.getERPUserId()))
            if (queryBean!!.size > 0) {
                queryBean[0].setQxlb(qx)
                queryBean[0].setBM(bm)
                helper.update(queryBean[0])
            }
            helper.closeDB()
        }

        // 提示登出
        @SuppressLint("WebViewClientOnReceivedSslError")
        @JavascriptInterface
        fun toastLogOut() {
            LogUtils.i(TAG, "toastLogOut")
            // Posted to the main looper because it shows a dialog. The dialog cannot be dismissed,
            // and its only button clears the user data, starts the login screen and then ends the
            // whole process.
            val handler = Handler(Looper.getMainLooper())
            handler.post(Runnable {
                try {
                    IOSDialog(context).builder().setTitle("提示")
                        .setMsg("用户信息已失效，请重新登录")
                        .setCancelable(false).setNegativeButton("确定") {
                            LoginUtils.clearUserInfo()
                            try {
                                Thread.sleep(100)
                            } catch (e: InterruptedException) {
                                e.printStackTrace()
                            }
                            LoginActivity.show(this@WebActivity)
                            android.os.Process.killProcess(android.os.Process.myPid())
                        }.show()
                } catch (e: Exception) {
                }
            })
        }

        // 扫一扫
        @JavascriptInterface
        fun call_android(s: String?) {
            LogUtils.i(TAG, "call_android")
            // Scanning needs camera and image permissions. CallAndroidPermissionResult receives s
            // once they are settled.
            mPermissionsHelper = PermissionsHelper.Builder().camera().image().bulid()
            mPermissionsHelper?.setPermissionsResult(CallAndroidPermissionResult(this@WebActivity,
                s))
            mPermissionsHelper?.requestPermissions(this@WebActivity, "用于扫一扫功能")
        }

        /**
         * Hands the page's name and password to the caller as result code 103 and closes this
         * screen.
         */
        @JavascriptInterface
        fun register(name: String?, pwd: String?) {
            LogUtils.i(TAG, "register")
            runOnUiThread {
                val intent = Intent()
                intent.putExtra("name", name)
                intent.putExtra("pwd", pwd)
                this@WebActivity.setResult(103, intent)
                this@WebActivity.finish()
            }
        }

        // 扫一扫，给h5
        @JavascriptInterface
        fun call_android_ToH5(url: String?) {
            // Same permission flow as call_android, but CallAndroidToH5PermissionResult receives
            // the url.
            mPermissionsHelper =
                PermissionsHelper.Builder().camera().image().bulid()
            mPermissionsHelper?.setPermissionsResult(
                CallAndroidToH5PermissionResult(this@WebActivity, url))
            mPermissionsHelper?.requestPermissions(this@WebActivity, "用于扫一扫功能")
        }

        @JavascriptInterface
        fun showAttendanceSign() {
            runOnUiThread {
                AttendanceSignActivity.show(this@WebActivity)
            }
        }

        @JavascriptInterface
        fun goback() {
            LogUtils.i(TAG, "goback")
            runOnUiThread {
                // Uses the same back rules as the hardware Back key; when the WebView cannot go
                // back, the screen closes after the badge broadcast.
                if (webViewCenGoBack(mWebView)) {
                    mWebView?.goBack()
                } else {
                    refreshMessageBadge()
                    finish()
                }
            }
        }

        @JavascriptInterface
        fun landscapAction() {
            LogUtils.i(TAG, "landscapAction")
            // Entering landscape hides the title bar and the system bars in sticky immersive mode.
            // The orientation check stops repeated calls from posting again.
            if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                binding.rlTitle.postDelayed({
                    // 隐藏虚拟按键，并且全屏
                    val mVisibility: Int =
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    mWebView?.systemUiVisibility = mVisibility
                    binding.rlTitle.visibility = View.GONE
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }, 1)
            }
        }

        @JavascriptInterface
        fun portraitAction() {
            LogUtils.i(TAG, "portraitAction")
            // Undoes landscapAction: the system bars and title come back and the orientation is
            // locked to portrait.
            if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                binding.rlTitle.postDelayed({
                    val mVisibility: Int = View.SYSTEM_UI_FLAG_VISIBLE
                    mWebView?.systemUiVisibility = mVisibility
                    binding.rlTitle.visibility = View.VISIBLE
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }, 1)
            }
        }

        /**
         * Reads the DSWZ value from the first ERPDataBean record each time it is called and
         * returns it to the script on the bridge thread.
         */
        @JavascriptInterface
        fun getDSWZ(): String {
            val helper = LiteOrmHelper(context)
            val erpDataBean = helper.queryFirst(ERPDataBean::class.java)
            helper.closeDB()
            return erpDataBean.getDSWZ()
        }
    }

    /**
     * Destroys the current WebView and clears llContent, which also removes any fullscreen custom
     * view. It then adds a new full-size WebView, attaches both clients and the long-press
     * handler, and applies initWebView, so page state and history do not survive.
     */
    @SuppressLint("ObsoleteSdkInt")
    private fun onInit() {
        if (mWebView != null) {
            mWebView!!.destroy()
            binding.llContent.removeAllViews()
            mWebView = null
        }
        mWebView = WebView(context)
        mWebView?.setLayoutParams(
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT))
        binding.llContent.addView(mWebView)
        mWebView?.setVisibility(View.VISIBLE)
        // Requests are first offered to the WebLoadUtils cache. An exception or a null answer lets
        // the WebView fetch from the network.
        mWebView?.webViewClient = object : WebViewClient() {
            override fun shouldInterceptRequest(
                view: WebView, request: WebResourceRequest
            ): WebResourceResponse? {
                val it = request.url.toString()
                return try {
                    WebLoadUtils.getInstance().getWebResourceResponse(it)
                } catch (e: Exception) {
                    e.printStackTrace()
                    super.shouldInterceptRequest(view, request)
                } ?: super.shouldInterceptRequest(view, request)
            }

            // The request form forwards to the string overload, so both kinds of callback follow
            // the same routing.
            override fun shouldOverrideUrlLoading(
                view: WebView, request: WebResourceRequest
            ): Boolean {
                val mUrl = request.url.toString()
                return shouldOverrideUrlLoading(view, mUrl)
            }

            // Checks run in order and the first match decides. Returning true means this code
            // handled the URL (another app, DownloadActivity, a new screen, or a load with a
            // Referer header); returning false lets the WebView load the URL itself.
            @SuppressLint("ResourceType")
            override fun shouldOverrideUrlLoading(view: WebView, mUrl: String): Boolean {
                Log.i("ac3", mUrl)
                LogUtils.i(TAG, "shouldOverrideUrlLoading:$mUrl")
                // url holds the placeholder-filled copy used by the checks below. "[Tuserid]" and
                // "[Tpwd]" are filled as in onCreate from the current ERPDataBean.
                var url: String? = null
                val helper = LiteOrmHelper(context)
                val erpDataBean = helper.queryFirst(ERPDataBean::class.java)
                if (Stringutils.containsIgnoreCase(mUrl,
                        "\\[Tuserid]")
                )
                    url = mUrl.replace("(?i)\\[Tuserid]".toRegex(), "[${erpDataBean.getUSERID()}]")
                val flag =
                    Stringutils.containsIgnoreCase(if (null == url) mUrl else url, "\\[Tpwd]")
                if (flag) {
                    try {
                        url = if (null == url) {
                            mUrl.replace("(?i)\\[Tpwd]".toRegex(), "[${
                                URLEncoder.encode(
                                    erpDataBean.getMM(), "UTF-8"
                                )
                            }]")
                        } else {
                            url.replace("(?i)\\[Tpwd]".toRegex(), "[${
                                URLEncoder.encode(
                                    erpDataBean.getMM(), "UTF-8"
                                )
                            }]")
                        }

                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                    }
                }
                helper.closeDB()
                // "rotate=1" only forces landscape; routing continues afterwards.
                if (Stringutils.containsIgnoreCase(
                        if (null == url) mUrl else url, "rotate=1"
                    )
                ) {
                    if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
                // 用于唤起其它应用。
                if (Stringutils.startsWithIgnoreCase(
                        if (null == url) mUrl else url, "MAILTO:|GEO:|TEL:"
                    )
                ) {
                    // mailto, geo and tel links open the original URL in whatever app handles
                    // ACTION_VIEW.
                    val intent = Intent(Intent.ACTION_VIEW, mUrl.toUri())
                    startActivity(intent)
                    return true
                }
                // 下载页面的文件交给DownloadActivity处理
                if (Stringutils.containsIgnoreCase(
                        if (null == url) mUrl else url, "DOWNLOAD.ASPX"
                    ) && !Stringutils.containsIgnoreCase(
                        if (null == url) mUrl else url, "TSERVER_FILENAME="
                    )
                ) {
                    // For DOWNLOAD.ASPX links without TSERVER_FILENAME, API levels below 27 send
                    // office, PDF, DWG and MP4 files to DownloadActivity but do not return, so
                    // routing carries on. Level 27 and above send only PDF, DWG and MP4 and stop
                    // there.
                    if (Build.VERSION.SDK_INT < 27) {
                        if (Stringutils.endsWithIgnoreCase(
                                if (null == url) mUrl else url,
                                "DOC|DOCX|XLS|XLSX|PPT|PPTX|PDF|DWG|MP4"
                            )
                        ) {
                            val intent = Intent()
                            intent.setClass(this@WebActivity, DownloadActivity::class.java)
                            intent.putExtra("url", mUrl)
                            startActivityForResult(intent, 2)
                        }
                    } else if (Stringutils.endsWithIgnoreCase(
                            if (null == url) mUrl else url, "PDF|DWG|MP4"
                        )
                    ) {
                        val intent = Intent()
                        intent.setClass(this@WebActivity, DownloadActivity::class.java)
                        intent.putExtra("url", mUrl)
                        startActivityForResult(intent, 2)
                        return true
                    }
                } else if (!Stringutils.containsIgnoreCase(
                        if (null == url) mUrl else url, "TSERVER_FILENAME="
                    ) && !Stringutils.containsIgnoreCase(
                        if (null == url) mUrl else url, "DOWNLOAD.ASPX"
                    ) && Stringutils.endsWithIgnoreCase(
                        if (null == url) mUrl else url,
                        "DOC|DOCX|XLS|XLSX|PPT|PPTX|DWG|MP4"
                    )
                ) {
                    // Office, DWG and MP4 files outside DOWNLOAD.ASPX open in an outside viewer.
                    // No return follows, so the checks below still run for the same URL.
                    val intent = Intent()
                    intent.action = "android.intent.action.VIEW"
                    val content_url = Uri.parse(mUrl)
                    intent.data = content_url
                    startActivity(intent)

                } else if (Stringutils.containsIgnoreCase(
                        if (null == url) mUrl else url, "IS_BROWSER_DOWN=YES"
                    )
                ) {
                    // 交给浏览器下载
                    val intent = Intent().apply {
                        // IS_BROWSER_DOWN=YES hands the URL, with the scheme lowercased, to the
                        // browser for download.
                        action = Intent.ACTION_VIEW
                        val ri = (if (null == url) mUrl else url)?.replace(
                            "(?i)HTTP://".toRegex(),
                            "http://"
                        )?.replace(
                            "(?i)HTTPS://".toRegex(),
                            "https://"
                        )
                        val content_url = Uri.parse(ri)
                        data = content_url
                    }
                    startActivity(intent)
                    return true
                } else if (Stringutils.containsIgnoreCase(
                        if (null == url) mUrl else url, "IS_BROWSER=YES"
                    ) && !Stringutils.containsIgnoreCase(
                        if (null == url) mUrl else url, "DOWNLOAD.ASPX"
                    ) && Stringutils.containsIgnoreCase(
                        if (null == url) mUrl else url, ".PDF|.DOC"
                    ) && !Stringutils.containsIgnoreCase(
                        if (null == url) mUrl else url, "VIEWER.HTML"
                    ) || (!Stringutils.containsIgnoreCase(
                        if (null == url) mUrl else url, "DOWNLOAD.ASPX"
                    ) && !Stringutils.containsIgnoreCase(
                        if (null == url) mUrl else url, "IS_BROWSER=YES"
                    ) && !Stringutils.containsIgnoreCase(
                        if (null == url) mUrl else url, "VIEWER.HTML"
                    ) && Stringutils.endsWithIgnoreCase(
                        if (null == url) mUrl else url, ".PDF"
                    ))
                ) {
                    // Two cases go to DownloadActivity. The first is an IS_BROWSER=YES link to a
                    // PDF or DOC that is not a DOWNLOAD.ASPX or VIEWER.HTML page. The second is
                    // any plain ".PDF" link outside DOWNLOAD.ASPX and VIEWER.HTML that lacks
                    // IS_BROWSER=YES.
                    val intent = Intent()
                    intent.setClass(this@WebActivity, DownloadActivity::class.java)
                    intent.putExtra("url", mUrl)
                    startActivityForResult(intent, 2)
                    return true
                }
                // TNW=OKNEW2 is tested first because it also contains "TNW=OKNEW". It opens a
                // level-2 screen, while TNW=OKNEW opens a child screen with request code 99.
                if (Stringutils.containsIgnoreCase(
                        if (null == url) mUrl else url, "TNW=OKNEW2"
                    )
                ) {
                    webShow(this@WebActivity, mUrl)
                    return true
                } else if (Stringutils.containsIgnoreCase(
                        if (null == url) mUrl else url, "TNW=OKNEW"
                    )
                ) {
                    val intent = Intent(this@WebActivity, WebActivity::class.java)
                    intent.putExtra("EXTRA_URL", mUrl)
                    startActivityForResult(intent, 99)
                    return true
                }
                // Only this path carries the rewritten text forward; every other URL goes on
                // exactly as it arrived. TNW=CHECK is renamed to TNW=OKCHECK and %5B and %5D
                // become brackets.
                if (Stringutils.containsIgnoreCase(
                        if (null == url) mUrl else url, "TNW=CHECK"
                    )
                ) {
                    var nUrl = (if (null == url) mUrl else url)?.replace(
                        "(?i)TNW=CHECK".toRegex(),
                        "TNW=OKCHECK")
                    nUrl = nUrl?.replace("%5B", "[")
                    nUrl = nUrl?.replace("%5D", "]")
                    // No stored device ID means no check can be made. A dialog whose button closes
                    // the screen is shown and the WebView loads nothing.
                    if (ChatdaDao.getdeviceid() == "") {
                        AlertDialog.Builder(this@WebActivity).setTitle("系统提示").setMessage("系统需要验证设备ID，但未发现，请在系统设置中设置！").setPositiveButton("确定") { dialog, which -> finish() }.show()
                        return false
                    }
                    nUrl = if (null == nUrl) mUrl else nUrl.replace("(?i)\\[SNID]".toRegex(),
                        ChatdaDao.getdeviceid())
                    // After [SNID] is replaced, the text inside the first bracket pair is run
                    // through getsnResult, and the result replaces "[TRESULT]" including its
                    // brackets. For "x=[ABC]&r=[TRESULT]" the input is "ABC". Without a bracket
                    // pair, substring throws.
                    val i = nUrl.indexOf("[")
                    val j = nUrl.indexOf("]")
                    val char: String = nUrl.substring(i + 1, j)
                    nUrl = nUrl.replace("(?i)\\[TRESULT]".toRegex(), getsnResult(char))
                    url = nUrl
                } else {
                    url = mUrl
                }
                if (url == null) {
                    return false
                }
                try {
                    // Payment, messaging, mail and phone schemes go to another app. If no app
                    // handles them, the exception is caught and the WebView is left to handle the
                    // URL.
                    if (Stringutils.startsWithIgnoreCase(
                            url, "weixin://|alipays://|mailto://|tel://"
                        )
                    ) {
                        val intent = Intent(Intent.ACTION_VIEW, url.toUri())
                        startActivity(intent)
                        return true
                    } else if (Stringutils.startsWithIgnoreCase(
                            url, "http:"
                        ) || Stringutils.startsWithIgnoreCase(url, "https:")
                    ) {
                        // http and https URLs are loaded here with a fixed Referer header and
                        // reported as handled, so the WebView does not load them a second time.
                        val params: MutableMap<String, String> = HashMap()
                        // 在webView加载一个网页，loadUrl()方法接受两个参数第一个就是加载网页的URL，第二个就是Http请求头,传的是一个map集合
                        // 在http请求头中添加Referer
                        params["Referer"] = "http://portal.vendor.example"
                        view.loadUrl(url, params)
                        return true
                    }
                    return false
                } catch (ne: Exception) {
                    return false
                }
            }

            // Legacy form, used on old API levels. Any URL containing "baidu" or "taobao" gets an
            // empty response; other URLs go through the same cache lookup as the newer override.
            override fun shouldInterceptRequest(
                view: WebView,
                url: String
            ): WebResourceResponse? {
                if (Stringutils.containsIgnoreCase(
                        url, "baidu") || Stringutils.containsIgnoreCase(url, "taobao")) {
                    return WebResourceResponse(null, null, null)
                }
                return try {
                    WebLoadUtils.getInstance().getWebResourceResponse(url)
                } catch (e: Exception) {
                    e.printStackTrace()
                    super.shouldInterceptRequest(view, url)
                } ?: super.shouldInterceptRequest(view, url)
            }

            // 证书校验失败时取消加载
            override fun onReceivedSslError(
                view: WebView,
                sslHandler: SslErrorHandler, error: SslError?
            ) {
                sslHandler.cancel()
            }

            // Every load error is passed to the error view. The WebView is hidden and isError set
            // only when the failing URL contains the current page URL, so a failed image or script
            // leaves the page visible.
            @SuppressLint("WebViewClientOnReceivedSslError")
            override fun onReceivedError(
                view: WebView, errorCode: Int, description: String, failingUrl: String
            ) {
                binding.wvError.setStatus(errorCode, description)
                if ((mWebView?.url) != null) if (Stringutils.containsIgnoreCase(
                        failingUrl, mWebView?.url)) {
                    binding.wvError.visibility = View.VISIBLE
                    mWebView?.visibility = View.GONE
                    isError = true
                }
            }

            // Entering a URL that contains "baidu" or "taobao" closes the screen.
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                if (Stringutils.containsIgnoreCase(url, "baidu|taobao")) finish()
                reloadUrl = url
                binding.downloadProgressbar.visibility = View.VISIBLE
            }

            // Each finished page gets window.history.back replaced by a call to android.goback(),
            // so script-driven Back follows webViewCenGoBack.
            @SuppressLint("AddJavascriptInterface")
            override fun onPageFinished(view: WebView, url: String) {
                // 注入JavaScript，使页面的window.history.back改为调用android.goback()
                val callHandler = "javascript:window.history.back = function (e) { android.goback()};"
                mWebView?.loadUrl(callHandler)
                // The error view stays up for the page that failed, because onReceivedError fires
                // before this callback.
                if (!isError) {
                    binding.wvError.visibility = View.GONE
                    mWebView?.visibility = View.VISIBLE
                }
                binding.downloadProgressbar.visibility = View.GONE
                isError = true
            }
        }
        // Handles fullscreen video, page permission prompts, window closing, titles, file inputs
        // and progress for the WebView.
        mWebView?.webChromeClient = object : WebChromeClient() {
            // Callback of the fullscreen view being shown. It is called when a second view is
            // refused and when the view is hidden.
            private var mCustomViewCallback: CustomViewCallback? = null
            private var mCustomView: View? = null

            // Only one custom view is allowed: a second request is answered with
            // onCustomViewHidden at once. The accepted view is laid over the page and the screen
            // switches to landscape through landscapAction.
            @SuppressLint("SourceLockedOrientationActivity")
            override fun onShowCustomView(view: View, callback: CustomViewCallback) {
                mCustomViewCallback = callback
                if (mCustomView != null) {
                    callback.onCustomViewHidden()
                    return
                }
                mCustomView = view
                mCustomView!!.setVisibility(View.VISIBLE)
                mCustomViewCallback = callback
                binding.llContent.addView(mCustomView)
                mCustomView!!.setVisibility(View.VISIBLE)
                mCustomView!!.bringToFront()
                val jo = JavaScriptInterface(context)
                jo.landscapAction()
                super.onShowCustomView(view, callback)

            }

            // Removes the fullscreen view, tells the player it is hidden, and returns to portrait.
            // It returns early when nothing is showing.
            override fun onHideCustomView() {
                if (mCustomView == null) {
                    return
                }
                mCustomView!!.setVisibility(View.GONE)
                binding.llContent.removeView(mCustomView)
                mCustomView = null
                try {
                    mCustomViewCallback!!.onCustomViewHidden()
                } catch (e: Exception) {
                }
                val jo = JavaScriptInterface(context)
                jo.portraitAction()
                super.onHideCustomView()
            }

            // Camera access for the page goes through a runtime camera permission request, and
            // CameraPermissionResult decides on the request. Every other resource is granted at
            // once.
            override fun onPermissionRequest(request: PermissionRequest) {
                val resources = request.resources
                if (resources.filter { it == PermissionRequest.RESOURCE_VIDEO_CAPTURE }.count() > 0) {
                    mPermissionsHelper =
                        PermissionsHelper.Builder().camera().bulid()
                    mPermissionsHelper?.setPermissionsResult(
                        CameraPermissionResult(request))
                    mPermissionsHelper?.requestPermissions(this@WebActivity, "用于进行人脸识别")
                } else {
                    request.grant(request.resources)
                }
            }

            // A page calling window.close() ends the screen, after the badge broadcast where it
            // applies.
            override fun onCloseWindow(window: WebView) {
                refreshMessageBadge()
                finish()
                super.onCloseWindow(window)
            }

            // Every origin gets geolocation with retain set to false, so the page is not asked
            // again for the same prompt.
            override fun onGeolocationPermissionsShowPrompt(
                origin: String,
                callback: GeolocationPermissions.Callback
            ) {
                callback.invoke(origin, true, false)
                super.onGeolocationPermissionsShowPrompt(origin, callback)
            }

            // Titles that look like addresses (".com", ".net", "www", "8888" or "anywell") are
            // ignored and the previous title stays. A title containing "- 404.0 -" also shows the
            // 404 error view.
            override fun onReceivedTitle(view: WebView, str: String) {
                binding.tvTitle.post {
                    if (!TextUtils.isEmpty(str) && !Stringutils.containsIgnoreCase(str, ".com") && !Stringutils.containsIgnoreCase(
                            str, ".net") && !str.contains("8888") && !Stringutils.containsIgnoreCase(
                            str, "www") && !Stringutils.containsIgnoreCase(str, "anywell")
                    ) {
                        binding.tvTitle.text = str
                        binding.tvTitle.visibility = View.VISIBLE
                        if (str.contains("- 404.0 -")) {
                            binding.wvError.setStatus(404, "")
                            binding.wvError.visibility = View.VISIBLE
                        }
                    }
                }
                super.onReceivedTitle(view, str)
            }

            // Keeps the callback and offers camera, photo and file options. The sheet cannot be
            // dismissed by tapping outside, so the callback is answered either by its cancel
            // button or by the chosen flow. Returning true tells the WebView the app will answer.
            override fun onShowFileChooser(
                webView: WebView,
                uploadMsg: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                Log.i(TAG, "onShowFileChooser: ${webView.url}")
                mUploadMessage = uploadMsg
                val sheetDialog = ActionSheetDialog(context).builder()
                    .setTitle("提示")
                sheetDialog.setCancelable(false)
                sheetDialog.addSheetItem("拍照", null, sheetItemClickListener)
                sheetDialog.addSheetItem("选择照片", null, sheetItemClickListener)
                sheetDialog.addSheetItem("选择文件", null, sheetItemClickListener)
                sheetDialog.setCancelClickListener {
                    mUploadMessage?.onReceiveValue(arrayOf())
                    mUploadMessage = null
                }
                sheetDialog.show()
                return true
            }

            //进度变化
            override fun onProgressChanged(view: WebView, progress: Int) {
                // At 100 the bar is made invisible. Any lower value makes it visible again and
                // shows the value.
                if (progress == 100) {
                    binding.downloadProgressbar.visibility = View.INVISIBLE
                } else {
                    if (View.INVISIBLE == binding.downloadProgressbar.visibility) {
                        binding.downloadProgressbar.visibility = View.VISIBLE
                    }
                    binding.downloadProgressbar.progress = progress
                }
                super.onProgressChanged(view, progress)
            }
        }
        // Long-press on an image: hit types 5 and 8 are WebView.HitTestResult IMAGE_TYPE and
        // SRC_IMAGE_ANCHOR_TYPE. Returning false keeps the WebView's own long-press handling.
        mWebView?.setOnLongClickListener {
            val result = mWebView?.hitTestResult
            if (result != null && result.type == 5 || result != null && result.type == 8) {
                val builder = AlertDialog.Builder(
                    context)
                val items =
                    arrayOf<CharSequence>("保存图片",
                        "分享朋友圈")
                builder.setItems(
                    items
                ) { dialog, which ->
                    if (which == 0) {
                        // Saving needs the image permission first; ImagePermissionResult receives
                        // the hit result.
                        mPermissionsHelper = PermissionsHelper.Builder().image().bulid()
                        mPermissionsHelper?.setPermissionsResult(
                            ImagePermissionResult(result!!,
                                this@WebActivity))
                        mPermissionsHelper?.requestPermissions(this@WebActivity,
                            "用于图片的选择")
                    } else if (which == 1) {
                        // The callback receives the downloaded file path. handler saves the file
                        // to the gallery and deletes it, and the same path is decoded for the
                        // Moments share.
                        DownPicUtil.downPic(result.extra) { obj ->
                            val message = Message.obtain()
                            message.obj = obj
                            handler.sendMessage(message)
                            val bitmap = BitmapFactory.decodeFile(obj, BitmapFactory.Options())
                            WeChatShareUtil.getInstance(this@WebActivity)
                                .sharePic(bitmap, Circle_Of_Friends)
                        }
                    }
                }
                builder.create().show()
            }
            false
        }
        // initWebView adds the script objects, so it must run on this new WebView before any page
        // loads.
        initWebView()
        this.setTitle()
    }

    /**
     * Only the relogin item reacts, with a plain reload; returning false leaves the click to any
     * other handler.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.relogin -> mWebView?.reload()
        }
        return false
    }

    /**
     * Returns false when the history cannot go back, when it holds exactly two entries with the
     * same URL, or when the previous entry's URL contains "isMiddlePage=YES". For a history of
     * [list, isMiddlePage=YES page, detail] at index 2, Back closes the screen. An exception while
     * reading the list counts as true.
     */
    private fun webViewCenGoBack(webView: WebView?): Boolean {
        if (webView?.canGoBack() == false) {
            return false
        }
        try {
            val webBackForwardList: WebBackForwardList? = webView?.copyBackForwardList()
            if (!(webBackForwardList != null && webBackForwardList.size == 0)) {
                if (webBackForwardList != null && webBackForwardList.size == 2 && webBackForwardList.getItemAtIndex(
                        0)?.url == webBackForwardList.getItemAtIndex(1)?.url
                ) {
                    return false
                }
                val i: Int? = webBackForwardList?.currentIndex
                val item: WebHistoryItem? = webBackForwardList?.getItemAtIndex(i!! - 1)
                if (item != null) {
                    val lastUrl = item.url
                    if (!TextUtils.isEmpty(lastUrl)) {
                        if (Stringutils.containsIgnoreCase(lastUrl, "isMiddlePage=YES")) {
                            return false
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
        return true
    }

    /**
     * Screens opened as level 2 skip the badge broadcast; all others send it when they close.
     */
    private fun refreshMessageBadge() {
        //刷新未读消息角标
        if (!intent.getBooleanExtra("level2", false)) {
            val intent = Intent()
            intent.action = "com.yanghai.android.homeSize"
            intent.putExtra("URL", "refreshBadge")
            sendBroadcast(intent)
        }
    }

    /**
     * Click handler for the prev and finish buttons. When the WebView cannot go back, the page's
     * onBackPressed() runs first, and only a result other than the JSON text "true" closes the
     * screen.
     */
    @Suppress("Unchecked_cast")
    fun MyOnclick(v: View) {
        if (v.id == R.id.prev) {
            if (!webViewCenGoBack(mWebView)) {
                try {
                    mWebView?.evaluateJavascript(
                        "javascript:onBackPressed()"
                    ) { s: String ->
                        if (!TextUtils.equals("true", s)) {
                            refreshMessageBadge()
                            finish()
                        }
                    }
                } catch (e: Exception) {
                    refreshMessageBadge()
                    finish()
                }
            } else {
                // Going back inside the WebView also forces portrait, undoing any rotate=1 or
                // landscapAction.
                mWebView?.goBack()
                if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        } else if (v.id == R.id.finish) {
            // The finish button also hides the keyboard before the badge broadcast and finish.
            try {
                mWebView?.evaluateJavascript(
                    "javascript:onBackPressed()"
                ) { s: String ->
                    if (!TextUtils.equals("true", s)) {
                        hideSoftKeyboard()
                        refreshMessageBadge()
                        finish()
                    }
                }
            } catch (e: Exception) {
                hideSoftKeyboard()
                refreshMessageBadge()
                finish()
            }
        }
    }

    /**
     * Uses the focused view's window token; with nothing focused, no call is made.
     */
    private fun hideSoftKeyboard() {
        val view = currentFocus
        if (view != null) {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    //通过监听按键
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onKeyDown(
        keyCode: Int,
        event: KeyEvent
    ): Boolean {
        //监听返回键，并且webview可以返回
        if (keyCode == KeyEvent.KEYCODE_BACK && webViewCenGoBack(mWebView)) {
            //返回到上一层
            mWebView?.goBack()
            // Back inside the WebView also forces portrait and consumes the key.
            if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            return true
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A Back that cannot go back first clears the WebView caches, then leaves the key to
            // the default handling.
            clearWebViewCache()
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 清除缓存
     */
    private fun clearWebViewCache() {
        //清理Webview缓存数据库
        try {
            // Older WebView cache databases are deleted by name; an error is logged and the
            // directories below are still removed.
            deleteDatabase("webview.db")
            deleteDatabase("webviewCache.db")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        //WebView 缓存文件
        val appCacheDir = File(filesDir.absolutePath + APP_CACAHE_DIRNAME)
        Log.e(TAG, "appCacheDir path=" + appCacheDir.absolutePath)

        // Removes the "webviewCache" folder under cacheDir and the APP_CACAHE_DIRNAME folder under
        // filesDir that initWebView set up.
        val webviewCacheDir = File(cacheDir.absolutePath + "/webviewCache")
        Log.e(TAG, "webviewCacheDir path=" + webviewCacheDir.absolutePath)

        //删除webview 缓存目录
        if (webviewCacheDir.exists()) {
            deleteFile(webviewCacheDir)
        }
        //删除webview 缓存 缓存目录
        if (appCacheDir.exists()) {
            deleteFile(appCacheDir)
        }
    }

    /**
     * 递归删除 文件/文件夹
     */
    private fun deleteFile(file: File?) {
        // Depth-first: files are deleted and each folder is emptied before the folder itself. A
        // folder whose listing returns null is left as it is.
        Log.i(TAG, "delete file path=" + file!!.absolutePath)

        if (file.exists()) {
            if (file.isFile) {
                file.delete()
            } else if (file.isDirectory) {
                val files = file.listFiles() ?: return
                for (i in files.indices) {
                    val f = files[i]
                    deleteFile(f)
                }
            }
            file.delete()
        } else {
            Log.e(TAG, "delete file no exists " + file.absolutePath)
        }
    }

    /**
     * Only curUrlString is kept, under "URL" inside a nested SAVE_KEY bundle. The page the user
     * navigated to is not saved.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        val bundle = saveState()
        outState.putBundle(SAVE_KEY, bundle)
        super.onSaveInstanceState(outState)
    }

    /**
     * The pending history-clearing timer is disposed and EventBus unregistered before the WebView
     * is destroyed.
     */
    override fun onDestroy() {
        // 释放尚未结束的订阅
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
            disposable = null
        }
        EventBus.getDefault().unregister(this)
        super.onDestroy()
        mWebView?.destroy()
    }

    /**
     * Loads the saved start URL into the WebView that onInit has just made.
     */
    private fun restoreState(icicle: Bundle) {
        curUrlString = icicle.getString("URL")
        mWebView?.loadUrl(curUrlString ?: "")
        this.setTitle()
    }

    private fun saveState(): Bundle {
        val bundle = Bundle()
        bundle.putString("URL", curUrlString)
        return bundle
    }

    /**
     * The page's onBackPressed() runs first. Only if it does not return "true" is the prev button
     * clicked, which goes back in the WebView or closes the screen.
     */
    override fun onBackPressed() {
        try {
            mWebView?.evaluateJavascript(
                "javascript:onBackPressed()"
            ) { s: String ->
                if (!TextUtils.equals("true", s)) {
                    dialog()
                }
            }
        } catch (e: Exception) {
            dialog()
        }
    }

    /**
     * Goes through MyOnclick so the system Back and the prev button follow one path.
     */
    protected fun dialog() {
        findViewById<View>(R.id.prev).performClick()
    }

    /**
     * Taking a photo needs camera and image permissions, and the other choices only image.
     * SheetPermissionResult gets the chosen label and then answers mUploadMessage.
     */
    private val sheetItemClickListener =
        ActionSheetDialog.OnSheetItemClickListener { _, strInfo ->
            mPermissionsHelper =
                if (TextUtils.equals("拍照", strInfo)) PermissionsHelper.Builder().camera()
                    .image()
                    .bulid() else PermissionsHelper.Builder().image().bulid()
            mPermissionsHelper?.setPermissionsResult(SheetPermissionResult(strInfo, this))
            mPermissionsHelper?.requestPermissions(this@WebActivity, "用于拍照和读取图片")
        }

    /**
     * Returns the input with a fixed chain of single-character replacements applied in order. A
     * character changed by an earlier step can be changed again by a later one, so the order of
     * the steps decides the output.
     */
    fun getsnResult(fchar: String): String {
        var fchar = fchar
        fchar = fchar.replace("7", "G")
        fchar = fchar.replace("4", "Q")
        fchar = fchar.replace("1", "H")
        fchar = fchar.replace("3", "T")
        fchar = fchar.replace("5", "6")
        fchar = fchar.replace("8", "3")
        fchar = fchar.replace("X", "M")
        fchar = fchar.replace("A", "W")
        fchar = fchar.replace("X", "R")
        fchar = fchar.replace("1", "H")
        fchar = fchar.replace("B", "F")
        fchar = fchar.replace("X", "D")
        fchar = fchar.replace("C", "Y")
        fchar = fchar.replace("X", "X")
        fchar = fchar.replace("D", "W")
        fchar = fchar.replace("E", "X")
        fchar = fchar.replace("X", "H")
        fchar = fchar.replace("1", "H")
        fchar = fchar.replace("F", "X")
        fchar = fchar.replace("X", "G")
        return fchar
    }

    /**
     * Created when the activity is constructed, so it runs on the main looper. Each message
     * carries the path of a downloaded image, which is copied into the gallery, announced to the
     * media scanner and then deleted.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            Toast.makeText(context, "保存成功", Toast.LENGTH_LONG).show()
            val file = msg.obj as String
            // The gallery title is the last path segment: "/data/pics/a.jpg" gives "a.jpg".
            val parts = file.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val name = parts[parts.size - 1]
            try {
                MediaStore.Images.Media.insertImage(
                    applicationContext.contentResolver, file, name, null
                )
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }

            applicationContext.sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(
                        "file://$file")))
            // The temporary download is deleted after the gallery copy and the scanner broadcast.
            val f = File(file)
            f.delete()
        }
    }

    /**
     * True when at least one activity resolves the intent; a null activity gives false.
     */
    private fun isIntentAvailable(context: Activity?, intent: Intent): Boolean {
        val packageManager = context?.packageManager
        val list = packageManager?.queryIntentActivities(
            intent, PackageManager.GET_ACTIVITIES
        )
        return list != null && list.isNotEmpty()
    }

    /**
     * Only devices whose Build.MODEL equals one of the two listed names register the scanner
     * receiver.
     */
    private fun isPDA(): Boolean {
        return TextUtils.equals("FG60", Build.MODEL) || TextUtils.equals(
            "Android Handheld Terminal", Build.MODEL)
    }

    /**
     * Messages come from JsInterface. Type "stop" reports the finished recording's "time" to
     * audio_done_success. Anything else is an upload result: the "datas" field of the JSON "data"
     * goes to audio_upload_success, while a parse error or a false "status" goes to
     * audio_upload_err.
     */
    private var webMainHandler = Handler { msg ->
        runOnUiThread {
            val bundle = msg.getData()
            val type = bundle.getString("type")
            if (type == "stop") {
                val id = bundle.getInt("time")
                if (mWebView != null) mWebView!!.loadUrl("javascript:audio_done_success('" + id + "')")
            } else {
                val status = bundle.getBoolean("status")
                val data = bundle.getString("data")
                val code = bundle.getInt("code", 0)
                if (status) {
                    try {
                        val jsonObject = JSONObject(data)
                        if (mWebView != null) mWebView!!.loadUrl(
                            "javascript:audio_upload_success('${
                                jsonObject.getString(
                                    "datas"
                                )
                            }')")
                    } catch (e: JSONException) {
                        if (mWebView != null) mWebView!!.loadUrl("javascript:audio_upload_err('$e')")
                    }
                } else {
                    if (mWebView != null) mWebView!!.loadUrl("javascript:audio_upload_err('$data')")
                }
            }
        }
        // Returning true marks each message as handled.
        true
    }

    /**
     * The scanner receiver is registered in onResume and removed in onPause, so only the visible
     * screen receives scans.
     */
    override fun onResume() {
        super.onResume()
        if (isPDA()) {
            registerReceiver()
        }
    }

    override fun onPause() {
        super.onPause()
        if (isPDA()) {
            unregisterReceiver()
        }
    }

    /**
     * 注册广播
     */
    @Suppress("DEPRECATION")
    private fun registerReceiver() {
        // Both scanner actions share one receiver. From API 33 the receiver must state its export
        // mode, and it is registered as not exported.
        val intentFilter = IntentFilter()
        intentFilter.addAction(RES_ACTION_SUNMI)
        intentFilter.addAction(RES_ACTION_MODEL)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(scanReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(scanReceiver, intentFilter)
        }
    }

    /**
     * 注销广播
     */
    private fun unregisterReceiver() {
        unregisterReceiver(scanReceiver)
    }

    /**
     * 扫码结果广播
     */
    private val scanReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // The scan text comes from the "BARCODE" or the "message" extra, depending on the action.
        // It is JSON-quoted and sent to ScanToH5Handler.rebackData on the WebView's thread.
        override fun onReceive(context: Context, intent: Intent) {
            val result = when {
                TextUtils.equals(intent.action, RES_ACTION_SUNMI) -> intent.getStringExtra(
                    "BARCODE")
                TextUtils.equals(intent.action, RES_ACTION_MODEL) -> intent.getStringExtra("message")
                else -> ""
            }
            if (mWebView != null) {
                mWebView?.postDelayed({
                    mWebView?.evaluateJavascript(
                        "ScanToH5Handler.rebackData(" + JSONObject.quote(result) + ")", null)
                }, 1)
            }
        }
    }

    private fun setTitle() {

    }

    /**
     * Request codes here must stay distinct from each other and from the literals 2 and 99 used in
     * onActivityResult, because its blocks tell results apart by code alone.
     */
    companion object {
        private const val TAG = "WebActivity"

        /**
         * Also the value of a literal 1 request code, so a picker started with 1 is handled by the
         * path-in-extra branch.
         */
        internal const val FILECHOOSER_RESULTCODE = 1
        private const val UP_PHOTO = 10071
        internal const val IMAGE_CODE = 10070
        internal const val SELECT_FILE = 10022
        const val APP_CACAHE_DIRNAME = "/webcache"

        const val SCAN_CODE = 11

        /**
         * Key of the nested bundle used by onSaveInstanceState and restored in onCreate.
         */
        private const val SAVE_KEY = "save-view"
        const val SCAN_CODE_TO_H5 = 12
        const val EXTRA_URL = "EXTRA_URL"
        /**
         * Scene value passed to WeChatShareUtil.sharePic for the Moments share.
         */
        const val Circle_Of_Friends = 1
        const val Save_The_Picture = 0

        /**
         * The launch helpers below all pass the address as "EXTRA_URL", which onCreate reads
         * first.
         */
        @JvmStatic
        fun show(activity: Activity, url: String?) {
            val intent = Intent()
            intent.setClass(
                activity, WebActivity::class.java
            )
            intent.putExtra("EXTRA_URL", url)
            activity.startActivity(intent)
        }

        /**
         * Adds "level2", which stops the badge broadcast when the opened screen closes.
         */
        fun webShow(activity: Activity, url: String?) {
            val intent = Intent()
            intent.setClass(
                activity, WebActivity::class.java
            )
            intent.putExtra("EXTRA_URL", url)
            intent.putExtra("level2", true)
            activity.startActivity(intent)
        }

        /**
         * Starts from a fragment with request code 10035, so the result goes to that fragment.
         */
        fun show(activity: Fragment, url: String?) {
            val intent = Intent(
                activity.activity, WebActivity::class.java
            )
            intent.putExtra("EXTRA_URL", url)
            activity.startActivityForResult(intent, 10035)
        }

        /**
         * isShowScan false hides the scan entry in the menu.
         */
        fun show(activity: Activity, isShowScan: Boolean?, url: String?) {
            val intent = Intent()
            intent.setClass(
                activity, WebActivity::class.java
            )
            intent.putExtra("isShowScan", isShowScan)
            intent.putExtra("EXTRA_URL", url)
            activity.startActivity(intent)
        }

        /**
         * Adds isAgreeAgreement; passing false skips the login wait and hides the URL-copy entry.
         */
        fun show(activity: Activity, isShowScan: Boolean?, url: String?, isAgreeAgreement: Boolean) {
            val intent = Intent()
            intent.setClass(
                activity, WebActivity::class.java
            )
            intent.putExtra("isShowScan", isShowScan)
            intent.putExtra("isAgreeAgreement", isAgreeAgreement)
            intent.putExtra("EXTRA_URL", url)
            activity.startActivity(intent)
        }

        /**
         * Also sets the fixed title, and finishes the calling activity after starting this one.
         */
        @JvmStatic
        fun show(activity: Activity, url: String?, title: String?) {
            val intent = Intent()
            intent.setClass(
                activity, WebActivity::class.java
            )
            intent.putExtra("EXTRA_URL", url)
            intent.putExtra("EXTRA_TITLE", title)
            activity.startActivity(intent)
            activity.finish()
        }

        fun show(context: Context, url: String?, title: String?) {
            val intent = Intent()
            intent.setClass(
                context, WebActivity::class.java
            )
            intent.putExtra("EXTRA_URL", url)
            intent.putExtra("EXTRA_TITLE", title)
            context.startActivity(intent)
        }

        /**
         * The caller chooses the request code; the only result this screen sets itself is 103 from
         * the page's register call.
         */
        @JvmStatic
        fun show(activity: Activity, url: String?, requestCode: Int) {
            val intent = Intent()
            intent.setClass(
                activity, WebActivity::class.java
            )
            intent.putExtra("EXTRA_URL", url)
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * 获取url指定名称的value
         */
        fun getParamByUrl(url: String, name: String): String? {
            // Splits the query after the first '?' on '&' and each pair on '='. "a?x=1&y=2" with
            // "y" gives "2", and a missing name gives null. A pair with no value, as in
            // "a?flag&y=2", throws on index 1 and makes the whole lookup return "".
            try {
                val params = url.substring(url.indexOf("?") + 1, url.length)
                val split = params.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val map = HashMap<String, String>()
                for (param in split) {
                    map[param.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]] =
                        param.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                }
                return map[name]
            } catch (e: Exception) {
                return ""
            }
        }

        /**
         * Android获取一个用于打开word文件的intent
         */
        fun getWordFileIntent(param: String): Intent? {
            val intent = Intent("android.intent.action.VIEW")
            return try {
                intent.addCategory("android.intent.category.DEFAULT")
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.setDataAndType(File(param).toUri(), "application/msword")
                intent
            } catch (e: Exception) {
                e.printStackTrace()
                intent
            }
        }

        /**
         * Android获取一个用于打开Excel文件的intent
         */
        fun getExcelFileIntent(param: String): Intent {
            // Same pattern for Excel, with the vnd.ms-excel MIME type.
            val intent = Intent("android.intent.action.VIEW")
            intent.addCategory("android.intent.category.DEFAULT")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setDataAndType(
                File(param).toUri(), "application/vnd.ms-excel")
            return intent
        }

        /**
         * Same pattern for CAD drawings, with the x-dwg MIME type.
         */
        fun getDWGFileIntent(param: String): Intent {
            val intent = Intent("android.intent.action.VIEW")
            intent.addCategory("android.intent.category.DEFAULT")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setDataAndType(
                File(param).toUri(), "application/x-dwg")
            return intent
        }

        /**
         * Same pattern for video, with the video/mp4 MIME type.
         */
        fun getMP4FileIntent(param: String): Intent {
            val intent = Intent("android.intent.action.VIEW")
            intent.addCategory("android.intent.category.DEFAULT")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setDataAndType(
                File(param).toUri(), "video/mp4")
            return intent
        }

        /**
         * Android获取一个用于打开PPT文件的intent
         */
        fun getPptFileIntent(param: String): Intent {
            // Same pattern for PowerPoint, with the vnd.ms-powerpoint MIME type.
            val intent = Intent("android.intent.action.VIEW")
            intent.addCategory("android.intent.category.DEFAULT")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setDataAndType(
                File(param).toUri(), "application/vnd.ms-powerpoint")
            return intent
        }

        /**
         * Broadcast actions of the two scanner models. The result is read from the "BARCODE" or
         * "message" extra respectively.
         */
        private const val RES_ACTION_SUNMI = "com.barcode.sendBroadcast"
        private const val RES_ACTION_MODEL = "com.speedata.showdecodedata"
    }
}
