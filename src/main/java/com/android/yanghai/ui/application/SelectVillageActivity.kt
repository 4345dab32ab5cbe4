/*
 * Loads the building list of one village and routes taps to other screens. rootData, the village
 * passed in as "data", is the one object shared with those screens: before each navigation its
 * village field is set to the tapped building, or cleared for an add, and the whole object is
 * passed on. Data comes from the web service when the network is available and is cached under a
 * key built from the request. Offline, errored or unparsable loads fall back to that cache.
 */
package com.android.yanghai.ui.application

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.yanghai.app.BaseActivity
import com.android.yanghai.databinding.ActivitySelectVillageBinding
import com.android.yanghai.db.LiteOrmHelper
import com.android.yanghai.db.SPEntityDB
import com.android.yanghai.model.ERPDataBean
import com.android.yanghai.model.SelectVillageBean
import com.android.yanghai.model.ServiceResult
import com.android.yanghai.model.SweepBuildBean
import com.android.yanghai.service.MyObserver
import com.android.yanghai.service.ServiceClient
import com.android.yanghai.ui.adapter.SelectVillageAdapter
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

/**
 * 扫楼：小区的楼栋列表（期 / 栋 / 单元）。点楼栋进入选户（SelectDoorActivity），
 * 右下角菜单可添加楼栋或进入编辑（修改楼栋 → AddVillageActivity）。
 */
class SelectVillageActivity : BaseActivity() {

