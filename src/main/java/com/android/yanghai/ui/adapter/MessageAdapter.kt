/*
 * Shows a list of messages, each row with a title, a grey HTML-styled preview of the latest to-do
 * text, a time, a sender and an optional count badge. The caller replaces the whole list through
 * update, and RecyclerView then binds rows from the adapter's own copy. Taps on a row go to the
 * BaseAdapter listener with the bean and its position.
 */
package com.android.yanghai.ui.adapter

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.yanghai.R
import com.android.yanghai.app.BaseAdapter
import com.android.yanghai.app.BaseViewHolder
import com.android.yanghai.model.MessageBean

class MessageAdapter : BaseAdapter<BaseViewHolder>() {

    private var data: ArrayList<MessageBean> = ArrayList()

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list don't
     * show until update is called again.
     */
    fun update(data: List<MessageBean>) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_message, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        data[position].let { bean ->
            val sb = "<font color='#657786'><b>最近待办内容：</b></font>" +
                    "<font color='#657786'>${bean.subtitle}</font>"
            // The time field swaps each "T" for a space, so a value shaped like
            // yyyy-MM-ddTHH:mm:ss shows with a space between date and time.
            holder.setText(R.id.tv_title, bean.label)
                .setText(R.id.tv_content, Html.fromHtml(sb))
                .setText(R.id.tv_time, bean.rq.replace("T", " "))
                .setText(R.id.tv_name, bean.fsr)

            // Counts above 99 are capped: 150 shows "99+" and 7 shows "7". INVISIBLE rather than
            // GONE keeps the badge's space, so the row layout does not shift.
            if (bean.badge > 0) {
                holder.setText(
                    R.id.rtv_msg_tip,
                    if (bean.badge > 99) "99+" else bean.badge.toString()
                )
                    .setVisibility(R.id.rtv_msg_tip, View.VISIBLE)
            } else {
                holder.setVisibility(R.id.rtv_msg_tip, View.INVISIBLE)
            }
        }
        // The bean is read from data[position] at tap time, using the position captured when the
        // row was bound. If no listener is set, taps do nothing.
        holder.setOnClickListener(R.id.rl_all) {
            listener?.onItemClick(data[position],position)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

}
