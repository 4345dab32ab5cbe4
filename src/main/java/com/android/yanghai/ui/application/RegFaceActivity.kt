/*
 * Takes a face photo through TakePhotoActivity and submits it as multipart data with the user's
 * id, power and department. A photo opens automatically on entry and again on tapping the content
 * area, the retake button or the camera switch. Each successful result replaces the preview and
 * enables the register button.
 */
package com.android.yanghai.ui.application

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import com.android.yanghai.app.BaseActivity
import com.android.yanghai.databinding.ActivityRegFaceBinding
import com.android.yanghai.db.DBUtils
import com.android.yanghai.exception.getHttpErrorMsg
import com.android.yanghai.net.HttpUtils
import com.android.yanghai.utils.ToastMaster
import com.android.yanghai.utils.gone
import com.android.yanghai.utils.visible
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

/**
 * 人脸注册申请：拍一张人脸照片（默认前置摄像头，可切换），预览后提交注册（faceBody_baidu.aspx?Tmethod=faceReg），
 * 提交后等待后台审核。
 */
class RegFaceActivity : BaseActivity() {

    companion object {
        private const val REQUEST_CODE_TAKE_PHOTO = 1000
    }

    private val binding: ActivityRegFaceBinding by lazy { ActivityRegFaceBinding.inflate(layoutInflater) }
    private var mFacePath: String? = null
    // 1 前置摄像头，0 后置摄像头
    private var mCameraType = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.ivPreview.gone()
        // Register stays disabled until a photo result gives a path.
        binding.bbuRegister.isEnabled = false
        binding.rlContent.setOnClickListener { takePhoto() }
        binding.bbuRefresh.setOnClickListener { takePhoto() }
        binding.changge.setOnClickListener {
            // Flips between 1 and 0 and retakes at once with the other camera.
            mCameraType = if (mCameraType == 1) 0 else 1
            takePhoto()
        }
        binding.bbuRegister.setOnClickListener { register() }
        takePhoto()
    }

    private fun takePhoto() {
        TakePhotoActivity.show(this, REQUEST_CODE_TAKE_PHOTO, mCameraType)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_CODE_TAKE_PHOTO || resultCode != RESULT_OK || data == null) {
            return
        }
        val path = data.getStringExtra("return_file_path")
        // An empty path with return_rephotograph set retakes; any other result keeps the earlier
        // photo and state.
        if (!TextUtils.isEmpty(path)) {
            mFacePath = path
            binding.ivPreview.setImageBitmap(BitmapFactory.decodeFile(path))
            binding.ivPreview.visible()
            binding.bbuRegister.isEnabled = true
        } else if (data.getBooleanExtra("return_rephotograph", false)) {
            takePhoto()
        }
    }

    private fun register() {
        // Nothing happens before the first photo; a photo file deleted since then gets a prompt
        // instead.
        val path = mFacePath ?: return
        val file = File(path)
        if (!file.exists()) {
            ToastMaster.toast("请先拍摄人脸照片")
            return
        }
        val userInfo = DBUtils.getUserInfo()
        val text = "text/plain".toMediaTypeOrNull()
        val partParams = HashMap<String, RequestBody>()
        partParams["Fuserid"] = userInfo.userId.toRequestBody(text)
        partParams["QX"] = userInfo.power.toRequestBody(text)
        partParams["BM"] = userInfo.department.toRequestBody(text)
        // The key continues past the part name File with a filename clause, so the photo goes up
        // as faceImage.png.
        partParams["File\"; filename=\"faceImage.png"] = file.asRequestBody("image/jpeg".toMediaTypeOrNull())
        val query = HashMap<String, String>()
        // The user id is sent both as a part and as a query parameter.
        query["Fuserid"] = userInfo.userId
        showProgress("正在提交...")
        launch {
            try {
                val result = HttpUtils.getRegisterFace(partParams, query)
                hideProgress()
                // A non-empty server msg replaces the default success text.
                ToastMaster.toast(if (TextUtils.isEmpty(result.msg)) "已提交人脸注册申请，请等待审核" else result.msg)
                // The page closes only on success; on failure it stays open so the user can submit
                // again.
                finish()
            } catch (e: Exception) {
                hideProgress()
                ToastMaster.toast("提交失败：" + e.getHttpErrorMsg().msg)
            }
        }
    }
}
