/*
 * Shows a four-column grid of message entries that arrive as JSON in the "data" extra, and keeps
 * that list current. Pull-to-refresh reloads the whole list through getData. A broadcast carrying
 * a URL, or coming back after tapping an item, instead starts a partial reload through
 * getDataPart, which merges the single returned entry into data via refreshData. The receiver is
 * registered in initData and unregistered in onDestroy. Pressing back returns the current list to
 * the caller as JSON.
 */
package com.android.yanghai.ui.application

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.yanghai.R
import com.android.yanghai.app.BaseActivity
import com.android.yanghai.databinding.ActivityMessageMoreBinding
import com.android.yanghai.db.DBUtils
import com.android.yanghai.exception.ApiErrorException
import com.android.yanghai.model.MessageBean
import com.android.yanghai.net.HttpUtils
import com.android.yanghai.ui.adapter.MessageMoreAdapter
import com.android.yanghai.utils.JsonUtil
import com.android.yanghai.utils.PrefUtils
import com.android.yanghai.utils.gone
import com.android.yanghai.utils.visible

import retrofit2.HttpException

import kotlinx.coroutines.launch

class MessageMoreActivity : BaseActivity() {

    private lateinit var databinding: ActivityMessageMoreBinding
    /**
     * refreshData and getData replace this reference rather than editing the adapter, so
     * adapter.update must follow each replacement.
     */
    private lateinit var data: List<MessageBean>
    private lateinit var adapter: MessageMoreAdapter
    //广播携带的url
    private var noticeUrl = ""
    /**
     * type and documentName remember the last tapped item; onResume sees a non-empty type and asks
     * for a partial refresh of that item.
     */
    private var type = ""
    private var documentName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        databinding = ActivityMessageMoreBinding.inflate(layoutInflater)
        setContentView(databinding.root)
        initData()
        initView()
    }

    private fun initData() {
        val intentFilter = IntentFilter()
        //自定义action
        intentFilter.addAction("com.yanghai.android.homeSize")
        //动态注册，对应动态注销  非导出
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and above the receiver is registered as not exported, so only broadcasts
            // from inside this app reach it.
            context?.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context?.registerReceiver(receiver, intentFilter)
        }
        databinding.srlContent.setOnRefreshListener {
            getData()
        }
        data = JsonUtil.toList(intent.getStringExtra("data"), MessageBean::class.java)
        databinding.rvContent.layoutManager = GridLayoutManager(context, 4, RecyclerView.VERTICAL, false)
        adapter = MessageMoreAdapter()
        adapter.update(data)
        databinding.rvContent.adapter = adapter
        databinding.tvError.gone()
        // Setting type here means that onResume, after the user returns from WebActivity, requests
        // fresh data for this label.
        adapter.setOnItemClickListener { any, position ->
            any as MessageBean
            type = "导航"
            documentName = any.label
            WebActivity.show(this, any.url)
        }
    }

    private fun initView() {
        initToolbar()
    }

    private fun initToolbar() {
        val tvToolbarTitle = findViewById<TextView>(R.id.tv_toolbar_title)
        findViewById<View>(R.id.iv_toolbar_back).setOnClickListener {
            onBackPressed()
        }
        tvToolbarTitle.text = "更多消息"
    }

    override fun onDestroy() {
        // This pairs with the registration in initData, so the receiver does not outlive the
        // activity.
        unregisterReceiver(receiver)
        super.onDestroy()
    }

    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A non-empty URL is always stored. When isOpen is true the request waits, and
            // onResume sends it later because noticeUrl is still set.
            val url = intent?.getStringExtra("URL")
            if (!TextUtils.isEmpty(url)) {
                noticeUrl = url.orEmpty()
                if (intent?.getBooleanExtra("isOpen", false) == true) {
                    return
                }
                getDataPart()
            }
        }
    }

    override fun onBackPressed() {
        // The caller receives the current list, including any merges done by refreshData.
        setResult(RESULT_OK, Intent().putExtra("data", JsonUtil.toJson(this.data)))
        super.onBackPressed()
    }

    /**
     * Matches entries by label against Fname on a shallow copy, so matched objects are updated in
     * place. If several entries match, index keeps the last one. Example: [A,B,C] with Fname=B and
     * del "是" gives [A,C], and Fname=D with any other del gives [D,A,B,C]. The result is stored
     * only when Ftype is "导航".
     */
    internal fun refreshData(listFilterBean: MessageBean, messageBean: List<MessageBean>) {
        var index = -1
        val list = messageBean.toMutableList()

        list.forEachIndexed { i, it ->
            if (it.label == listFilterBean.Fname) {
                it.badge = listFilterBean.badge
                it.content = listFilterBean.content
                it.fsr = listFilterBean.fsr
                it.rq = listFilterBean.rq

                index = i
            }
        }

        if (listFilterBean.del == "是") { //关闭
            if (index != -1) {
                list.removeAt(index)
            }
        }

        if (listFilterBean.del != "是" && index == -1) { //添加
            list.add(0, listFilterBean)
        }

        when (listFilterBean.Ftype) {
            "导航" -> {  //导航
                this.data = list
            }
        }
    }

    //局部刷新,只是刷新单个模块
    private fun getDataPart() {
        val mUserId = PrefUtils.getERPUserId()

        var ftype=""
        var fname=""
        var fUrl=""
        // A pending broadcast URL takes priority over the tapped item, so only one of them is
        // sent. The value that is used is cleared so that onResume does not send it again.
        if(noticeUrl!=""){
            fUrl=noticeUrl
            noticeUrl=""
        }else{
            ftype=type
            fname=documentName
            type=""
            documentName=""
        }

        launch {
            try {
                val res = HttpUtils.getMessagePart(mUserId,ftype,fname,fUrl)
                val body = res.data

                val mList = body
                when (mList.Ftype) {
                    "导航" -> {  //导航
                        refreshData(mList,data)
                        adapter.update(data)
                    }
                }
            } catch (e: Exception) {
                // On failure the error is only printed, and the list on screen stays unchanged.
                e.printStackTrace()
            }
        }
    }

    private fun getData() {
        val baseUrl = PrefUtils.getBaseUrl()
        val url = "${baseUrl}data/FormService_xt.aspx?Tmethod=GetMessageListNew"
        val userInfo = DBUtils.getUserInfo()
        launch {
            try {
                val res = HttpUtils.getMessage(userInfo.userId,userInfo.power,userInfo.department)
                // The refresh spinner stops before the body is checked, whatever the result is.
                databinding.srlContent.finishRefresh()
                val body = res.data
                data = body.navigationData
                if (!data.isNullOrEmpty()) {
                    adapter.update(data)
                    databinding.tvError.gone()
                } else {
                    adapter.update(mutableListOf<MessageBean>())
                    databinding.tvError.text = "没有更多消息哦"
                    databinding.tvError.visible()
                }
            } catch (e: ApiErrorException) {
                databinding.srlContent.finishRefresh(false)
                databinding.tvError.text = e.msg
            } catch (e: Exception) {
                databinding.srlContent.finishRefresh(false)
                // A 500 or 404 response is shown as having no messages, and any other failure is
                // shown as a network error.
                if (e is HttpException && (e.code() == 500 || e.code() == 404)) {
                    databinding.tvError.text = "你还没有消息哦"
                }else{
                    databinding.tvError.text = "网络数据异常"
                }
            }
        }
    }

    override fun onResume() {
        // The when runs at most one branch, so getDataPart is called once even when both fields
        // are set.
        when  {
            noticeUrl!="" -> getDataPart()
            type!="" -> getDataPart()
        }
        super.onResume()
    }
}
