/*
 * Takes one photo with the system camera, writing it into a temporary file under the app's
 * external files directory, and returns its path. The flow is: permission granted → startCamera
 * hands the camera a FileProvider URI for mPhotoFile → onActivityResult checks the file →
 * showPreview shows it with a title/address/time overlay. On save, savePhoto re-encodes the same
 * file in place, unless the original quality is chosen. mPhotoFile and mTakeTime are saved in the
 * instance state, so a recreated activity can still show the preview. Retake and back both delete
 * the file.
 */
package com.android.yanghai.ui.application

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import androidx.core.content.FileProvider
import com.android.yanghai.R
import com.android.yanghai.app.BaseActivity
import com.android.yanghai.config.Constants
import com.android.yanghai.databinding.ActivityTakePhotoBinding
import com.android.yanghai.utils.DateTimeUtils
import com.android.yanghai.utils.PermissionsHelper
import com.android.yanghai.utils.SDCardUtils
import com.android.yanghai.utils.ToastMaster
import com.android.yanghai.utils.gone
import com.android.yanghai.utils.visible
import java.io.File
import java.io.FileOutputStream

/**
 * 拍照页面：通过系统相机拍一张照片，预览后按所选画质（原图 / 高清 / 普通）保存，
 * 以 "return_file_path" 返回照片路径；点"重拍"时以 "return_rephotograph"=true 返回，由调用页重新选择拍照方式。
 */
class TakePhotoActivity : BaseActivity() {

    companion object {
        private const val REQUEST_CODE_CAMERA = 2001
        private const val EXTRA_ADDRESS = "address"
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_TYPE = "type"
        private const val EXTRA_IS_ZIP = "isZip"
        /**
         * These restore the file and time when the activity is recreated while the camera app is
         * in front.
         */
        private const val STATE_PHOTO_PATH = "state_photo_path"
        private const val STATE_TAKE_TIME = "state_take_time"

        /**
         * Result keys: RETURN_FILE_PATH holds the saved photo's path; RETURN_REPHOTOGRAPH is true
         * when the user asked to retake.
         */
        const val RETURN_FILE_PATH = "return_file_path"
        const val RETURN_REPHOTOGRAPH = "return_rephotograph"

        /**
         * @param type 0 后置摄像头，1 前置摄像头
         */
        fun show(activity: Activity, requestCode: Int, address: String?, type: Int) {
            activity.startActivityForResult(
                Intent(activity, TakePhotoActivity::class.java)
                    .putExtra(EXTRA_ADDRESS, address)
                    .putExtra(EXTRA_TYPE, type), requestCode
            )
        }

        fun show(activity: Activity, requestCode: Int, title: String?) {
            activity.startActivityForResult(
                Intent(activity, TakePhotoActivity::class.java)
                    .putExtra(EXTRA_TITLE, title), requestCode
            )
        }

        fun show(activity: Activity, requestCode: Int, type: Int) {
            activity.startActivityForResult(
                Intent(activity, TakePhotoActivity::class.java)
                    .putExtra(EXTRA_TYPE, type), requestCode
            )
        }

        /**
         * The context is cast to Activity, so passing a non-Activity context throws
         * ClassCastException.
         */
        fun show(context: Context, requestCode: Int, address: String?, type: Int, isZip: Boolean) {
            (context as Activity).startActivityForResult(
                Intent(context, TakePhotoActivity::class.java)
                    .putExtra(EXTRA_ADDRESS, address)
                    .putExtra(EXTRA_TYPE, type)
                    .putExtra(EXTRA_IS_ZIP, isZip), requestCode
            )
        }

        fun show(context: Context, requestCode: Int, type: Int, isZip: Boolean) {
            (context as Activity).startActivityForResult(
                Intent(context, TakePhotoActivity::class.java)
                    .putExtra(EXTRA_TYPE, type)
                    .putExtra(EXTRA_IS_ZIP, isZip), requestCode
            )
        }
    }

