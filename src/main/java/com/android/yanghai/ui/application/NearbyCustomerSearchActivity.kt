/*
 * Searches locally stored customer records by name, phone or address fields and opens the one
 * tapped. The boolean launch extra, held in mIsFromSign, picks the mode. When it is true,
 * CustomerBean rows are queried and a tap hands the bean to SaleFieldworkSignActivity. Otherwise
 * SaleFieldworkBean rows are queried, only rows with an empty SBLB are kept, and a tap opens
 * NearbyCustomerDetailActivity. Results are written into mList, the list given to the adapter, and
 * every change is followed by notifyDataSetChanged.
 */
package com.android.yanghai.ui.application

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.yanghai.R
import com.android.yanghai.app.BaseActivity
import com.android.yanghai.databinding.ActivityNearbyCustomerSearchBinding
import com.android.yanghai.db.LiteOrmHelper
import com.android.yanghai.model.CustomerBean
import com.android.yanghai.model.SaleFieldworkBean
import com.android.yanghai.ui.adapter.OnListClickListener
import com.android.yanghai.ui.adapter.SearchNearbyCustomerAdapter
import com.android.yanghai.utils.FastClick
import com.android.yanghai.utils.ToastMaster
import com.android.yanghai.utils.getTextString
import com.android.yanghai.utils.gone
import com.android.yanghai.utils.visible

