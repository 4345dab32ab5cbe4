/*
 * show() passes the customer name, order number, detail table name and system id as extras.
 * onCreate reads them, wires the views and fetches the field definitions. The single-choice fields
 * live in WorkOrderAdapter, and each one's options are requested with the condition string the
 * adapter builds for its row. The optional multi field's choices live in a TagAdapter, and photos
 * returned from TakePhotoActivity collect in SelectImageAdapter. submit() checks fields, tags and
 * photo count before posting the values and the image files in one request.
 */
package com.android.yanghai.ui.application

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.yanghai.app.BaseActivity
import com.android.yanghai.databinding.ActivityWorkOrderBinding
import com.android.yanghai.exception.getHttpErrorMsg
import com.android.yanghai.model.WordOrderSelectBean
import com.android.yanghai.model.WorkOrderInfoBean
import com.android.yanghai.net.HttpUtils
import com.android.yanghai.ui.adapter.SelectImageAdapter
import com.android.yanghai.ui.adapter.SingleChoiceAdapter
import com.android.yanghai.ui.adapter.WorkOrderAdapter
import com.android.yanghai.utils.JsonUtil
import com.android.yanghai.utils.PrefUtils
import com.android.yanghai.utils.ToastMaster
import com.android.yanghai.utils.gone
import com.android.yanghai.utils.visible
import com.android.yanghai.widget.flowlayout.TagAdapter
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/**
 * 工单明细批量上传：按单头逐级选择各下拉字段（级联条件为前面已选的值），
 * 选择多选字段的值并为每个值拍照（点标签加一张、长按减一张），提交时把选择结果和照片一起上传。
 */
class WorkOrderActivity : BaseActivity() {

