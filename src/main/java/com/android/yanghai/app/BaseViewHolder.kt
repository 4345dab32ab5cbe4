package com.android.yanghai.app

import android.content.Context
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

/**
 * ViewHolder for BaseAdapter rows: finds child views by id once and keeps them, and offers
 * setters that return the holder so calls can be chained.
 */
class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @JvmField
    val context: Context = itemView.context

    /**
     * Rows are recycled, so each id goes through findViewById once per holder and is reused after
     * that.
     */
    private val views = SparseArray<View>()

    /**
     * The child view with this id; throws if the row has no such view.
     */
    fun getSonView(@IdRes id: Int): View {
        // SparseArray.get gives null for an id not yet cached, which triggers the lookup.
        var view = views.get(id)
        if (view == null) {
            view = itemView.findViewById(id)
                ?: throw IllegalArgumentException("No view with id " + id + " in this row")
            views.put(id, view)
        }
        return view
    }

    /**
     * Throws ClassCastException if the view is not a TextView.
     */
    fun setText(@IdRes id: Int, text: CharSequence?): BaseViewHolder {
        (getSonView(id) as TextView).text = text
        return this
    }

    fun setVisibility(@IdRes id: Int, visibility: Int): BaseViewHolder {
        getSonView(id).visibility = visibility
        return this
    }

    /**
     * Throws ClassCastException if the view is not an ImageView.
     */
    fun setImageResource(@IdRes id: Int, @DrawableRes resId: Int): BaseViewHolder {
        (getSonView(id) as ImageView).setImageResource(resId)
        return this
    }

    fun setBackgroundResource(@IdRes id: Int, @DrawableRes resId: Int): BaseViewHolder {
        getSonView(id).setBackgroundResource(resId)
        return this
    }

    fun setOnClickListener(@IdRes id: Int, listener: View.OnClickListener?): BaseViewHolder {
        getSonView(id).setOnClickListener(listener)
        return this
    }
}
