/*
 * Loads a set of entries for the current user and shows them as four lists, one per page of a
 * ViewPager, with a count in each tab label. getData finds the user's record in a local database,
 * posts a JSON request, and keeps the parsed result in data and in a cache keyed by the request.
 * When the request fails, the reply cannot be parsed, or there is no network, getLocalData uses
 * the cached copy instead, or closes the screen if there is none. Typing in the search box filters
 * all four lists from data by substring. Tab clicks and page swipes keep the highlighted tab and
 * the page in sync.
 */
package com.android.yanghai.ui.application

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.android.yanghai.R
import com.android.yanghai.app.BaseActivity
import com.android.yanghai.databinding.ActivitySweepBuildingBinding
import com.android.yanghai.db.LiteOrmHelper
import com.android.yanghai.db.SPEntityDB
import com.android.yanghai.model.ERPDataBean
import com.android.yanghai.model.ServiceResult
import com.android.yanghai.model.SweepBuildBean
import com.android.yanghai.service.MyObserver
import com.android.yanghai.service.ServiceClient
import com.android.yanghai.ui.adapter.SweepBuildingViewPageAdapter
import com.android.yanghai.ui.fragment.SweepBuildingFragment
import com.android.yanghai.utils.JsonUtil
import com.android.yanghai.utils.NetWorkHelper
import com.android.yanghai.utils.PrefUtils
import com.android.yanghai.utils.Stringutils
import com.android.yanghai.utils.ToastMaster
import com.android.yanghai.utils.visible
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody

