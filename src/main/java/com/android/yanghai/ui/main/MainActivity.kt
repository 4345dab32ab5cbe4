/*
 * Hosts four bottom-tab pages (work table, messages, applications, mine) in one container and
 * shows one at a time by hiding the previous page and adding or showing the chosen one. The tab
 * names and icon arrays build the tab bar, and tab selection, restoring from saved state, intent
 * extras and the public switch methods all go through showFragment, which also starts a throttled
 * server check of the login identifier. Startup also schedules push registration, an update check
 * and lookups of location and map settings. The static refresh flags let other screens ask the
 * work or mine page to reload the next time it is shown.
 */
package com.android.yanghai.ui.main

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Process
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.jpush.android.api.JPushInterface
import com.android.yanghai.R
import com.android.yanghai.app.APP
import com.android.yanghai.app.BaseActivity
import com.android.yanghai.config.Constants
import com.android.yanghai.databinding.ActivityMainBinding
import com.android.yanghai.db.SPEntityDB
import com.android.yanghai.exception.ApiErrorException
import com.android.yanghai.model.MapKeySettingBean
import com.android.yanghai.model.TabEntity
import com.android.yanghai.net.HttpUtils
import com.android.yanghai.ui.dialog.IOSDialog
import com.android.yanghai.ui.dialog.TipsAlertDialog
import com.android.yanghai.ui.fragment.ApplicationFragment
import com.android.yanghai.ui.fragment.MessageFragment
import com.android.yanghai.ui.mine.MineFragment
import com.android.yanghai.ui.worktable.WorkTableFragment
import com.android.yanghai.utils.GetNetworkTimeTask
import com.android.yanghai.utils.JsonUtil
import com.android.yanghai.utils.LogUtils
import com.android.yanghai.utils.LoginUtils
import com.android.yanghai.utils.PrefUtils
import com.android.yanghai.utils.PushUtils
import com.android.yanghai.utils.ServerLog
import com.android.yanghai.utils.UpdateUtils
import com.android.yanghai.widget.tablayout.CustomTabEntity
import com.android.yanghai.widget.tablayout.OnTabSelectListener
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import retrofit2.HttpException

class MainActivity : BaseActivity() {

    /**
     * Inflated on first use; onCreate must call setContentView with its root before any tab bar
     * call reaches binding.tablayout.
     */
    private val binding: ActivityMainBinding by lazy { ActivityMainBinding.inflate(layoutInflater) }
    /**
     * Milliseconds since epoch; checkUUID suppresses its new-message reload for 5 seconds after
     * this value, and showMineFragment resets it.
     */
    private var loginTime: Long = Date().time //登录时间
    /**
     * Indexes 0 to 3 must match mTabName order, since callers cast mFragmentList[0] to
     * WorkTableFragment, [1] to MessageFragment and [3] to MineFragment.
     */
    private lateinit var mFragmentList: MutableList<Fragment> //Fragment集合
    /**
     * The page currently visible, which showFragment hides before showing the next one.
     */
    private var mFragment: Fragment? = null //Fragment
    private var mTabEntities: ArrayList<CustomTabEntity>? = null //底部TAB栏数据集合
    private var updateUtils: UpdateUtils? = null //升级工具
    /**
     * Written by showFragment before its transaction, so it already equals the new tab inside
     * onTabSelect.
     */
    private var mCurrentPosition = 0 //标识当前UI所在的是第几个fragment
    /**
     * Starts at 0, so the first checkUUID call always passes the 5-second throttle.
     */
    private var checkUUIDTime: Long = 0 //检查UUID的时间

    //选中状态图标
    private val mIconSelect = intArrayOf(
        R.drawable.ic_main_tab_work_pressed,
        R.drawable.ic_main_tab_message_pressed,
        R.drawable.ic_main_tab_application_pressed,
        R.drawable.ic_main_tab_user_center_pressed
    )

    //未选中状态图标
    private val mIconUnselect = intArrayOf(
        R.drawable.ic_main_tab_work_normal,
        R.drawable.ic_main_tab_message_normal,
        R.drawable.ic_main_tab_application_normal,
        R.drawable.ic_main_tab_user_center_normal
    )

    /**
     * The tab count is taken from this array, and both icon arrays must have an entry for each
     * index.
     */
    private val mTabName = arrayOf("首页", "消息", "应用", "我的")