    private val binding: ActivityTakePhotoBinding by lazy { ActivityTakePhotoBinding.inflate(layoutInflater) }
    private var mPermissionsHelper: PermissionsHelper? = null
    /**
     * This file is both the camera's output target and the file returned. Saving overwrites it in
     * place.
     */
    private var mPhotoFile: File? = null
    /**
     * The same millisecond value names the file and is shown as the capture time in the overlay.
     */
    private var mTakeTime: Long = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.llPhotoOperation.gone()
        binding.wvDetail.gone()
        // 默认需要压缩时选高清，不压缩时选原图
        if (intent.getBooleanExtra(EXTRA_IS_ZIP, true)) {
            binding.rbHd.isChecked = true
        } else {
            binding.rbOriginal.isChecked = true
        }
        binding.tvRetake.setOnClickListener {
            // Retake deletes the file and returns RESULT_OK with no path, only RETURN_REPHOTOGRAPH
            // = true.
            mPhotoFile?.delete()
            setResult(RESULT_OK, Intent().putExtra(RETURN_REPHOTOGRAPH, true))
            finish()
        }
        binding.tvSave.setOnClickListener { savePhoto() }

        mPermissionsHelper = PermissionsHelper.Builder().camera().bulid()
        mPermissionsHelper?.setPermissionsResult(object : PermissionsHelper.OnPermissionsResult {
            override fun allPermissionGranted() {
                startCamera()
            }

            override fun cancelToSettings() {
                finish()
            }
        })
        // After recreation the camera is not started again. The preview is shown only if the
        // restored file exists and is non-empty, and a pending camera result still arrives through
        // onActivityResult.
        if (savedInstanceState != null) {
            savedInstanceState.getString(STATE_PHOTO_PATH)?.let { mPhotoFile = File(it) }
            mTakeTime = savedInstanceState.getLong(STATE_TAKE_TIME)
            mPhotoFile?.let { if (it.exists() && it.length() > 0L) showPreview(it) }
        } else {
            mPermissionsHelper?.requestPermissions(this, "用于拍照")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(STATE_PHOTO_PATH, mPhotoFile?.absolutePath)
        outState.putLong(STATE_TAKE_TIME, mTakeTime)
    }