class NearbyCustomerSearchActivity : BaseActivity() {
    private val binding: ActivityNearbyCustomerSearchBinding by lazy {
        ActivityNearbyCustomerSearchBinding.inflate(layoutInflater)
    }
    private var etSearch: EditText? = null
    private var ivDelete: ImageView? = null
    private var rvCustomerList: RecyclerView? = null
    private var mAdapter: SearchNearbyCustomerAdapter? = null
    private var mList: MutableList<CustomerBean>? = null
    /**
     * Read once in initData from the launch intent. It defaults to false when the extra is absent.
     */
    private var mIsFromSign = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initData()
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        etSearch?.removeTextChangedListener(mTextWatcher)
    }

    private fun initData() {
        mIsFromSign = intent.getBooleanExtra(KEY_FROM_ACTIVITY, false)
        mList = ArrayList()
        // SaleFieldworkBean rows are also stored in this list, which compiles only because
        // SaleFieldworkBean is a CustomerBean.
        mAdapter = SearchNearbyCustomerAdapter(this, mList).also {
            it.setListClick(mListClick)
        }
        // The two adapter flags are always opposite, both driven by mIsFromSign.
        mAdapter?.setShowCode(!mIsFromSign)
        mAdapter?.setShowSelect(mIsFromSign)
    }

    private fun initView() {
        initToolbar()
        rvCustomerList = findViewById<View>(R.id.rv_customer_list) as RecyclerView
        rvCustomerList?.let {
            it.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            it.adapter = mAdapter
            it.isFocusable = false
        }
    }

    private fun initToolbar() {
        val ivBack = findViewById<View>(R.id.iv_toolbar_back) as ImageView
        // Kept in fields because the text watcher, the click listener and the search use them
        // after setup.
        etSearch = findViewById<View>(R.id.et_toolbar_search) as EditText
        ivDelete = findViewById<View>(R.id.iv_delete) as ImageView
        val tvSearch = findViewById<View>(R.id.tv_toolbar_action) as TextView

        etSearch?.let {
            it.hint = getString(R.string.text_hint_title_search_customer)
            it.addTextChangedListener(mTextWatcher)
            it.setOnEditorActionListener(mEditorActionListener)
        }

        tvSearch.let {
            it.text = getString(R.string.text_title_search)
            it.visibility = View.VISIBLE
        }

        ivBack.setOnClickListener(mClickListener)
        ivDelete?.setOnClickListener(mClickListener)
        tvSearch.setOnClickListener(mClickListener)
    }

    /**
     * One listener serves the back, delete and search views and dispatches by view id. When
     * FastClick.isFastClick() reports true, the click is dropped before any branch runs.
     */
    private val mClickListener = View.OnClickListener { view ->
        if (FastClick.isFastClick()) {
            return@OnClickListener
        }

        if (view.id == R.id.iv_toolbar_back) {
            hideKeyboard()
            onBackPressed()
        } else if (view.id == R.id.iv_delete) {
            // Clearing the text also fires mTextWatcher, which hides the delete icon. The results
            // are cleared here as well, so the list never shows hits for text that is gone.
            etSearch?.setText("")
            mList?.clear()
            mAdapter?.notifyDataSetChanged()
        } else if (view.id == R.id.tv_toolbar_action) {
            doSearchCustomer()
        }

    }

    private val mTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // The delete icon is shown only while the field holds text.
            if (TextUtils.isEmpty(s)) {
                ivDelete?.run { this.gone() }
            } else {
                ivDelete?.run { this.visible() }
            }
        }

        override fun afterTextChanged(s: Editable) {

        }
    }

    /**
     * Runs the search for any editor action id. Returning false leaves the event to the keyboard's
     * default handling.
     */
    private val mEditorActionListener = TextView.OnEditorActionListener { textView, actionId, keyEvent ->
        doSearchCustomer()
        false
    }

    /**
     * 搜索客户列表并显示
     */
    private fun doSearchCustomer() {
        hideKeyboard()
        // key is null when etSearch is null, and TextUtils.isEmpty treats null as empty, so that
        // case also gets the toast.
        val key = etSearch?.run { this.getTextString() }

        if (TextUtils.isEmpty(key)) {
            ToastMaster.toast(getString(R.string.text_title_no_empty))
            return
        }
        showProgress(getString(R.string.text_progress_searching))

        // The wildcards turn the keyword into a substring match, e.g. "12" becomes "%12%", bound
        // in turn to KHMC, LXDH and SHDD.
        val keywords = "%$key%"
        var customerList: List<CustomerBean> = ArrayList()
        var saleList: List<SaleFieldworkBean> = ArrayList()
        // A new helper is made for each search and closed once the query returns. The query runs
        // synchronously between showProgress and hideProgress.
        val liteOrmHelper = LiteOrmHelper(this)
        // Only one of the two lists is queried, and the other stays empty, so the branches below
        // see at most one non-empty list.
        if (mIsFromSign) {
            customerList = liteOrmHelper.queryAll(
                CustomerBean::class.java,
                "KHMC like ? or LXDH like ? or SHDD like ?", arrayOf(keywords, keywords, keywords)
            )
        } else {
            saleList = liteOrmHelper.queryAll(
                SaleFieldworkBean::class.java,
                "KHMC like ? or LXDH like ? or SHDD like ?", arrayOf(keywords, keywords, keywords)
            )
        }
        liteOrmHelper.closeDB()

        // Old results are cleared before refilling, so a search with no hits leaves the list
        // empty.
        mList?.clear()

        if (customerList.isNotEmpty()) {
            mList?.addAll(customerList)
        } else if (saleList.isNotEmpty()) {
            // If every sale row has a non-empty SBLB, the list stays empty and no "no result"
            // toast is shown, because that toast is tied only to both query results being empty.
            val tmpList = saleList.filter { TextUtils.isEmpty(it.SBLB) }
            mList?.addAll(tmpList)
        } else {
            ToastMaster.toast(getString(R.string.text_title_no_search_result))
        }

        mAdapter?.notifyDataSetChanged()
        hideProgress()
    }


    /**
     * 列表点击
     */
    private val mListClick = object : OnListClickListener {
        override fun onItemClick(position: Int) {
            if (mIsFromSign) {
                // The bean is null only when mList is null, and it is passed on as is.
                val bean = mList?.get(position)
                SaleFieldworkSignActivity.showOnNewIntent(this@NearbyCustomerSearchActivity, bean)
            } else {
                // The cast holds in this mode because mList is filled only from saleList when
                // mIsFromSign is false.
                val bean = mList?.get(position) as SaleFieldworkBean
                NearbyCustomerDetailActivity.show(this@NearbyCustomerSearchActivity, bean)
            }
        }

        override fun onTagClick(tag: Int, position: Int) {

        }
    }

    companion object {
        private const val KEY_FROM_ACTIVITY = "key_from_activity"

        /**
         * isFromSign becomes the KEY_FROM_ACTIVITY extra, which selects the query table and the
         * tap target.
         */
        fun show(activity: Activity, isFromSign: Boolean) {
            val intent = Intent()
            intent.setClass(activity, NearbyCustomerSearchActivity::class.java)
            intent.putExtra(KEY_FROM_ACTIVITY, isFromSign)
            activity.startActivity(intent)
        }
    }

}
