/*
 * Shows the customers fetched for the logged-in ERP user, lets one be marked as preselected, and
 * passes the tapped customer to SaleFieldworkSignActivity. onCreate reads the preselected ID from
 * the intent, builds the adapter around mCustomerList and wires the toolbar, then getCustomerList
 * downloads the data in a coroutine. setCustomerList parses the JSON into mCustomerList, marks the
 * matching entry, replaces the cached CustomerBean rows in the local database and refreshes the
 * adapter.
 */
package com.android.yanghai.ui.application

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.yanghai.R
import com.android.yanghai.app.BaseActivity
import com.android.yanghai.databinding.ActivityCustomerListBinding
import com.android.yanghai.db.LiteOrmHelper
import com.android.yanghai.model.CustomerBean
import com.android.yanghai.net.HttpUtils
import com.android.yanghai.ui.adapter.OnListClickListener
import com.android.yanghai.ui.adapter.SearchNearbyCustomerAdapter
import com.android.yanghai.utils.PrefUtils
import com.android.yanghai.utils.Stringutils
import com.android.yanghai.utils.ToastMaster
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.launch

class CustomerListActivity: BaseActivity() {

	private val binding: ActivityCustomerListBinding by lazy {
		ActivityCustomerListBinding.inflate(layoutInflater)
	}

	private var mCustomerId: Long = 0
	private var mCustomerList: MutableList<CustomerBean>? = null
	private lateinit var mCustomerAdapter: SearchNearbyCustomerAdapter

	private val mClick = View.OnClickListener {
		when (it.id) {
			R.id.iv_toolbar_back -> onBackPressed()
			R.id.iv_toolbar_action1 -> NearbyCustomerSearchActivity.show(this, true)
		}
	}

	// 列表点击
	private val mListClick: OnListClickListener = object : OnListClickListener {
		override fun onItemClick(position: Int) {
			// The tapped row is looked up in mCustomerList by position, so the adapter must list
			// items in the same order as that list.
			SaleFieldworkSignActivity.showOnNewIntent(this@CustomerListActivity, mCustomerList?.get(position))
		}

		override fun onTagClick(tag: Int, position: Int) {}
	}

	companion object {
		const val KEY_CUSTOMER_ID: String = "key_customer_id"
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(binding.root)
		initData()
		initView()
		getCustomerList()
	}

	private fun initData() {
		// A missing extra gives -1, which turns off preselection in setCustomerList.
		mCustomerId = intent.getLongExtra(KEY_CUSTOMER_ID, -1)
		mCustomerList = arrayListOf()
		mCustomerAdapter = SearchNearbyCustomerAdapter(this, mCustomerList)
		mCustomerAdapter.setListClick(mListClick)
		mCustomerAdapter.setShowCode(false)
		mCustomerAdapter.setShowSelect(true)
	}

	private fun initView() {
		initToolbar()
		binding.rvCustomerList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
		binding.rvCustomerList.adapter = mCustomerAdapter
	}

	private fun initToolbar() {
		val ivBack = findViewById<ImageView>(R.id.iv_toolbar_back)
		val tvTitle = findViewById<TextView>(R.id.tv_toolbar_title)
		val ivAction1 = findViewById<ImageView>(R.id.iv_toolbar_action1)
		tvTitle.text = getString(R.string.text_choose_customer)
		ivAction1.setImageResource(R.drawable.ic_search_gray)
		ivAction1.visibility = View.VISIBLE
		ivBack.setOnClickListener(mClick)
		ivAction1.setOnClickListener(mClick)
	}

	fun setCustomerList(jsonOld: String?) {
		var json = jsonOld
		// An empty response or an empty JSON array is replaced by one fixed customer record, so
		// the screen still has an entry to pick.
		if (TextUtils.isEmpty(json) || TextUtils.equals("[]", json)) {
			try {
				var userId = PrefUtils.getERPUserId()
				// If the ID contains "999", it is split there, trailing empty pieces are dropped
				// and the second piece is kept, or "" if there is none. For example, "12999345"
				// gives ["12","345"] and so "345", and "12999" gives ["12"] and so "". A null user
				// ID throws here and is caught, which leaves json empty.
				if (userId!!.contains("999"))
					userId = userId.split(Regex("999")).run {
						dropLastWhile { it.isEmpty() }
					}.getOrElse(1) { "" }
				json =
						"[{\"DDJD\":\"0.0000000\",\"DJLB\":\"客户档案\",\"KHBM\":\"KH210528007\",\"SHDD\":\"\",\"LXDH\":\"\",\"KHMC\":\"无客户\",\"ID\":2705,\"GH\":\"" + userId + "\",\"DDWD\":\"0.0000000\"}]"
			} catch (e: Exception) {
				e.printStackTrace()
			}

		}

		// Cached customers are deleted before parsing, so a parse failure leaves the table empty.
		// closeDB still runs at the end because both try blocks catch their exceptions.
		val helper = LiteOrmHelper(this)
		helper.deleteAll(CustomerBean::class.java)
		if (!TextUtils.isEmpty(json)) {
			try {
				val gson = GsonBuilder().create()
				val type = object : TypeToken<List<CustomerBean>>() {}.type
				val data = gson.fromJson<List<CustomerBean>>(json, type)
				mCustomerList?.clear()
				if (data != null && data.isNotEmpty()) {
					mCustomerList?.addAll(data)
					//选择
					if (mCustomerId != -1L){
						mCustomerList?.forEach {
							it.isSelect = mCustomerId == it.getID()
						}
					}

					helper.saveAll(mCustomerList)
				}
				// This runs even when the parsed data is empty, so the adapter is refreshed with
				// the cleared list.
				mCustomerAdapter.update(mCustomerList)
				mCustomerAdapter.notifyDataSetChanged()
			} catch (e: Exception) {
				e.printStackTrace()
			}

		}
		helper.closeDB()
	}

	private fun getCustomerList(){
		showProgress(getString(R.string.text_progress_loading))
		val gh = PrefUtils.getERPUserId()
		// On any exception, setCustomerList runs with an empty string to take the fallback path,
		// and a no-customer toast is shown. The finally block hides the progress dialog on success
		// as well.
		launch {
			try {
				val json = Stringutils.getJsonArrayString(HttpUtils.getCustomerList(gh))
				setCustomerList(json)
			} catch (e: Exception){
				setCustomerList("")
				hideProgress()
				ToastMaster.toast(getString(R.string.text_tip_no_customer))
			} finally {
				hideProgress()
			}
		}
	}

}
