package com.android.yanghai.ui.fragment

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.yanghai.R
import com.android.yanghai.app.BaseFragment
import com.android.yanghai.config.Constants
import com.android.yanghai.databinding.FragmentMessageBinding
import com.android.yanghai.db.DBUtils
import com.android.yanghai.db.SPEntityDB
import com.android.yanghai.exception.ApiErrorException
import com.android.yanghai.model.MessageBean
import com.android.yanghai.model.RootMessageBean
import com.android.yanghai.model.event.MessageLoginEvent
import com.android.yanghai.model.event.WorkTableLoginEvent
import com.android.yanghai.net.HttpUtils
import com.android.yanghai.ui.adapter.MessageAdapter
import com.android.yanghai.ui.adapter.MessageHeadAdapter
import com.android.yanghai.ui.application.MessageMoreActivity
import com.android.yanghai.ui.application.MessageSearchActivity
import com.android.yanghai.ui.application.WebActivity
import com.android.yanghai.ui.main.MainActivity
import com.android.yanghai.utils.gone
import com.android.yanghai.utils.JsonUtil
import com.android.yanghai.utils.PrefUtils
import com.android.yanghai.utils.putExtra
import com.android.yanghai.utils.visible
import java.net.URLDecoder
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.HttpException

class MessageFragment : BaseFragment() {
    private var mRootView: ViewGroup? = null
    private var isFirst = true
    private var isFirstBadge = true
    private var type = ""
    private var documentName = ""
    private var noticeUrl = ""
    private var badgeSize = 0
    private var isStop = false
    lateinit var dataBanding: FragmentMessageBinding
    lateinit var adapter: MessageAdapter
    lateinit var headAdapter: MessageHeadAdapter
    var data: RootMessageBean? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflated view is kept for the fragment's whole life, so returning to it reuses the
        // same layout. The binding is re-bound to that view on every call.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_message, container, false) as ViewGroup
        }
        dataBanding = FragmentMessageBinding.bind(mRootView!!)
        addStatusBar(mRootView)
        return mRootView
    }

    fun getDataToHome() {
        if (dataBanding.nslContent == null) return
        // Loads only once. Later loads come through refresh, broadcasts or login events. The
        // loading view is skipped in states 3 and 7 so that it does not cover them; state 7 is the
        // custom login view registered in onActivityCreated.
        if (isFirst) {
            isFirst = false
            val viewState = dataBanding.nslContent.viewState
            if (viewState != 3 && viewState != 7) dataBanding.nslContent.showLoading()
                .setText(R.id.nsvTvLoading, "加载中,请稍候...")
            getData()
        }
    }

    fun getDataNew() {
        getData()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // This reads isHidden, which already reflects the new state, rather than the hidden
        // parameter. The block runs only when the fragment becomes visible.
        if (!isHidden) {
            val lastBadge = badgeSize
            var totalBadge = 0
            data?.let { data->
                data.navigationData?.forEach {
                    totalBadge += it.badge
                }
                data.documentsData?.forEach{
                    totalBadge += it.badge
                }
                setBottomBarNum(totalBadge)
            }
            // A full refresh runs when a list click and a notice are both pending, when a reload
            // was queued, or when the summed item badges no longer match the last count pushed to
            // the bottom bar (for example, items summing to 5 while getBadge set 7). A single
            // pending source is handled more cheaply by getDataPart.
            if (type != "" && noticeUrl != "" || noticeUrl == "refresh" || totalBadge != lastBadge) {
                type = ""
                noticeUrl = ""
                documentName = ""
                dataBanding.srlContent.autoRefresh()
            } else if (type != "" || noticeUrl != "") {
                getDataPart()
            }
        }
        super.onHiddenChanged(hidden)
    }

    override fun onStop() {
        isStop = true
        super.onStop()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        EventBus.getDefault().register(this)
        dataBanding.nslContent.registerCustom(
            7,
            R.layout.sample_login_view
        )
        adapter = MessageAdapter()
        dataBanding.rvContent.layoutManager = LinearLayoutManager(context)
        dataBanding.rvContent.isNestedScrollingEnabled = false
        dataBanding.rvContent.adapter = adapter
        // Records what was opened so that onResume can fetch only this item's update after the web
        // page returns.
        adapter.setOnItemClickListener { data, pos ->
            data as MessageBean
            type = "单据"
            documentName = data.label
            WebActivity.show(this, data.url)
        }
        headAdapter = MessageHeadAdapter()
        dataBanding.rvContentHorizontal.layoutManager = LinearLayoutManager(context).apply { orientation = LinearLayoutManager.HORIZONTAL }
        dataBanding.rvContentHorizontal.adapter = headAdapter
        headAdapter.setOnItemClickListener { data, pos ->
            data as MessageBean
            // Position 4 opens the full navigation list for reordering instead of a page. The
            // result comes back under request code 10061.
            if (pos == 4) {
                startActivityForResult(
                    Intent(
                        activity,
                        MessageMoreActivity::class.java
                    ).putExtra(
                        mapOf(
                            "data" to JsonUtil.toJson(
                                this.data?.navigationData
                            )
                        )
                    ),
                    10061
                )
                return@setOnItemClickListener
            }
            type = "导航"
            documentName = data.label
            WebActivity.show(this, data.url)
        }
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.yanghai.android.homeSize")
        // From API 33, a receiver registered at runtime must declare whether it is exported.
        // NOT_EXPORTED limits it to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context?.registerReceiver(
                receiver, intentFilter,
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            context?.registerReceiver(receiver, intentFilter)
        }
        dataBanding.llSearch.setOnClickListener {
            val searchUrl = data?.searchUrl?: ""
            startActivityForResult(Intent(activity, MessageSearchActivity::class.java).putExtra(mapOf("url" to searchUrl)), 10062)
        }
        dataBanding.srlContent.setOnRefreshListener {
            getData()
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                10061 -> {
                    if (data != null) {
                        // Replaces the navigation list with the order returned by
                        // MessageMoreActivity. If data is still null, nothing is stored and the
                        // adapter is cleared.
                        this.data?.navigationData = JsonUtil.toList(
                            data.getStringExtra("data"),
                            MessageBean::class.java
                        ) as List<MessageBean>
                        headAdapter.update(this.data?.navigationData ?: arrayListOf())
                    }
                }
                10062 -> {
                    dataBanding.srlContent.autoRefresh()
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // Pairs with the registrations in onActivityCreated. Both are released in onDestroy rather
        // than onDestroyView, so they outlive the retained view.
        context?.unregisterReceiver(receiver)
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Receives the "com.yanghai.android.homeSize" action. Until a full list has loaded (data ==
     * null) every broadcast only fetches the badge count, because getDataPart and refreshData need
     * an existing list to patch.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val URL = intent?.getStringExtra("URL")
            if (data == null) {
                getBadge()
                return
            }
            if (TextUtils.equals("refreshAll", URL)) {
                getData()
                return
            }
            if (TextUtils.equals("refreshBadge", URL)) {
                getBadge()
                return
            }
            if (!TextUtils.isEmpty(URL)) {
                val isOpen: Boolean = intent?.getBooleanExtra("isOpen", false) == true
                // A notice URL is taken only when nothing is pending. If a click or another notice
                // is already waiting, the value collapses to "refresh", which means one full
                // reload instead of several partial updates.
                noticeUrl = if (TextUtils.isEmpty(noticeUrl) && TextUtils.isEmpty(type)) {
                    URLDecoder.decode(URL?: "")
                } else {
                    "refresh"
                }
                // A decoded URL is patched at once with getDataPart. The reload path is reached
                // only when isOpen is true and noticeUrl became "refresh".
                if (noticeUrl != "refresh") {
                    getDataPart()
                } else if (isOpen) {
                    // 本页时加载数据
                    if (noticeUrl == "refresh" && !isHidden && !isStop) {
                        noticeUrl = ""
                        dataBanding.srlContent.autoRefresh()
                    } else {
                        getData()
                    }
                }
            }
            return
        }
    }

    /**
     * Matches items by label against data.Fname and copies the display fields onto the match. If
     * several items share the label, position ends on the last one. With del "是", the matched item
     * is removed. An unmatched item that is not deleted is inserted at the top. The patched copy
     * then replaces the navigation or document list chosen by Ftype.
     */
    fun refreshData(data: MessageBean, dataList: List<MessageBean>) {
        // 更新数据，调整位置
        val temp = dataList.toMutableList()
        var position = -1
        temp.forEachIndexed { index, it->
            if (it.label == data.Fname) {
                it.badge = data.badge
                it.content = data.content
                it.fsr = data.fsr
                it.rq = data.rq
                it.subtitle = data.subtitle
                position = index
            }
        }
        if (data.del == "是" && position != -1) {
            temp.removeAt(position)
        }

        if (data.del != "是" && position == -1) {
            temp.add(0, data)
        }
        if (data.Ftype == "导航") {
            this.data?.navigationData = temp
        } else {
            this.data?.documentsData = temp
        }
    }

    // 详情刷新
    private fun getDataPart() {
        if (data == null) return
        if (!Constants.isLogin) return
        val url = PrefUtils.baseUrl + "data/FormService_xt.aspx?Tmethod=GetMessageData"
        val erpUserId = PrefUtils.erpUserId
        var ftype = ""
        var fname = ""
        var furl = ""
        if (noticeUrl != "") {
            furl = noticeUrl
            noticeUrl = ""
        } else {
            ftype = type
            fname = documentName
            type = ""
            documentName = ""
        }
        // In the response, Ftype selects the list to patch. refreshData replaces that list in
        // data, so the adapter is re-read from this.data rather than from the local copy.
        launch {
            try {
                val messagePart = HttpUtils.getMessagePart(
                    erpUserId,
                    ftype,
                    fname,
                    furl
                )
                val data = messagePart.data
                if (data.Ftype == "导航") {
                    val navigationData = this@MessageFragment.data?.navigationData ?: arrayListOf()
                    refreshData(data, navigationData)
                    headAdapter.update(this@MessageFragment.data?.navigationData ?: arrayListOf())
                    dataBanding.rvContentHorizontal.visibility = if (headAdapter.itemCount <= 0) View.GONE else View.VISIBLE
                } else {
                    val documentsData = this@MessageFragment.data?.documentsData ?: arrayListOf()
                    refreshData(data, documentsData)
                    adapter.update(this@MessageFragment.data?.documentsData ?: arrayListOf())
                    dataBanding.rvContent.visibility = if (adapter.itemCount <= 0) View.GONE else View.VISIBLE
                }
                // With both lists empty, the "no message" hint appears only when nslContent is in
                // view state 5. Any content hides it and brings back the content view.
                if (headAdapter.itemCount == 0 && adapter.itemCount == 0) {
                    if (dataBanding.nslContent.viewState == 5) {
                        dataBanding.tvNoMessage.visible()
                    } else {
                        dataBanding.tvNoMessage.gone()
                    }
                } else {
                    dataBanding.tvNoMessage.gone()
                    dataBanding.nslContent.showContent()
                }
                setBadgeSize()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    fun setBadgeSize() {
        var totalBadge = 0
        data?.let { data->
            data.navigationData?.forEach {
                totalBadge += it.badge
            }
            data.documentsData?.forEach{
                totalBadge += it.badge
            }
            setBottomBarNum(totalBadge)
        }
    }

    private fun getBadge() {
        val user = DBUtils.getUserInfo()
        launch {
            try {
                val messageBadge = HttpUtils.getMessageBadge(
                    user.userId,
                    user.power,
                    user.department
                )
                val data = messageBadge.data
                if (!TextUtils.isEmpty(data.title)) {
                    val textView = (activity as MainActivity).getTextView(
                        1
                    )
                    textView?.text = data.title
                }
                setBottomBarNum(data.badge)
            } catch (ex: Exception) {
                if (ex is ApiErrorException) {
                    // An API error with code 400 falls back to the full first load, which shows
                    // the login or error state.
                    if (ex.code == 400) getDataToHome()
                } else {
                    ex.printStackTrace()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStateChange(state: MessageLoginEvent) {
        // Once data has loaded, login events are ignored, so a loaded list is never replaced by
        // the login prompt.
        if (data != null) return
        if (state.isLogin && dataBanding.nslContent.viewState != 5) {
            if (!isFirst) {
                getData()
            }
        } else if (!state.isLogin) { // 提示点击登录
            dataBanding.nslContent.showCustom(7)
                .setText(R.id.nsvTvCode, if (state.code == 999) state.info else "错误码：${state.code}")
                .setText(R.id.nsvTvLogin, "${state.info}，点击重新登录")
                .setVisibility(R.id.nsvTvLogin, if (state.code == 999) View.GONE else View.VISIBLE)
                .setOnViewClickListener(R.id.nsvTvLogin) {
                    dataBanding.nslContent.showLoading().setText(R.id.nsvTvLoading, "加载中,请稍候...")
                    getData()
                    if (!Constants.isLogin) {
                        // 重新登录
                        EventBus.getDefault().post(WorkTableLoginEvent())
                    }
                }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReLogin(event: WorkTableLoginEvent) {
        // 已经重新登录，显示进度
        if (data != null) return
        if (dataBanding.nslContent.viewState == 7) {
            dataBanding.nslContent.showLoading().setText(R.id.nsvTvLoading, "加载中,请稍候...")
        }
    }

    private fun getData() {
        if (!Constants.isLogin) return
        val userInfo = DBUtils.getUserInfo()
        launch {
            try {
                val message = HttpUtils.getMessage(
                    userInfo.userId,
                    userInfo.power,
                    userInfo.department
                )
                val data = message.data
                dataBanding.srlContent.finishRefresh()
                this@MessageFragment.data = data
                dataBanding.llSearch.visibility = if (data.searchUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
                // An empty navigation list, as opposed to a null one, sets the "is_new_message"
                // flag.
                if (data.navigationData != null && data.navigationData.size == 0) {
                    SPEntityDB.getInstance().put("is_new_message", true)
                }
                if (!data.navigationData.isNullOrEmpty()) {
                    headAdapter.setGDImageUrl(data.gdImgUrl)
                    headAdapter.update(data.navigationData)
                    dataBanding.rvContentHorizontal.visibility = View.VISIBLE
                } else {
                    headAdapter.update(arrayListOf())
                    dataBanding.rvContentHorizontal.visibility = View.GONE
                }
                if (!data.documentsData.isNullOrEmpty()) {
                    adapter.update(data.documentsData)
                    dataBanding.rvContent.visibility = View.VISIBLE
                } else {
                    adapter.update(arrayListOf())
                    dataBanding.rvContent.visibility = View.GONE
                }
                setBadgeSize()
                // 都为空
                if (data.documentsData.isNullOrEmpty() && (data.navigationData.isNullOrEmpty())) {
                    if (TextUtils.isEmpty(data.searchUrl)) {
                        dataBanding.nslContent.showEmpty().setText(R.id.nsvTvEmpty, "你还没有消息哦")
                        dataBanding.tvNoMessage.gone()
                    } else {
                        dataBanding.tvNoMessage.visible()
                        dataBanding.nslContent.showContent()
                    }
                } else {
                    dataBanding.tvNoMessage.gone()
                    dataBanding.nslContent.showContent()
                }
            } catch (ex: Exception) {
                dataBanding.srlContent.finishRefresh(false)
                // Any load failure clears the bottom-bar count to 0 so that it does not show stale
                // numbers.
                setBottomBarNum(0)
                if (ex is ApiErrorException) {
                    if (TextUtils.equals(ex.msg, "接口异常")) {
                        dataBanding.nslContent.showEmpty().setText(R.id.nsvTvEmpty, "你还没有消息")
                    } else {
                        dataBanding.nslContent.showError().setText(R.id.nsvTvError, ex.msg ?: "你还没有消息")
                    }
                } else if (ex is HttpException && ex.code() == 404) {
                    dataBanding.nslContent.showEmpty().setText(R.id.nsvTvEmpty, "你还没有消息哦")
                } else {
                    dataBanding.nslContent.showError().setText(R.id.nsvTvError, "网络异常")
                }
            }
        }
    }

    fun setBottomBarNum(size: Int) {
        // 设置桌面小红点，没消息时清除
        badgeSize = size
        // The count is also stored as "DesktopBadge", so a value of 0 clears the launcher badge.
        SPEntityDB.getInstance().put("DesktopBadge", size)
        if (activity is MainActivity) {
            (activity as MainActivity).showSubscript(1, size)
        }
    }

    override fun onResume() {
        isStop = false
        super.onResume()
        // 初次进入第一个页面时加载
        if (isFirstBadge) {
            isFirstBadge = false
            getBadge()
        } else if ((type != "" && noticeUrl != "") || noticeUrl == "refresh") {
            if (!isHidden) {
                noticeUrl = ""
                type = ""
                documentName = ""
                dataBanding.srlContent.autoRefresh()
            }
        } else if (type != "" || noticeUrl != "") {
            if (!isHidden) {
                getDataPart()
            }
        }
    }
}