    private fun startCamera() {
        // Photos go into the temporary folder under the app's external files directory, which is
        // created if it does not exist.
        val dir = File(SDCardUtils.getExternalFilesDir(this) + Constants.PATH_TEMP)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        mTakeTime = System.currentTimeMillis()
        // The file name is "IMG_" plus the capture time in milliseconds, so each shot gets a new
        // file.
        mPhotoFile = File(dir, "IMG_$mTakeTime.jpg")
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        if (this.intent.getIntExtra(EXTRA_TYPE, 0) == 1) {
            // 请求前置摄像头（相机应用支持时生效）
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1)
            intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1)
            intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true)
        }
        try {
            // The camera writes directly to this URI, so no bitmap comes back in the result
            // intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "$packageName.fileprovider", mPhotoFile!!))
            startActivityForResult(intent, REQUEST_CODE_CAMERA)
        } catch (e: ActivityNotFoundException) {
            ToastMaster.toast("未找到相机")
            finish()
        } catch (e: IllegalArgumentException) {
            // 未声明 FileProvider（$packageName.fileprovider），或照片目录不在它的路径里
            ToastMaster.toast("无法打开相机")
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mPermissionsHelper?.activityResult(this, requestCode)
        if (requestCode != REQUEST_CODE_CAMERA) {
            return
        }
        val file = mPhotoFile
        // A cancelled shot or a missing or empty file removes the file and finishes. No result is
        // set, so the caller sees RESULT_CANCELED.
        if (resultCode != RESULT_OK || file == null || !file.exists() || file.length() == 0L) {
            file?.delete()
            finish()
            return
        }
        showPreview(file)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        mPermissionsHelper?.requestPermissionsResult(this, grantResults)
    }

    private fun showPreview(file: File) {
        val options = BitmapFactory.Options()
        // The preview is decoded at reduced size. Example: a 4000×3000 photo gets sample size 4
        // and decodes at 1000×750.
        options.inSampleSize = sampleSize(file, 1080)
        binding.ivPicture.setImageBitmap(BitmapFactory.decodeFile(file.absolutePath, options))
        binding.llPhotoOperation.visible()

        // 照片信息：标题 / 地址 / 拍摄时间
        val title = intent.getStringExtra(EXTRA_TITLE)
        val address = intent.getStringExtra(EXTRA_ADDRESS)
        val html = StringBuilder("<html><body style='color:#ffffff;background:transparent;font-size:14px'>")
        // Title and address are HTML-encoded before being added to the page. The capture time is
        // always appended.
        if (!TextUtils.isEmpty(title)) html.append(TextUtils.htmlEncode(title)).append("<br/>")
        if (!TextUtils.isEmpty(address)) html.append(TextUtils.htmlEncode(address)).append("<br/>")
        html.append(DateTimeUtils.getEnLongDateTime(mTakeTime)).append("</body></html>")
        // A background colour of 0 is fully transparent, so the overlay text sits over the photo.
        binding.wvDetail.setBackgroundColor(0)
        binding.wvDetail.loadDataWithBaseURL(null, html.toString(), "text/html", "utf-8", null)
        binding.wvDetail.visible()
    }

    private fun savePhoto() {
        val file = mPhotoFile ?: return
        showProgress(getString(R.string.text_progress_loading))
        try {
            // 原图直接返回；高清 / 普通按长边 1920 / 1280 缩放后按质量 90 / 60 重新压缩
            val maxSide = when {
                // A value of 0 means original quality: the file is returned untouched.
                binding.rbOriginal.isChecked -> 0
                binding.rbHd.isChecked -> 1920
                else -> 1280
            }
            if (maxSide > 0) {
                val options = BitmapFactory.Options()
                options.inSampleSize = sampleSize(file, maxSide)
                val bitmap = BitmapFactory.decodeFile(file.absolutePath, options)
                // If decoding fails, the file is returned unchanged.
                if (bitmap != null) {
                    // The orientation is read before the file is overwritten, because
                    // Bitmap.compress writes a JPEG without EXIF. Putting the tag back keeps
                    // viewers rotating the image the same way.
                    val orientation = ExifInterface(file.absolutePath).getAttribute(ExifInterface.TAG_ORIENTATION)
                    FileOutputStream(file).use {
                        // Example: a 4000×3000 photo at HD gets sample size 4 (4000/2 = 2000 >
                        // 1920), so it is re-encoded at 1000×750 with quality 90. Normal quality
                        // gives the same size, at quality 60.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, if (maxSide == 1920) 90 else 60, it)
                    }
                    if (orientation != null) {
                        val exif = ExifInterface(file.absolutePath)
                        exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation)
                        exif.saveAttributes()
                    }
                    bitmap.recycle()
                }
            }
            hideProgress()
            setResult(RESULT_OK, Intent().putExtra(RETURN_FILE_PATH, file.absolutePath)
                .putExtra(RETURN_REPHOTOGRAPH, false))
            finish()
        } catch (e: Exception) {
            hideProgress()
            ToastMaster.toast("保存照片失败")
        }
    }

    /**
     * 让图片长边不超过 maxSide 的采样率（2 的幂）
     */
    private fun sampleSize(file: File, maxSide: Int): Int {
        // inJustDecodeBounds reads only the dimensions, without allocating pixels.
        val bounds = BitmapFactory.Options()
        bounds.inJustDecodeBounds = true
        BitmapFactory.decodeFile(file.absolutePath, bounds)
        var size = 1
        // The loop doubles until the long side fits. Example: 3000 with maxSide 1080 gives 2
        // (1500), then 4 (750), so it returns 4. If the bounds cannot be read, the sides are not
        // positive and it returns 1.
        while (Math.max(bounds.outWidth, bounds.outHeight) / size > maxSide) {
            size *= 2
        }
        return size
    }

    override fun onBackPressed() {
        // Back deletes the temporary photo. The activity then finishes with no result.
        mPhotoFile?.delete()
        super.onBackPressed()
    }
}
