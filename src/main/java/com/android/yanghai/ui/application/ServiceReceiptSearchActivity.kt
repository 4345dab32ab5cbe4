/*
 * Lets the user search locally stored service receipts and open one of them in detail. The
 * toolbar's action text and the keyboard's editor action both call doSearchCustomer. It matches
 * the typed text as a substring against four columns in the local database. The results replace
 * the contents of mList, the same list the adapter was built on, so notifying the adapter redraws
 * them. Tapping a row opens ServiceReceiptDetailActivity for that bean.
 */
package com.android.yanghai.ui.application

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.yanghai.R
import com.android.yanghai.app.BaseActivity
import com.android.yanghai.databinding.ActivityServiceReceiptSearchBinding
import com.android.yanghai.db.LiteOrmHelper
import com.android.yanghai.model.ServiceReceiptBean
import com.android.yanghai.ui.adapter.OnListClickListener
import com.android.yanghai.ui.adapter.SearchCustomerAdapter
import com.android.yanghai.utils.FastClick
import com.android.yanghai.utils.ToastMaster
import com.android.yanghai.utils.gone
import com.android.yanghai.utils.visible

/**
 * 服务接单客户搜索
 */
class ServiceReceiptSearchActivity : BaseActivity() {
    /**
     * Callers start this screen with startActivityForResult under a request code they choose.
     */
    companion object{
        @JvmStatic
        fun show(activity: Activity, requestCode: Int){
            val mIntent= Intent()
            mIntent.setClass(activity, ServiceReceiptSearchActivity::class.java)
            activity.startActivityForResult(mIntent,requestCode)
        }
    }
    /**
     * Inflated on first access, which is the setContentView call in onCreate; the findViewById
     * calls in initToolbar rely on that having happened.
     */
    private val binding: ActivityServiceReceiptSearchBinding by lazy {
        ActivityServiceReceiptSearchBinding.inflate(layoutInflater)
    }
    private var etSearch: EditText? = null
    private var ivDelete: ImageView? = null
    /**
     * Created once in initData and shared by reference with the adapter. It is cleared and
     * refilled in place, never replaced, so the adapter always sees the current rows.
     */
    private var mList: MutableList<ServiceReceiptBean>? = null
    private var mAdapter: SearchCustomerAdapter? = null



    /**
     * One listener serves back, clear and search; taps that FastClick reports as too quick are
     * ignored.
     */
    private val mClick = View.OnClickListener { v ->
        if (!FastClick.isFastClick()) {
            when (v.id) {
                //返回
                R.id.iv_toolbar_back -> {
                    hideKeyboard()
                    onBackPressed()
                }
                //清空搜索框内容
                R.id.iv_delete -> {
                    // Setting empty text also hides the delete icon through the TextWatcher, and
                    // the shown results are emptied with it.
                    this.etSearch?.setText("")
                    this.mList?.clear()
                    this.mAdapter?.notifyDataSetChanged()
                }
                //搜索
                R.id.tv_toolbar_action -> this.doSearchCustomer()
                else -> {
                }
            }
        }
    }
    /**
     * Searches on every editor action, whatever the actionId; returning false leaves the action
     * unconsumed, so the system can still apply its default handling.
     */
    private val mEditorActionListener =
        OnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
            this.doSearchCustomer()
            false
        }
    private val mListClick:OnListClickListener =
        object : OnListClickListener {
            // position indexes mList directly, so this relies on the adapter's rows being mList in
            // the same order.
            override fun onItemClick(position: Int) {
                if (this@ServiceReceiptSearchActivity.mList != null) {
                    val bean =mList!![position]
                    if(bean!=null){
                        ServiceReceiptDetailActivity.show(this@ServiceReceiptSearchActivity,bean)
                    }
                }
            }

            override fun onTagClick(index: Int, position: Int) {}
        }


    /**
     * initData must run before initView, because initView attaches mAdapter to the RecyclerView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initData()
        initView()
    }

    private fun initData() {
        mList= ArrayList()
        mAdapter= SearchCustomerAdapter(this,mList!!)
        mAdapter!!.setOnListClickListener(mListClick)
    }

    private fun initView() {
        initToolbar()
        binding.rvCustomerList.layoutManager= LinearLayoutManager(this, RecyclerView.VERTICAL,false)
        binding.rvCustomerList.adapter=mAdapter
    }

    private fun initToolbar() {
        val ivBack= findViewById<ImageView>(R.id.iv_toolbar_back)
        etSearch= findViewById<EditText>(R.id.et_toolbar_search)
        ivDelete= findViewById<ImageView>(R.id.iv_delete)
        val tvDo= findViewById<TextView>(R.id.tv_toolbar_action)
        etSearch?.hint=getString(R.string.text_hint_title_search_customer)
        etSearch?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            //开始输入字词
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // The delete icon is visible only while the box holds text.
                if (TextUtils.isEmpty(s)) {
                    if (ivDelete != null) {
                        ivDelete!!.gone()
                    }
                } else {
                    if (ivDelete != null) {
                        ivDelete!!.visible()
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        this.etSearch?.setOnEditorActionListener(mEditorActionListener)
        tvDo.text = getString(R.string.text_title_search)
        tvDo.visibility = View.VISIBLE
        ivBack.setOnClickListener(mClick)
        ivDelete?.setOnClickListener(mClick)
        tvDo.setOnClickListener(mClick)
    }
    private fun doSearchCustomer() {
        hideKeyboard()
        val value = etSearch?.text.toString()
        if (TextUtils.isEmpty(value)) {
            ToastMaster.toast(getString(R.string.text_title_no_empty))
            return
        } else {
            // Wrapping the text in % makes each LIKE a substring match: for input ab, the pattern
            // %ab% matches any row where one of the four columns contains ab. The text is bound as
            // an argument, not spliced into the SQL.
            val param = "%$value%"
            val selection = "KHMC like ?" +
                    " or LXDH like ?" +
                    " or FWDZ like ?" +
                    " or SERVERNO like ?"
            val selectionArgs = arrayOf<Any>(param, param, param, param)
            // A helper is opened for each search and closed right after the query, before the list
            // is touched.
            val helper = LiteOrmHelper(this, false)
            val list = helper.queryAll(
                ServiceReceiptBean::class.java, selection,
                selectionArgs
            )
            helper.closeDB()
            // Old results are dropped even when nothing matches, so an empty result leaves the
            // list blank and shows a toast.
            mList?.clear()
            if (list.size > 0) {
                mList?.addAll(list)
            } else {
                ToastMaster.toast(getString(R.string.text_title_no_search_result))
            }
            mAdapter?.notifyDataSetChanged()
        }
    }

}
