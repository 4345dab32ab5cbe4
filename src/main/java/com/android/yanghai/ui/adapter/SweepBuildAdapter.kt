/*
 * Lists building records with a name, an address, four counts and two time fields. Each tap passes
 * the record and its position to the BaseAdapter listener. update accepts null, and rows are bound
 * from the public data list.
 */
package com.android.yanghai.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.android.yanghai.R
import com.android.yanghai.app.BaseAdapter
import com.android.yanghai.app.BaseViewHolder
import com.android.yanghai.model.SweepBuildBean

class SweepBuildAdapter : BaseAdapter<BaseViewHolder>() {

    /**
     * Public and mutable, but direct changes to it don't reach the screen until
     * notifyDataSetChanged runs, which update does.
     */
    var data: ArrayList<SweepBuildBean.Info> = ArrayList()

    /**
     * A null argument clears the list, just as an empty one does.
     */
    open fun update(data: List<SweepBuildBean.Info>?) {
        val list =  data ?: ArrayList<SweepBuildBean.Info>()
        this.data.clear()
        this.data.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_sweep_build, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Counts are concatenated as they come, so ZYHS 12 gives "户数(12)".
        data[position]?.let { info ->
            holder.setText(R.id.tv_name, info?.XQMCJQS + "·" + info?.XQMCJQS)
                .setText(R.id.tv_address, info?.DZ.toString())
                .setText(R.id.bbu_number_households,"户数(" + info?.ZYHS + ")")
                .setText(R.id.bbu_report,"报备(" + info?.YBBHS + ")")
                .setText(R.id.bbu_phone,"电话(" + info?.YDHHS + ")")
                .setText(R.id.bbu_clinch,"成交(" + info?.YCJHS + ")")
                .setText(R.id.tv_opening, info?.KPSJ.toString())
                .setText(R.id.tv_check_in, info?.JLSJ.toString())
                .setOnClickListener(R.id.ll_all,{
                    // Uses the position captured at bind time; update's full refresh rebinds it
                    // after any change.
                    listener?.onItemClick(info!!,position)
                })
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

}
