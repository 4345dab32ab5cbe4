package com.android.yanghai.ui.application

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.android.yanghai.app.BaseActivity
import com.android.yanghai.databinding.ActivityTodoListBinding
import com.android.yanghai.model.SweepBuildBean
import com.android.yanghai.ui.adapter.TodoListViewPageAdapter
import com.android.yanghai.ui.fragment.TodoListFragment

class TodoListActivity : BaseActivity() {

    private lateinit var dataBanding: ActivityTodoListBinding

    private var data: SweepBuildBean? = null
    /**
     * Position in this list is the pager page index, which clickType and onPageSelected both rely
     * on.
     */
    private var fragmentList = ArrayList<TodoListFragment>()
    private lateinit var adapter: TodoListViewPageAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        dataBanding = ActivityTodoListBinding.inflate(layoutInflater)
        setContentView(dataBanding.root)


        bindData()
        bindEvent()
    }


    private fun bindData() {
        fragmentList.add(TodoListFragment(0))
        fragmentList.add(TodoListFragment(1))

        adapter = TodoListViewPageAdapter(supportFragmentManager, fragmentList)

        dataBanding.run {
            vpContent.adapter = adapter
            // The page-change listener is only added later in bindEvent, so this initial selection
            // does not restyle the tab labels; their starting look comes from the layout.
            vpContent.currentItem = 0
        }
    }

    private fun bindEvent() {
        dataBanding.run {

            rlType1.setOnClickListener { clickType(it) }
            tvType2.setOnClickListener { clickType(it) }
            ivBack.setOnClickListener { finish() }

            vpContent.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    // Exactly one label is styled as selected: at position 1, tvType1 goes normal
                    // and tvType2 goes bold.
                    setTextState(tvType1, position == 0)
                    setTextState(tvType2, 1 == position)
                }

                override fun onPageScrollStateChanged(state: Int) {

                }
            })
        }
    }

    private fun setTextState(view: TextView, select: Boolean) {
        if (select) {
            view.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            view.setTextColor(Color.parseColor("#ca8C00"))
        } else {
            view.setTextColor(Color.parseColor("#333333"))
            view.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
    }

    private fun clickType(view: View) {
        // Any view other than tvType2 keeps this 0, so a tap on rlType1, which is not tvType1,
        // still opens page 0.
        var pageIndex = 0;
        when (view) {
            dataBanding.tvType1 -> {
                pageIndex = 0
            }

            dataBanding.tvType2 -> {
                pageIndex = 1
            }
        }
        dataBanding.vpContent.currentItem = pageIndex
    }
}
