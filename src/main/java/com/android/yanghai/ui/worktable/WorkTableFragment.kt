/*
 * Hosts the work-table screen: a WebView that logs in to the ERP site whose base address comes
 * from PrefUtils, then sends each link back into the same WebView, to a system app, or to
 * WebActivity. loadUrl builds the page-address fields from the base URL. It then either reopens a
 * saved URL, when the stored cookie carries today's date, or runs LoginManager, whose callbacks
 * show the page or a retry view. WorkTableLoginEvent, the retry link and the page's gotoMain call
 * all lead back to loadUrl. The WebView clients share IsError, reloadUrl and isLoggedInGZt to
 * manage the error view and to open the mine tab once per login, while camera, gallery and scanner
 * results come back through onActivityResult.
 */
package com.android.yanghai.ui.worktable

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.provider.MediaStore
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.android.yanghai.R
import com.android.yanghai.app.BaseFragment
import com.android.yanghai.config.Constants
import com.android.yanghai.databinding.FragmentWorkBinding
import com.android.yanghai.db.ChatdaDao
import com.android.yanghai.db.DBUtils
import com.android.yanghai.db.LiteOrmHelper
import com.android.yanghai.db.SPEntityDB
import com.android.yanghai.model.ERPDataBean
import com.android.yanghai.model.event.MessageLoginEvent
import com.android.yanghai.model.event.WorkTableLoginEvent
import com.android.yanghai.ui.application.MessageActivity
import com.android.yanghai.ui.application.ScanCodeActivity
import com.android.yanghai.ui.application.WebActivity
import com.android.yanghai.ui.dialog.ActionSheetDialog
import com.android.yanghai.ui.dialog.IOSDialog
import com.android.yanghai.ui.main.LoginActivity
import com.android.yanghai.ui.main.MainActivity
import com.android.yanghai.utils.DateTimeUtils
import com.android.yanghai.utils.LogUtils
import com.android.yanghai.utils.LoginManager
import com.android.yanghai.utils.LoginUtils
import com.android.yanghai.utils.PrefUtils
import com.android.yanghai.utils.Stringutils
import com.android.yanghai.utils.ToastMaster
import com.android.yanghai.utils.WebLoadUtils
import com.android.yanghai.utils.putExtra

import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.Date

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Title: 工作界面
 */
class WorkTableFragment : BaseFragment() {
    /**
     * Set from the binding on the first onCreateView and returned as is on later calls, so the
     * same view tree is reused when the view is recreated.
     */
    private var mRootView: ViewGroup? = null//档主布局
    /**
     * Inflated lazily on first access, without a parent, from the fragment's layoutInflater; every
     * view reference in this class goes through it.
     */
    private val binding by lazy { FragmentWorkBinding.inflate(layoutInflater) }

    /**
     * Pending WebView file-chooser callback, stored by onShowFileChooser and answered, then
     * cleared, in onActivityResult; WebView does not offer another chooser until the previous
     * callback has been answered.
     */
    private var mUploadMessage: ValueCallback<Array<Uri>>? = null
    /**
     * Target file of the latest camera intent, reassigned each time captureIntent is read;
     * onActivityResult checks whether this file exists to tell a new photo from a picked file.
     */
    private var mCapturedImageURI: Uri? = null
    /**
     * Last URL reported by onPageStarted, reloaded when the error layout is tapped.
     */
    private var reloadUrl: String? = null
    /**
     * Reset to false by loadUrl and set when a URL starting with cur_urlString is first seen, so
     * showMineFragment runs once per login rather than for every page.
     */
    private var isLoggedInGZt = false // 登录网址是否包含当前域名
    /**
     * Login page address; empty until loadUrl builds it from the base URL, and cleared by both
     * home actions before loadUrl rebuilds it.
     */
    private var cur_urlString = ""
    /**
     * aspx through aspx23 are page addresses filled in by loadUrl and stay empty strings until
     * then; a URL matched against them, together with cur_urlString, is kept inside this WebView
     * instead of opening WebActivity.
     */
    private var aspx = ""
    private var aspx2 = ""
    private var aspx3 = ""
    private var aspx4 = ""
    private var aspx5 = ""
    private var aspx6 = ""
    private var aspx7 = ""
    private var aspx8 = ""
    private var aspx9 = ""
    private var aspx10 = ""
    private var aspx11 = ""
    private var aspx12 = ""
    private var aspx13 = ""
    private var aspx14 = ""
    private var aspx15 = ""
    private var aspx16 = ""
    private var aspx17 = ""
    private var aspx18 = ""
    private var aspx19 = ""
    private var aspx20 = ""
    private var aspx21 = ""
    private var aspx22 = ""
    private var aspx23 = ""

    /**
     * URL handed in by setUrl. Null stops onViewCreated before any setup; a non-empty value lets
     * loadUrl reopen it without a login when the stored cookie is from today, after which it is
     * set to an empty string.
     */
    private var saveUrl: String? = null
    /**
     * Set by onReceivedError when the main page fails, read by onPageFinished to keep the error
     * view showing, then reset there for the next load.
     */
    private var IsError = false    // 错误标记 onFinished中使用

