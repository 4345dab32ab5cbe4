/*
 * Screen for adding a building, or editing one when the passed Info carries a village, and sending
 * it to a web service. onCreate inflates the binding and calls bindData and then bindEvent.
 * bindData reads the "rootData" extra, and in edit mode it prefills the fields and locks phase,
 * building and unit. confirm validates the input, builds an ordered parameter map, picks the add
 * or update endpoint and submits the request in a coroutine.
 */
package com.android.yanghai.ui.application

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import com.android.yanghai.app.BaseActivity
import com.android.yanghai.databinding.ActivityAddVillageBinding
import com.android.yanghai.db.DBUtils
import com.android.yanghai.model.SweepBuildBean
import com.android.yanghai.net.HttpUtils
import com.android.yanghai.utils.JsonUtil
import com.android.yanghai.utils.PrefUtils
import com.android.yanghai.utils.ToastMaster
import com.android.yanghai.utils.getTextString
import com.android.yanghai.utils.toast
import kotlinx.coroutines.launch

/**
 * 添加楼栋，传入的 village 不为空时为修改楼栋
 */
class AddVillageActivity : BaseActivity() {

    private lateinit var root: ActivityAddVillageBinding

    /**
     * Assigned in bindData from the intent extra; the cast there throws if the extra is missing or
     * of another type.
     */
    lateinit var rootData: SweepBuildBean.Info

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        root = ActivityAddVillageBinding.inflate(layoutInflater)
        setContentView(root.root)

        setStatusBarColor(Color.WHITE)
        bindData()
        bindEvent()

    }


    private fun bindData() {
        rootData = intent.getSerializableExtra("rootData") as SweepBuildBean.Info
        val village = rootData.village
        // A non-null village means edit mode; otherwise every field stays empty and editable for a
        // new entry.
        if (null != village) {

            root.tvTitle.text = "修改楼栋"
            root.bbuConfirm.text = "修改"

            root.tvQs.text = "期数 (不可修改)"
            root.tvLd.text = "楼栋 (不可修改)"
            root.tvDy.text = "单元 (不可修改)"

            root.etQs.setText(village.QS ?: "")
            root.etLd.setText(village.LD ?: "")
            root.etDy.setText(village.DY ?: "")
            root.etCs.setText(village.CS ?: "")
            root.etHs.setText(village.HS ?: "")


            root.etQs.hint = "不可输入"
            root.etLd.hint = "不可输入"
            root.etDy.hint = "不可输入"


            val uneditable = Color.parseColor("#AAAAAA")
            root.etQs.setTextColor(uneditable)
            root.etLd.setTextColor(uneditable)
            root.etDy.setTextColor(uneditable)
            root.tvQs.setTextColor(uneditable)
            root.tvLd.setTextColor(uneditable)
            root.tvDy.setTextColor(uneditable)


            // Disabled fields still keep their prefilled text, so confirm sends the original
            // phase, building and unit.
            root.etQs.setFocusable(false)
            root.etQs.setEnabled(false)
            root.etLd.setFocusable(false)
            root.etLd.setEnabled(false)
            root.etDy.setFocusable(false)
            root.etDy.setEnabled(false)

        }
    }

    private fun bindEvent() {
        root.ivBack.setOnClickListener {
            finish()

        }
        root.bbuConfirm.setOnClickListener {
            confirm()

        }
    }

    private fun confirm() {
        val qs = root.etQs.getTextString()
        val ld = root.etLd.getTextString()
        val dy = root.etDy.getTextString()
        val cs = root.etCs.getTextString()
        val hs = root.etHs.getTextString()
        // Building, floor count and household count are required; phase and unit may stay empty.
        if (TextUtils.isEmpty(ld)) {
            ToastMaster.toast("楼栋不能为空")
            return
        }
        if (TextUtils.isEmpty(cs)) {
            ToastMaster.toast("楼栋层数不能为空")
            return
        }
        if (TextUtils.isEmpty(hs)) {
            ToastMaster.toast("楼栋户数不能为空")
            return
        }
        try {
            // toInt throws NumberFormatException on text such as "3a". A value of zero or less
            // throws on purpose. Both land in the catch below. An empty phase skips its check, but
            // a phase of "0" fails.
            if (ld.toInt() <= 0 || cs.toInt() <= 0 || hs.toInt() <= 0 || (!TextUtils.isEmpty(qs) && qs.toInt() <= 0) || (!TextUtils.isEmpty(dy) && dy.toInt() <= 0)) {
                throw NullPointerException("")
            }
            val userInfo = DBUtils.getUserInfo()
            var url = PrefUtils.baseUrl + "anywell_webservice.asmx/addxqldlb_xqsl"
            // LinkedHashMap keeps insertion order, so the JSON keys come out in the order they are
            // put.
            val m: MutableMap<String, String> = LinkedHashMap()
            m["USERID"] = PrefUtils.erpUserId
            m["QXLB"] = userInfo.power
            m["Tsystem_id"] = rootData.SYSTEM_ID
            m["Txq"] = rootData.XQMCJQS
            m["Tqs"] = qs
            m["Tld"] = ld
            m["Tdy"] = dy
            m["Tcs"] = cs
            m["Ths"] = hs
            if (null != rootData.village) {
                url = PrefUtils.baseUrl + "anywell_webservice.asmx/updatexqldlb_xqsl"
                // Old key made by plain concatenation: phase "1", building "5" and unit "2" give
                // "152".
                m["Tyqld"] = qs + ld + dy

            }
            showProgress("数据提交中...")
            // The surrounding catch only covers validation and map building, because exceptions
            // thrown inside this coroutine do not reach it.
            launch {
                try {
                    HttpUtils.addxqldlbXqsl(url, JsonUtil.toJson(m))
                    if (null == rootData.village) {
                        "添加成功".toast()
                    } else {
                        "修改成功".toast()
                    }
                    // Reached only when the request call returns without throwing.
                    setResult(RESULT_OK)
                    finish()
                } finally {
                    // Runs on success and on failure, so the progress dialog shown above is always
                    // dismissed.
                    hideProgress()
                }
            }
        } catch (e: Exception) {
            ToastMaster.toast("格式输入有误")
        }
    }
}
