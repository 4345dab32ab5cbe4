/*
 * Shows up to five message categories in one row, with the fifth cell acting as a "more" slot. The
 * screen width minus 30dp is split evenly among the shown cells. The fifth cell takes its icon
 * from setGDImageUrl and its badge from every item from index 4 on. setGDImageUrl does not refresh
 * rows, so call it before update, or the old URL stays until the next bind.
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

class MessageHeadAdapter : BaseAdapter<BaseViewHolder>() {

    private var data: ArrayList<MessageBean> = ArrayList()
    private var widthSize: Int = 0
    /**
     * Icon for the fifth cell. When it is null, Glide shows the fallback icon.
     */
    private var gdImgUrl: String? = ""

    fun update(data: List<MessageBean>) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    fun setGDImageUrl(gdImgUrl: String?) {
        this.gdImgUrl = gdImgUrl
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_message_head, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Measured on the first bind and then kept; zero means not yet measured.
        if (widthSize == 0) {
            widthSize = ScreenUtils.getScreenWidth(holder.context) - DisplayUtils.dip2px(30f)
        }
        val bean = data[position]
        (holder.getSonView(R.id.rl_all) as RelativeLayout).layoutParams.width =
            if (data.size <= 5) {
                widthSize / data.size
            } else {
                widthSize / 5
            }

        holder.setVisibility(R.id.iv_icon, View.VISIBLE)
        // The very large corner radius rounds square icons into circles. The placeholder covers
        // loading, and the fallback covers a null URL.
        val options = RequestOptions.bitmapTransform(
            RoundedCorners(DisplayUtils.dip2px(360f))
        )
            .placeholder(R.mipmap.iocn_message)
            .fallback(R.mipmap.iocn_message)
        // Cells are recycled, so loading into the same ImageView on each bind lets Glide replace
        // the earlier image.
        Glide.with(holder.context).load(if (position == 4) gdImgUrl else bean.icon)
            .apply(options)
            .into(holder.getSonView(R.id.iv_icon) as ImageView)
        holder.setText(R.id.tv_title, if (position == 4) "更多" else bean.label)
        var num = bean.badge
        // The fifth slot is the "more" entry: its badge also counts the items that don't fit
        if (position == 4) {
            // Example: badges 2, 0, 1, 0, 3, 40, 70 give the fifth cell 3 + 40 + 70 = 113, which
            // shows "99+". The first four cells show 2, hidden, 1 and hidden.
            data.forEachIndexed { index, m ->
                if (index > 4) {
                    num += m.badge
                }
            }
        }
        if (num > 0) {
            holder.setText(R.id.rtv_msg_tip, if (num > 99) "99+" else num.toString())
                .setVisibility(R.id.rtv_msg_tip, View.VISIBLE)
        } else {
            holder.setVisibility(R.id.rtv_msg_tip, View.INVISIBLE)
        }

        // The fifth cell's click still passes the item at index 4, not any marker for the items
        // beyond it.
        holder.setOnClickListener(R.id.rl_all) {
            listener?.onItemClick(data[position], position)
        }
    }

    /**
     * With more than four items, only five cells show, and the rest appear only through the fifth
     * cell's badge total.
     */
    override fun getItemCount(): Int {
        if (data.size > 4) {
            return 5
        }
        return data.size
    }

}
