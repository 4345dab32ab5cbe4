/*
 * Shows a list of SweepBuildBean.Info rows and filters it by a search string. The owner passes the
 * list in through setData, which may run before or after the view exists. data keeps that full
 * list so bindData can apply it later and search can always filter from it. Each search replaces
 * the adapter contents with the matching rows, and tvError is shown whenever the visible list is
 * empty. Tapping a row opens SelectVillageActivity with that row as the "data" extra.
 */
package com.android.yanghai.ui.fragment

import android.content.Intent
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.android.yanghai.R
import com.android.yanghai.app.BaseFragment1
import com.android.yanghai.databinding.FragmentSweepBuildingBinding
import com.android.yanghai.model.SweepBuildBean
import com.android.yanghai.ui.adapter.SweepBuildAdapter
import com.android.yanghai.ui.application.SelectVillageActivity

import java.io.Serializable
import java.util.ArrayList

class SweepBuildingFragment : BaseFragment1() {

    private lateinit var dataBanding: FragmentSweepBuildingBinding
    private var adapter: SweepBuildAdapter? = null
    private var data: List<SweepBuildBean.Info>? = null

    override fun initView(): Int = R.layout.fragment_sweep_building

    override fun bindData() {
        dataBanding = FragmentSweepBuildingBinding.bind(requireView())
        adapter = SweepBuildAdapter()
        dataBanding.rvContent.layoutManager = LinearLayoutManager(context)
        data?.let {
            adapter?.update(it)
            dataBanding.tvError.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
        }
        dataBanding.rvContent.adapter = adapter
    }

    override fun bindEvents() {
        // adapter?. does nothing while the adapter is still null, so the click listener is only
        // attached if bindData has already run.
        adapter?.setOnItemClickListener { data, position ->
            data as SweepBuildBean.Info
            val intent = Intent(context, SelectVillageActivity::class.java)
            // The row is passed as a Serializable extra, so Info must be Serializable or this cast
            // throws.
            intent.putExtra("data", data as Serializable)
            startActivity(intent)
        }
    }

    fun setData(data: List<SweepBuildBean.Info>) {
        this.data = data
        // Before bindData (page not created yet) the held data is applied there.
        if (::dataBanding.isInitialized){
            dataBanding.tvError.visibility = if (data.isEmpty()) View.VISIBLE else View.GONE
        }
        adapter?.update(data)
    }

    fun search(v: String) {
        // A non-null adapter means bindData has run, so dataBanding is already set when tvError is
        // updated below.
        if (null != adapter) {
            // Filters the full list from setData, so a shorter query brings rows back.
            adapter?.update(getSearchData(data ?: adapter?.data as List<SweepBuildBean.Info>, v))
            dataBanding.tvError.visibility = if (adapter?.itemCount == 0) View.VISIBLE else View.GONE
        }
    }

    private fun getSearchData(list: List<SweepBuildBean.Info>, search: String): List<SweepBuildBean.Info> {
        val data = ArrayList<SweepBuildBean.Info>()
        for (item in list) {
            val xqmcjqs = item.XQMCJQS
            // The match is a case-sensitive substring test, and an empty query keeps every item.
            // For example, on rows whose XQMCJQS are "A1" and "B2", "" returns both rows and "A"
            // returns only the "A1" row.
            if (xqmcjqs.contains(search) || TextUtils.isEmpty(search)) {
                data.add(item)
            }
        }
        return data
    }
}
