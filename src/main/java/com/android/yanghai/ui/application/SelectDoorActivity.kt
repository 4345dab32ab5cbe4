/*
 * Shows one building's door screen, built from the record passed as the "data" intent extra: that
 * record fills the title and the building/unit line, a four-column grid holds door entries, and
 * five type tabs move a selection marker. onCreate runs bindData, which sets up the views, selects
 * type 1 and calls getData, and then bindEvent wires the clicks. getData builds a JSON request
 * from the stored ERP user and the building record and sends it with RxJava on the io scheduler,
 * handling the reply on the main thread. If the request fails or there is no network, getLocalData
 * looks up a cached list under a key made of the endpoint path plus the request JSON.
 */
package com.android.yanghai.ui.application

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.GridLayoutManager
import com.android.yanghai.app.BaseActivity
import com.android.yanghai.databinding.ActivitySelectDoorBinding
import com.android.yanghai.db.LiteOrmHelper
import com.android.yanghai.db.SPEntityDB
import com.android.yanghai.model.ERPDataBean
import com.android.yanghai.model.SelectVillageBean
import com.android.yanghai.model.SweepBuildBean
import com.android.yanghai.service.MyObserver
import com.android.yanghai.service.ServiceClient
import com.android.yanghai.ui.adapter.SelectDoorAdapter
import com.android.yanghai.utils.JsonUtil
import com.android.yanghai.utils.NetWorkHelper
import com.android.yanghai.utils.PrefUtils
import com.android.yanghai.utils.Stringutils
import com.android.yanghai.utils.ToastMaster
import com.android.yanghai.utils.gone
import com.android.yanghai.utils.visible
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody

class SelectDoorActivity : BaseActivity() {

    private lateinit var dataBinding: ActivitySelectDoorBinding

    private lateinit var adapter: SelectDoorAdapter

    /**
     * Selected tab index, 1 to 5, written only by chaneType.
     */
    private var type = 1

