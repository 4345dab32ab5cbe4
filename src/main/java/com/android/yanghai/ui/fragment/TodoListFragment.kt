package com.android.yanghai.ui.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager

import com.android.yanghai.R
import com.android.yanghai.app.BaseFragment1
import com.android.yanghai.databinding.FragmentSweepBuildingBinding
import com.android.yanghai.ui.adapter.TodoListAdapter

class TodoListFragment(var type: Int = 0) : BaseFragment1() {

    init {
        // type is copied into arguments so a fragment rebuilt by the system through the
        // no-argument constructor, where type is 0, gets its saved value back in bindData.
        arguments = Bundle().apply { putInt("type", type) }
    }

    private lateinit var dataBanding: FragmentSweepBuildingBinding
    private var adapter: TodoListAdapter? = null


    override fun initView(): Int = R.layout.fragment_sweep_building

    override fun bindData() {
        dataBanding = FragmentSweepBuildingBinding.bind(requireView())
        type = requireArguments().getInt("type")
        adapter = TodoListAdapter(type)
        dataBanding.rvContent.layoutManager = LinearLayoutManager(context)
        dataBanding.rvContent.adapter = adapter
    }

    override fun bindEvents() {
    }
}
