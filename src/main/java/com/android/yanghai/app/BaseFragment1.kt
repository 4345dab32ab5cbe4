package com.android.yanghai.app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * Fragment base for simple pages: the subclass names its layout in initView, fills the inflated
 * view in bindData and registers its listeners in bindEvents, in that order.
 */
abstract class BaseFragment1 : Fragment() {

    @LayoutRes
    abstract fun initView(): Int

    abstract fun bindData()

    abstract fun bindEvents()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Not attached here because the fragment manager adds the returned view to the container
        // itself.
        return inflater.inflate(initView(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs once the view exists, so both can find views; data is filled before listeners are
        // set.
        bindData()
        bindEvents()
    }
}
