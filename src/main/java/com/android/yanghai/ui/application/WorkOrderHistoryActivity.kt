/*
 * Lists the current user's upload records for one table and system, both read from the launching
 * intent. onCreate sets the content view, then bindData reads the extras, attaches a vertical
 * adapter, titles the screen with the stored user name and calls getData. getData fetches the list
 * in a coroutine and hands it to the adapter. tvError is shown before the request and hidden only
 * on success.
 */
package com.android.yanghai.ui.application

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.yanghai.R
import com.android.yanghai.app.BaseActivity
import com.android.yanghai.databinding.ActivityWorkOrderHistoryBinding
import com.android.yanghai.db.DBUtils
import com.android.yanghai.exception.getHttpErrorMsg
import com.android.yanghai.net.HttpUtils
import com.android.yanghai.ui.adapter.WorkOrderHistoryAdapter
import com.android.yanghai.utils.gone
import com.android.yanghai.utils.visible
import com.android.yanghai.utils.PrefUtils
import kotlinx.coroutines.launch

/**
 * @description 文件描述:上传记录
 *
 */
class WorkOrderHistoryActivity : com.android.yanghai.app.BaseActivity() {
    /**
     * Inflated on first access, which is setContentView in onCreate; later uses share this
     * instance.
     */
    val binding: ActivityWorkOrderHistoryBinding by lazy {
        ActivityWorkOrderHistoryBinding.inflate(layoutInflater)
    }
    var system_id: String? = ""
    var mxTableNmae: String? = ""
    var adapter: WorkOrderHistoryAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        bindData()
        bindEventy()

    }

    private fun bindData() {
        // Either extra is null if the caller omits it; the request then sends it as an empty
        // value.
        mxTableNmae = intent.getStringExtra("MXTABLENAME")
        system_id = intent.getStringExtra("SYSTEM_ID")
        binding.rvContent.layoutManager = LinearLayoutManager(context)
        adapter = WorkOrderHistoryAdapter()
        binding.rvContent.adapter = adapter
        binding.tvName.text = "上传列表-${DBUtils.getUserInfo().userName}"
        // Stays visible while the request runs; on failure it stays shown, with its text replaced
        // by the error message.
        binding.tvError.visible()
        getData()
    }

    private fun getData() {
        val erpUserId = PrefUtils.getERPUserId()
        launch {
            try {
                val list = HttpUtils.serverMXOrderList(erpUserId, system_id.orEmpty(), mxTableNmae.orEmpty())
                binding.tvError.gone()
                adapter?.update(list.data)
            } catch (e: Exception) {
                binding.tvError.text = e.getHttpErrorMsg().msg
            }
        }
    }

    private fun bindEventy() {

    }

    fun clicks(view: View) {
        // Only the back button id is handled; any other view id does nothing.
        when (view.id) {
            R.id.iv_back -> {
                finish()
            }
        }
    }
}
