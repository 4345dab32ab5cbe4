/*
 * Lists building units with their phase, building and unit labels, report, phone and deal counts,
 * and floor layout. update replaces the list, and setState switches every row between a view mode
 * and an edit mode that shows modify and delete icons. Each tap goes to the BaseAdapter listener
 * with the bean and an action code: 0 for the row, 1 for modify, 2 for delete. The listener must
 * therefore branch on that second argument rather than treat it as a position.
 */
package com.android.yanghai.ui.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.yanghai.R
import com.android.yanghai.app.BaseAdapter
import com.android.yanghai.app.BaseViewHolder
import com.android.yanghai.model.SelectVillageBean

class SelectVillageAdapter : BaseAdapter<BaseViewHolder>() {

    private var data: ArrayList<SelectVillageBean> = ArrayList()
    /**
     * true hides the modify and delete icons; it starts true so rows open in view mode.
     */
    private var isHide: Boolean = true

    fun update(data: List<SelectVillageBean>) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Redraws every row, because each row's icon visibility depends on this flag.
     */
    fun setState(isHide: Boolean) {
        this.isHide = isHide
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_select_village, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {

        // Building and unit get their suffix only when non-empty: LD "3" with DY "2" gives
        // "3栋2单元", while an empty LD with DY "2" gives "2单元". Empty counts show as "0", for
        // example "报备(0)".
        data[position]?.let { bean ->
            holder.setText(R.id.bbu_qs, bean.QS + "期")
                .setText(
                    R.id.tv_ld_dy, bean.LD +
                            (if (TextUtils.isEmpty(bean.LD)) "" else "栋") +
                                    bean.DY +
                                    (if (TextUtils.isEmpty(bean.DY)) "" else "单元")
                )
                .setText(R.id.bbu_YBBHS, "报备(" + (if(TextUtils.isEmpty(bean.YBBHS))"0" else bean.YBBHS)  + ")")
                .setText(R.id.bbu_YDHHS, "有电话(" + (if(TextUtils.isEmpty(bean.YDHHS))"0" else bean.YDHHS)+ ")")
                .setText(R.id.bbu_WDHHS, "无电话(" + (if(TextUtils.isEmpty(bean.WDHHS))"0" else bean.WDHHS)+ ")")
                .setText(R.id.bbu_YCJHS, "成交(" + (if (TextUtils.isEmpty(bean.YCJHS)) "0" else bean.YCJHS) + ")")
                .setText(R.id.tv_CS, "楼层总数：" + bean.CS)
                .setText(R.id.tv_HS, "每层户数：" + bean.HS)
                .setOnClickListener(
                    R.id.ll_all
                ) {
                    // 0 marks a tap on the row itself; the bean, not the position, identifies the
                    // item.
                    listener?.onItemClick(bean,0)
                }
                .setVisibility(
                    R.id.iv_modify, if(isHide)View.INVISIBLE else View.VISIBLE
                )
                .setVisibility(
                    R.id.iv_delete, if(!isHide)View.VISIBLE else View.INVISIBLE
                )
                .setOnClickListener(
                    R.id.iv_modify
                ) {
                    // Both icons take their visibility from isHide, so they show or hide together
                    // and are tappable only in edit mode.
                    listener?.onItemClick(bean,1)
                }
                .setOnClickListener(
                    R.id.iv_delete
                ) {
                    listener?.onItemClick(bean,2)
                }
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

}