    /**
     * 极光推送
     */
    private var pushDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The saved work-table URL is handed to the new WorkTableFragment so a recreated activity
        // reopens the same home page.
        val homeUrl = if (savedInstanceState != null) savedInstanceState.getString("url") else ""
        initData(homeUrl)
        initView()
        if (savedInstanceState != null) { //解决内存重启问题
            val position = savedInstanceState.getInt("position")
            binding.tablayout.setCurrentTab(position) //重新切换到那一页
            // Every tab other than the selected one is shown first, so that each page is added
            // again and the selected page is shown last and becomes mFragment.
            for (i in mTabName.indices) {
                if (i != position) {
                    showFragment(i) //重新add、hide Fragment
                }
            }
            showFragment(position)
        } else {
            binding.tablayout.setCurrentTab(0) //默认选中首页
            // Shown in reverse order, so all four pages are added and the work table at index 0
            // ends up visible and current.
            showFragment(3)
            showFragment(2)
            showFragment(1)
            showFragment(0)
            getVersion()
            // 获取定位时间
            getLocationTime()
            LoginUtils.LoginPrompt(this)
        }
        if (!Constants.LOGIN_IS_ERP) {
            // Shown only when Constants.LOGIN_IS_ERP is false, and it includes
            // Constants.LOGIN_IS_ERP_ERROR_MSG.
            ERPWarning()
        }
        // Delayed by 100 ms; requests a push device token when none is stored and opens the
        // applications tab when the launching intent carries isApplication.
        binding.tablayout.postDelayed({
            if (TextUtils.isEmpty(PushUtils.getDeviceToken())) {
                PushUtils.applyToken(this@MainActivity)
            }
            if (intent.getBooleanExtra("isApplication", false)) {
                switchCurr(2)
            }
        }, 100)
        // 极光推送
        pushDisposable = Observable.timer(
            10L,
            TimeUnit.SECONDS
        ).subscribe { //检测Token
            ServerLog.i(
                "极光推送",
                "极光ID:" + JPushInterface.getRegistrationID(APP.context)
            )
            JPushInterface.getAlias(APP.context, 10012)
            // The push alias is set to the stored IM UUID, the same value that checkUUID compares
            // with the server.
            PushUtils.setAlias(context, PrefUtils.getIMUUID())
            // The device token is sent to the server only while the is_up_push_token flag is false
            // and a token exists.
            if (!SPEntityDB.getInstance().getBoolean(
                    "is_up_push_token",
                    false
                ) && !TextUtils.isEmpty(PushUtils.getDeviceToken())
            ) {
                PushUtils.setServerToken(context)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        // Handles the isApplication extra when the activity already exists and receives a new
        // intent.
        val isApplication = intent.getBooleanExtra("isApplication", false)
        if (isApplication) {
            switchCurr(2)
        }
        super.onNewIntent(intent)
    }

    /**
     * 保存当前选中的页面和首页地址
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("position", mCurrentPosition)
        // The work-table URL is saved under "url" so onCreate can pass it to the new fragment.
        val homeFragment = mFragmentList[0] as WorkTableFragment
        outState.putString("url", homeFragment.getUrl())
        super.onSaveInstanceState(outState)
    }

    override fun onResume() {
        try { // 重新加载刷新Fragment
            // Each flag is cleared before its reload, so a request triggers one refresh, and only
            // while that tab is current.
            if (isRefreshHomePage && mCurrentPosition == 0) {
                isRefreshHomePage = false
                val homeFragment = mFragmentList[0] as WorkTableFragment
                homeFragment.reload()
            }
            if (isRefreshMyPage && mCurrentPosition == mTabName.size - 1) {
                isRefreshMyPage = false
                val mineFragment = mFragmentList[mCurrentPosition] as MineFragment
                mineFragment.loadUrl()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onResume()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        moveTaskToBack(false)
    }

    override fun onDestroy() {
        if (pushDisposable != null && !pushDisposable!!.isDisposed) {
            pushDisposable!!.dispose()
        }
        super.onDestroy()
    }

    private fun initData(homeUrl: String?) { //底部标题
        // When is_new_message is set, the second tab label is replaced in place before the tab
        // entities are built from it.
        if (SPEntityDB.getInstance().getBoolean("is_new_message", false)) {
            if (TextUtils.equals(mTabName[1], "消息")) mTabName[1] = "待办消息"
        }
        mTabEntities = ArrayList()
        for (i in mTabName.indices) {
            mTabEntities!!.add(TabEntity(mTabName[i], mIconSelect[i], mIconUnselect[i]))
        }
        val workFragment = WorkTableFragment.newInstance()
        workFragment.setUrl(homeUrl)
        val mineFragment = MineFragment.newInstance()
        // The mine page keeps a reference to this same work-table instance.
        mineFragment.workFragment = workFragment
        mFragmentList = mutableListOf<Fragment>(
            workFragment,
            MessageFragment(),
            ApplicationFragment.newInstance(), mineFragment
        )
        JPushInterface.getAlias(context, 5)
    }

    fun getTextView(position: Int): TextView {
        return binding.tablayout.getTextView(position)
    }

    private fun initView() {
        binding.tablayout.setTabData(mTabEntities)
        binding.tablayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                LogUtils.i("MainActivity", "onTabSelect:$position")
                showFragment(position)
                setStatusBarColor(Color.parseColor("#F5F5F5"))
                try {
                    // Same refresh rule as onResume, applied when the user picks the tab.
                    if (position == 0 && isRefreshHomePage) { //判断首页是否需要刷新
                        isRefreshHomePage = false
                        val homeFragment = mFragmentList[0] as WorkTableFragment
                        homeFragment.reload()
                    } else if (position == mTabName.size - 1 && isRefreshMyPage) { //判断我的页面是否需要刷新
                        isRefreshMyPage = false
                        // mCurrentPosition was just set to position by showFragment, so this reads
                        // index 3, the mine page.
                        val mineFragment = mFragmentList[mCurrentPosition] as MineFragment
                        mineFragment.loadUrl()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The message list is refreshed each time the messages tab is selected.
                if (position == 1) { //判断消息是否更新
                    val messageFragment = mFragmentList[1] as MessageFragment
                    messageFragment.getDataToHome()
                }
            }

            override fun onTabReselect(position: Int) {
            }
        })
    }

    //更新消息
    fun messageGetData() {
        val messageFragment = mFragmentList[1] as MessageFragment
        messageFragment.getDataNew()
    }

    //切换到首页并刷新
    fun switchPower() {
        // Switches to the work table, then reloads it 500 ms later on the main thread.
        switchCurr(0)
        val mainHandler = Handler()
        mainHandler.postDelayed({ //延迟操作
            val homeFragment = mFragmentList[0] as WorkTableFragment
            homeFragment.reload()
        }, 500)
    }

    fun switchCurr(pos: Int) {
        // Does nothing when pos is already the current tab, so no extra transaction or UUID check
        // runs.
        if (binding.tablayout.currentTab != pos) {
            binding.tablayout.currentTab = pos
            showFragment(pos)
        }
    }

    fun showSubscript(position: Int, size: Int) { //展示底部消息数量
        binding.tablayout.showMsg(position, size)
    }

    fun showMineFragment() {
        // Resets the login time, so checkUUID holds back its work-table reload for the next 5
        // seconds.
        loginTime = Date().time
        val mineFragment = mFragmentList[3] as MineFragment
        mineFragment.loadUrl()
    }


    private fun showFragment(position: Int) { //显示Fragment
        // The check runs before the page switch; its own 5-second throttle means the four startup
        // calls in onCreate cause only one request.
        checkUUID() //每一次切换Tab都验证UUID是否正确
        mCurrentPosition = position //控制当前选择页面
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        if (mFragment != null) {
            transaction.hide(mFragment!!)
        }
        // A position past the list only hides the current page and leaves mFragment unchanged.
        if (position < mFragmentList.size) {
            mFragment = mFragmentList[position]
            if (mFragment != null && !mFragment!!.isAdded) {
                transaction.add(R.id.fl_fragment, mFragment!!)
            }
            if (mFragment != null) {
                transaction.show(mFragment!!)
            }
        }
        transaction.commit()
    }

    /**
     * 获取定位时间
     */
    private fun getLocationTime() {
        // Two independent coroutines; a failure in one does not stop the other.
        val userId = PrefUtils.getERPUserId()
        //获取定位的时间
        launch {
            try {
                val result = HttpUtils.getLocationTime(userId, "", "")
                //存储时间
                PrefUtils.setInUserInfo("key_location_start_time", result.getSETTING_CLOUD().dwkssj)
                PrefUtils.setInUserInfo("key_location_end_time", result.getSETTING_CLOUD().dwjssj)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // 获取APP地图Key
        launch {
            try {
                val result = HttpUtils.getAppMapData(userId)
                SPEntityDB.getInstance().put("HTTP_MAP_CONFIG", JsonUtil.toJson(result.data))
            } catch (e: ApiErrorException) {
                val data = MapKeySettingBean()
                SPEntityDB.getInstance().put("HTTP_MAP_CONFIG", JsonUtil.toJson(data))
            } catch (httpException: HttpException) {
                if (httpException.code() == 404) {
                    val data = MapKeySettingBean()
                    SPEntityDB.getInstance().put("HTTP_MAP_CONFIG", JsonUtil.toJson(data))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 检查设备唯一标识   重新登录
     */
    private fun checkUUID() {
        val nowDate = Date()
        // For example, a call 3,000 ms after the previous one returns at once, and a call 6,000 ms
        // after it runs.
        if (nowDate.time - checkUUIDTime < 5000) { //最快5秒调用一次方法
            return
        }
        checkUUIDTime = nowDate.time
        GetNetworkTimeTask().execute()

        //检查UUID
        launch {
            try {
                val imUserId = PrefUtils.getIMUserID()
                val map = HttpUtils.checkUUID(imUserId)
                val uuid = map["data"].toString()
                // A server UUID that differs from the stored one means the login is no longer
                // valid.
                if (!TextUtils.equals(uuid, PrefUtils.getIMUUID())) {
                    LogUtils.i("MainActivity", "checkUUID:" + uuid + "," + PrefUtils.getIMUUID())
                    // The dialog cannot be dismissed; its button clears user info, waits 100 ms,
                    // opens the login screen and ends the process.
                    IOSDialog(context).builder().setTitle("提示").setMsg("对不起，登录信息已失效").setCancelable(
                        false
                    ).setPositiveButton("重新登录") { view ->
                        LoginUtils.clearUserInfo()
                        try {
                            Thread.sleep(100)
                        } catch (e: InterruptedException) {
                            e.printStackTrace()
                        }
                        LoginActivity.show(this@MainActivity)
                        Process.killProcess(Process.myPid())
                    }.show()
                } else {
                    if (Date().time - loginTime > 5000) { //新登录5秒后才允许查询
                        val timeStampStr = map["timestamp"].toString()
                        // loginTime is in milliseconds and is integer-divided to seconds; for
                        // example, loginTime 12,345,678 gives 12,345, and a timestamp of 12,346
                        // makes the difference positive, so the work table loads again.
                        if (timeStampStr.toDouble() - loginTime / 1000 > 0) { //有新消息
                            val homeFragment = mFragmentList[0] as WorkTableFragment
                            homeFragment.loadUrl()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun getVersion() {
        Log.i("ac3", PrefUtils.getIMUserID())
        // One fixed account id skips the update check.
        if ("demouser001".equals(PrefUtils.getIMUserID(), ignoreCase = true)) { //该账号不检查更新
            return
        }
        updateUtils = UpdateUtils(this)
        // The update window opens only when UpdateUtils reports that no version check has been
        // done.
        if (!updateUtils!!.isCheckVersion) {
            updateUtils!!.showUpdateWindow("http://app-server.example:8888/chat/webservice.asmx/getappVersion")
        }
    }

    private fun ERPWarning() {
        val tips = TipsAlertDialog(this)
        tips.show()
        tips.setTitleText("ERP未同步")
        tips.setContentText(
            "检测到当前ERP未同步成功 错误信息：" + Constants.LOGIN_IS_ERP_ERROR_MSG,
            Gravity.CENTER
        )
        // The confirm button only closes the dialog.
        tips.setConfirmButton("确定") { view -> tips.dismiss() }
    }

    /**
     * The refresh flags are set from outside this class and read in onResume and onTabSelect.
     */
    companion object {
        private const val TAG = "MainActivity"

        /**
         * 是否需要刷新
         */
        @JvmField
        var isRefreshHomePage: Boolean = false
        @JvmField
        var isRefreshMyPage: Boolean = false
    }
}
