/*
 * Captures a photo or video through a JCameraView and returns its path to the caller as an
 * activity result. onCreate only asks for camera, image and audio permissions, and the view is
 * built in initData once they are all granted, so cameraView and context stay null until then. A
 * photo is saved as a JPEG, then either returned at once or, when an "address" extra is present,
 * handed to drawWaterMark, which stamps it on a pooled thread and returns the new file. Each
 * result carries "url" and "type" ("photo" or "video"), and each outcome, including errors and the
 * left button, ends with finish().
 */
package com.android.yanghai.ui.application

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.android.yanghai.R
import com.android.yanghai.config.Constants
import com.android.yanghai.ui.dialog.IOSDialog
import com.android.yanghai.utils.DateTimeUtils
import com.android.yanghai.utils.ImageUtils
import com.android.yanghai.utils.PermissionsHelper
import com.android.yanghai.utils.SDCardUtils
import com.android.yanghai.utils.ThreadPoolUtil
import com.android.yanghai.widget.LoadingDialog
import com.cjt2325.cameralibrary.JCameraView
import com.cjt2325.cameralibrary.listener.ErrorListener
import com.cjt2325.cameralibrary.listener.JCameraListener

import java.io.File

class CameraActivity : Activity() {
    private var context: Context? = null
    private var cameraView: JCameraView? = null
    private var mPermissionsHelper: PermissionsHelper? = null
    private var dialog: LoadingDialog? = null
    /**
     * Output directory for the watermarked image; it is set only in the address branch of
     * captureSuccess, just before drawWaterMark reads it on the background thread.
     */
    private var mSavePath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        val decorView = window.decorView

