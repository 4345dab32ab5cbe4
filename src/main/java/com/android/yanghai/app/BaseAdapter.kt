package com.android.yanghai.app

import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView adapter base: holds the item click listener the subclasses call with the tapped
 * item and its position.
 */
abstract class BaseAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    /**
     * Null until setOnItemClickListener is called.
     */
    @JvmField
    protected var listener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    /**
     * As a fun interface it takes a lambda from Kotlin or Java. data is the tapped item and
     * position is its position.
     */
    fun interface OnItemClickListener {
        fun onItemClick(data: Any, position: Int)
    }
}
