/*
 * Lists entries showing dh as the title and a detail line below it. Tapping one hands the listener
 * the entry's url if present, otherwise its dh, together with the position.
 */
package com.android.yanghai.ui.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import com.android.yanghai.R
import com.android.yanghai.app.BaseAdapter
import com.android.yanghai.app.BaseViewHolder
import com.android.yanghai.model.TmsServiceReceiptInfoBean

class TmsInfoAdapter : BaseAdapter<BaseViewHolder>() {
    /**
     * Filled only through update, which copies the given list.
     */
    private var data: ArrayList<TmsServiceReceiptInfoBean> = ArrayList()

    fun update(data: List<TmsServiceReceiptInfoBean>) {
        this.data.clear()
        this.data.addAll(data)
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.item_tms_info, parent, false))
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The detail line prefers xq and falls back to bz when xq is null or empty.
        data[position]?.let { bean ->
            holder.setText(R.id.tv_name, bean.dh)
                .setText(
                    R.id.tv_info,
                    if (TextUtils.isEmpty(bean.xq)) bean.bz else bean.xq
                )
                .setOnClickListener(R.id.rl_all) {
                    // A listener must be set before any row is tapped, since !! throws otherwise.
                    // The listener gets a string either way, so it must tell a url from a dh
                    // itself.
                    listener!!.onItemClick(
                        if (TextUtils.isEmpty(bean.url)) bean.dh else bean.url,
                        position
                    )
                }
        }

    }

    override fun getItemCount(): Int {
        return data.size
    }
}