    override fun onCreateView(
        inflater: LayoutInflater,   //填充器
        container: ViewGroup?,      //父容器
        savedInstanceState: Bundle? //保存状态
    ): View? {
        if (mRootView == null) {
            mRootView = binding.root
        }
        LogUtils.i(TAG, "onCreateView")
        addStatusBar(mRootView)
        return mRootView
    }

    override fun onResume() {
        LogUtils.i(TAG, "onResume")
        setStatusBarColor(Color.parseColor("#F5F5F5"))
        super.onResume()
    }
    companion object {
        private const val TAG = "WorkTableFragment"

        /**
         * Request code for the general scan; onActivityResult turns its text into a WebActivity
         * address.
         */
        const val SCAN_CODE = 1111//扫一扫,扫一维码
        /**
         * Request code for the inventory scan; its text is URL-encoded into an inventory search
         * page.
         */
        const val SCAN_INVENTORY_CODE = 2222// 扫码查库存
        /**
         * Request code for the WebView file chooser started from onShowFileChooser.
         */
        private const val FILECHOOSER_RESULTCODE = 1     // 文件操作


        fun newInstance(): WorkTableFragment {
            return WorkTableFragment()
        }

        /**
         * 检查机器ID
         */
        fun checkMachineID(l: String): String {
            // Only strings containing TNW=CHECK, in any case, are changed; the marker becomes
            // TNW=OKCHECK, which no longer matches, so a second call returns the string unchanged.
            var str = l
            if (Stringutils.containsIgnoreCase(str, "TNW=CHECK")) {
                // Only uppercase %5B and %5D are turned into brackets, so that the [SNID] and
                // [TRESULT] placeholders below can be matched.
                str = str.replace("(?i)TNW=CHECK".toRegex(), "TNW=OKCHECK")
                    .replace("%5B".toRegex(), "[")
                    .replace("%5D".toRegex(), "]")
                // Every [SNID], in any case, becomes the device id from ChatdaDao before the
                // bracket search, so that placeholder is not the pair read on the next line.
                str = str.replace("(?i)\\[SNID]".toRegex(), ChatdaDao.getdeviceid())
                // Takes the text between the first remaining '[' and the first ']'. For
                // ...&S=[SNID]&K=[AB12]&R=[TRESULT], with a device id that has no brackets, this
                // is AB12. If no '[' or ']' remains, or ']' comes first, substring throws and the
                // exception leaves this method.
                val fchar = str.substring(str.indexOf("[") + 1, str.indexOf("]"))
                // Every [TRESULT] is replaced with the code getsnResult derives from that bracket
                // text.
                str = str.replace("(?i)\\[TRESULT]".toRegex(), getsnResult(fchar))
            }
            return str
        }

        /**
         * 检查机器ID,检查结果
         */
        fun getsnResult(fchar: String): String {
            // Applies case-sensitive single-character replacements one after another to the whole
            // string, so a character produced by one step can be rewritten by a later one: E
            // becomes X and then H on the next step, and F becomes X and then G. The order of
            // these lines therefore decides the result; characters not named stay as they are.
            var s1 = fchar
            s1 = s1.replace("7".toRegex(), "G")
            s1 = s1.replace("4".toRegex(), "Q")
            s1 = s1.replace("1".toRegex(), "H")
            s1 = s1.replace("3".toRegex(), "T")
            s1 = s1.replace("5".toRegex(), "6")
            s1 = s1.replace("8".toRegex(), "3")
            s1 = s1.replace("X".toRegex(), "M")
            s1 = s1.replace("A".toRegex(), "W")
            s1 = s1.replace("X".toRegex(), "R")
            s1 = s1.replace("1".toRegex(), "H")
            s1 = s1.replace("B".toRegex(), "F")
            s1 = s1.replace("X".toRegex(), "D")
            s1 = s1.replace("C".toRegex(), "Y")
            s1 = s1.replace("X".toRegex(), "X")
            s1 = s1.replace("D".toRegex(), "W")
            s1 = s1.replace("E".toRegex(), "X")
            s1 = s1.replace("X".toRegex(), "H")
            s1 = s1.replace("1".toRegex(), "H")
            s1 = s1.replace("F".toRegex(), "X")
            s1 = s1.replace("X".toRegex(), "G")
            return s1
        }
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a saveUrl none of the setup below runs: no EventBus registration, no WebView
        // clients, no menu and no first load.
        if (saveUrl==null){return}
        // Registers onReLogin; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this)
        // Custom state 7 is the login-failed view that onFailed in loadUrl shows and fills.
        binding.nslContent.registerCustom(7, R.layout.sample_login_view)

        /**
         * 浏览器设置
         */
        val webSettings: WebSettings = binding.friendsWebview.settings
        webSettings.javaScriptEnabled = true
        webSettings.allowFileAccess = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true    // 允许JavaScript打开窗口
        webSettings.domStorageEnabled = true    // 开启DOM storage API 功能
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = false
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS)  // 自适应屏幕
        webSettings.useWideViewPort = true  //调整到适合webview的大小
        // Appends the markers to the WebView's existing user agent instead of replacing it.
        webSettings.userAgentString = webSettings.userAgentString + ",anywell,Android,android" //webwiew 对象设置自定义UA
        webSettings.loadWithOverviewMode = true  //调整到适合webview的大小
        binding.friendsWebview.webChromeClient = WebChromeClient()