    private lateinit var rootData: SweepBuildBean.Info

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = ActivitySelectDoorBinding.inflate(layoutInflater)
        setContentView(dataBinding.root)
        bindData()
        bindEvent()
    }

    private fun bindData() {
        adapter = SelectDoorAdapter()
        // The cast throws if the extra is missing or of another type, so the activity must be
        // started with a SweepBuildBean.Info under "data".
        rootData = intent.getSerializableExtra("data") as SweepBuildBean.Info
        dataBinding.tvTitle.text = rootData.XQMCJQS.toString()
        val ld = rootData.village.LD
        // The unit part is added only when DY is non-empty; for example, LD 3 and DY 2 give "第3栋 ·
        // 第2单元 ", while an empty DY gives just "第3栋".
        val danyuan = if (TextUtils.isEmpty(rootData.village.DY)) "" else " · 第${rootData.village.DY}单元 "
        dataBinding.tvName.text = "第${ld}栋$danyuan"

        dataBinding.rvContent.layoutManager = GridLayoutManager(getContext(), 4)
        dataBinding.rvContent.adapter = adapter

        // The marker is set before loading starts, so tab 1 shows as selected while the request
        // runs.
        chaneType(1)
        getData()
    }

    private fun bindEvent() {
        dataBinding.ivBack.setOnClickListener { finish() }

        dataBinding.llType1.setOnClickListener {
            chaneType(1)
        }
        dataBinding.llType2.setOnClickListener {
            chaneType(2)
        }
        dataBinding.llType3.setOnClickListener {
            chaneType(3)
        }
        dataBinding.llType4.setOnClickListener {
            chaneType(4)
        }
        dataBinding.llType5.setOnClickListener {
            chaneType(5)
        }
        // Any door click opens DoorInfoActivity with no extras; the clicked position is ignored.
        adapter.setOnItemClickListener { _, _ ->
            val intent = Intent(getContext(), DoorInfoActivity::class.java)
            startActivity(intent)
        }
    }

    private fun getData() {
        // The cached-data indicator is hidden at the start of each load, and only a cache hit in
        // getLocalData shows it again.
        dataBinding.tvLocal.gone()

        var liteOrmHelper = LiteOrmHelper(this@SelectDoorActivity, false)
        // Matches the GH column against the stored ERP user ID, ignoring case.
        var sql1 = "GH COLLATE NOCASE= ?"
        var args1 = arrayOf(PrefUtils.getERPUserId())
        var users = liteOrmHelper.queryAll(ERPDataBean::class.java, sql1, args1)
        var url =
            PrefUtils.getBaseUrl() + "anywell_webservice.asmx/getxqldxq_xqsl"
        val params = mutableMapOf<String, Any?>()
        params["USERID"] = PrefUtils.getERPUserId()
        // The first matching row supplies QXLB, so the query must return at least one row or this
        // index throws.
        params["QXLB"] = users[0].qxlb
        params["Tsystem_id"] = rootData.SYSTEM_ID
        params["Txq"] = rootData.XQMCJQS
        // The database is closed once the user rows are read, before the network call starts.
        liteOrmHelper.closeDB()
        // The same JSON string is both the request body and part of the cache key, so the same
        // user and building always map to the same key.
        val requestBody = JsonUtil.toJson(params)
        if (NetWorkHelper.isNetWorkAvailable(getContext())) {
            showProgress("正在加载数据...")
            dataBinding.tvError.text = "数据加载中"
            dataBinding.tvError.visible()
            ServiceClient.getService().getxqldlb_xqsl(url, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : MyObserver<ResponseBody>() {
                    override fun onSuccess(result: ResponseBody) {
                        hideProgress()
                        try {
                            // The body goes to Stringutils.getJsonObjectString; if that throws,
                            // tvError stays visible showing the bad-data message, otherwise it is
                            // hidden.
                            Stringutils.getJsonObjectString(result.string())
                            dataBinding.tvError.gone()
                        } catch (e: Exception) {
                            dataBinding.tvError.text = "服务器返回数据不正确"
                            e.printStackTrace()
                        }
                    }

                    override fun onError(errorMsg: String) {
                        super.onError(errorMsg)
                        hideProgress()
                        ToastMaster.toast(errorMsg)
                        // After the toast, the screen falls back to the cache stored under this
                        // endpoint path plus the request JSON.
                        getLocalData("anywell_webservice.asmx/getxqldlb_xqsl" + requestBody, errorMsg)
                    }
                })
        } else {
            getLocalData("anywell_webservice.asmx/getxqldlb_xqsl" + requestBody, "请连接网络")
        }
    }

    private fun getLocalData(key: String, errorMsg: String) {
        // A null result from getObject means nothing is cached under this key.
        val bean = SPEntityDB.getInstance()
            .getObject(
                key,
                object : TypeToken<List<SelectVillageBean>>() {}
            ) as List<SelectVillageBean>?
        if (bean != null) {
            dataBinding.tvLocal.visible()
            initData()
        }

        if (bean == null) {
            dataBinding.tvError.text = "本地还没有缓存数据哦"
            dataBinding.tvError.visible()
        }
    }

    private fun initData() {

    }

    /**
     * All five markers are hidden first so that only one shows at a time; a value outside 1 to 5
     * leaves them all hidden.
     */
    private fun chaneType(type: Int) {
        this.type = type
        dataBinding.ivType1.gone()
        dataBinding.ivType2.gone()
        dataBinding.ivType3.gone()
        dataBinding.ivType4.gone()
        dataBinding.ivType5.gone()
        when (type) {
            1 -> {
                dataBinding.ivType1.visible()
            }
            2 -> {
                dataBinding.ivType2.visible()
            }
            3 -> {
                dataBinding.ivType3.visible()
            }
            4 -> {
                dataBinding.ivType4.visible()
            }
            5 -> {
                dataBinding.ivType5.visible()
            }
        }
    }
}