class SweepBuildingActivity: BaseActivity() {
    private lateinit var dataBanding: ActivitySweepBuildingBinding
    private lateinit var adapter: SweepBuildingViewPageAdapter
    /**
     * Index order matches the tabs and the lists ykp, yjl, wkp and wjl. Indexes 0 to 3 are
     * hard-coded elsewhere, so this list must hold exactly four fragments.
     */
    private val fragmentList = ArrayList<SweepBuildingFragment>()
    /**
     * Holds the last full result, from the server or the cache. It is null until a load succeeds,
     * and search filtering always starts from it, never from an earlier filtered result.
     */
    private var data:SweepBuildBean? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBanding = ActivitySweepBuildingBinding.inflate(layoutInflater)
        setContentView(dataBanding.root)
        bindData()
        bindEvent()
    }

    private fun bindData(){
        // The error text stays visible until initData hides it. If the server reports failure, its
        // msg replaces this text.
        dataBanding.tvError.visible()
        fragmentList.add(SweepBuildingFragment())
        fragmentList.add(SweepBuildingFragment())
        fragmentList.add(SweepBuildingFragment())
        fragmentList.add(SweepBuildingFragment())
        adapter = SweepBuildingViewPageAdapter(supportFragmentManager,fragmentList)
        dataBanding.vpContent.adapter = adapter
        dataBanding.vpContent.currentItem = 0
        // This can finish the activity before the result arrives, when there is no network and
        // nothing is cached.
        getData()
    }

    private fun bindEvent(){
        dataBanding.tvType1.setOnClickListener(this::clickType)
        dataBanding.tvType2.setOnClickListener(this::clickType)
        dataBanding.tvType3.setOnClickListener(this::clickType)
        dataBanding.tvType4.setOnClickListener(this::clickType)
        dataBanding.ivBack.setOnClickListener{ finish()}
        dataBanding.etContent.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // Each edit sends the full text to every fragment's search. changeSizeText then
            // rebuilds the tab counts and fragment lists from the unfiltered data.
            override fun afterTextChanged(editable: Editable?) {
                val s = dataBanding.etContent.text.toString()
                fragmentList[0].search(s)
                fragmentList[1].search(s)
                fragmentList[2].search(s)
                fragmentList[3].search(s)
                changeSizeText(s)
            }
        })

        dataBanding.vpContent.addOnPageChangeListener(object: ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(p0: Int) {
            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
            }

            // Highlights only the tab whose index equals the new page and resets the other three.
            override fun onPageSelected(p0: Int) {
             setTextState(dataBanding.tvType1,p0 == 0)
             setTextState(dataBanding.tvType2,1 == p0)
             setTextState(dataBanding.tvType3,2 == p0)
             setTextState(dataBanding.tvType4,3 == p0)

            }

        })
    }

    /**
     * Builds a fresh bean so data itself is never changed. It does nothing while data is null.
     * Example: if ykpList has 5 items and 2 contain "A", searching "A" sets the first tab to
     * 已开盘（2).
     */
    private fun changeSizeText(search:String){
        val bean = SweepBuildBean()
        data?.let {
            bean.ykpList = getSearchData(it.ykpList,search)
            bean.yjlList = getSearchData(it.yjlList,search)
            bean.wkpList = getSearchData(it.wkpList,search)
            bean.wjlList = getSearchData(it.wjlList,search)
            initViewOrData(bean)
        }
    }

    private fun getSearchData(list:List<SweepBuildBean.Info>,search:String):List<SweepBuildBean.Info>{
        val newList = ArrayList<SweepBuildBean.Info>()
        for(item in list){
            // An empty search keeps every item. Otherwise the match is a case-sensitive substring
            // test on XQMCJQS.
            if(item.XQMCJQS.contains(search) || TextUtils.isEmpty(search)){
                newList.add(item)
            }
        }
        return newList;
    }
    /**
     * Shows the full, unfiltered data.
     */
    private fun initData(){
        dataBanding.tvError.visibility = View.GONE
        data?.let{
            initViewOrData(it)
        }
    }

    /**
     * Each label's count is the size of the list passed in, so after filtering it shows the number
     * of matches.
     */
    private fun initViewOrData(data: SweepBuildBean){
        dataBanding.tvType1.text = "已开盘（${data.ykpList.size})"
        fragmentList[0].setData(data.ykpList)
        dataBanding.tvType2.text = "已交楼（${data.yjlList.size})"
        fragmentList[1].setData(data.yjlList)
        dataBanding.tvType3.text = "未开盘（${data.wkpList.size})"
        fragmentList[2].setData(data.wkpList)
        dataBanding.tvType4.text = "未交楼（${data.wjlList.size})"
        fragmentList[3].setData(data.wjlList)
    }

    private fun setTextState(view: TextView,select:Boolean){
        if(select){
            view.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            view.setTextColor(Color.parseColor("#ca8C00"))
        }else{
            view.setTextColor(Color.parseColor("#333333"))
            view.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
    }
    /**
     * Any unknown view falls back to page 0. Setting currentItem fires onPageSelected when the
     * page changes, and that listener updates the tab styles.
     */
    private fun clickType(view: View){
        val position = when{
            view == dataBanding.tvType1 -> 0
            view == dataBanding.tvType2 -> 1
            view == dataBanding.tvType3 -> 2
            view == dataBanding.tvType4 -> 3
            else ->0
        }
        dataBanding.vpContent.currentItem = position
    }

    /**
     * Looks up the record whose GH equals the stored user id, ignoring case. If there is none, it
     * closes the database and returns: no request is sent and the error text stays visible.
     */
    private fun getData(){
        val liteOrmHelper = LiteOrmHelper(this,false)
        val list1 = liteOrmHelper.queryAll(ERPDataBean::class.java,"GH COLLATE NOCASE= ?", arrayOf(PrefUtils.getERPUserId()))
        if (list1.isNullOrEmpty()) {
            liteOrmHelper.closeDB()
            return
        }
        // fdata serves as the request body and as part of the cache key, so each user and QXLB
        // pair has its own cached entry. KEYWORD is sent empty because searching is done locally.
        val urlPost = "${PrefUtils.getBaseUrl()}anywell_webservice.asmx/getxqlb_xqsl"
        val params = LinkedHashMap<String,Any>()
        params["USERID"] = PrefUtils.getERPUserId()
        params["QXLB"] = list1[0].qxlb
        params["KEYWORD"] = ""
        // The database is closed before the request, since only qxlb was needed from it.
        liteOrmHelper.closeDB()
        val fdata = JsonUtil.toJson(params)
        if (NetWorkHelper.isNetWorkAvailable(context)) {
            showProgress("正在加载数据...")
            // The request runs on an IO thread, and the callbacks run on the main thread so they
            // can update views.
            ServiceClient.getService().getxqlb_xqsl(urlPost, fdata)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : MyObserver<ResponseBody>() {
                    override fun onSuccess(
                        t: ResponseBody
                    ) {
                        hideProgress()
                        try {
                            val serviceResult: ServiceResult<SweepBuildBean> =
                                JsonUtil.toBean(Stringutils.getJsonObjectString(t.string()),
                                    object : TypeToken<ServiceResult<SweepBuildBean>>() {
                                    }
                                )
                            // A successful result is cached under the same key that getLocalData
                            // later reads.
                            if (serviceResult.isSuccess) {
                                data = serviceResult.data
                                SPEntityDB.getInstance()
                                    .putBean("anywell_webservice.asmx/getxqlb_xqsl$fdata", data)
                                initData()
                            } else {
                                // A failure reported by the server only shows its msg. It does not
                                // fall back to the cache.
                                dataBanding.tvError.text = serviceResult.msg
                            }
                        } catch (exception: Exception) {
                            // A reply that cannot be parsed falls back to the cache. If nothing is
                            // cached, getLocalData finishes the activity before the error text
                            // below is set.
                            getLocalData("anywell_webservice.asmx/getxqlb_xqsl$fdata","服务器返回数据不正确")
                            dataBanding.tvError.text = "服务器返回数据不正确"
                            exception.printStackTrace()
                        }
                    }
                    override fun onError(
                        errorMsg: String
                    ) {
                        super.onError(errorMsg)
                        hideProgress()
                        ToastMaster.toast(errorMsg)
                        // Shows the error as a toast, then tries the cache. With no cache, the
                        // same message is shown again and the screen closes.
                        getLocalData("anywell_webservice.asmx/getxqlb_xqsl$fdata",errorMsg)
                    }
                })
        } else {
            // With no network, no request is made and only the cached copy can be shown.
            getLocalData("anywell_webservice.asmx/getxqlb_xqsl$fdata", "请连接网络")
        }
    }

    // Falls back to the cached response; closes the screen when nothing is cached
    private fun getLocalData(key:String,errorMsg:String?){
        val localData = SPEntityDB.getInstance().getBean(key, SweepBuildBean::class.java)
        if(localData != null){
            data = localData
            // Marks the shown data as coming from the local cache.
            dataBanding.tvLocal.visibility = View.VISIBLE
            initData()
        }
        if (localData == null){
            // A null errorMsg closes the screen without a toast.
            errorMsg?.let{
                ToastMaster.toast(it)
            }
            finish()
        }
    }
}
