/*
 * Lays out RecyclerView items like a plain LinearLayoutManager, except that children without
 * layout params get the parent's full width and a content-sized height.
 */
package com.android.yanghai.ui.application

import android.app.Activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class FullWidthLayoutManager(activity: Activity?) : LinearLayoutManager(activity) {
    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
    }
}
