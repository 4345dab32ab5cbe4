/*
 * Hosts the user-centre page: a WebView loads the ERP home page built from the stored base URL,
 * inside a state layout that switches between loading, content and a custom login-error view.
 * Links tapped in the page are routed by their URL to external apps, to this same WebView, or to
 * WebActivity. File-input requests from the page and barcode-scan results both come back through
 * onActivityResult. EventBus login events drive the state layout, so the fragment registers in
 * onActivityCreated and unregisters in onDestroy. Page JavaScript calls into the app through an
 * object named "android", which can refresh the work-table fragment, report the app version,
 * update the local ERP record or force a new login.
 */
package com.android.yanghai.ui.mine

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.android.yanghai.R
import com.android.yanghai.app.BaseFragment
import com.android.yanghai.config.Constants
import com.android.yanghai.databinding.FragmentFriendsBinding
import com.android.yanghai.db.LiteOrmHelper
import com.android.yanghai.model.ERPDataBean
import com.android.yanghai.model.event.MessageLoginEvent
import com.android.yanghai.model.event.WorkTableLoginEvent
import com.android.yanghai.ui.application.WebActivity
import com.android.yanghai.ui.dialog.IOSDialog
import com.android.yanghai.ui.main.LoginActivity
import com.android.yanghai.ui.main.MainActivity
import com.android.yanghai.ui.worktable.WorkTableFragment
import com.android.yanghai.utils.FastClick
import com.android.yanghai.utils.LogUtils
import com.android.yanghai.utils.LoginUtils
import com.android.yanghai.utils.PrefUtils
import com.android.yanghai.utils.Stringutils
import com.android.yanghai.utils.WebLoadUtils
import com.android.yanghai.utils.openAct

import java.io.File

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 用户中心/我的
 */
class MineFragment : BaseFragment(){
    /**
     * Inflated on first access; initView reads it inside onCreateView, so inflation happens there,
     * and later onCreateView calls return the same root view.
     */
    private val binding: FragmentFriendsBinding by lazy{
        FragmentFriendsBinding.inflate(layoutInflater)
    }

    /**
     * Set through setWorkFragment and read by the JavaScript reload(); while it is null that call
     * does nothing.
     */
    internal var workFragment: WorkTableFragment? = null

    /**
     * Address last passed to WebView.loadUrl by loadUrl, empty until then.
     * shouldOverrideUrlLoading uses it as the prefix for links that stay in this WebView, and
     * onReLogin uses its emptiness to decide whether to show the loading view.
     */
    private var cur_urlString: String = ""

    /**
     * Pending file-chooser callback from the page, held between onShowFileChooser and
     * onActivityResult; each result path invokes it once and then clears it.
     */
    private var mUploadMessage: ValueCallback<Array<Uri>>? = null
    /**
     * Request code for the image chooser; onActivityResult matches the same value.
     */
    private val FILECHOOSER_RESULTCODE = 1
    /**
     * File URI the camera intent is told to write to; replaced each time captureIntent is read,
     * and preferred by onActivityResult when that file exists.
     */
    private var mCapturedImageURI: Uri? = null
    /**
     * Value returned by version() if the package lookup throws; any successful lookup overwrites
     * it, so later failures return the last good value.
     */
    var ANDROIDVERSION = "18.11.06"

    companion object {
        /**
         * Request code whose results onActivityResult handles as barcode scans.
         */
        const val SCAN_CODE = 1111
        const val TAG="MineFragment"
        fun newInstance(): MineFragment {
            return MineFragment()
        }
    }

