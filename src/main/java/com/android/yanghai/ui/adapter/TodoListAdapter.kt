package com.android.yanghai.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.android.yanghai.R
import com.android.yanghai.app.BaseAdapter
import com.android.yanghai.app.BaseViewHolder
import com.android.yanghai.model.MessageBean

/**
 * Rows of one tab of the approvals list (item_todo_list); type is the tab index. No source fills
 * the rows yet, so the list stays empty.
 */
class TodoListAdapter(val type: Int) : BaseAdapter<BaseViewHolder>() {

    private val data: ArrayList<MessageBean> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_todo_list, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val bean = data[position]
        // Null title or category is shown as empty text, so a recycled row never keeps the
        // previous row's text.
        holder.setText(R.id.tv_title, bean.title ?: "")
            .setText(R.id.bbu_type, bean.lb ?: "")
            .setOnClickListener(R.id.ll_all) {
                // position is the one captured at bind time. A null listener makes the tap do
                // nothing.
                listener?.onItemClick(bean, position)
            }
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
