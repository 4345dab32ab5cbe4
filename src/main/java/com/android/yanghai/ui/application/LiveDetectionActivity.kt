/*
 * Runs face liveness detection for one attendance record and then uploads that record. onCreate
 * parses the record and then either serves the detection page from a local HTTP server into the
 * WebView or, when no page is installed, asks TakePhotoActivity for a photo. Both paths lead to
 * saveFace and then upload, which adds the face photo to the record, posts it as multipart data
 * and ends with RESULT_OK; cancel ends with RESULT_CANCELED. isException and isUploading are
 * shared by the JS callbacks, the photo result and the upload coroutine.
 */
package com.android.yanghai.ui.application

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.webkit.JavascriptInterface
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.android.yanghai.app.BaseActivity
import com.android.yanghai.config.Constants
import com.android.yanghai.databinding.ActivityLiveDettectionBinding
import com.android.yanghai.db.LiteOrmHelper
import com.android.yanghai.exception.ApiErrorException
import com.android.yanghai.exception.getHttpErrorMsg
import com.android.yanghai.model.AttendanceBean
import com.android.yanghai.model.LiveDetectionEntity
import com.android.yanghai.model.PhotoBean
import com.android.yanghai.net.HttpUtils
import com.android.yanghai.service.SimpleHttpServer
import com.android.yanghai.utils.JsonUtil
import com.android.yanghai.utils.PermissionsHelper
import com.android.yanghai.utils.SDCardUtils
import com.android.yanghai.utils.ServiceUtils
import com.android.yanghai.utils.Stringutils
import com.android.yanghai.utils.ToastMaster
import com.android.yanghai.utils.gone
import com.android.yanghai.utils.visible
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException
import java.io.File

/**
 * 人脸考勤的活体检测：本地 SimpleHttpServer 提供应用数据目录 web/faceH5/ 下的检测网页，网页通过 JS 接口 android
 * 回传检测结果（LiveDetectionEntity 的 JSON：faceBase64 人脸图片，isException 人脸异常）或 faceTimeout()。
 * 拿到人脸照片后，考勤（"data"，AttendanceBean 的 JSON）带人脸照片按人脸考勤上传（Tmethod=kaoqin）；
 * 请求没有应答（网络）时存入本地，由考勤上传服务补传；服务端拒绝时显示服务端的提示，考勤不保存。
 * 结果带 IS_RLYCBS（人脸异常）/ IS_TIMEOUT（检测超时）。
 *
 * 没有安装检测网页（web/faceH5/index.html 不存在）时，人脸识别引擎不可用，改为用前置摄像头拍一张人脸照片代替检测结果。
 */
class LiveDetectionActivity : BaseActivity() {

    companion object {
        /**
         * Used both to start SimpleHttpServer and to build the loopback URL in onCreate, so the
         * two always agree.
         */
        private const val PORT = 8866
        private const val REQUEST_CODE_TAKE_PHOTO = 1000
        const val IS_RLYCBS = "IS_RLYCBS"
        const val IS_TIMEOUT = "IS_TIMEOUT"
    }

    private val binding: ActivityLiveDettectionBinding by lazy { ActivityLiveDettectionBinding.inflate(layoutInflater) }
    private var mServer: SimpleHttpServer? = null
    private var mPermissionsHelper: PermissionsHelper? = null
    private var mAttendance: AttendanceBean? = null
    /**
     * Set from the page's result and stays false on the photo path; it is copied into the record
     * and into both result extras.
     */
    private var isException = false
    /**
     * Set before the first upload and not cleared in this class, so a repeated faceResult or photo
     * result cannot start a second upload.
     */
    private var isUploading = false

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        mAttendance = JsonUtil.toBean(intent.getStringExtra("data"), AttendanceBean::class.java)
        binding.tvTitle.text = "人脸识别"
        binding.finish.setOnClickListener { cancel(false) }
        binding.prev.setOnClickListener { cancel(false) }
        binding.ivWebMenu.gone()
        binding.errorLayout.gone()
        binding.wvError.gone()
        if (mAttendance == null) {
            ToastMaster.toast("考勤数据异常")
            // finish does not stop onCreate, so the return is needed to skip the setup below.
            finish()
            return
        }

