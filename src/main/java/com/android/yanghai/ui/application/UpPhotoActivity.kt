/*
 * Collects photos or videos from the gallery, the camera screens or serial shooting, shows them in
 * a three-column grid and uploads them together with a JSON form field. Intent extras read in
 * initData set the item limit, compression, the watermark address and whether the activity only
 * returns paths (isNew) instead of uploading. Gallery picks go through workWithPhotos, which
 * compresses each image on its own thread with Tiny, watermarks it and appends the results to
 * mPhotoList on the main thread. Camera results arrive in onActivityResult. mPhotoList is shared
 * by the adapter, the click listener and upData, and each change to it is followed by
 * notifyDataSetChanged.
 */
package com.android.yanghai.ui.application

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

import com.android.yanghai.R
import com.android.yanghai.album.Album
import com.android.yanghai.app.BaseActivity
import com.android.yanghai.config.Constants
import com.android.yanghai.databinding.ActivityUpPhotoBinding
import com.android.yanghai.db.LiteOrmHelper
import com.android.yanghai.model.ERPDataBean
import com.android.yanghai.model.PhotoBean
import com.android.yanghai.net.HttpUtils
import com.android.yanghai.ui.adapter.OnListClickListener
import com.android.yanghai.ui.adapter.PhotoListAdapter
import com.android.yanghai.ui.dialog.IOSDialog
import com.android.yanghai.utils.DateTimeUtils
import com.android.yanghai.utils.GlideEngine
import com.android.yanghai.utils.ImageUtils
import com.android.yanghai.utils.JsonUtil
import com.android.yanghai.utils.PrefUtils
import com.android.yanghai.utils.SDCardUtils
import com.android.yanghai.utils.ToastMaster
import com.android.yanghai.widget.LoadingDialog
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.zxy.tiny.Tiny

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.ArrayList
import java.util.HashMap

import kotlinx.coroutines.launch