        // The fullscreen flag is applied before super.onCreate and before any content is added.
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        super.onCreate(savedInstanceState)
        mPermissionsHelper = PermissionsHelper.Builder()
                .camera().image().recordAudio().bulid()
        if (null != mPermissionsHelper) {
            mPermissionsHelper?.setPermissionsResult(object :
                    PermissionsHelper.OnPermissionsResult {
                override fun allPermissionGranted() {
                    initData()
                }

                override fun cancelToSettings() {
                    finish()
                }
            })
        }
        // The grant result comes back through onRequestPermissionsResult, which forwards it to
        // this helper and its registered callbacks.
        mPermissionsHelper?.requestPermissions(this,
                "用于视频拍照和图片储存")


    }
    /**
     * Runs only from allPermissionGranted. The inflated layout is added on top of the window with
     * addContentView rather than setContentView, and the camera is then configured, listened to
     * and given an automatic tap.
     */
    private fun initData() {
        context = this
        dialog = LoadingDialog(context)
        val inflate = LayoutInflater.from(context)
                .inflate(R.layout.item_camer, null, false)
        cameraView = inflate.findViewById(R.id.jcameraview)
        addContentView(inflate, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT))
        //设置视频保存路径
        cameraView?.setSaveVideoPath(
                getExternalFilesDir("video")?.path + File.separator
                        + Constants.PATH_TEMP)
        // The extra defaults to true, so a caller that omits "isVideo" gets both capture and
        // recording.
        if (intent.getBooleanExtra("isVideo", true)) {
            cameraView?.setTip("轻触拍照，长按录制")
            cameraView?.setFeatures(JCameraView.BUTTON_STATE_BOTH)
        } else {
            cameraView?.setTip("轻触拍照")
            cameraView?.setFeatures(JCameraView.BUTTON_STATE_ONLY_CAPTURE)
        }
        cameraView?.setMediaQuality(1600000)
        cameraView?.setErrorLisenter(object : ErrorListener {
            override fun onError() {
                //错误监听
                IOSDialog(this@CameraActivity).builder().setTitle(
                        "提示").setMsg("打开相机失败")
                        .setPositiveButton("确定") { finish() }
                        .setCancelable(false).show()
            }

            // Closing either error dialog finishes the activity, and setCancelable(false) means
            // the button is the only way out.
            override fun AudioPermissionError() {
                //提示已关闭录音权限
                IOSDialog(this@CameraActivity).builder().setTitle(
                        "提示").setMsg("请允许使用相机权限")
                        .setPositiveButton("确定"
                        ) { finish() }.setCancelable(false).show()
            }
        })
        cameraView?.setJCameraLisenter(object : JCameraListener {
            override fun captureSuccess(bitmap: Bitmap) {
                // Directory and file name are joined by plain string concatenation, both here and
                // in the returned "url".
                val saveImagePath = SDCardUtils.getExternalFilesDir(
                        this@CameraActivity) + Constants.PATH_TEMP

                // The millisecond timestamp keeps names distinct between captures, e.g.
                // watermark_1700000000000.jpg.
                val outputFileName = ("watermark_" + System.currentTimeMillis()
                        + ".jpg")

                ImageUtils.saveBitmapToJpg(bitmap, saveImagePath,
                        outputFileName, 100, this@CameraActivity, false,
                        true)
                // A missing or empty "address" returns the unmarked file immediately.
                if (TextUtils.isEmpty(intent.getStringExtra("address"))) {
                    val intent = Intent()
                    intent.putExtra("url", saveImagePath + outputFileName)
                    intent.putExtra("type", "photo")
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                } else {
                    mSavePath = SDCardUtils
                            .getExternalFilesDir(context) + Constants.PATH_TEMP
                    drawWaterMark(saveImagePath + outputFileName)

                }
            }
            // The video has already been written under the path passed to setSaveVideoPath; only
            // its url is returned, and firstFrame is unused.
            override fun recordSuccess(url: String, firstFrame: Bitmap) {
                //获取视频路径
                val intent1 = Intent()
                intent1.putExtra("url", url)
                intent1.putExtra("type", "video")
                setResult(Activity.RESULT_OK, intent1)
                finish()
            }

        })
        cameraView?.setLeftClickListener { finish() }
        cameraView?.setRightClickListener { }
        // Synthesizes a tap at the view's centre: ACTION_DOWN after 100 ms, then ACTION_UP 50 ms
        // later. For a 1080×1920 view that is (540, 960); if the view has not been laid out, width
        // and height are 0 and the tap lands at (0, 0).
        cameraView?.postDelayed(Runnable {
            val downEvent = MotionEvent.obtain(50, 10, MotionEvent.ACTION_DOWN,
                    ((cameraView?.width?:0) / 2).toFloat(), ((cameraView?.height?:0) / 2).toFloat(), 0)
            cameraView?.onTouchEvent(downEvent)
            cameraView?.postDelayed(Runnable {
                val upEvent = MotionEvent.obtain(50, 10,
                        MotionEvent.ACTION_UP, ((cameraView?.width?:0) / 2).toFloat(),
                        ((cameraView?.height?:0) / 2).toFloat(), 0)
                cameraView?.onTouchEvent(upEvent)
            },50)
        }, 100)

    }

    /**
     * Shows a loading dialog, then builds the watermark text from date, week and short time joined
     * by tabs. The image is drawn off the UI thread, and the result is delivered back on it.
     */
    private fun drawWaterMark(filePath: String) {
        dialog?.show("图片处理中...")
        ThreadPoolUtil.getInstache().cachedExecute {

            val timeIcon = context?.let { ContextCompat.getDrawable(it, R.drawable.ic_time_white) }
            val addressIcon = context?.let { ContextCompat.getDrawable(it, R.drawable.ic_address_white) }
            val timeAddress = DateTimeUtils.getCnDate() + "\t" + DateTimeUtils.getCnWeek() + "\t" +
                DateTimeUtils.getEnShortTime()
            val address = intent.getStringExtra("address")
            val file = ImageUtils.drawWaterMark(filePath, mSavePath, timeIcon,
                    addressIcon, timeAddress, address, 100, context, false)
            runOnUiThread {
                // A null or missing file finishes without setResult, so the caller receives the
                // default canceled result.
                if (file != null && file.exists()) {
                    val intent = Intent()
                    intent.putExtra("url", file.path)
                    intent.putExtra("type", "photo")
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                } else {
                    finish()
                }
                dialog?.dismiss()
            }


        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                            grantResults: IntArray) {
        // requestCode and permissions are ignored; only grantResults reach the helper.
        mPermissionsHelper?.requestPermissionsResult(this, grantResults)
    }

    override fun onResume() {

        super.onResume()
        // cameraView is null until permissions are granted, so these forwarded lifecycle calls do
        // nothing before then.
        cameraView?.onResume()
    }

    override fun onPause() {

        super.onPause()
        cameraView?.onPause()
    }
}
