/*
 * Collects door photos into a grid and lets the user set a status and a reporting value from
 * action sheets. When the adapter's select-image listener fires, the user can pick from the album,
 * take one photo, or shoot continuously. Each choice starts another screen with request code 10068
 * or 10066, and onActivityResult adds the returned paths to SelectImageDoorAdapter.
 * isSerialShooting is set by that choice and read in onActivityResult to reopen the camera after
 * each photo, so continuous shooting repeats until the camera screen returns without RESULT_OK.
 * The chosen status and reporting values are only written to their TextViews.
 */
package com.android.yanghai.ui.application

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.android.yanghai.album.Album
import com.android.yanghai.app.BaseActivity
import com.android.yanghai.databinding.ActivityDoorInfoBinding
import com.android.yanghai.ui.adapter.SelectImageDoorAdapter
import com.android.yanghai.ui.dialog.ActionSheetDialog
import com.android.yanghai.utils.AlbumUtils

class DoorInfoActivity : BaseActivity() {
    private lateinit var binding: ActivityDoorInfoBinding
    private lateinit var adapter: SelectImageDoorAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDoorInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bindData()
        bindEvent()
    }

    private fun bindData() {
        adapter = SelectImageDoorAdapter(context)
        binding.gvContent.adapter = adapter
    }

    /**
     * Set by the action-sheet choice and read in onActivityResult. While true, the camera is
     * reopened after every photo it returns.
     */
    private var isSerialShooting = false
    /**
     * Passed to TakePhotoActivity as its third argument. Continuous shooting sets it to "" and
     * reuses it on every relaunch.
     */
    private var mAddress: String? = null

    private fun bindEvent() {
        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.rlType.setOnClickListener {
            selectTyep()
        }
        binding.rlReporting.setOnClickListener {
            selectReporting()
        }

        adapter.setSelectImageListener {
            ActionSheetDialog(context).builder().setTitle("请选择")
                .addSheetItem("选择图片", null, ActionSheetDialog.OnSheetItemClickListener { which, itemName ->
                    isSerialShooting = false
                    // This caps the album pick so the grid reaches at most 99 entries. With 5
                    // entries already present, up to 94 more may be chosen.
                    val maxCount = 99 - adapter.count
                    AlbumUtils.selectImage(
                        context,
                        10068,
                        maxCount,
                        arrayListOf<String>()
                    )
                })
                .addSheetItem("拍照", null) { which, itemName ->
                    isSerialShooting = false
                    TakePhotoActivity.show(
                        this@DoorInfoActivity,
                        10066,
                        "",
                        0
                    )
                }
                .addSheetItem("连拍", null) { which, itemName ->
                    isSerialShooting = true
                    mAddress = ""
                    TakePhotoActivity.show(
                        this@DoorInfoActivity,
                        10066,
                        mAddress,
                        0
                    )
                }
                .show()
        }
    }

    private fun selectTyep() {
        // Sheet items are added in the same order as datas, and each handler writes datas[which],
        // so the shown text depends on the index the dialog passes as which.
        val datas = arrayListOf("进行中", "已完成", "未开始")
        ActionSheetDialog(context).builder()
            .setTitle("请选择")
            .addSheetItem(datas[0], null) { which, itemName ->
                binding.tvType.text = datas[which]
            }
            .addSheetItem(datas[1], null) { which, itemName ->
                binding.tvType.text = datas[which]
            }
            .addSheetItem(datas[2], null) { which, itemName ->
                binding.tvType.text = datas[which]
            }
            .show()
    }

    private fun selectReporting() {
        // Uses the same pattern as selectTyep, writing datas[which] into tvReporting.
        val datas = arrayListOf("是", "否", "失败")
        ActionSheetDialog(context).builder()
            .setTitle("请选择")
            .addSheetItem(datas[0], null) { which, itemName ->
                binding.tvReporting.text = datas[which]
            }
            .addSheetItem(datas[1], null) { which, itemName ->
                binding.tvReporting.text = datas[which]
            }
            .addSheetItem(datas[2], null) { which, itemName ->
                binding.tvReporting.text = datas[which]
            }
            .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results other than RESULT_OK are ignored, which also ends a continuous-shooting run
        // because the camera is not reopened.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // 拍照
                10066 -> {
                    // A missing or empty path adds nothing to the grid, but continuous shooting
                    // still reopens the camera below.
                    val b = data?.getStringExtra("return_file_path")
                    if (!TextUtils.isEmpty(b)) {
                        (binding.gvContent.adapter as SelectImageDoorAdapter).add(
                            arrayListOf(
                                b
                            )
                        )
                    }
                    //连拍
                    if (isSerialShooting) {
                        TakePhotoActivity.show(
                            this,
                            10066,
                            mAddress,
                            0
                        )
                    }
                }
                10068 -> {
                    val m = Album.parseResult(data)
                    (binding.gvContent.adapter as SelectImageDoorAdapter).add(m)
                }
            }
        }
        // super is called after the handling above for every request code, including unmatched
        // ones.
        super.onActivityResult(requestCode, resultCode, data)
    }
}
