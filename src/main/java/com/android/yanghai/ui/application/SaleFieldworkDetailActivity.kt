/*
 * Shows one saved fieldwork sign-in record that arrives as JSON in the launching intent. It lists
 * the record's photos and audio clips, plays the clips one at a time, and lets the user pick a new
 * address and save the record again. onCreate calls initData, which parses the record, fills the
 * two lists and builds the adapters, and then initView, which binds the text fields and attaches
 * those adapters. An address picked in ChooseAddressActivity comes back through onActivityResult
 * into the address label and the mLatitude and mLongitude fields. The reupload button then shows
 * the confirmation dialog and has doSave write those values into the record. A single MediaPlayer
 * is kept in mPlayer, and doStopAudio releases it when the activity stops or before a new clip
 * starts.
 */
package com.android.yanghai.ui.application

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.yanghai.R
import com.android.yanghai.app.BaseActivity
import com.android.yanghai.databinding.ActivitySaleFieldworkDetailBinding
import com.android.yanghai.db.LiteOrmHelper
import com.android.yanghai.model.AudioBean
import com.android.yanghai.model.PhotoBean
import com.android.yanghai.model.SaleFieldworkBean
import com.android.yanghai.service.SaleFieldworkSignService
import com.android.yanghai.ui.adapter.AudioListAdapter
import com.android.yanghai.ui.adapter.OnListClickListener
import com.android.yanghai.ui.adapter.PhotoListAdapter
import com.android.yanghai.ui.dialog.TipsAlertDialog
import com.android.yanghai.utils.FastClick
import com.android.yanghai.utils.JsonUtil
import com.android.yanghai.utils.ToastMaster
import com.android.yanghai.utils.getTextString
import com.android.yanghai.utils.gone
import com.android.yanghai.utils.visible
import java.io.IOException

class SaleFieldworkDetailActivity : BaseActivity() {

    companion object {

        /**
         * Extra key for the record, serialized by JsonUtil.toJson in show() and read back with
         * JsonUtil.toBean in initData.
         */
        private const val DETAILS = "details"

        /**
         * When this extra is absent it reads as false, so the first show overload opens the screen
         * without the not-uploaded banner.
         */
        private const val KEY_ISSUPPLEMENT = "key_issupplement"

        @JvmStatic
        fun show(activity: Activity, bean: SaleFieldworkBean) {
            val intent = Intent()
            intent.setClass(activity, SaleFieldworkDetailActivity::class.java)
            intent.putExtra(DETAILS, JsonUtil.toJson(bean))
            activity.startActivity(intent)
        }

        @JvmStatic
        fun show(activity: Activity, bean: SaleFieldworkBean, isSupplement: Boolean) {
            val intent = Intent()
            intent.setClass(activity, SaleFieldworkDetailActivity::class.java)
            intent.putExtra(DETAILS, JsonUtil.toJson(bean))
            intent.putExtra(KEY_ISSUPPLEMENT, isSupplement)
            activity.startActivity(intent)
        }
    }

    private val binding by lazy { ActivitySaleFieldworkDetailBinding.inflate(layoutInflater) }