        val index = File(filesDir.parentFile, "web" + File.separator + "faceH5" + File.separator + "index.html")
        if (!index.exists()) {
            binding.webView.gone()
            // The last argument 1 selects the front camera; the result arrives in onActivityResult
            // under REQUEST_CODE_TAKE_PHOTO.
            TakePhotoActivity.show(this, REQUEST_CODE_TAKE_PHOTO, 1)
            return
        }
        try {
            mServer = SimpleHttpServer(this, PORT)
            mServer?.start()
        } catch (e: Exception) {
            ToastMaster.toast("人脸识别服务启动失败")
            // Without the server the page cannot load, so the activity returns RESULT_CANCELED.
            cancel(false)
            return
        }
        val webView = binding.webView
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // Lets the page start media playback without a user tap, so the detection page can play
        // media as soon as it loads.
        webView.settings.mediaPlaybackRequiresUserGesture = false
        // The page calls faceResult and faceTimeout through this name, which must match the object
        // name its script uses.
        webView.addJavascriptInterface(FaceJsInterface(), "android")
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onPermissionRequest(request: PermissionRequest) {
                // A helper is built for each request and kept in the field so onActivityResult and
                // onRequestPermissionsResult can forward to it.
                mPermissionsHelper = PermissionsHelper.Builder().camera().bulid()
                mPermissionsHelper?.setPermissionsResult(CameraPermissionResult(request))
                mPermissionsHelper?.requestPermissions(this@LiveDetectionActivity, "用于进行人脸识别")
            }

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                if (newProgress == 100) binding.downloadProgressbar.gone() else binding.downloadProgressbar.visible()
                binding.downloadProgressbar.progress = newProgress
            }
        }
        webView.loadUrl("http://127.0.0.1:$PORT/index.html")
    }

    inner class FaceJsInterface {
        @JavascriptInterface
        fun faceResult(json: String?) {
            // Methods marked @JavascriptInterface are called on a WebView background thread, so
            // only parsing happens here and all view work and the upload move to the UI thread.
            val entity = JsonUtil.toBean(json, LiveDetectionEntity::class.java)
            runOnUiThread {
                if (entity == null || TextUtils.isEmpty(entity.faceBase64)) {
                    ToastMaster.toast("未获取到人脸照片")
                    return@runOnUiThread
                }
                isException = entity.isException
                // substringAfter strips a data-URL prefix: data:image/png;base64,ABC decodes only
                // ABC, and a string without that prefix is decoded whole.
                val file = saveFace(Base64.decode(entity.faceBase64.substringAfter("base64,"), Base64.DEFAULT))
                if (file != null) upload(file)
            }
        }

        @JavascriptInterface
        fun faceTimeout() {
            runOnUiThread { cancel(true) }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mPermissionsHelper?.activityResult(this, requestCode)
        if (requestCode != REQUEST_CODE_TAKE_PHOTO) return
        val path = data?.getStringExtra("return_file_path")
        if (resultCode != RESULT_OK || TextUtils.isEmpty(path)) {
            // An empty or failed photo result with return_rephotograph set reopens the camera; any
            // other failure cancels.
            if (data?.getBooleanExtra("return_rephotograph", false) == true) {
                TakePhotoActivity.show(this, REQUEST_CODE_TAKE_PHOTO, 1)
            } else {
                cancel(false)
            }
            return
        }
        // The photo is copied into the attendance directory under the face prefix and the original
        // is deleted, so only the copy is uploaded.
        val file = saveFace(File(path!!).readBytes())
        File(path).delete()
        if (file != null) upload(file)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        mPermissionsHelper?.requestPermissionsResult(this, grantResults)
    }

    /**
     * 人脸照片存到考勤目录，文件名带 h5_face_to_app_ 前缀（上传时据此识别人脸照片）
     */
    private fun saveFace(bytes: ByteArray): File? {
        return try {
            val dir = File(SDCardUtils.getExternalFilesDir(this) + Constants.PATH_ATTENDANCE)
            if (!dir.exists()) dir.mkdirs()
            val file = File(dir, "h5_face_to_app_" + System.currentTimeMillis() + ".png")
            file.writeBytes(bytes)
            file
        } catch (e: Exception) {
            ToastMaster.toast("人脸照片保存失败")
            null
        }
    }

    private fun upload(faceFile: File) {
        val attendance = mAttendance ?: return
        if (isUploading) return
        isUploading = true
        // A null photo list is replaced, so the face photo is appended after any photos the record
        // already carries.
        val photos = attendance.photoList ?: ArrayList()
        photos.add(PhotoBean(faceFile.absolutePath))
        attendance.photoList = photos
        attendance.setFace(true)
        attendance.setRlycbs(isException)

        val text = "text/plain".toMediaTypeOrNull()
        val partParams = attendance.getNewPartParams(null, null)
        val params = attendance.getNewParams(null, null)
        partParams["Fuserid"] = attendance.userId.toString().toRequestBody(text)
        partParams["isonlin"] = "在线".toRequestBody(text)
        photos.forEachIndexed { index, photo ->
            val file = File(photo.path)
            // Face photos are sent as faceImage.png; other photos keep their file name with
            // Chinese characters removed.
            val name = if (photo.path.contains("h5_face_to_app_")) "faceImage.png" else Stringutils.removeChineseCharacters(file.name)
            // Parts are numbered in list order: with two earlier photos plus the face they are
            // File0, File1 and File2, with the face last.
            partParams["name=\"File$index\"; filename=\"$name\""] = file.asRequestBody("image/jpeg".toMediaTypeOrNull())
        }
        showProgress("正在上传考勤...")
        launch {
            try {
                HttpUtils.newDoSign(partParams, params)
                // On success the photos and the record are marked uploaded before the record is
                // saved locally.
                photos.forEach { it.setHadUpload(true) }
                attendance.setFinishUpload(true)
                save(attendance)
                hideProgress()
                ToastMaster.toast("考勤成功")
            } catch (e: Exception) {
                // ApiErrorException and Retrofit's HttpException both mean a reply arrived; any
                // other exception falls through to the local save.
                if (e is ApiErrorException || e is HttpException) {
                    // 服务端拒绝（如人脸验证失败）：显示服务端的提示，考勤不保存
                    hideProgress()
                    ToastMaster.toast(e.getHttpErrorMsg().msg)
                    cancel(false)
                    // Returning here skips the RESULT_OK below and leaves the cancelled result
                    // that cancel set.
                    return@launch
                }
                // 请求没有应答（网络）的人脸考勤存在本地，由考勤上传服务（离线）补传
                attendance.errorTips = e.getHttpErrorMsg().msg
                save(attendance)
                hideProgress()
                ServiceUtils.startAttendanceService(this@LiveDetectionActivity)
                ToastMaster.toast("考勤已保存，稍后自动上传")
            }
            // Reached after both a successful upload and a local save, so both end with RESULT_OK.
            setResult(RESULT_OK, Intent().putExtra(IS_RLYCBS, isException).putExtra(IS_TIMEOUT, false))
            finish()
        }
    }

    private fun save(attendance: AttendanceBean) {
        val helper = LiteOrmHelper(this)
        helper.save(attendance)
        helper.closeDB()
    }

    private fun cancel(isTimeout: Boolean) {
        // RESULT_CANCELED still carries isException, so a face anomaly reported before a timeout
        // or a back press is not lost.
        setResult(RESULT_CANCELED, Intent().putExtra(IS_RLYCBS, isException).putExtra(IS_TIMEOUT, isTimeout))
        finish()
    }

    override fun onBackPressed() {
        cancel(false)
    }

    override fun onDestroy() {
        // mServer is null on the photo path, which the ?. call covers; the WebView is destroyed
        // before the superclass call.
        mServer?.stop()
        binding.webView.destroy()
        super.onDestroy()
    }
}