    private lateinit var dataBinding: ActivitySelectVillageBinding
    private lateinit var adapter: SelectVillageAdapter
    private lateinit var rootData: SweepBuildBean.Info
    /**
     * Mirrors the edit mode set by setEdit; the edit button toggles it.
     */
    private var isEdit = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = ActivitySelectVillageBinding.inflate(layoutInflater)
        setContentView(dataBinding.root)
        bindData()
        bindEvent()
    }

    override fun onResume() {
        super.onResume()
        // 从添加 / 修改楼栋返回后重新加载
        getData()
    }

    private fun bindData() {
        // The "data" extra is the SweepBuildBean.Info of the tapped village (SweepBuildingFragment).
        rootData = intent.getSerializableExtra("data") as SweepBuildBean.Info
        dataBinding.tvTitle.text = rootData.XQMCJQS ?: ""
        dataBinding.tvName.text = rootData.DZ ?: ""
        adapter = SelectVillageAdapter()
        dataBinding.rvContent.layoutManager = LinearLayoutManager(getContext())
        dataBinding.rvContent.adapter = adapter
        // The page always opens in normal mode.
        setEdit(false)
    }

    private fun bindEvent() {
        dataBinding.ivBack.setOnClickListener { finish() }
        dataBinding.fabAdd.setOnClickListener {
            // Clearing village keeps a previously tapped building from riding along into the add
            // screen.
            rootData.village = null
            startActivity(Intent(getContext(), AddVillageActivity::class.java).putExtra("rootData", rootData))
        }
        dataBinding.fabEdit.setOnClickListener { setEdit(!isEdit) }
        dataBinding.tvComplete.setOnClickListener { setEdit(false) }
        // Action codes from the adapter: 0 opens the building's doors, 1 edits it, and 2 asks to
        // delete it, which is refused.
        adapter.setOnItemClickListener { data, action ->
            val bean = data as SelectVillageBean
            when (action) {
                0 -> {
                    rootData.village = bean
                    startActivity(Intent(getContext(), SelectDoorActivity::class.java).putExtra("data", rootData))
                }
                1 -> {
                    rootData.village = bean
                    startActivity(Intent(getContext(), AddVillageActivity::class.java).putExtra("rootData", rootData))
                }
                2 -> ToastMaster.toast("暂不支持删除楼栋")
            }
        }
    }

    /**
     * 编辑状态下显示每行的修改 / 删除图标和"完成"
     */
    private fun setEdit(isEdit: Boolean) {
        this.isEdit = isEdit
        // The adapter receives the inverse flag: true in normal mode, false while editing.
        adapter.setState(!isEdit)
        if (isEdit) dataBinding.tvComplete.visible() else dataBinding.tvComplete.gone()
    }

    private fun getData() {
        // The offline-cache marker is hidden first and shown again only if this load falls back to
        // the cache.
        dataBinding.tvLocal.gone()
        val liteOrmHelper = LiteOrmHelper(this, false)
        // Looks up the current ERP user by GH, ignoring case; the first match supplies QXLB, or
        // empty text when there is none.
        val users = liteOrmHelper.queryAll(ERPDataBean::class.java, "GH COLLATE NOCASE= ?", arrayOf(PrefUtils.getERPUserId()))
        liteOrmHelper.closeDB()
        val url = PrefUtils.getBaseUrl() + "anywell_webservice.asmx/getxqldxq_xqsl"
        val params = LinkedHashMap<String, Any?>()
        params["USERID"] = PrefUtils.getERPUserId()
        params["QXLB"] = if (users.isNullOrEmpty()) "" else users[0].qxlb
        params["Tsystem_id"] = rootData.SYSTEM_ID
        params["Txq"] = rootData.XQMCJQS
        // The serialized params are both the request body and part of the cache key, so a
        // different user or village gets its own cache entry.
        val requestBody = JsonUtil.toJson(params)
        // 与 SelectDoorActivity 相同的缓存键：接口路径 + 请求 JSON
        val cacheKey = "anywell_webservice.asmx/getxqldlb_xqsl$requestBody"
        // Offline, the cache is shown, and the connect prompt is used only if the cache is empty.
        if (!NetWorkHelper.isNetWorkAvailable(getContext())) {
            getLocalData(cacheKey, "请连接网络")
            return
        }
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
                        val serviceResult: ServiceResult<List<SelectVillageBean>> = JsonUtil.toBean(
                            Stringutils.getJsonObjectString(result.string()),
                            object : TypeToken<ServiceResult<List<SelectVillageBean>>>() {}
                        )
                        if (serviceResult.isSuccess) {
                            val list = serviceResult.data ?: ArrayList()
                            // Only a successful reply is cached, an empty list included, so later
                            // offline loads see that empty result.
                            SPEntityDB.getInstance().putBean(cacheKey, list)
                            showList(list)
                        } else {
                            // A server-side failure shows its message and does not fall back to
                            // the cache.
                            dataBinding.tvError.text = serviceResult.msg
                            dataBinding.tvError.visible()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // A body that fails to parse falls back to the cache.
                        getLocalData(cacheKey, "服务器返回数据不正确")
                    }
                }

                override fun onError(errorMsg: String) {
                    super.onError(errorMsg)
                    hideProgress()
                    ToastMaster.toast(errorMsg)
                    // Network or service errors are toasted and then fall back to the cache.
                    getLocalData(cacheKey, errorMsg)
                }
            })
    }

    private fun getLocalData(key: String, errorMsg: String) {
        // A null result means nothing was ever cached under this key.
        val list = SPEntityDB.getInstance().getObject(key, object : TypeToken<List<SelectVillageBean>>() {})
        if (list != null) {
            dataBinding.tvLocal.visible()
            showList(list)
        } else {
            // An empty message falls back to the no-cache text.
            dataBinding.tvError.text = if (errorMsg.isEmpty()) "本地还没有缓存数据哦" else errorMsg
            dataBinding.tvError.visible()
        }
    }

    private fun showList(list: List<SelectVillageBean>) {
        adapter.update(list)
        // An empty list, from the server or from the cache, shows the prompt to add a building.
        if (list.isEmpty()) {
            dataBinding.tvError.text = "暂无楼栋，请添加"
            dataBinding.tvError.visible()
        } else {
            dataBinding.tvError.gone()
        }
    }
}