import me.leefeng.promptlibrary.PromptButton
import me.leefeng.promptlibrary.PromptDialog

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class UpPhotoActivity : BaseActivity() {
    /**
     * Inflated on first access, which is setContentView in onCreate, so the views exist before
     * initData reaches rvPhototList.
     */
    private val binding: ActivityUpPhotoBinding by lazy { ActivityUpPhotoBinding.inflate(layoutInflater) }
    /**
     * Created in initData and shown while images are compressed and while the upload runs; each
     * flow dismisses it when it ends.
     */
    var dialog: LoadingDialog? = null


    private var mAdapter: PhotoListAdapter? = null
    /**
     * Output directory for watermarked images: the app's external files dir plus
     * Constants.PATH_TEMP, passed to ImageUtils.drawWaterMark.
     */
    private var mSavePath: String? = null
    /**
     * Handed to PhotoListAdapter by reference, so adds and removes here reach the grid once
     * notifyDataSetChanged is called.
     */
    private var mPhotoList: ArrayList<PhotoBean>? = null


    //设置最大张数
    private val maxSize =9

    /**
     * Drawn as the watermark location and forwarded to TakePhotoActivity; empty, "无" and
     * "undefined" all count as no address.
     */
    private var address: String? = ""
    private var parameterJson: String? = ""

    private var isFront = false//是否是前置摄像头

    private var isZip = true//是否需要压缩


    /**
     * Item limit from the "imgSize" extra, default 99; it bounds the gallery selection, the
     * adapter's add item and toTakePhoto.
     */
    private var imgSize=99





    /**
     * initData runs first because it reads the extras and builds the adapter that the later steps
     * rely on.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initData()
        initView()
        initEvent()
    }

    private fun initData() {
        // "data" holds the JSON form parameters that upData sends; an empty value blocks the
        // confirm button.
        parameterJson = this.intent.getStringExtra("data")
        address = this.intent.getStringExtra("address")
        imgSize = this.intent.getIntExtra("imgSize",99)
        //是否需要压缩
        isZip = this.intent.getBooleanExtra("isZip",true)
        mSavePath = SDCardUtils.getExternalFilesDir(this) + Constants.PATH_TEMP
        // When true, picked paths are returned to the caller as a "fileList" JSON array instead of
        // being compressed and uploaded.
        isNew = this.intent.getBooleanExtra("isNew", false)
        isFront = this.intent.getBooleanExtra("isFront", false)
        //启动本地与调取拍照
        val type = this.intent.getIntExtra("type", 0)
        // Types 1, 2 and 3 open the gallery, the camera or serial shooting at once, before the
        // grid is set up; 0 or a missing extra only shows the empty grid.
        if (type > 0) {
            toPhoto(type)
        }
        //加载对话框
        dialog = LoadingDialog(context)
        //设置相片布局管理器
        binding.rvPhototList.layoutManager = GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        //设置adapter
        binding.rvPhototList.adapter = mAdapter


        mPhotoList = ArrayList()
        // The adapter receives the same list instance that every other method mutates.
        mAdapter = PhotoListAdapter(this, mPhotoList)
        mAdapter?.setMaxSize(imgSize)
        mAdapter?.setListClick(mPhotoListClick)
        mAdapter?.setHaveDeleteButton(true)
        mAdapter?.setHaveAddItem(true)
        binding.rvPhototList.adapter = mAdapter


    }

    private val mPhotoListClick: OnListClickListener = object : OnListClickListener {
        override fun onItemClick(position: Int) {
            if (mPhotoList != null) {
                // The slot at index size is the adapter's add item, which only opens the picker
                // while the list is below imgSize; any other tap opens the preview at that
                // position.
                if (position == mPhotoList!!.size) {
                    if (mPhotoList == null || mPhotoList!!.size != imgSize) {
                        toTakePhoto()
                        return
                    }
                }
            }
            PhotoListActivity.show(context, mPhotoList, position)
        }

        // Delete button: removes the item at position with no confirmation and redraws the whole
        // grid; tag is not read.
        override fun onTagClick(tag: Int, position: Int) {
            if (mPhotoList != null) {
                mPhotoList!!.removeAt(position)
            }
            mAdapter?.notifyDataSetChanged()
        }
    }

    //打开相机，相册
    private fun toPhoto(type:Int) {
        when (type) {
            1//本地相册
            -> {
                // Cleared so that onActivityResult does not reopen the camera after this pick.
                isSerialShooting=false
                PictureSelector.create(context)
                    .openGallery(SelectMimeType.ofImage())
                    .setMaxSelectNum(imgSize)
                    .setImageEngine(GlideEngine.createGlideEngine()).forResult(object :
                        OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: ArrayList<LocalMedia>) {
                            val paths= arrayListOf<String?>()
                            result.forEach {
                                val path=it.path
                                if (path.startsWith("content"))
                                {
                                    paths.add(getPathFromContentUri(context, Uri.parse(path)))
                                }
                                else
                                {
                                    paths.add(path)
                                }
                            }
                            // isNew returns the raw paths without compression or watermark;
                            // otherwise the paths go through workWithPhotos.
                            if (isNew) {
                                val intent = Intent()
                                intent.putExtra("fileList", JsonUtil.toJson(paths))
                                setResult(RESULT_OK, intent)
                                finish()
                            } else {
                                workWithPhotos(paths)
                            }
                        }


                        // Cancelling the picker finishes the whole activity, whatever the grid
                        // already holds.
                        override fun onCancel() {
                            finish()
                        }
                    })
            }
            2//拍照
            -> {
                isSerialShooting=false

                // Loads the ERPDataBean rows whose GH column matches the logged-in user id,
                // ignoring case; the first row's sfqyspsc equal to "是" selects CameraActivity,
                // otherwise TakePhotoActivity with or without the address.
                val helpers = LiteOrmHelper(context, false)
                val ERPDataBeans = helpers.queryAll(
                    ERPDataBean::class.java,
                    "GH COLLATE NOCASE=?",
                    arrayOf(PrefUtils.getERPUserId())
                )
                if (TextUtils.equals(ERPDataBeans[0].sfqyspsc, "是")) {
                    startActivityForResult(Intent(context, CameraActivity::class.java), REQUEST_CODE_TAKE_PHOTO)
                } else {
                    if (TextUtils.isEmpty(address) || address == "无" || address == "undefined") {
                        // Passes 1 when isFront is set, else 0, along with isZip.
                        TakePhotoActivity.show(context, REQUEST_CODE_TAKE_PHOTO, if (isFront) 1 else 0,isZip)
                    } else {
                        TakePhotoActivity.show(context, REQUEST_CODE_TAKE_PHOTO, address, if (isFront) 1 else 0,isZip)
                    }
                }
                // Closed right after the launch call; the started screen reports back later
                // through onActivityResult.
                helpers.closeDB()
            }
            3//连拍
            -> {
                // Set so that every returned shot reopens the camera in onActivityResult; this
                // path always passes 0 instead of reading isFront.
                isSerialShooting=true

                val helpers = LiteOrmHelper(context, false)
                val ERPDataBeans = helpers.queryAll(
                    ERPDataBean::class.java,
                    "GH COLLATE NOCASE=?",
                    arrayOf(PrefUtils.getERPUserId())
                )
                if (TextUtils.equals(ERPDataBeans[0].sfqyspsc, "是")) {
                    startActivityForResult(Intent(context, CameraActivity::class.java), REQUEST_CODE_TAKE_PHOTO)
                } else {
                    if (TextUtils.isEmpty(address) || address == "无" || address == "undefined") {
                        TakePhotoActivity.show(context, REQUEST_CODE_TAKE_PHOTO, 0,isZip)
                    } else {
                        TakePhotoActivity.show(context, REQUEST_CODE_TAKE_PHOTO, address, 0,isZip)
                    }
                }
                helpers.closeDB()
            }
        }
    }


    //点击加号按钮进行拍照
    private fun toTakePhoto() {
        // The limit here is imgSize from the intent (default 99), the same one the add item uses.
        if ((mPhotoList?.size ?: 0) < imgSize) {

            // Bottom sheet with cancel and three choices mapped to toPhoto types 1, 2 and 3.
            val promptDialog = PromptDialog(this)
            promptDialog.showAlertSheet("", true, PromptButton("取消", null),
                PromptButton("选择图片") {
                    toPhoto(1)
                },
                PromptButton("拍摄") {
                    toPhoto(2)
                },
                PromptButton("连拍") {
                    toPhoto(3)
                })
        } else {
            // Shown when the list already holds imgSize items.
            ToastMaster.toast(getString(R.string.text_title_most_update_nine_photo))
        }
    }

    private fun initView() {
        initToolbar()
    }

    private fun initEvent() {


        // Upload needs at least one item and non-empty form parameters.
        binding.bbuConfirm.setOnClickListener {
            if ((mPhotoList?.size ?: 0) == 0) {
                ToastMaster.toast("请选择图片上传")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(parameterJson)) {
                ToastMaster.toast("数据异常")
                return@setOnClickListener
            }
            upData()
        }
    }

    private fun initToolbar() {
        // Toolbar views are found by id in the layout inflated through binding.
        val tv_toolbar_title = findViewById<TextView>(R.id.tv_toolbar_title)
        findViewById<View>(R.id.iv_toolbar_back).setOnClickListener { finish() }
        tv_toolbar_title.text = "上传图片"
    }

    /**
     * The path comes from "return_file_path" or, when that is empty, from "url" with double
     * slashes collapsed, so "/a//b.jpg" becomes "/a/b.jpg".
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (RESULT_OK == resultCode && data != null) {
            when (requestCode) {
                REQUEST_CODE_TAKE_PHOTO -> {
                    var takePhotoPath = data.getStringExtra("return_file_path")
                    if (TextUtils.isEmpty(takePhotoPath)) {
                        takePhotoPath = data.getStringExtra("url")?.replace("//", "/")
                    }
                    // Caps videos at three when not isNew: with 3 mp4 and 2 jpg items already in
                    // the grid, photoCount reaches 3, the dialog is shown and the new video is
                    // dropped.
                    if (!isNew && takePhotoPath != null && takePhotoPath.toString().endsWith("mp4")) {
                        if ((mPhotoList?.size?:0) > 0) {
                            var photoCount = 0
                            (mPhotoList ?: arrayListOf()).forEach {
                                if (it.path.endsWith("mp4")) {
                                    photoCount++
                                }
                            }
                            if (photoCount >= 3) {
                                IOSDialog(context).builder().setTitle("提示")
                                    .setMsg("当前最大支持拍摄三个视频")
                                    .setNegativeButton("确定")
                                    .show()
                                return
                            }
                        }
                    }
                    // When no path came back but return_rephotograph is set, the add sheet opens
                    // again.
                    val isReTake = data.getBooleanExtra("return_rephotograph", false)
                    if (!TextUtils.isEmpty(takePhotoPath)) {
                        val path = takePhotoPath
                        val photoBean = PhotoBean()
                        photoBean.path=path
                        mPhotoList?.add(photoBean)
                        // The layout listener removes itself on the first layout pass and does
                        // nothing else.
                        binding.rvPhototList.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                binding.rvPhototList.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            }
                        })
                        mAdapter?.notifyDataSetChanged()
                    } else {
                        if (isReTake) {
                            toTakePhoto()
                        }
                    }
                    // Serial shooting reopens TakePhotoActivity after each accepted shot and
                    // returns before the isNew block below, so the activity is not finished
                    // between shots; a cancelled shot fails the RESULT_OK check and ends the loop.
                    if (isSerialShooting) {
                        if (isNew)
                        {
                            TakePhotoActivity.show(context, REQUEST_CODE_TAKE_PHOTO, 0,isZip)

                        }
                        else
                        {
                            if (TextUtils.isEmpty(address) || address == "无" || address == "undefined") {
                                TakePhotoActivity.show(context, REQUEST_CODE_TAKE_PHOTO, 0,isZip)
                            } else {
                                TakePhotoActivity.show(context, REQUEST_CODE_TAKE_PHOTO, address, 0,isZip)
                            }
                        }


                        return
                    }

                }

                // Paths parsed by Album are resolved and appended directly in isNew mode,
                // otherwise handed to workWithPhotos.
                REQUEST_CODE_CHOOSE_PHOTO -> {

                    val mPaths = Album.parseResult(data)

                    if (isNew) {
                        (0 until mPaths.size).forEach {
                            val photoBean = PhotoBean()
                            if (mPaths[it].startsWith("content"))
                            {
                                photoBean.path= getPathFromContentUri(context, Uri.parse(mPaths[it]))
                            }
                            else
                            {
                                photoBean.path= mPaths[it]
                            }
                            mPhotoList?.add(photoBean)
                        }
                    } else {
                        workWithPhotos(mPaths)
                    }
                }
            }
        }
        // In isNew mode every result, including a cancelled one, returns all current paths as
        // "fileList" JSON and finishes.
        if (isNew) {
            val mPaths = ArrayList<String?>()
            (mPhotoList ?: arrayListOf()).forEach {
                mPaths.add(it.path)
            }
            val intent = Intent()
            intent.putExtra("fileList", JsonUtil.toJson(mPaths))
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    //对拍照或者相册，多张照片进行处理，拍照 和相册有细微差别；
    private fun workWithPhotos(iamgeList: List<String?>) {
        val mAllPaths = ArrayList<String?>()
        dialog?.delayedShow("图片处理中...")
        val ImageList = ArrayList<PhotoBean?>()
        iamgeList.forEach {
            var path = it
            if (path != null && path.startsWith("content"))
            {
                path= getPathFromContentUri(context, Uri.parse(path))
            }
            // The resolved source path is both Tiny's input and the key later used to find this
            // image's bean.
            val success = path
            ImageList.add(PhotoBean(path))
            Thread {
                val options = Tiny.FileCompressOptions()
                Tiny.getInstance().source(success).asFile().withOptions(options).compress { s, outfile, t ->
                    val iconId: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_time_white)
                    val iconLocation: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_address_white)

                    // Watermark header: Chinese date, weekday and short time separated by tabs,
                    // taken when compression finishes.
                    val watermarkHeadText = DateTimeUtils.getCnDate() + "\t" + DateTimeUtils.getCnWeek() + "\t" + DateTimeUtils.getEnShortTime()
                    //加水印
                    val finalFile = if (s && outfile != null) ImageUtils.drawWaterMark(
                        outfile,
                        mSavePath,
                        iconId,
                        iconLocation,
                        watermarkHeadText,
                        address,
                        100,
                        context,
                        false,
                        false
                    ) else null
                    // Replaces the first bean still holding the source path with the watermarked
                    // path, or with null when compression or watermarking gave no file.
                    for (photoBean in ImageList) {
                        if (TextUtils.equals(photoBean?.path, success))
                        {
                            photoBean?.path=finalFile?.absolutePath
                            break
                        }
                    }
                    mAllPaths.add(finalFile?.absolutePath)
                    // The count matches the input size only after the last callback; null entries
                    // count too, so a failed image does not stall the batch.
                    if (mAllPaths.size == iamgeList.size) {
                        mAllPaths.clear()
                        ImageList.forEach {
                            mAllPaths.add(it?.path?:"")
                        }
                        // Moves onto the Android main thread, where the dialog and the
                        // RecyclerView are touched.
                        Observable.just(1).subscribeOn(Schedulers.newThread()).observeOn(
                            AndroidSchedulers.mainThread()
                        ).subscribe {
                            dialog?.dismiss()
                            mAllPaths.forEach {
                              val  path=it
                                // Failed images were mapped to "" above and are skipped here, so
                                // they never appear in the grid.
                                if (!TextUtils.isEmpty(path)) {
                                    val photoBean = PhotoBean()
                                    photoBean.path = path
                                    mPhotoList?.add(photoBean)
                                    binding.rvPhototList.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                                        override fun onGlobalLayout() {
                                            binding.rvPhototList.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                        }
                                    })
                                    mAdapter?.notifyDataSetChanged()
                                }
                            }
                        }
                    }
                }
            }.start()
        }
    }

    //上传文件走流
    private fun upData(
    ) {
        // Part map: "Fdata" carries the parameters as text/plain and each item adds one file part
        // whose key carries its filename; the second item "/x/a.jpg" gets the key ending in
        // filename="position2_a.jpg.
        val paths: MutableMap<String, RequestBody> = HashMap()
        val map = JsonUtil.toMaps<Any>(parameterJson)
        // Puts the logged-in ERP user id under "userid", replacing any value already in the
        // parameters.
        map!!["userid"] = PrefUtils.getERPUserId()
        val jsondata = JsonUtil.toJson(map)
        //转换成json bodyrequest
        val bodyrequest: RequestBody = jsondata.toRequestBody("text/plain".toMediaType())
        paths["Fdata"] = bodyrequest
        val filesName = mPhotoList?:arrayListOf()

        // Numbering starts at 1, so the first file is named position1_.
        var i = 1
        for (filesName_each in filesName) {
            val file = File(filesName_each.path)
            val requestFile: RequestBody = createImageBody(file)
            paths["File\"; filename=\"position" + i + "_" + file.name] = requestFile
            i++
        }

        dialog?.delayedShow("上传中...")
        // On success the server reply is serialized back into the "data" result and the activity
        // finishes; finally dismisses the dialog whether or not upPhoto throws, and no exception
        // is caught here.
        launch {
            try {
                val data = HttpUtils.upPhoto(paths)
                val intent = Intent()
                intent.putExtra("data", JsonUtil.toJson(data))
                this@UpPhotoActivity.setResult(RESULT_OK, intent)
                ToastMaster.toast("上传成功")
                finish()
            } finally {

                dialog?.dismiss()
            }
        }
    }



    /**
     * Set from the "isNew" extra in initData and read by the picker, camera and result flows.
     */
    private var isNew=false

    //连拍按钮
    private var isSerialShooting=false

    /**
     * Chooses the MIME type by suffix: "clip.mp4" gets video/mp4 and every other file, png
     * included, gets image/jpeg.
     */
    private fun createImageBody(file: File): RequestBody {
        val type: MediaType = if (file.path.endsWith("mp4")) "video/mp4".toMediaType() else "image/jpeg".toMediaType()

        return file.asRequestBody(type)
    }

    companion object {
        /**
         * Lets onActivityResult tell camera results apart from album results.
         */
        private const val REQUEST_CODE_TAKE_PHOTO = 1000
        private const val REQUEST_CODE_CHOOSE_PHOTO = 1002
        /**
         * Reads the MediaStore DATA column of the content URI and returns null when the query
         * gives no cursor, no rows or no such column, or throws; the cursor is closed in finally
         * in every case.
         */
        fun getPathFromContentUri(context: Context, contentUri: Uri): String? {
            var cursor: Cursor? = null
            return try {
                cursor = context.contentResolver.query(contentUri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)
                if (cursor != null && cursor.moveToFirst()) {
                    val columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                    if (columnIndex != -1) {
                        cursor.getString(columnIndex)
                    } else null
                } else null
            } catch (e: Exception) {
                null
            } finally {
                cursor?.close()
            }
        }
    }
}