        // The bar starts at 10 until onProgressChanged reports real progress.
        binding.downloadProgressbar.visibility = View.VISIBLE
        binding.downloadProgressbar.progress = 10
        binding.friendsWebview.webViewClient = object : WebViewClient() {

            override fun shouldOverrideUrlLoading(
                webView: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Every branch of this method returns true, so the WebView never follows a link by
                // itself: the link is either dropped, sent to another screen or app, or loaded
                // again explicitly with loadUrl. The checks run in order and the first that
                // returns wins.
                val s: String = request?.url.toString()
                LogUtils.i(TAG, "shouldOverrideUrlLoading: $s")
                // 首页登录地址不处理
                if (Stringutils.containsIgnoreCase(s, "WAP_YW.ASPX?TUSERID")){
                    // The home login address is consumed without loading anything.
                    return true
                }
                // Switches MainActivity to tab 3 instead of loading the page; the cast assumes the
                // host is MainActivity.
                if (Stringutils.containsIgnoreCase(s, "Wap_Myhome.aspx")){
                    (activity as MainActivity).switchCurr(3)
                    return true
                }
                // The schemes are passed as one '|'-joined argument; a match is handed to
                // whichever app handles it, and when none does the exception is only printed and
                // the link is still consumed.
                if (Stringutils.startsWithIgnoreCase(s, "weixin://|alipays://|MAILTO:|GEO:|TEL:")) {
                    // 交给系统应用打开
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(s))
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                    return true
                }
                // 充值链接
                if (Stringutils.containsIgnoreCase(s, "recharge-personal.aspx?")) {
                    // Checked before the page list below, so this link opens in WebActivity even
                    // though that list also holds a recharge page.
                    val intent = Intent(activity, WebActivity::class.java).putExtra("EXTRA_URL", s)
                    startActivity(intent)
                    return true
                }
                // 加载工作页面
                if (Stringutils.startsWithIgnoreCase(s, cur_urlString)) {
                    // No return here: after noting the login, the URL continues to the checks
                    // below.
                    if (!isLoggedInGZt) {
                        isLoggedInGZt = true
                        // Posted to the UI thread; the flag limits this to once per login.
                        activity?.runOnUiThread{ (activity as MainActivity).showMineFragment()}
                    }
                }
                // All known page addresses are joined with '|' into one argument; a match keeps
                // the page in this WebView after checkMachineID rewrites it.
                if (Stringutils.containsIgnoreCase(s, cur_urlString +"|"+ aspx +"|"+ aspx2 +"|"+ aspx3 +"|"+
                            aspx4 +"|"+ aspx5 +"|"+ aspx6 +"|"+
                            aspx7 +"|"+ aspx8 +"|"+ aspx9 +"|"+
                            aspx10 +"|"+ aspx11 +"|"+ aspx12 +"|"+
                            aspx13 +"|"+ aspx14 +"|"+ aspx15 +"|"+
                            aspx16 +"|"+ aspx17 +"|"+ aspx18 +"|"+
                            aspx19 +"|"+ aspx20 +"|"+ aspx21 +"|"+
                            aspx22 +"|"+ aspx23
                    )) {
                    val machineIDUrl: String = checkMachineID(s)
                    // The pairs are tested in order and the first match sets the title; a URL
                    // matching none of them is titled 首页.
                    binding.messageTitle.text = when {
                        Stringutils.containsIgnoreCase(s, "$aspx2|$aspx3") -> "消息通知"
                        Stringutils.containsIgnoreCase(s, "$aspx4|$aspx5") -> "待办事宜"
                        Stringutils.containsIgnoreCase(s, "$aspx6|$aspx7") -> "我的看板"
                        Stringutils.containsIgnoreCase(s, "$aspx22|$aspx23") -> "审批中心"
                        Stringutils.containsIgnoreCase(s, aspx) -> "我的桌面"
                        else -> "首页"
                    }
                    webView?.loadUrl(machineIDUrl)
                    return true
                }
                // TNW=OKNEW2 must be tested before TNW=OKNEW, because any URL containing
                // TNW=OKNEW2 also contains TNW=OKNEW and would otherwise take the request-code
                // path below.
                if (Stringutils.containsIgnoreCase(s, "TNW=OKNEW2")) {
                    val intent = Intent(activity, WebActivity::class.java)
                        .putExtra("EXTRA_URL", s)
                    startActivity(intent)
                    return true
                }
                if (Stringutils.containsIgnoreCase(s, "TNW=OKNEW")) {
                    val intent = Intent(activity, WebActivity::class.java)
                        .putExtra("EXTRA_URL", s)
                    // Started with request code 99, whose result onActivityResult ignores.
                    startActivityForResult(intent, 99)
                    return true
                }
                // Any other link opens in WebActivity.
                val intent = Intent(activity, WebActivity::class.java)
                    .putExtra("EXTRA_URL", s)
                startActivity(intent)
                return true
            }

            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                // The status is recorded for every failed request, whether it belongs to the main
                // page or not.
                binding.wvError.setStatus(errorCode, description)
                if (failingUrl != null && binding.friendsWebview.url != null) {
                    // Only a failure whose URL contains the WebView's current URL swaps in the
                    // error view; failures of other resources leave the page showing.
                    if (Stringutils.containsIgnoreCase(failingUrl, binding.friendsWebview.url)) {
                        binding.wvError.visibility = View.VISIBLE
                        binding.friendsWebview.visibility= View.GONE
                        IsError = true
                    }
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // Saved so a tap on workErrorLayout can retry this exact page.
                reloadUrl = url
                binding.workErrorLayout.visibility = View.GONE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                // When onReceivedError flagged this load, the error view stays and the WebView
                // stays hidden; the flag is then cleared so the next load starts fresh.
                if (!IsError){
                    binding.friendsWebview.visibility= View.VISIBLE   // 显示webview
                    binding.wvError.visibility = View.GONE
                }
                IsError = false
                binding.downloadProgressbar.visibility = View.GONE
            }

