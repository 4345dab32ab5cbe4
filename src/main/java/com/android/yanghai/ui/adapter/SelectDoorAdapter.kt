/*
 * Draws 30 door cells no matter what data exists, picking some cells' backgrounds from their
 * position. Taps report an empty string plus the position.
 */
package com.android.yanghai.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.android.yanghai.R
import com.android.yanghai.app.BaseAdapter
import com.android.yanghai.app.BaseViewHolder
import com.android.yanghai.model.SelectVillageBean

class SelectDoorAdapter : BaseAdapter<BaseViewHolder>() {

    private var data: ArrayList<SelectVillageBean> = ArrayList()
    private var isHide: Boolean = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_select_door, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The checks run in order, so the first match wins. Positions 0, 6, 12, 18 and 24 take
        // select_village_5, positions 5, 10, 15, 20 and 25 take select_village_3, and positions 7,
        // 14, 21 and 28 take select_village_4. Other positions get no background call here.
        if (position % 6 == 0) {
            holder.setBackgroundResource(R.id.rl_content, R.drawable.select_village_5)
        } else if (position % 5 == 0) {
            holder.setBackgroundResource(R.id.rl_content, R.drawable.select_village_3)
        } else if (position % 7 == 0) {
            holder.setBackgroundResource(R.id.rl_content, R.drawable.select_village_4)
        }
        holder.setOnClickListener(R.id.ll_all) {
            listener?.onItemClick("",position)
        }
    }

    override fun getItemCount(): Int {
        return 30
    }

}