    /**
     * Only the toolbar and status bar are set up here; WebView settings, clients and the loading
     * view wait for onActivityCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        initView()
        LogUtils.i(TAG, "onCreateView")
        return binding.root
    }

    private fun initView() {
        initToolbar()
        addStatusBar(binding.root as ViewGroup)/*侵入式状态栏增加状态栏高度*/
    }

    /**
     * Uses the shared toolbar views found by id: the back arrow is hidden, the title text shown,
     * and the settings and refresh icons made visible with the same click listener.
     */
    private fun initToolbar() {
        binding.run {
            val ivBack = this.root.findViewById<ImageView>(R.id.iv_toolbar_back)
            val actionView = this.root.findViewById<TextView>(R.id.tv_toolbar_action_close)
            val imageView = this.root.findViewById<ImageView>(R.id.iv_toolbar_action1)
            val imageView2: ImageView = this.root.findViewById<ImageView>(R.id.iv_toolbar_action2)

            val rv_toolbar: View = this.root.findViewById<View>(R.id.rv_toolbar)
            ivBack.visibility = View.GONE
            rv_toolbar.setBackgroundResource(R.color.color_F5F5F5)
            actionView.visibility = View.VISIBLE
            actionView.text = getString(R.string.text_user_center_title)

            imageView.visibility = View.VISIBLE

            imageView.setImageResource(R.mipmap.ic_setting_white)

            imageView2.setImageResource(R.mipmap.my_refresh)

            imageView.setOnClickListener(this@MineFragment.mClick)
            imageView2.setVisibility(View.VISIBLE)
            imageView2.setOnClickListener(this@MineFragment.mClick)
        }
    }

    /**
     * FastClick drops rapid repeat taps. The settings icon opens SettingActivity; the refresh icon
     * reloads whatever page the WebView currently shows.
     */
    private val mClick = View.OnClickListener { v ->
        if (!FastClick.isFastClick()) {
            when (v.id) {
                R.id.iv_toolbar_action1-> {
                    openAct<SettingActivity>()
                }

                R.id.iv_toolbar_action2-> {
                    binding.friendsWebview.reload()
                }
            }
        }
    }


    /**
     * The EventBus registration here is undone in onDestroy. The order of steps matters: custom
     * state 7 is registered before onLoginStateChange can call showCustom(7).
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        EventBus.getDefault().register(this);
        binding.nslContent.registerCustom(7, R.layout.sample_login_view)

        //启用支持Javascript
        val webSettings = binding.friendsWebview.settings
        // JavaScript must be on for the page and for the "android" interface added below.
        webSettings.javaScriptEnabled = true
        webSettings.allowFileAccess = true // 设置允许访问文件数据
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.domStorageEnabled = true
        webSettings.setSupportZoom(true) // 支持缩放
        // 设置自定义的userAgentString,在html页面判断客户端类型平台
        webSettings.userAgentString = webSettings.userAgentString + "," + "anywell,Android,android"

        // 关闭webview中缩放按钮
        webSettings.builtInZoomControls = false
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS

        // 以下两行确保页面自适应屏幕分辨率
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true

        // Page scripts reach the @JavascriptInterface methods of JavaScriptinterface as
        // window.android.
        binding.friendsWebview.addJavascriptInterface(JavaScriptinterface(requireActivity()), "android")

        binding.friendsWebview.webChromeClient = object : WebChromeClient() {
            // Grants geolocation to every origin without prompting; the false argument means the
            // grant is not retained.
            override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
                callback.invoke(origin, true, false)
                super.onGeolocationPermissionsShowPrompt(origin, callback)
            }

            // Saves the page's callback, then offers a chooser for image content with a camera
            // capture as an extra option. Reading captureIntent also sets mCapturedImageURI. The
            // chooser is started through the host activity with FILECHOOSER_RESULTCODE, and
            // returning true tells the WebView the request is being handled.
            override fun onShowFileChooser(webView: WebView,
                                           uploadMsg: ValueCallback<Array<Uri>>,
                                           fileChooserParams: WebChromeClient.FileChooserParams): Boolean {
                mUploadMessage = uploadMsg
                val i: Intent = Intent(Intent.ACTION_GET_CONTENT)
                i.addCategory(Intent.CATEGORY_OPENABLE)
                i.setType("image/*") // 上传图片 image/* 如果是文件: */*
                val chooserIntent = Intent.createChooser(i, "完成操作需要使用")
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(captureIntent))
                this@MineFragment.activity?.startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE)
                return true
            }

            // Hides the bar at 100; otherwise it shows it if hidden and sets its value, so a
            // progress of 40 shows the bar at 40.
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                if (newProgress == 100) {
                    binding.downloadProgressbar.visibility = View.INVISIBLE

                } else {
                    if (View.INVISIBLE == binding.downloadProgressbar.visibility) {
                        binding.downloadProgressbar.visibility = View.VISIBLE
                    }
                    binding.downloadProgressbar.progress = newProgress
                }
                super.onProgressChanged(view, newProgress)
            }
        }

        binding.friendsWebview.webViewClient = object:WebViewClient() {
            // Every branch returns true, so the WebView never loads a link by itself; this code
            // decides every target.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val url: String = (request?.url).toString()
                LogUtils.i(TAG, "shouldOverrideUrlLoading:$url")
                // The URL is checked against the pattern string passed to Stringutils; a match is
                // handed to an external app through ACTION_VIEW.
                if (Stringutils.startsWithIgnoreCase(url, "MAILTO:|GEO:|TEL:")) {
                    // 使用外部应用打开 tel 、mailTo等
                    val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    startActivity(i)
                    return true
                } else {
                    // Links starting with the current page address are loaded in this WebView.
                    if (Stringutils.startsWithIgnoreCase(url, cur_urlString)) {
                        view?.loadUrl(url)
                    } else if (Stringutils.containsIgnoreCase(url, "TNW=OKNEW")) {
                        val intent: Intent = Intent(activity, WebActivity::class.java)
                        intent.putExtra("url", url)
                        startActivityForResult(intent, 99)
                        return true
                    } else {
                        // Any other link opens WebActivity with an EXTRA_URL extra.
                        openAct<WebActivity>("EXTRA_URL" to url)
                    }
                    return true
                }
            }

            //重写这个方法不被正常加载的图片
            override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                // WebLoadUtils may supply the response. An exception is printed and leaves it
                // null, and a null response falls back to normal loading.
                var response: WebResourceResponse? = null
                var url= (request?.url).toString()
                try {
                    response = WebLoadUtils.getInstance()?.getWebResourceResponse(url)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return response ?: super.shouldInterceptRequest(view, request)
            }
        }

        // The loading view stays up until loadUrl calls showContent or a login event swaps in the
        // error view.
        binding.nslContent.showLoading().setText(R.id.nsvTvLoading, "加载中,请稍候...")
    }


    /**
     * 设置工作台页面，网页调用 reload 时刷新它
     */
    fun setWorkFragment(workFragment: WorkTableFragment?) {
        this.workFragment = workFragment
    }

    /**
     * Delivered on the main thread. The error view is shown only when logged out and the layout's
     * state is not 5. Code 999 shows state.info as the code text and hides the login link; any
     * other code shows "错误码：" plus the code and shows the link. Tapping the link posts
     * WorkTableLoginEvent with a loading view if Constants.isLogin is still false; otherwise it
     * just shows content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStateChange(state: MessageLoginEvent) {
        //登陆异常监听
        if (!state.isLogin && binding.nslContent.getViewState() != 5) {
            binding.nslContent.showCustom(7).setText(R.id.nsvTvCode,
                    if (state.code == 999) state.info else "错误码：${state.code}").setText(R.id.nsvTvLogin,
                    state.info + "，点击重新登录").setVisibility(R.id.nsvTvLogin, if (state.code == 999) View.GONE else View.VISIBLE).setOnViewClickListener(R.id.nsvTvLogin, View.OnClickListener { v: View? ->
                if (!Constants.isLogin) {
                    binding.nslContent.showLoading().setText(R.id.nsvTvLoading, "加载中,请稍候。。。")
                    EventBus.getDefault().post(WorkTableLoginEvent())
                } else {
                    binding.nslContent.showContent()
                }
            })
        }
    }

    /**
     * Also receives the WorkTableLoginEvent posted by the login link above; it shows loading only
     * while no page has been loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReLogin(event: WorkTableLoginEvent) {
        if (TextUtils.isEmpty(cur_urlString)) {
            binding.nslContent.showLoading().setText(R.id.nsvTvLoading,"加载中,请稍候...")
        }
    }

    override fun onDestroy() {
        // Pairs with the registration in onActivityCreated, so events stop reaching this fragment.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * 加载网页
     */
    fun loadUrl(){
        // Shows content first. If a page was loaded before, it reloads it and then loads the home
        // page again. For a base URL ending in "erp/", the page becomes "erp/Wap_Myhome.aspx".
        binding.nslContent.showContent()
        if ("" != cur_urlString) {
            binding.friendsWebview.reload()
        }
        // An empty base URL leaves the WebView unchanged and shows a toast.
        val baseUrl = PrefUtils.getBaseUrl()
        if ("" != baseUrl) {
            try {
                cur_urlString=baseUrl + "Wap_Myhome.aspx"
                binding.friendsWebview.loadUrl(cur_urlString)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            Toast.makeText(activity, "ERP网址未设置", Toast.LENGTH_LONG).show()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // super is called only when the fragment becomes visible; hiding it skips the call.
        if (!hidden)
            super.onHiddenChanged(hidden)
    }

    /**
     * Each read creates the folder under public Pictures if needed and names a new file from the
     * current time; for example, time 1700000000000 gives IMG_1700000000000.jpg. It then stores
     * that file's URI in mCapturedImageURI and returns a camera intent told to write there.
     */
    private val captureIntent: Intent
        private get() {
            val value: File? = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            val mediaStorageDir: File = File(value, "AndroidExampleFolder")
            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdirs()
            }
            val imageFileName: String = File.separator + "IMG_" + System.currentTimeMillis() + ".jpg"
            val file: File = File(mediaStorageDir.toString() + imageFileName)
            mCapturedImageURI = Uri.fromFile(file)
            val captureIntent: Intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI)
            return captureIntent
        }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Results for request 99 from the WebActivity opened by TNW=OKNEW links are ignored.
        if (requestCode != 99) {
            when(requestCode){
                FILECHOOSER_RESULTCODE -> {
                    // With no pending callback there is nothing to answer. A captured file that
                    // exists wins, since the camera wrote it; otherwise the picker's data URI is
                    // used. If neither is present, an empty Uri is passed. The callback is then
                    // cleared.
                    if (Activity.RESULT_OK == resultCode) {
                        if (null == mUploadMessage) {
                            return
                        }
                        var result: Uri? = null
                        if (File(mCapturedImageURI?.getPath()).exists()) {
                            result = mCapturedImageURI
                        } else {
                            if (intent != null && resultCode == Activity.RESULT_OK) {
                                result = intent.data
                            }
                        }
                        mUploadMessage?.onReceiveValue(arrayOf(result ?: Uri.parse("")))
                        mUploadMessage = null
                    } else {
                        // Cancel or failure answers the page with an empty array so its file input
                        // completes, then clears the callback.
                        if (null != mUploadMessage) {
                            mUploadMessage!!.onReceiveValue(arrayOf())
                            mUploadMessage = null
                        }
                    }
                }
                // Builds the branch-site prefix as the first stored ERP record's DSWZ plus
                // "TMPL/PRODUCT_TXM.HTML?TXM=". scanHead is the first four characters of the scan,
                // taken before any rewriting below.
                SCAN_CODE -> if (resultCode == Activity.RESULT_OK) {
                    val helper = LiteOrmHelper(activity)
                    val erpDataBean = helper.queryFirst(ERPDataBean::class.java)
                    val basUrl = PrefUtils.getBaseUrl()
                    val branchUrl = erpDataBean.getDSWZ()
                    val branch_url = "${branchUrl ?: ""}TMPL/PRODUCT_TXM.HTML?TXM="
                    //抓取条形码内容处理
                    var scanResult = if (intent != null) intent.getStringExtra("scan_result") else null
                    val scanHead: String? = scanResult?.take(4)
                    // For a "#WAP" head, the leading character is dropped and the rest is appended
                    // to the base URL, so "#WAPDD=BILL_150252" opens basUrl + "WAPDD=BILL_150252".
                    if (Stringutils.containsIgnoreCase(scanHead, "#WAP")) {
                        scanResult = scanResult?.substring(1)
                        //#WAPDD=BILL_150252 进入工单
                        openAct<WebActivity>("EXTRA_URL" to (basUrl + scanResult))
                        return
                    }
                    // Case-insensitively replaces a branch-site prefix with the base page address
                    // ending in "T=". Regex.escape makes the prefix match literally. Because
                    // scanHead was already taken, a branch URL starting with HTTP still reaches
                    // the final open with the rewritten address.
                    if (Stringutils.startsWithIgnoreCase(scanResult, branch_url)) {
                        //分网址二维码扫描
                        scanResult = scanResult?.let {
                            ("(?i)" + Regex.escape(branch_url)).toRegex().replaceFirst(it,
                                    "${basUrl}WAPDGT_XC_WAP.ASPX?TNW=BLANK&T=")
                        }
                    }
                    if (!scanHead.equals("HTTP", ignoreCase = true) && !scanHead.equals("WWW.", ignoreCase = true)) {
                        //文字
                        openAct<WebActivity>("EXTRA_URL" to (basUrl + "WAPDGT_XC_WAP.ASPX?TNW=BLANK&T=" + scanResult))
                        return
                    }
                    if (scanHead.equals("WWW.", ignoreCase = true)) {
                        scanResult = "http://" + scanResult
                    }
                    openAct<WebActivity>("EXTRA_URL" to (scanResult ?: ""))
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    Toast.makeText(activity, "扫描被取消", Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * An inner class, so its methods read the fragment's workFragment, activity and
     * ANDROIDVERSION. WebView calls these methods off the main thread, so UI work below is posted
     * to the main looper.
     */
    inner class JavaScriptinterface(context: Context) {

        var context: Context = context
        /**
         * 刷新工作台主页面。
         */
        @JavascriptInterface
        fun reload() {
            LogUtils.i(TAG, "reload")
            // Checked before posting and again inside the runnable, since the field may change in
            // between.
            if (null != workFragment) {
                activity?.runOnUiThread(Runnable {
                    if (null != workFragment) {
                        workFragment?.reload()
                    }
                })
            }
        }


        /**
         * 返回app版本号信息
         */
        @JavascriptInterface
        fun version(): String {
            LogUtils.i(TAG, "version")
            try {
                // Reads the host package's versionName; a detached activity or a null versionName
                // gives "". The result is stored so it is also the fallback for later calls.
                var pkg = activity?.packageName
                var pi = if(pkg == null) "" else {
                    activity?.packageManager?.getPackageInfo(pkg,0)?.versionName ?: ""
                }
                ANDROIDVERSION =  pi
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            return ANDROIDVERSION
        }



        /**
         * 提供用户切换部门和权限级别，同步到本地数据库字段QXLB和BM
         */
        @JavascriptInterface
        fun syncPowerDepartment(qx: String, bm: String) {
            LogUtils.i(TAG, "syncPowerDepartment($qx,$bm)")
            // Looks up records whose GH matches the stored ERP user id, ignoring case. Only the
            // first match gets the new QXLB and BM values; with no match nothing is written.
            val helper = LiteOrmHelper(activity, false)
            val erpDataBeen = helper.queryAll(ERPDataBean::class.java, "GH COLLATE NOCASE=?", arrayOf<Any>(PrefUtils.getERPUserId())) as MutableList<ERPDataBean?>
            if (erpDataBeen.size > 0) {
                erpDataBeen[0]!!.setQxlb(qx)
                erpDataBeen[0]!!.setBM(bm)
                helper.update(erpDataBeen[0])
            }
        }

        /**
         * 切换独立部门权限
         * 无参数
         */
        @JavascriptInterface
        fun switchPower() {
            LogUtils.i(TAG, "switchPower")
            // Posted to the main looper; the cast requires the host activity to be MainActivity.
            val handler = Handler(Looper.getMainLooper())
            handler.post {
                (activity as MainActivity).switchPower()
            }
        }

        /**
         * 切换部门权限
         */
        @JavascriptInterface
        fun switchPowerNew(power: String) {
            LogUtils.i(TAG, "switchPowerNew($power)")
            // Runs the same MainActivity.switchPower as switchPower; the power argument appears
            // only in the log line.
            val handler = Handler(Looper.getMainLooper())
            handler.post {
                (activity as MainActivity).switchPower()
            }
        }

        /**
         * token过期时候弹出退出对话框
         */
        @JavascriptInterface
        fun toastLogOut() {
            LogUtils.i(TAG, "toastLogOut()")
            val handler = Handler(Looper.getMainLooper())
            // Shown on the main thread with context from the constructor, and it cannot be
            // dismissed. Its only button clears user info, waits 100 ms, opens LoginActivity and
            // then ends the process. An exception while building the dialog is printed.
            handler.post {
                try {
                    IOSDialog(context).builder().setTitle("提示").setMsg(
                            "对不起，登录信息已失效").setCancelable(false)
                            .setPositiveButton(
                                    "重新登录"
                            ) { v ->
                                LoginUtils.clearUserInfo()
                                try {
                                    Thread.sleep(100)
                                } catch (e: InterruptedException) {
                                    e.printStackTrace()
                                }
                                activity?.let { LoginActivity.show(it) }
                                android.os.Process.killProcess(android.os.Process.myPid())
                            }.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