            override fun shouldInterceptRequest(
                view: WebView, request: WebResourceRequest
            ): WebResourceResponse? {
                // WebView calls this off the main thread for each resource. WebLoadUtils may
                // return a prepared response; if it returns null or throws, including when its
                // instance is null under !!, the request goes to the network as usual.
                val url: String = request.url.toString()
                var response: WebResourceResponse? = null
                try {
                    response = WebLoadUtils.getInstance()!!.getWebResourceResponse(url)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return if (response!=null){response}else{super.shouldInterceptRequest(view, request)}
            }
        }

        binding.workErrorLayout.setOnClickListener {
            // Retries the last started URL; before any page has started, an empty URL is loaded.
            IsError = false
            binding.friendsWebview.loadUrl(reloadUrl?:"")
        }
        // 消息
        binding.ivMessage.setOnClickListener {
            // Opens the message screen with no extras.
            startActivity(Intent(activity, MessageActivity::class.java).putExtra(mapOf()))
        }

        /**
         * 网页弹窗、定位、文件选择及加载进度
         */
        binding.friendsWebview.webChromeClient = object : WebChromeClient() {
            override fun onJsAlert(webView: WebView, url: String, message: String, result: JsResult): Boolean {
                // Only this exact message text is treated as an expired login.
                val is1 = TextUtils.equals("{\"msg\":\"[0][验证失败]\"}", message)
                val messages = if (is1) "用户信息已失效，请重新登录" else message
                val builder = IOSDialog(activity)
                    .builder()
                    .setTitle("提示")
                    .setMsg(messages)
                // For an expired login the button clears the stored user, waits 100 ms, opens
                // LoginActivity and then kills the app process; for any other message it only
                // closes the dialog.
                builder.setNegativeButton("确定") {
                    if (is1) {
                        LoginUtils.clearUserInfo()
                        try{ Thread.sleep(100)
                        }catch (e:InterruptedException){e.printStackTrace()}
                        activity?.let { LoginActivity.show(it as Activity) }
                        //退出app
                        Process.killProcess(Process.myPid())
                    }
                }.show()
                // Confirmed at once, before the user taps, because the dialog does not block the
                // script.
                result.confirm()// 在处理完JsResult必须调用该方法，不然不能弹出第二次alert
                return true
            }

            override fun onGeolocationPermissionsShowPrompt(
                origin: String,
                callback: GeolocationPermissions.Callback
            ) {
                // Grants location to every origin that asks, for this request only, since the last
                // argument declines to remember the choice.
                callback.invoke(origin, true, false)
                super.onGeolocationPermissionsShowPrompt(origin, callback)
            }

            override fun onShowFileChooser(
                webView: WebView, filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                // Kept until onActivityResult answers it.
                mUploadMessage = filePathCallback
                val i = Intent(Intent.ACTION_GET_CONTENT)
                i.addCategory(Intent.CATEGORY_OPENABLE)
                i.type = "image/*"
                val chooserIntent = Intent.createChooser(i, "完成操作需要使用")
                // Reading captureIntent here creates a new target file name and stores its Uri, so
                // the camera option and onActivityResult refer to the same file.
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(captureIntent))
                // Started through the host activity, so the result reaches the activity's
                // onActivityResult first rather than this fragment's.
                activity?.startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE)
                return true
            }

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // At 100 the bar is hidden but keeps its space; below 100 it shows the current
                // percentage.
                if (newProgress == 100) {
                    binding.downloadProgressbar.visibility = View.INVISIBLE
                } else {
                    binding.downloadProgressbar.visibility = View.VISIBLE
                    binding.downloadProgressbar.progress = newProgress
                }
                super.onProgressChanged(view, newProgress)
            }
        }
        // Page script reaches JavaScriptInterface through the global object named android.
        binding.friendsWebview.addJavascriptInterface(JavaScriptInterface(activity), "android")

        binding.ivWebMenu.setOnClickListener {
            ActionSheetDialog(activity)
                .builder()
                .setTitle("请选择")
                .addSheetItem("刷新", null) { which: Int, str: String ->
                    LogUtils.i(TAG, "刷新")
                    // Clears the error flag first so the reloaded page is shown if it succeeds.
                    IsError = false
                    binding.friendsWebview.reload()
                }
                .addSheetItem("扫一扫", null) { which: Int, str: String ->
                    LogUtils.i(TAG, "扫一扫")
                        startActivityForResult(Intent(activity, ScanCodeActivity::class.java), SCAN_CODE)
                }
                .addSheetItem("扫码查库存", null) { which: Int, str: String ->
                    LogUtils.i(TAG, "扫码查库存")
                    startActivityForResult(Intent(activity, ScanCodeActivity::class.java), SCAN_INVENTORY_CODE)
                }
                .addSheetItem("回主页", null) { which: Int, str: String ->
                    LogUtils.i(TAG, "回主页")
                    // Ignored while nslContent reports view state 2.
                    if (binding.nslContent.viewState == 2) {
                        return@addSheetItem
                    }
                    IsError = false
                    // Clearing cur_urlString and posting WorkTableLoginEvent makes onReLogin run
                    // loadUrl, which rebuilds the addresses and logs in again.
                    cur_urlString = ""
                    EventBus.getDefault().post(WorkTableLoginEvent())
                }
                .show()
        }
        // First load, after all clients and listeners are in place.
        loadUrl()
    }

    fun getUrl(): String? {
        // URL currently shown by the WebView; null before anything has loaded.
        return binding.friendsWebview.url
    }

    fun setUrl(url: String?) {
        // Only a call made before onViewCreated affects setup: null there skips setup, and a
        // non-empty URL is reopened by loadUrl when today's cookie is present.
        saveUrl = url
    }
    fun reload(){
        // Posted so the reload runs on the WebView's thread after pending work.
        binding.friendsWebview.post { binding.friendsWebview.reload() }
    }
    /**
     * 拍照上传
     */
    private val captureIntent: Intent
        get() {
            // Each read builds a new intent and a new file name, IMG_ followed by the current time
            // in milliseconds and .jpg, in a folder under the public Pictures directory that is
            // created when missing.
            val takePictureIntent =
                Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // create a file to save the image
            val storageDir: File = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES
            )
            val output = File(storageDir, "AndroidExampleFolder")
            if (!output.exists()) {
                output.mkdirs()
            }

            // set the image file name
            val mImageName =
                output.toString() + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg"
            // Overwrites mCapturedImageURI, so only the latest intent's file is checked later.
            mCapturedImageURI = Uri.fromFile(File(mImageName))

            // create parcelable intent to send to activity
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI)
            return takePictureIntent
        }

    override fun onDestroy() {
        // Pairs with the registration in onViewCreated.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Delivered on the main thread, so loadUrl can touch views directly; posted by the menu's home
     * item and by the retry link on the login-failed view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReLogin(event: WorkTableLoginEvent) {
        loadUrl()
    }//事件处理

    /**
     * 检查软件是否激活
     * URLDecoder.decode(url,"utf-8") 解码
     */
    private fun checkProjectActivation(string: String) {
        // The URL is decoded first so the Chinese keywords can be found in an encoded address.
        val str = URLDecoder.decode(string, "utf-8")
        // && binds tighter than ||, so the flag is set by 激活 alone or by 到期 and 充值 together; 到期
        // alone leaves it false.
        val boo =str.contains("激活") || str.contains("到期")&&str.contains("充值")
        // Stores the inverse under the user id followed by _time: true when neither case matches.
        SPEntityDB.getInstance().put("${DBUtils.getUserInfo().userId}_time", !boo)
    }

    /**
     * 刷新数据
     */
    fun loadUrl() {
        val interfacesUrl: String = PrefUtils.getBaseUrl()
        if (interfacesUrl == "" || interfacesUrl.equals("http://", ignoreCase = true)) {
            Toast.makeText(activity, "ERP网址未设置,请前往设置", Toast.LENGTH_LONG).show()
            return
        }
        try {
            var vername: String? = ""
            try {
                val packInfo = requireActivity().packageManager.getPackageInfo(
                    requireActivity().packageName,
                    0
                )
                vername = packInfo.versionName
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }

            // 获取ERP是否登录
            cur_urlString = interfacesUrl + "ywgl_wap.aspx" //登陆界面
            aspx = interfacesUrl + "ywgl_wap_new.aspx" //登陆界面
            aspx2 = interfacesUrl + "wap_messagehome.aspx"
            aspx3 = interfacesUrl + "wap_messagehome.aspx#"
            aspx4 = interfacesUrl + "wapmenuwaitwork_wsp_mini.aspx"
            aspx5 = interfacesUrl + "wapmenuwaitwork_wsp_mini.aspx#"
            aspx6 = interfacesUrl + "smarthome.aspx"
            aspx7 = interfacesUrl + "smarthome.aspx#"
            aspx8 = interfacesUrl + "wapmenuwaitwork_wsp_mini.aspx"
            aspx9 = interfacesUrl + "wapmenuwaitwork_wsp_mini.aspx#"
            aspx10 = interfacesUrl + "wap_appmanage.aspx"
            aspx11 = interfacesUrl + "wap_appmanage.aspx#"
            aspx12 = interfacesUrl + "logincheck.aspx"
            aspx13 = interfacesUrl + "Information_wap_cz.aspx"
            // aspx14 to aspx21 are fixed payment and recharge addresses that do not depend on the
            // base URL.
            aspx14 = "http://oa.vendor.example:8888/oa/pay.aspx"
            aspx15 = "http://oa.vendor.example:8888/oa/pay-tip.aspx"
            aspx16 = "http://oa.vendor.example:8888/oa/recharge-company.aspx"
            aspx17 = "http://oa.vendor.example:8888/oa/recharge-personal.aspx"
            aspx18 = "https://mclient.alipay.com/"
            aspx19 = "https://wx.tenpay.com/"
            aspx20 = "https://openapi.alipay.com/"
            aspx21 = "https://tscenter.alipay.com/"
            aspx22 = interfacesUrl + "dbsylist_pc.aspx"
            aspx23 = interfacesUrl + "dbsylist_wap.aspx"

            // Cleared so the next URL starting with cur_urlString triggers showMineFragment again.
            isLoggedInGZt = false // 恢复登录状态false
            // Today's date as yyyyMMdd; the saved URL is reused only if the stored cookie string
            // contains it.
            val isDate = DateTimeUtils.getDateByFormat(Date(), "yyyyMMdd")
            if (!saveUrl.isNullOrEmpty()){
                val cookies = SPEntityDB.getInstance().getString("cookie", "")
                if (cookies != null) {
                    if (cookies.contains(isDate)) {
                        val checkMachineIDUrl = saveUrl
                        binding.friendsWebview.loadUrl(checkMachineID(checkMachineIDUrl?:""))
                        // Emptied so later calls, such as a relogin, go through LoginManager
                        // instead of this shortcut.
                        saveUrl = ""
                        // Marked as logged in so shouldOverrideUrlLoading does not repeat the
                        // showMineFragment call below.
                        isLoggedInGZt = true
                        // 恢复崩溃
                        LoginManager.OOMRecover()
                        (activity as MainActivity).showMineFragment()
                        (activity as MainActivity).messageGetData()
                        // Sends the same success event the login path sends.
                        EventBus.getDefault().post(MessageLoginEvent(200, "成功", true)) // 登录结果通知
                        return
                    }}
            }

            // Shows the loading state until one of the callbacks replaces it.
            binding.nslContent.showLoading()
                .setText(R.id.nsvTvLoading,"登录中,请稍候")
            //登录
            LoginManager().login(object : LoginManager.LoginCallback {
                override fun onSuccess(url: String) {
                    // The activation status is stored before the page is loaded.
                    checkProjectActivation(url)
                    Constants.isLogin =true
                    // Both callbacks post their work to the WebView with a 1 ms delay, so the view
                    // changes run on the UI thread.
                    binding.friendsWebview.postDelayed({
                        EventBus.getDefault().post(MessageLoginEvent(200, "成功", true)) // 登录结果通知
                        binding.nslContent.showContent()
                        binding.friendsWebview.loadUrl(checkMachineID(url))
                        // Shows the mine tab only if the login URL itself starts with the work
                        // page and no earlier step has done so.
                        if (Stringutils.startsWithIgnoreCase(url, cur_urlString) && !isLoggedInGZt) {
                            isLoggedInGZt = true
                            (activity as MainActivity).showMineFragment()
                        }
                    },1)

                }

                override fun onFailed(code: Int, msg: String) {
                    binding.friendsWebview.postDelayed({
                        EventBus.getDefault().post(MessageLoginEvent(code, msg, false)) // 登录结果通知
                        // Code 999 shows msg as the code text and hides the relogin link; any
                        // other code shows 错误码： followed by the code, such as 错误码：500, with a
                        // tappable link.
                        binding.nslContent.showCustom(7)
                            .setText(R.id.nsvTvCode,if(code==999){msg}else{"错误码："+code})
                            .setText(R.id.nsvTvLogin,msg+"，点击重新登录")
                            .setVisibility(R.id.nsvTvLogin,if(code==999){View.GONE}else{View.VISIBLE})
                            .setOnViewClickListener(R.id.nsvTvLogin){
                                // Tapping the link goes through onReLogin to loadUrl again.
                                EventBus.getDefault().post(WorkTableLoginEvent())
                            }
                        binding.downloadProgressbar.visibility = View.INVISIBLE   // 隐藏进度条
                    },1)
                }
            })
        } catch (e: Exception) {
            // Any exception in this method, such as requireActivity while detached, is printed and
            // the load stops without notice.
            e.printStackTrace()
        }
    }





    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 99 comes from TNW=OKNEW links and is ignored; every other code goes through the
        // branches below, each of which checks its own request code.
        if (requestCode == 99) { }else{
            var results: Array<Uri>? = null

            //Check if response is positive
            when (requestCode) {
                // A successful pick answers the pending callback; if no callback is pending, the
                // method returns here.
                FILECHOOSER_RESULTCODE -> if (Activity.RESULT_OK == resultCode) {
                    if (null == mUploadMessage) {
                        return
                    }
                    // If the camera file exists, the photo is the result; otherwise the returned
                    // data Uri is used, or an empty Uri when no data came back.
                    var result: Uri? =
                        if(!File(mCapturedImageURI?.getPath()).exists()){
                            if (data == null || resultCode != Activity.RESULT_OK) {
                                Uri.parse("")
                            }else { data.getData() }
                        }else{ mCapturedImageURI }
                    result?.let { results = arrayOf(it) }
                    // The callback is answered once and then cleared; a null result is sent as a
                    // one-item array holding an empty Uri.
                    mUploadMessage!!.onReceiveValue(results?: arrayOf<Uri>(Uri.parse("")))
                    mUploadMessage = null
                } else {
                    // Cancelled or failed picks answer with an empty array, so the page's chooser
                    // can be used again.
                    mUploadMessage?.onReceiveValue(arrayOf())
                    mUploadMessage = null
                }
            }
            // 扫码查库存
            if (requestCode == SCAN_INVENTORY_CODE && resultCode == Activity.RESULT_OK) {
                var res: String? = null
                if (data != null) {
                    // The scanner puts its text under scan_result.
                    res = data.getStringExtra("scan_result") // 扫描结果
                }
                val webBaseUrl: String = PrefUtils.getBaseUrl()
                try {
                    // Example: the scan text A B&1 is encoded as A+B%261 and appended as tkey to
                    // the inventory search page on the base URL.
                    var url1 = "$webBaseUrl" + "wapkcss.aspx?Tszid=XTSEARCHCPKCDETAIL&tkey="
                    url1 += URLEncoder.encode(res, "UTF-8")
                    startActivity(
                        Intent(activity, WebActivity::class.java).putExtra(mapOf("EXTRA_URL" to url1))
                    )
                } catch (e: UnsupportedEncodingException) {
                    ToastMaster.toast("扫码内容不支持")
                }
            }
            // 扫码
            if (requestCode == SCAN_CODE) {
                if (resultCode == Activity.RESULT_OK) {
                    var webDisplayAddress: String
                    var strAddress = ""
                    // The display-address prefix comes from the first stored ERPDataBean row, with
                    // a null dswz treated as empty.
                    val dataBean = LiteOrmHelper(activity).queryFirst(ERPDataBean::class.java)
                    webDisplayAddress = dataBean.dswz ?: ""
                    val webBaseUrl: String = PrefUtils.getBaseUrl()
                    // Product barcode links under that prefix are rewritten below.
                    webDisplayAddress += "TMPL/PRODUCT_TXM.HTML?TXM="
                    if (data != null) {
                        strAddress = data.getStringExtra("scan_result")?:""  // 扫描结果
                    }
                    // The first four characters decide how the text is handled; a shorter result
                    // gives a shorter head.
                    val strAddressHead = strAddress.take(4)
                    /**
                     * 本地扫码显示WAP界面
                     * startsWithIgnoreCase 字符串开头是否包含参数
                     * containsIgnoreCase 不区分大小写包含含参数
                     */
                    if (Stringutils.containsIgnoreCase(strAddressHead, "#WAP")) {
                        // Example: #WAPabc.aspx drops the leading # and opens the base URL
                        // followed by WAPabc.aspx.
                        strAddress = strAddress.substring(1)
                        val addressBuilder1: String = "$webBaseUrl$strAddress"
                        startActivity(
                            Intent(activity, WebActivity::class.java).putExtra(mapOf("EXTRA_URL" to addressBuilder1))
                        )
                        return
                    }
                    // 输入的地址是远程地址，可以识别
                    if (Stringutils.startsWithIgnoreCase(strAddress, webDisplayAddress)) {
                        // Every case-insensitive occurrence of the escaped prefix is replaced, so
                        // a scan of the prefix followed by 123 becomes the base URL plus
                        // WAPDGT_XC_WAP.ASPX?TNW=BLANK&T=123; strAddressHead still holds the first
                        // four characters from before the rewrite.
                        strAddress = strAddress.replace(("(?i)" + Regex.escape(webDisplayAddress)).toRegex(), webBaseUrl + "WAPDGT_XC_WAP.ASPX?TNW=BLANK&T=")
                    }
                    if (strAddressHead.equals("HTTP", ignoreCase = true) || strAddressHead.equals("WWW.", ignoreCase = true)) {
                        var strAddress1: String? = strAddress
                        if (strAddressHead.equals("WWW.", ignoreCase = true)) // 如果返回地址为www地址，则手动添加http://
                            strAddress1 = "http://$strAddress"
                        val intent = Intent(activity, WebActivity::class.java).putExtra(mapOf("EXTRA_URL" to strAddress1.orEmpty()))
                        startActivity(intent)
                    } else {
                        // 非网址，按老版本二维码处理
                        val addressBuilder: String = "$webBaseUrl" + "WAPDGT_XC_WAP.ASPX?TNW=BLANK&T=" + strAddress
                        // Any other text, such as 12345, is passed unencoded as the T parameter of
                        // WAPDGT_XC_WAP.ASPX on the base URL.
                        val intent = Intent(activity, WebActivity::class.java).putExtra(mapOf("EXTRA_URL" to addressBuilder))
                        startActivity(intent)
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    Toast.makeText(activity, "扫描被取消", Toast.LENGTH_LONG).show()
                } else if (resultCode == RESULT_FAIL) {
                    // RESULT_FAIL is the third outcome the scanner can report; other result codes
                    // are ignored.
                    Toast.makeText(activity, "扫描失败，请更换图片扫描", Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Result code -2, which the scan branch treats as a failed scan and which is separate from
     * RESULT_OK and RESULT_CANCELED.
     */
    private val RESULT_FAIL = -2

    /**
     * webview 向原生传递参数,
     */
    inner class JavaScriptInterface(var context: Context?) {
        /**
         * 同步部门和权限
         * qx 权限
         */
        @JavascriptInterface
        fun syncPowerDepartment(qx: String, bm: String) {
            // Called by page script on the WebView's JavaBridge thread rather than the main
            // thread, and the database work runs directly on that thread.
            LogUtils.i(TAG, "syncPowerDepartment($qx,$bm)")
            val helper = LiteOrmHelper(activity,false)
            // Looks up rows whose GH equals the ERP user id, ignoring case; only the first row is
            // updated, and when nothing matches nothing is stored.
            val dataBean = helper.queryAll(
                ERPDataBean::class.java,
                "GH COLLATE NOCASE=?",
                arrayOf<Any>(PrefUtils.getERPUserId())
            )
            // 同步到数据库
            if (dataBean.size > 0) {
                dataBean[0].qxlb = qx
                dataBean[0].bm = bm    //  部门
                helper.update(dataBean[0])
            }
        }

        /**
         * 回主页
         */
        @JavascriptInterface
        fun gotoMain() {
            LogUtils.i(TAG, "gotoMain")
            // Moved to the UI thread because loadUrl touches views; clearing cur_urlString first
            // matches the menu's home item.
            activity?.runOnUiThread{
                cur_urlString = ""
                loadUrl()

            }
        }

        /**
         * 刷新消息图标
         */
        @JavascriptInterface
        fun refreshMessageBadge() {
            LogUtils.i(TAG, "refreshMessageBadge")
            activity?.runOnUiThread{
                // Sends a broadcast carrying the refreshAll marker to whatever receiver listens on
                // this action.
                val homeSize = Intent()
                homeSize.action = "com.yanghai.android.homeSize"
                homeSize.putExtra("URL", "refreshAll")
                activity?.sendBroadcast(homeSize)
            }
        }

        /**
         * 退出
         */
        @JavascriptInterface
        fun toastLogOut() {
            LogUtils.i(TAG, "toastLogOut")
            // Dialogs need the main thread, so the work is posted to the main looper.
            Handler(Looper.getMainLooper()).post {
                try {

                    // With no activity attached the builder is null and nothing is shown.
                    val builder = activity?.let { AlertDialog.Builder(it) }
                    builder?.setMessage("用户信息已失效，请重新登录")
                        ?.setPositiveButton("确定") { dialog, which ->
                            LoginUtils.clearUserInfo()
                            try{ Thread.sleep(100)
                            }catch (e:InterruptedException){e.printStackTrace()}
                            // Same relogin path as onJsAlert: clear the user, wait 100 ms, open
                            // LoginActivity, then kill the process.
                            activity?.let { LoginActivity.show(it as Activity) }
                            Process.killProcess(Process.myPid())
                        }

                    val alerDialog = builder?.create()
                    // Not cancelable, so back presses and outside taps do not dismiss it; the key
                    // listener also consumes the search key.
                    alerDialog?.setCancelable(false)
                    alerDialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {
                        override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                            return keyCode == KeyEvent.KEYCODE_SEARCH
                        }
                    })
                    alerDialog?.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }


    }

    override fun onHiddenChanged(hidden: Boolean) { // fragment页面显示，隐藏
        if (!hidden) {
            super.onHiddenChanged(hidden)
        }
    }

}
