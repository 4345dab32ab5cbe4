/*
 * Runs the login screen. On creation it clears the previous session's cookies, WebView cache,
 * notifications, dynamic shortcuts, push alias and tags, then fills the fields from stored
 * preferences. Login happens in two network steps. doLogin fetches and checks the project base
 * address, then hands it to getERPData, which fetches the user's settings. A first-login flag
 * opens a password-change dialog that posts through modifyPassword and then reruns doLogin.
 * Otherwise the settings, credentials and saved-user list are stored, push alias and tags are set,
 * and the matching home screen replaces this one.
 */
package com.android.yanghai.ui.main

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebView
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.widget.doOnTextChanged
import cn.jpush.android.api.JPushInterface
import com.android.yanghai.R
import com.android.yanghai.app.APP
import com.android.yanghai.app.BaseActivity
import com.android.yanghai.config.Constants
import com.android.yanghai.databinding.ActivityLoginBinding
import com.android.yanghai.db.LiteOrmHelper
import com.android.yanghai.db.SPEntityDB
import com.android.yanghai.exception.ApiErrorException
import com.android.yanghai.model.ERPDataBean
import com.android.yanghai.model.ServiceResult
import com.android.yanghai.net.HttpUtils
import com.android.yanghai.ui.adapter.UserNameAdapter
import com.android.yanghai.ui.application.AttendanceSignActivity
import com.android.yanghai.ui.application.ForgetPasswordActivity
import com.android.yanghai.ui.dialog.IOSDialog
import com.android.yanghai.ui.dialog.ModifyPasswordDialog
import com.android.yanghai.ui.tms.TmsHomeActivity
import com.android.yanghai.utils.JsonUtil
import com.android.yanghai.utils.PrefUtils
import com.android.yanghai.utils.PushUtils
import com.android.yanghai.utils.ServerLog
import com.android.yanghai.utils.Stringutils
import com.android.yanghai.utils.ToastMaster
import com.android.yanghai.utils.gone
import com.android.yanghai.utils.putExtra
import com.android.yanghai.utils.toast
import com.android.yanghai.utils.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 登录
 */
