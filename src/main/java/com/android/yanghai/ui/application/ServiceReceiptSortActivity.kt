/*
 * Lets the user reorder the stored ServiceReceiptBean records by dragging, then saves that order.
 * show() starts the screen and passes a latitude and longitude, which initData gives to the
 * adapter. onCreate builds the adapter and the drag helper, attaches them to the RecyclerView, and
 * loads the records sorted by sortIndex. Each drag swaps entries in mList. Leaving the screen
 * writes every record's list position back as its sortIndex.
 */
package com.android.yanghai.ui.application

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps2d.model.LatLng
import com.android.yanghai.R
import com.android.yanghai.app.BaseActivity
import com.android.yanghai.databinding.ActivityServiceReceiptSortBinding
import com.android.yanghai.db.LiteOrmHelper
import com.android.yanghai.model.ServiceReceiptBean
import com.android.yanghai.ui.adapter.CustomerSortAdapter
import java.util.Collections

class ServiceReceiptSortActivity : BaseActivity() {

    private val binding by lazy {
        ActivityServiceReceiptSortBinding.inflate(layoutInflater)
    }

    /**
     * The adapter and the drag callback share this list, and its order is what onBackPressed
     * saves.
     */
    private var mList: MutableList<ServiceReceiptBean?>? = null
    private var mAdapter: CustomerSortAdapter? = null
    private var mItemTouchHelper: ItemTouchHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // initData must run before initView, which reads mAdapter and mItemTouchHelper.
        // getCustomerList runs last so that notifyDataSetChanged reaches an adapter that is
        // already attached.
        initData()
        initView()
        getCustomerList()
    }

    /**
     * Saves the dragged order: each record's sortIndex is set to its current position, so an item
     * dragged to the top gets 0. An empty list skips the update, but the database is still closed.
     */
    override fun onBackPressed() {

        val liteOrm = LiteOrmHelper(this, false)
        if (mList?.isNotEmpty() == true) {
            val size = mList?.size ?: 0
            for (i in 0 until size) {
                mList?.get(i)?.sortIndex = i
            }
            liteOrm.updateAll(mList)
        }
        liteOrm.closeDB()

        super.onBackPressed()
    }

    private fun initData() {
        // If an extra is missing, its coordinate defaults to 0.0.
        val lat = intent.getDoubleExtra(KEY_LATITUDE, 0.0)
        val lon = intent.getDoubleExtra(KEY_LONGITUDE, 0.0)
        val latLng = LatLng(lat, lon)
        mList = mutableListOf()
        mAdapter = CustomerSortAdapter(this, mList).apply {
            setLatLng(latLng)
        }
        // mCallback is declared further down but is already set here, because property
        // initializers run when the object is constructed, before onCreate.
        mItemTouchHelper = ItemTouchHelper(mCallback)
    }

    private fun initView() {
        initToolbar()
        binding.rvCustomerSort.layoutManager = LinearLayoutManager(this)
        binding.rvCustomerSort.adapter = mAdapter
        mItemTouchHelper?.attachToRecyclerView(binding.rvCustomerSort)
    }

    private fun initToolbar() {
        val tvToolbarTitle = findViewById<TextView>(R.id.tv_toolbar_title)
        val ivToolbarBack = findViewById<ImageView>(R.id.iv_toolbar_back)
        tvToolbarTitle.text = getString(R.string.text_title_customer_sort)
        ivToolbarBack.setOnClickListener(mClick)
    }

    private fun getCustomerList() {
        val liteOrm = LiteOrmHelper(this, false)
        // Records come back in ascending sortIndex order, so the order saved earlier is restored.
        val list: MutableList<ServiceReceiptBean>? = liteOrm.queryAllOrderAscBy(ServiceReceiptBean::class.java, "sortIndex")
        liteOrm.closeDB()
        // Clearing and refilling mList keeps the same list instance that was handed to the
        // adapter.
        mList?.clear()
        if (list?.isNotEmpty() == true) {
            mList?.addAll(list)
        }
        mAdapter?.notifyDataSetChanged()
    }

    private val mClick = View.OnClickListener { v ->
        when (v.id) {
            R.id.iv_toolbar_back -> {
                hideKeyboard()
                // The back icon goes through the same save path as the system back action.
                onBackPressed()
            }
        }
    }

    // Item拖拽回调.
    private val mCallback = object : ItemTouchHelper.Callback() {
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            // 只允许上下拖拽, 不支持滑动.
            val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
            val swipeFlags = 0
            return makeMovementFlags(dragFlags, swipeFlags)
        }

        // Swaps the two entries in mList and tells the adapter, so a drag builds up the new order
        // one move at a time. Returning true accepts the move.
        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            val fromPos = viewHolder.adapterPosition
            val toPos = target.adapterPosition
            Collections.swap(mList as MutableList<*>, fromPos, toPos)
            mAdapter?.notifyItemMoved(fromPos, toPos)
            return true
        }

        // Swiping is turned off in getMovementFlags, so there is nothing to handle here.
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

        }
    }

    companion object {

        private const val KEY_LATITUDE = "key_latitude"
        private const val KEY_LONGITUDE = "key_longitude"

        /**
         * Puts the position into the extras that initData reads, and starts this screen with the
         * caller's requestCode.
         */
        fun show(activity: Activity, latitude: Double, longitude: Double, requestCode: Int) {
            val intent = Intent()
            intent.setClass(activity, ServiceReceiptSortActivity::class.java)
            intent.putExtra(KEY_LATITUDE, latitude)
            intent.putExtra(KEY_LONGITUDE, longitude)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