    companion object {
        /**
         * Matched in onActivityResult to tell a TakePhotoActivity result apart from any other.
         */
        private const val REQUEST_CODE_TAKE_PHOTO = 1000

        /**
         * These keys must match the getStringExtra calls in onCreate, which turn missing or null
         * extras into empty strings.
         */
        fun show(context: Context, khmc: String?, serverNo: String?, mxTableName: String?, systemId: String?) {
            val intent = Intent(context, WorkOrderActivity::class.java)
            intent.putExtra("KHMC", khmc)
            intent.putExtra("SERVERNO", serverNo)
            intent.putExtra("MXTABLENAME", mxTableName)
            intent.putExtra("SYSTEM_ID", systemId)
            context.startActivity(intent)
        }
    }

    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    private val binding: ActivityWorkOrderBinding by lazy { ActivityWorkOrderBinding.inflate(layoutInflater) }
    private var khmc: String = ""
    private var serverNo: String = ""
    private var mxTableName: String = ""
    private var systemId: String = ""
    private val adapter = WorkOrderAdapter()
    private var imageAdapter: SelectImageAdapter? = null
    /**
     * Replaced with a new adapter on each setTags call. While it is null, updateSize counts zero
     * photos needed and submit rejects a screen that has a multi field.
     */
    private var tagAdapter: TagAdapter? = null
    /**
     * Stays null when the init response has no multi field. Then the unit row stays hidden,
     * setTags does nothing, and submit asks only for at least one photo.
     */
    private var multi: WorkOrderInfoBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        khmc = intent.getStringExtra("KHMC") ?: ""
        serverNo = intent.getStringExtra("SERVERNO") ?: ""
        mxTableName = intent.getStringExtra("MXTABLENAME") ?: ""
        systemId = intent.getStringExtra("SYSTEM_ID") ?: ""
        // bindData must run before bindEvent, because bindEvent registers the photo listener on
        // the imageAdapter that bindData creates; with the order reversed, the safe call would
        // skip it silently.
        bindData()
        bindEvent()
        getInitData()
    }

    private fun bindData() {
        binding.tvKhmc.text = khmc
        binding.tvOddNumbers.text = serverNo
        binding.rvContent.layoutManager = LinearLayoutManager(this)
        binding.rvContent.adapter = adapter
        imageAdapter = SelectImageAdapter(this)
        binding.gvContent.adapter = imageAdapter
        // The multi field's row stays hidden until getInitData finds a multi definition.
        binding.rlUnit.gone()
        // No tag adapter exists yet, so the counter starts with 0 photos needed.
        updateSize()
    }

    private fun bindEvent() {
        binding.ivBack.setOnClickListener { finish() }
        binding.tvHistory.setOnClickListener {
            startActivity(
                Intent(this, WorkOrderHistoryActivity::class.java)
                    .putExtra("MXTABLENAME", mxTableName)
                    .putExtra("SYSTEM_ID", systemId)
            )
        }
        adapter.setOnItemClickListener { data, position ->
            val bean = data as WorkOrderInfoBean
            // The chooser opens only if the server returns options for this field, requested with
            // the condition the adapter builds for this row's position.
            loadValues(bean, adapter.getValues(position)) { list -> showSingleChoice(bean, list, position) }
        }
        binding.rlUnit.setOnClickListener {
            val bean = multi ?: return@setOnClickListener
            // A non-null tip names a field still to be chosen, so the multi field waits until
            // getTip returns null.
            val tip = adapter.getTip()
            if (tip != null) {
                ToastMaster.toast("请先选择" + tip.replace(" ", ""))
                return@setOnClickListener
            }
            // Passing itemCount, one past the last row, asks for the condition over every
            // single-choice row.
            loadValues(bean, adapter.getValues(adapter.itemCount)) { list -> showMultiChoice(bean, list) }
        }
        imageAdapter?.setSelectImageListener {
            // Each photo taken comes back through onActivityResult under REQUEST_CODE_TAKE_PHOTO.
            TakePhotoActivity.show(this, REQUEST_CODE_TAKE_PHOTO, 0)
        }
        binding.btnSubmit.setOnClickListener { submit() }
    }

    /**
     * 单头，radio 为级联单选字段，multi 为多选（带照片数量）的字段
     */
    private fun getInitData() {
        showProgress("正在加载数据...")
        val userId = PrefUtils.getERPUserId()
        // Both the success path and the catch call hideProgress, so the spinner from showProgress
        // is closed either way.
        launch {
            try {
                val result = HttpUtils.getServermxbillupload(userId, systemId, mxTableName)
                hideProgress()
                val init = result.data
                // A null data field counts as an error even when the call returns. The server's
                // msg, or a default text, goes to tvError, and nothing else is filled.
                if (init == null) {
                    showError(result.msg ?: "未获取到数据")
                    return@launch
                }
                binding.tvError.gone()
                // A missing radio list becomes an empty list, so updata always receives a list.
                adapter.updata(init.radio ?: ArrayList())
                multi = init.multi
                // The multi row appears only when a multi definition came back, labelled with its
                // NAME.
                multi?.let {
                    binding.tvUnitName.text = it.NAME
                    binding.rlUnit.visible()
                }
            } catch (e: Exception) {
                hideProgress()
                showError(e.getHttpErrorMsg().msg)
            }
        }
    }

    private fun showError(msg: String?) {
        binding.tvError.text = msg ?: ""
        binding.tvError.visible()
    }

    /**
     * 字段 TKEY 的可选值，Fwhere 为前面已选字段的条件
     */
    private fun loadValues(bean: WorkOrderInfoBean, where: String, onLoaded: (List<WordOrderSelectBean>) -> Unit) {
        showProgress("正在加载数据...")
        val userId = PrefUtils.getERPUserId()
        launch {
            try {
                // A null TKEY is sent as an empty string.
                val result = HttpUtils.getServerzdmx_upload(userId, systemId, mxTableName, bean.TKEY ?: "", where)
                hideProgress()
                val list = result.data
                // A null list and an empty list both end in a toast naming the field, with spaces
                // stripped, and onLoaded is not called.
                if (list.isNullOrEmpty()) {
                    ToastMaster.toast("没有可选的" + (bean.NAME ?: "").replace(" ", ""))
                } else {
                    onLoaded(list)
                }
            } catch (e: Exception) {
                hideProgress()
                ToastMaster.toast(e.getHttpErrorMsg().msg)
            }
        }
    }

    private fun showSingleChoice(bean: WorkOrderInfoBean, list: List<WordOrderSelectBean>, position: Int) {
        val choiceAdapter = SingleChoiceAdapter(list)
        val current = adapter.getHistoryValues(position)
        // Preselects the option whose TVALUE equals the row's current value; indexOfFirst gives -1
        // when none matches.
        choiceAdapter.setSelectPos(list.indexOfFirst { it.TVALUE == current })
        val recyclerView = RecyclerView(this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = choiceAdapter
        AlertDialog.Builder(this)
            .setTitle((bean.NAME ?: "").replace(" ", ""))
            .setView(recyclerView)
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { _, _ ->
                val selected = choiceAdapter.selectPos
                // A selectPos outside list.indices, such as -1 when nothing was picked, leaves the
                // value and the tags unchanged.
                if (selected in list.indices) {
                    adapter.putValue(list[selected].TVALUE, position)
                    // 前面的字段变了，多选字段的值要重新选择
                    setTags(ArrayList())
                }
            }
            .show()
    }

    private fun showMultiChoice(bean: WorkOrderInfoBean, list: List<WordOrderSelectBean>) {
        // Null TVALUEs are listed as empty strings.
        val items = list.map { it.TVALUE ?: "" }.toTypedArray()
        val selected = tagAdapter?.data ?: emptyList<String>()
        // Values already among the current tags start checked. The click handler edits this array
        // in place, so the OK button reads the final state.
        val checked = BooleanArray(items.size) { selected.contains(items[it]) }
        // Cancel keeps the tags as they were. OK replaces them with the checked values in server
        // order.
        AlertDialog.Builder(this)
            .setTitle((bean.NAME ?: "").replace(" ", ""))
            .setMultiChoiceItems(items, checked) { _, which, isChecked -> checked[which] = isChecked }
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { _, _ ->
                setTags(items.filterIndexed { i, _ -> checked[i] })
            }
            .show()
    }

    private fun setTags(tags: List<String>) {
        // Without a multi field there are no tags to show. The call is ignored, including the
        // reset after a single-choice pick.
        if (multi == null) return
        // A fresh adapter over a copy of tags, so whatever the previous adapter held is dropped.
        tagAdapter = TagAdapter(ArrayList(tags))
        binding.tflContent.setAdapter(tagAdapter)
        // Picking three values shows a selected count of 3; an empty pick clears the label.
        binding.tvUnitValue.text = if (tags.isEmpty()) "" else "已选${tags.size}项"
        updateSize()
    }

    /**
     * 需要的照片数 = 各标签的数量之和
     */
    private fun updateSize() {
        val need = tagAdapter?.size ?: 0
        val has = imageAdapter?.data?.size ?: 0
        binding.tvSize.text = "照片($has/$need)"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes, cancelled results and null data only refresh the counter below.
        if (requestCode == REQUEST_CODE_TAKE_PHOTO && resultCode == Activity.RESULT_OK && data != null) {
            val path = data.getStringExtra("return_file_path")
            if (!TextUtils.isEmpty(path)) {
                // Copies the current paths, appends the new one and hands the whole list to
                // updata.
                val list = ArrayList(imageAdapter?.data ?: ArrayList())
                list.add(path!!)
                imageAdapter?.updata(list)
            } else if (data.getBooleanExtra("return_rephotograph", false)) {
                TakePhotoActivity.show(this, REQUEST_CODE_TAKE_PHOTO, 0)
            }
        }
        // Runs after every result, so the has/need counter follows any change.
        updateSize()
    }

    /**
     * Fdata 为各字段的值，多选字段的值为 [{TVALUE, TSL:[照片文件名…]}]，照片按顺序分给各标签
     */
    private fun submit() {
        // The checks run in order: single-choice fields first, then the multi field and photo
        // count. Each failure stops with a toast before anything is sent.
        val tip = adapter.getTip()
        if (tip != null) {
            ToastMaster.toast("请选择" + tip.replace(" ", ""))
            return
        }
        val photos = imageAdapter?.data ?: ArrayList()
        val multiBean = multi
        val values = adapter.valuesData
        if (multiBean != null) {
            val tags = tagAdapter
            if (tags == null || tags.count == 0) {
                ToastMaster.toast("请选择" + (multiBean.NAME ?: "").replace(" ", ""))
                return
            }
            // The counts must match exactly; for example, tags.size 4 with 3 photos asks for 4
            // photos.
            if (photos.size != tags.size) {
                ToastMaster.toast("请拍摄${tags.size}张照片")
                return
            }
            // The multi entry is keyed by TKEY, or an empty string if TKEY is null. It is built
            // from the photos' bare file names, the same names the file parts below carry.
            values[multiBean.TKEY ?: ""] = tags.getValuesData(ArrayList(photos.map { File(it).name }))
        } else if (photos.isEmpty()) {
            ToastMaster.toast("请拍摄照片")
            return
        }

        val query = HashMap<String, String>()
        query["Fuserid"] = PrefUtils.getERPUserId()
        query["Fsystem_Id"] = systemId
        query["Fmxtablename"] = mxTableName
        query["Fserverno"] = serverNo
        // Fdata is the single-choice values, plus the multi entry added above, serialised as JSON.
        query["Fdata"] = JsonUtil.toJson(values)
        val pictures = HashMap<String, RequestBody>()
        photos.forEachIndexed { i, path ->
            val file = File(path)
            // The key puts a filename after the part name, so the parts are File0, File1 and so on
            // in photo order, each carrying its own file name and sent as image/jpeg.
            pictures["File$i\"; filename=\"${file.name}"] = file.asRequestBody("image/jpeg".toMediaTypeOrNull())
        }
        showProgress("正在上传...")
        launch {
            try {
                val result = HttpUtils.postServermxtp_upload(query, pictures)
                hideProgress()
                // A non-empty server msg replaces the default success text. The screen closes
                // after any response that did not throw.
                ToastMaster.toast(if (TextUtils.isEmpty(result.msg)) "上传成功" else result.msg)
                finish()
            } catch (e: Exception) {
                hideProgress()
                // On failure the screen stays open with its choices and photos, so the user can
                // submit again.
                ToastMaster.toast("上传失败：" + e.getHttpErrorMsg().msg)
            }
        }
    }
}