class LoginActivity : BaseActivity() {
    /**
     * Dropdown of previously used accounts, anchored to the account field. It is created in
     * initView, so it is non-null once onCreate has finished.
     */
    private var listPopupWindow: ListPopupWindow? = null
    private var adapter: UserNameAdapter? = null
    /**
     * Last login account, read in initData and written into the account field at the end of
     * initView.
     */
    private var mPhone: String? = null
    /**
     * Stored login password; initView writes it into the password field only when mIsSavePassword
     * is true.
     */
    private var mPassword: String? = null
    /**
     * Starts as the stored preference; doLogin overwrites it with the switch state, and getERPData
     * uses it to decide whether the password goes into the saved-user list.
     */
    private var mIsSavePassword = false
    /**
     * Stays null if the package lookup fails, and String.format then prints "null" in the version
     * label.
     */
    private var mVersion: String? = null
    private lateinit var binding : ActivityLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // initData must run before initView, because initView fills the widgets from the fields
        // that initData loads.
        initData()
        initView()


    }

    /**
     * 初始化数据
     */
    private fun initData() {
        PushUtils.applyToken(this)
        PushUtils.turnOffPush(this)
        // Every visit to this screen resets the previous session, so the next account starts
        // without its cookies, cached lists or badges.
        Constants.isLogin = false
        CookieSyncManager.createInstance(APP.context)
        CookieManager.getInstance().removeAllCookie() // 移除
        CookieSyncManager.getInstance().sync()
        // Failure to cancel notifications is ignored so that the rest of the reset still runs.
        try {
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancelAll()
        } catch (e: java.lang.Exception) {
        }
        // A throwaway WebView exists only to clear the shared WebView cache; true also clears
        // files on disk.
        val w = WebView(applicationContext)
        w.clearCache(true) //清除缓存
        val instance = SPEntityDB.getInstance()
        instance.put("cookie", "")
        instance.put("domain", "")
        instance.put("is_up_push_token", false)
        instance.put("is_new_message", false)
        instance.put("APPLICATION_LIST_JSON", "")
        instance.put("DesktopBadge", 0)
        instance.put("applicationSize", 0)
        instance.put("KEY_SERVICE_PHOTO_TYPE_LIST_JSON", "")
        PrefUtils.setInDefault("KEY_SERVICE_TYPE_LIST_JSON", "")
        // ShortcutManager exists only from API 25. This removes every dynamic shortcut, including
        // the attendance shortcut that addShortcut adds after a successful login.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            val manager = getSystemService(ShortcutManager::class.java) as ShortcutManager
            manager.removeAllDynamicShortcuts()
        }
        Constants.isH5Debug = false
        mIsSavePassword = PrefUtils.isSavePassword
        mPhone = PrefUtils.iMUserID
        mPassword = PrefUtils.loginPassword
        try {
            mVersion = packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        // Clears the push alias and tags of the last user; getERPData sets new ones after a
        // successful login.
        JPushInterface.deleteAlias(context, 3)
        JPushInterface.cleanTags(context, 4)
        ServerLog.i("极光推送", "删除别名")
    }

    /**
     * 初始化控件
     */
    private fun initView() {
        listPopupWindow = ListPopupWindow(context)
        listPopupWindow!!.isModal = true
        // Each saved entry is either "account" or "account,password". Trailing empty pieces are
        // dropped, so "bob," gives ["bob"] and the password field is left as it was. The cursor
        // then moves to the end of the account.
        listPopupWindow!!.setOnItemClickListener { parent, view, i, id ->
            val item=PrefUtils.userNameList[i]
            val ss=item.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
            binding.etAccount.setText(ss[0])
            binding.etAccount.setSelection(binding.etAccount.text.toString().length)
            if (ss.size>1) {
                binding.etPassword.setText(ss[1])
            }
            listPopupWindow?.dismiss()
        }
        listPopupWindow!!.setOnDismissListener {
            // 270 degrees is the collapsed arrow and 90 is the expanded one, matching the toggle
            // below.
            binding.ivSelectUser.setRotation(270f)
        }
        // Whenever the adapter invokes this callback, the arrow's visibility is worked out again
        // from the item count; at zero the popup is also dismissed.
        adapter = UserNameAdapter(context) {
            val i = adapter?.count ?: 0
            if (i == 0) {
                listPopupWindow!!.dismiss()
                binding.ivSelectUser.gone()
            } else {
                binding.ivSelectUser.visible()
            }
        }
        listPopupWindow!!.setAdapter(adapter)
        binding.ivSelectUser.visibility = if ((adapter?.count ?: 0) == 0) View.GONE else View.VISIBLE
        listPopupWindow!!.setAnchorView(binding.etAccount)
        // The same watcher is on both fields, so the login button depends on both being non-empty.
        binding.etAccount.doOnTextChanged(textWatcher)
        binding.etPassword.doOnTextChanged(textWatcher)
        // 是否保存密码
        binding.swSavePassword.isChecked = mIsSavePassword
        binding.tvVersion.text = String.format(getString(R.string.text_version_number), mVersion)
        //点击密码明暗文按钮
        binding.ivShowPassword.setOnClickListener { showOrHidePassword() }
        //点击登陆，并准备进入首页
        binding.tvDoLogin.setOnClickListener {

            hideKeyboard()
            //账号，密码，
            doLogin()
        }
        // Fills the demo account's credentials and logs in at once, with the same path as the
        // normal button.
        binding.tvTourist.setOnClickListener {
            // 使用演示账号登录
            binding.etAccount.setText("demo999guest")
            binding.etPassword.setText("YOUR_DEMO_PASSWORD")
            hideKeyboard()
            //账号，密码，
            doLogin()
        }
        //点击显示或隐藏用户选择列表
        binding.ivSelectUser.setOnClickListener {
            // Toggles the popup; the keyboard is hidden first so it does not cover the list.
            if (listPopupWindow?.isShowing == true) {
                listPopupWindow?.dismiss()
                binding.ivSelectUser.setRotation(270f)
            } else {
                hideKeyboard()
                listPopupWindow?.show()
                binding.ivSelectUser.setRotation(90f)
            }
        }
        // 回填上次登录的账号和密码
        binding.etAccount.setText(mPhone)
        if (mIsSavePassword) {
            binding.etPassword.setText(mPassword)
        }
        // The character filter is put ahead of the field's existing filters, which stay in force
        // after it.
        binding.etAccount.filters = arrayOf<InputFilter>(
            LoginCharacterFilter(" "),
            *binding.etAccount.filters
        )
        binding.etPassword.filters = arrayOf<InputFilter>(
            LoginCharacterFilter(" -"),
            *binding.etPassword.filters
        )
        // Passes whatever is currently in the account field as "username" to the password-recovery
        // screen.
        binding.tvFindPassword.setOnClickListener {
            startActivity(
                Intent(this, ForgetPasswordActivity::class.java)
                    .putExtra(mapOf("username" to binding.etAccount.text.toString()))
            )
        }
    }

    /**
     * Ignores its arguments and reads both fields directly. It only runs after binding is set,
     * because it is registered in initView.
     */
    private val textWatcher: (text: CharSequence?, start: Int, before: Int, count: Int) -> Unit =
        { text: CharSequence?, start: Int, before: Int, count: Int ->
            val account: String = binding.etAccount.text.toString()
            val password: String = binding.etPassword.text.toString()
            // EditText帐号内容，密码内容都不为空，则登录按钮可用
            binding.tvDoLogin.isEnabled = !TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)

        }


    //点击按钮切换密码明暗文
    private fun showOrHidePassword() {
        // HideReturnsTransformationMethod means the password is currently shown as plain text, so
        // this branch masks it again and swaps the icon.
        if (binding.etPassword.transformationMethod is HideReturnsTransformationMethod) {
            binding.ivShowPassword.setImageResource(R.drawable.ic_hide_password)
            binding.etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
        } else {
            binding.ivShowPassword.setImageResource(R.drawable.ic_show_password)
            binding.etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
        }
        // 刷新状态
        binding.etPassword.postInvalidate()
        // 更换后永远把光标放在最后
        binding.etPassword.setSelection(binding.etPassword.text.length)
    }

    /**
     * 显示修改密码
     *
     * @param dxwz 地址网址
     */
    private fun showModifyPassword(dxwz: String) {
        // The dialog hands the new password over in the clicked view's tag. dxwz already ends with
        // "/" (checked in doLogin), so the endpoint name is appended directly.
        ModifyPasswordDialog(context).builder().setPositiveButton { v: View ->
            val newPassword = v.tag.toString()
            val nUrl = dxwz + "anywell_webservice.asmx/FirstLoginChangePWD"
            modifyPassword(nUrl, newPassword)
        }.show()
    }

    /**
     * 执行登录操作
     */
    fun doLogin() {
        // The progress shown here is hidden in the coroutine's finally block. getERPData is
        // launched separately and not awaited, so it shows its own progress.
        showProgress(getString(R.string.text_progress_logining))
        val phone = binding.etAccount.text.toString()
        val password = binding.etPassword.text.toString()
        mIsSavePassword = binding.swSavePassword.isChecked
        val uUID = PushUtils.deviceToken
        launch {
            try {
                val mLinkInfo : ServiceResult<String> = HttpUtils.getProjectUrl(
                    phone,
                    password,
                    PushUtils.getDeviceType(),
                    uUID!!,
                    "XT"
                )
                //在这得到底层网址，才可以继续.
                val nUrl = mLinkInfo.dxwz + "anywell_webservice.asmx/ERPWapSettingjson"
                val dxwz = mLinkInfo.dxwz
                if ((dxwz.isEmpty()
                            || !Stringutils
                        .startsWithIgnoreCase(mLinkInfo.dxwz, "http"))
                ) {
                    toast("项目网址异常")
                    return@launch
                }
                if (dxwz.endsWith("/")) {
                    //底层网址此结尾
                } else {
                    toast("项目网址请以以/结尾")
                    return@launch
                }
                getERPData(nUrl, dxwz, mLinkInfo.wtwz, phone, password, uUID!!)

            } catch (e: ApiErrorException) {
                // On a wrong account or password, the password field switches to the
                // visible-password variation so the user can see what was typed.
                if (TextUtils
                        .equals(e.msg, "账号或密码错误")
                ) {
                    binding.etPassword.setInputType(
                        InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    )
                }
                // Any ApiErrorException from getProjectUrl ends here as a long toast, and the
                // screen stays open.
                ToastMaster.toastLong("登录失败，" + e.msg)
            } finally {
                hideProgress()
            }

        }
    }

    /**
     * Second login step. It runs in its own coroutine, switches to Main only to show progress, and
     * has no catch block, so request errors are not turned into a toast here.
     */
    fun getERPData(url:String,dxwz:String, wtwz:String?, account:String,password: String, pushToken:String){
        launch {
            withContext(Dispatchers.Main) {
                showProgress("正在同步ERP设置...")
            }
            // Push was turned off in initData and is turned back on before the settings request.
            PushUtils.turnOnPush(context)
            var httpJson: List<ERPDataBean>
            try {
                httpJson = HttpUtils.getERPData(
                    url,
                    account,
                    password,
                    PushUtils.getDeviceType(),
                    pushToken,
                    Build.PRODUCT
                )
                //获取设置数据
                val entity = httpJson[0]
                if (entity.getSFXGMM() == "是") { //第一次登录，需要修改密码
                    showModifyPassword(dxwz) //弹出修改密码对话框
                    // Returning here stores nothing. After the password change, modifyPassword
                    // reruns doLogin from the first step.
                    return@launch
                }
                /*
             * 以下为正常登陆
             */
                val liteOrmHelper = LiteOrmHelper(this@LoginActivity)
                // The address checked in doLogin and the backup address are written into the
                // entity before saving, so the stored copy carries them.
                entity.setDXWZ(dxwz) // 经过本地处理的地址，在网络请求的时候使用
                entity.setWTWZ(wtwz) //备用网址
                liteOrmHelper.save(entity)
                liteOrmHelper.closeDB()
                val gh = entity.getGH()
                // Everything below needs a non-empty employee number. Otherwise only a toast is
                // shown, although the entity has already been saved.
                if (!TextUtils.isEmpty(gh)) { // 员工号不能为空
                    //保存密码是否选中
                    PrefUtils.setInDefault(
                        "key_is_save_password",
                        mIsSavePassword
                    ) // 是否保存密码  - 第一次登录保存
                    // 登录账号
                    PrefUtils.setInDefault("key_login_phone", account) // 登录账号  - 第一次登录保存
                    val userNameList = PrefUtils.userNameList
                    // Finds this account among the saved entries. For example, "bob" matches "bob"
                    // or "bob,pw1" but not "bobby", because the prefix includes the comma.
                    var hasSame = -1
                    for (i in userNameList.indices) {
                        if (userNameList[i] == account) {
                            hasSame = i
                            break
                        }
                        if (userNameList[i].startsWith("$account,")) {
                            hasSame = i
                            break
                        }
                    }
                    // A new account is appended. A known one is replaced at the same index, so
                    // with ["alice","bob,pw1"] a login as bob with saving off gives
                    // ["alice","bob"].
                    if (hasSame == -1) {
                        userNameList.add(if (mIsSavePassword) "$account,$password" else account)
                    } else {
                        userNameList.removeAt(hasSame)
                        userNameList.add(hasSame, if (mIsSavePassword) "$account,$password" else account)
                    }
                    PrefUtils.setInDefault(
                        "KEY_USER_LIST",
                        JsonUtil.toJson(userNameList)
                    ) // 保存用户列表
                    // 登录密码
                    PrefUtils.setInDefault("key_login_password", password) // 登录密码  - 第一次登录保存
                    // 推送的唯一ID
                    val pushId = entity.getFUUID()
                    // An empty or null push id is stored as an empty string.
                    if (TextUtils.isEmpty(pushId)) {
                        PrefUtils.setInDefault("key_login_uuid", "")
                    } else {
                        PrefUtils.setInDefault("key_login_uuid", pushId)
                    }
                    PrefUtils.setInUserInfo("key_base_url", dxwz)
                    // 用户id
                    PrefUtils.setInUserInfo("key_user_id", gh)
                    Constants.LOGIN_IS_ERP = true
                    Constants.IS_LOGIN = true
                    addShortcut()
                    JPushInterface.setAlias(applicationContext, 1, pushId)
                    //给推送设置标签，标签为账号中999之前的部分
                    val tags = HashSet<String>()
                    tags.add(account.split("999".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()[0])
                    JPushInterface.setTags(applicationContext, 2, tags)
                    // 以下为网络请求调用的代码
                    HttpUtils.initializeService(dxwz)
                    SPEntityDB.getInstance()
                        .put("is_up_push_token", !TextUtils.isEmpty(pushToken))
                    // Routes to the TMS home when SFTMS is "是", and to MainActivity otherwise.
                    // finish removes the login screen from the back stack.
                    if (TextUtils.equals(entity.getSFTMS(), "是")) {
                        startActivity(Intent(this@LoginActivity, TmsHomeActivity::class.java))
                    } else {
                        startActivity(
                            Intent(this@LoginActivity, MainActivity::class.java)
                                .putExtra(emptyMap())
                        )
                    }
                    finish()
                } else {
                    ToastMaster.toast("账号数据异常")
                }
            } finally {
                hideProgress()
            }
        }
    }

    /**
     * 修改密码
     *
     * @param newPassword 新密码
     */
    private fun modifyPassword(url: String, newPassword: String) {
        // The old password is read from the field before the coroutine starts. If the request
        // throws, progress is still hidden but the success dialog is not shown.
        showProgress("正在设置密码...")
        val account = binding.etAccount.text.toString()
        val password = binding.etPassword.text.toString()
        launch {
            try {
                HttpUtils.modifyPassword(url,account,password,newPassword)
            } finally {
                hideProgress()
            }
            // The dialog cannot be cancelled. Its button puts the new password into the field and
            // runs both login steps again.
            IOSDialog(context).builder().setTitle("提示")
                .setMsg("密码修改成功")
                .setCancelable(false).setNegativeButton(
                    "登录"
                ) {
                    binding.etPassword.setText(newPassword)
                    doLogin()
                }.show()
        }
    }

    /**
     * 快捷方式监听注册 （是API是25以上才支持的功能）
     */
    private fun addShortcut() {
        // 快捷方式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            //获取快捷方式管理器；
            val shortcutManager = getSystemService(ShortcutManager::class.java) as ShortcutManager
            // 当应用程序的快捷方式被用户点击时，将调用此activity。
            val intent = Intent(context, AttendanceSignActivity::class.java)
            // The attendance screen receives "isRapid" = true. A shortcut intent must have an
            // action, hence ACTION_VIEW.
            intent.putExtra("isRapid", true)
            intent.action = Intent.ACTION_VIEW
            // The fixed id means each login replaces the same dynamic shortcut instead of adding
            // another.
            val shortcut = ShortcutInfo.Builder(this, "AttendanceSignActivity")
                .setIcon(
                    Icon.createWithResource(
                        this,
                        R.drawable.ic_application_check_work_attendance
                    )
                ) // 设置快捷方式的图标。
                .setShortLabel("考勤") // 设置屏幕空间允许的短标签。
                .setLongLabel("考勤") // 设置一个更长的标签，描述屏幕上有空间时要显示的快捷方式。
                .setIntent(intent) // 设置应用程序的启动Intent. 不可为空值。
                .build()
            shortcutManager.addDynamicShortcuts(listOf(shortcut))
        }
    }

    /**
     * Both overloads start the login screen with NEW_TASK and CLEAR_TASK, which clears the whole
     * task so login becomes its only screen. NEW_TASK also allows starting from a non-Activity
     * Context.
     */
    companion object {
        @JvmStatic
        /**
         * 显示Activity
         */
        fun show(activity: Activity) {
            val intent = Intent()
            intent.setClass(activity, LoginActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            activity.startActivity(intent)
        }

        /**
         * 显示Activity
         */
        @JvmStatic
        fun show(context: Context) {
            val intent = Intent()
            intent.setClass(context, LoginActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent)
        }
    }
}
