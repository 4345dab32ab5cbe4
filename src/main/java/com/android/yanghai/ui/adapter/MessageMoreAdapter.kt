/*
 * Shows every message category as a fixed-width cell with a round icon, a label and a count badge,
 * reusing the head row's cell layout. Each cell is a quarter of the screen width minus 30dp, so
 * four fit across. update swaps the contents, and taps go to the BaseAdapter listener with the
 * bean and its position.
 */
package com.android.yanghai.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.android.yanghai.R
import com.android.yanghai.app.BaseAdapter
import com.android.yanghai.app.BaseViewHolder
import com.android.yanghai.model.MessageBean
import com.android.yanghai.utils.DisplayUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.cjt2325.cameralibrary.util.ScreenUtils

class MessageMoreAdapter : BaseAdapter<BaseViewHolder>() {

    private var data: ArrayList<MessageBean> = ArrayList()
    /**
     * Set on the first bind and reused afterwards; each cell applies a quarter of it.
     */
    private var widthSize: Int = 0

    fun update(data: List<MessageBean>) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_message_head, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (widthSize == 0) {
            widthSize = ScreenUtils.getScreenWidth(holder.context) - DisplayUtils.dip2px(30f)
        }
        // Unlike the head adapter, the width here does not depend on the item count. With
        // widthSize 990px, every cell is 247px after integer division, whether there are 2 items
        // or 20.
        val bean = data[position]
        (holder.getSonView(R.id.rl_all) as RelativeLayout).layoutParams.width =
            widthSize / 4

        holder.setVisibility(R.id.iv_icon, View.VISIBLE)
        // The placeholder shows while loading, and the fallback shows when bean.icon is null.
        val options = RequestOptions.bitmapTransform(
            RoundedCorners(DisplayUtils.dip2px(360f))
        )
            .placeholder(R.mipmap.iocn_message)
            .fallback(R.mipmap.iocn_message)
        Glide.with(holder.context).load(bean.icon)
            .apply(options)
            .into(holder.getSonView(R.id.iv_icon) as ImageView)
        holder.setText(R.id.tv_title, bean.label)
        // Same cap as the other badges: 100 shows "99+", and 0 or below hides the badge while
        // keeping its space.
        bean.badge.let {
            if (it > 0) {
                holder.setText(R.id.rtv_msg_tip, if (it > 99) "99+" else it.toString())
                    .setVisibility(R.id.rtv_msg_tip, View.VISIBLE)
            } else {
                holder.setVisibility(R.id.rtv_msg_tip, View.INVISIBLE)
            }
        }

        // The position is captured at bind time; after update, the full rebind from
        // notifyDataSetChanged refreshes it.
        holder.setOnClickListener(R.id.rl_all) {
            listener?.onItemClick(data[position], position)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

}