    private var mSaleFieldworkBean: SaleFieldworkBean? = null
    private var mDbHelper: LiteOrmHelper? = null
    /**
     * This one list instance is shared by the adapter and by PhotoListActivity, so the positions
     * match between them.
     */
    private val mPhotoList by lazy { ArrayList<PhotoBean>() }
    private val mAudioList by lazy { ArrayList<AudioBean>() }
    private var mPhotoAdapter: PhotoListAdapter? = null
    private var mAudioAdapter: AudioListAdapter? = null
    private var mPlayer: MediaPlayer? = null
    private var mServiceIntent: Intent? = null
    private var mTipDialog: TipsAlertDialog? = null
    /**
     * Null until a result with code 1 arrives; doSave treats null as keeping the record's stored
     * coordinate.
     */
    private var mLatitude: Double? = null
    private var mLongitude: Double? = null
    private var misSupplement = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Must run before initView, because initView attaches the adapters that initData creates;
        // reversing the order would attach null adapters.
        initData()
        initView()
    }

    override fun onStop() {
        super.onStop()
        // Releases the player so that a clip does not keep playing while the activity is not
        // visible.
        doStopAudio()
    }

    private fun initData() {
        mServiceIntent = Intent(this, SaleFieldworkSignService::class.java)
        // If mSaleFieldworkBean ends up null, the safe-call chains below leave both lists empty
        // and initView shows empty text.
        mSaleFieldworkBean = JsonUtil.toBean(intent.getStringExtra(DETAILS), SaleFieldworkBean::class.java)

        mPhotoList.also { list ->
            mSaleFieldworkBean?.photoList?.also { list.addAll(it) }
        }
        mPhotoAdapter = PhotoListAdapter(this, mPhotoList).apply {
            setListClick(mPhotoListClick)
        }

        mAudioList.also { list ->
            mSaleFieldworkBean?.audioList?.also { list.addAll(it) }
        }
        mAudioAdapter = AudioListAdapter(this, mAudioList).apply {
            setListClick(mAudioListClick)
        }

        misSupplement = intent.getBooleanExtra(KEY_ISSUPPLEMENT, false)
    }

    private fun initView() {

        initToolbar()

        binding.tvLocationTime.setText(mSaleFieldworkBean?.showDatetime ?: "")
        binding.tvLocationAddress.setText(mSaleFieldworkBean?.showAddress ?: "")
        binding.tvSignInType.setText(mSaleFieldworkBean?.fieldworkDetail ?: "")
        // An empty or null customer name hides the whole customer row.
        if (TextUtils.isEmpty(mSaleFieldworkBean?.KHMC)) {
            binding.llChooseCustomer.gone()
        } else {
            binding.tvLocationAddress.visible()
            binding.tvCustomerName.setText(mSaleFieldworkBean?.KHMC ?: "")
        }
        if (TextUtils.isEmpty(mSaleFieldworkBean?.remark)) {
            binding.tvRemark.gone()
        } else {
            binding.tvRemark.visible()
            binding.tvRemark.setText(mSaleFieldworkBean?.remark ?: "")
        }
        // Nested scrolling is turned off on both lists, so they move with the surrounding layout
        // instead of scrolling on their own.
        binding.rvPhototList.layoutManager = GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        binding.rvPhototList.isFocusable = false
        binding.rvPhototList.setHasFixedSize(true)
        binding.rvPhototList.isNestedScrollingEnabled = false
        binding.rvPhototList.adapter = mPhotoAdapter

        binding.rvAudioList.layoutManager = LinearLayoutManager(this)
        binding.rvAudioList.isFocusable = false
        binding.rvAudioList.setHasFixedSize(true)
        binding.rvAudioList.isNestedScrollingEnabled = false
        binding.rvAudioList.adapter = mAudioAdapter

        if (!TextUtils.isEmpty(mSaleFieldworkBean?.SHDD)) {
            binding.tvCustomerLocation.text = mSaleFieldworkBean?.SHDD ?: ""
            binding.llCustomerLocation.visible()
        } else {
            binding.llCustomerLocation.gone()
        }

        // The banner is only ever made visible here; when the flag is false, the layout's own
        // visibility applies.
        if (misSupplement) {
            binding.llNotUpload.visibility = View.VISIBLE
        }


        binding.btnChooseAddress.setOnClickListener(mClick)
        binding.btnReupload.setOnClickListener(mClick)
    }

    private fun initToolbar() {
        val mBack = findViewById<ImageView>(R.id.iv_toolbar_back)
        val mTitle = findViewById<TextView>(R.id.tv_toolbar_title)
        mTitle.text = getString(R.string.text_title_fieldwork)
        mBack.setOnClickListener(mClick)
    }

    private val mClick = View.OnClickListener { view ->
        if (!FastClick.isFastClick()) {
            when (view.id) {
                R.id.iv_toolbar_back -> {
                    hideKeyboard()
                    onBackPressed()

                }
                R.id.btn_chooseAddress -> {
                    ChooseAddressActivity.show(this)
                }
                R.id.btn_reupload -> {
                    // This is an exact text match against the failure message, so any other label
                    // text, including an empty one, goes on to save.
                    if (binding.tvLocationAddress.getTextString() == "获取定位信息失败") {
                        ToastMaster.toast("请选择地址后再重新上传！")
                    } else {
                        // The dialog's confirm button finishes the activity and calls
                        // clearActivity, so the save below runs while the dialog is showing.
                        showSignInDialog()
                        doSave()
                    }
                }
            }
        }
    }

    private val mPhotoListClick = object : OnListClickListener {
        override fun onItemClick(position: Int) {
            PhotoListActivity.show(this@SaleFieldworkDetailActivity, mPhotoList, position)
        }

        override fun onTagClick(tag: Int, position: Int) {
        }
    }

    private val mAudioListClick = object : OnListClickListener {
        override fun onItemClick(position: Int) {
            doPlayAudio(position)
        }

        override fun onTagClick(tag: Int, position: Int) {
        }
    }

    /**
     * prepare() runs synchronously on the calling thread. If the path cannot be opened, the
     * IOException is logged, the player is released and mPlayer is left unset.
     */
    private fun initPlayer(path: String) {
        val player = MediaPlayer()
        player.reset()
        player.isLooping = false
        try {
            player.setDataSource(path)
            player.prepare()
        } catch (e: IOException) {
            e.printStackTrace()
            player.release()
            return
        }
        mPlayer = player
    }

    private fun doPlayAudio(position: Int) {
        // While any clip is playing, taps on every item are ignored, including a tap on the clip
        // that is playing.
        if (mPlayer != null && mPlayer?.isPlaying == true) {
            return
        }
        val bean = mAudioList[position]
        bean.playing = true
        mAudioAdapter?.notifyItemChanged(position)
        val path = bean.path ?: ""
        // Releases a player left over from an earlier clip that has finished but was never
        // released, before a new one is created.
        doStopAudio()
        initPlayer(path)
        // The listener captures this bean and position, so only this item's indicator is cleared
        // when its clip ends.
        mPlayer?.setOnCompletionListener {
            bean.playing = false
            mAudioAdapter?.notifyItemChanged(position)
        }
        mPlayer?.start()
    }

    private fun doStopAudio() {
        mPlayer?.stop()
        mPlayer?.release()
        // Clearing the reference makes later calls no-ops and lets doPlayAudio's isPlaying check
        // see no player.
        mPlayer = null
    }


    /**
     * Writes the edited bean back through LiteOrmHelper. If no address was picked in
     * ChooseAddressActivity, mLatitude and mLongitude are null and the saved coordinates keep
     * their existing values.
     */
    private fun doSave() {
        mDbHelper = LiteOrmHelper(this, false)
        // Example: a picked latitude of 31.2 is saved as 31.2; with none picked the stored value
        // stays; if both are null, 0.0 is saved.
        mSaleFieldworkBean?.latitude = mLatitude ?: mSaleFieldworkBean?.latitude ?: 0.0
        mSaleFieldworkBean?.longitude = mLongitude ?: mSaleFieldworkBean?.longitude ?: 0.0
        // Set to 1 on every save.
        mSaleFieldworkBean?.fsfsdtxdz = 1
        // Saves whatever the label shows, which is either the picked address or the record's
        // original address.
        mSaleFieldworkBean?.showAddress = binding.tvLocationAddress.getTextString()
        mDbHelper?.save(mSaleFieldworkBean)
    }

    private fun showSignInDialog() {
        // The dialog is built once and reused; later calls only re-show it when it is hidden.
        if (mTipDialog == null) {
            mTipDialog = TipsAlertDialog(this).apply {
                show()
                setContentText(getString(R.string.sign_information_is_save), Gravity.CENTER)
                setConfirmButton(getString(R.string.text_title_know)) {
                    finish()
                    clearActivity()
                }
            }
        } else if (mTipDialog?.isShowing == false) {
            mTipDialog?.show()
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 1 is handled; any other result leaves the label and the coordinates
        // unchanged.
        if (resultCode == 1) {
            binding.tvLocationAddress.setText(data?.getStringExtra("choose_address"))
            // A missing extra yields 0.0 here, and a null data yields null, which doSave then
            // treats as keeping the existing coordinates.
            mLatitude = data?.getDoubleExtra("choose_latlon", 0.0)
            mLongitude = data?.getDoubleExtra("choose_longitude", 0.0)
        }
    }


}
