/*
 * Records one voice clip while the button is held. ACTION_DOWN calls startRecord once the
 * microphone permission is granted, and ACTION_UP or ACTION_CANCEL calls stopRecord, which either
 * returns the file path as RESULT_OK or deletes the file. A non-null mRecorder marks a recording
 * in progress, and mAudioFile and mStartTime belong to that recording.
 */
package com.android.yanghai.ui.application

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.media.MediaRecorder
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import com.android.yanghai.app.BaseActivity
import com.android.yanghai.config.Constants
import com.android.yanghai.databinding.ActivityRecordBinding
import com.android.yanghai.utils.PermissionsHelper
import com.android.yanghai.utils.SDCardUtils
import com.android.yanghai.utils.ToastMaster
import java.io.File

/**
 * 录音页面：按住"按住 说话"开始录音，松开结束，以 "key_return_data" 返回录音文件路径；
 * 不足 1 秒的录音作废，手指移出按钮后松开为取消。
 */
class RecordActivity : BaseActivity() {

    companion object {
        const val KEY_RETURN_DATA = "key_return_data"
        private const val MIN_RECORD_TIME = 1000L

        fun show(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, RecordActivity::class.java), requestCode)
        }
    }

    private val binding: ActivityRecordBinding by lazy { ActivityRecordBinding.inflate(layoutInflater) }
    private var mPermissionsHelper: PermissionsHelper? = null
    private var mRecorder: MediaRecorder? = null
    private var mAudioFile: File? = null
    private var mStartTime: Long = 0L
    /**
     * Set only by the permission callback; until then a press asks for the permission again
     * instead of recording.
     */
    private var isGranted = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.tvDoRecord.text = "按住 说话"
        binding.tvDoRecord.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    if (isGranted) {
                        startRecord()
                    } else {
                        mPermissionsHelper?.requestPermissions(this, "用于录音")
                    }
                }
                MotionEvent.ACTION_UP -> {
                    // Release coordinates are relative to the button: on a 200-by-80 button,
                    // lifting at x = 210 is outside, so the clip is discarded.
                    val inside = event.x >= 0 && event.y >= 0 && event.x <= v.width && event.y <= v.height
                    stopRecord(inside)
                }
                // A cancelled gesture, such as one taken over by a parent view, discards the clip.
                MotionEvent.ACTION_CANCEL -> stopRecord(false)
            }
            // Consuming every event keeps the UP or CANCEL of the same gesture coming to this
            // listener.
            true
        }

        mPermissionsHelper = PermissionsHelper.Builder().recordAudio().bulid()
        mPermissionsHelper?.setPermissionsResult(object : PermissionsHelper.OnPermissionsResult {
            override fun allPermissionGranted() {
                isGranted = true
            }

            override fun cancelToSettings() {
                finish()
            }
        })
        mPermissionsHelper?.requestPermissions(this, "用于录音")
    }

    private fun startRecord() {
        // A second DOWN while recording is ignored.
        if (mRecorder != null) {
            return
        }
        val dir = File(SDCardUtils.getExternalFilesDir(this) + Constants.PATH_TEMP)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        mAudioFile = File(dir, "AUD_" + System.currentTimeMillis() + ".m4a")
        try {
            // The Context constructor exists from Android 12 (API 31); older versions use the
            // no-argument one.
            val recorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) MediaRecorder(this) else MediaRecorder()
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            // AAC at 44.1 kHz and 96 kbps in an MPEG-4 container, matching the .m4a name.
            recorder.setAudioSamplingRate(44100)
            recorder.setAudioEncodingBitRate(96000)
            // MediaRecorder's state order requires source, format, encoder and output to be set
            // before prepare, and prepare to come before start.
            recorder.setOutputFile(mAudioFile!!.absolutePath)
            recorder.prepare()
            recorder.start()
            // mRecorder is set only after start succeeds, so a failed start leaves stopRecord with
            // nothing to stop.
            mRecorder = recorder
            mStartTime = System.currentTimeMillis()
            binding.tvDoRecord.text = "松开 结束"
        } catch (e: Exception) {
            e.printStackTrace()
            releaseRecorder()
            mAudioFile?.delete()
            ToastMaster.toast("录音失败")
        }
    }

    /**
     * @param keep 为 false 时丢弃本次录音
     */
    private fun stopRecord(keep: Boolean) {
        val recorder = mRecorder ?: return
        binding.tvDoRecord.text = "按住 说话"
        var stopped = true
        try {
            recorder.stop()
        } catch (e: RuntimeException) {
            // 录音时间过短时 stop 会抛出异常，文件不可用
            stopped = false
        }
        // The recorder is released whatever stop did, so a new press can start a fresh one.
        releaseRecorder()
        val file = mAudioFile ?: return
        if (!keep) {
            file.delete()
            return
        }
        // Example: releasing 600 ms after start gives 600 < 1000, so the file is deleted and the
        // too-short message shown even though stop succeeded.
        if (!stopped || System.currentTimeMillis() - mStartTime < MIN_RECORD_TIME || !file.exists()) {
            file.delete()
            ToastMaster.toast("录音时间太短")
            return
        }
        // Only a clip that was kept, is long enough and exists on disk reaches here; the caller
        // receives its absolute path.
        setResult(RESULT_OK, Intent().putExtra(KEY_RETURN_DATA, file.absolutePath))
        finish()
    }

    private fun releaseRecorder() {
        mRecorder?.release()
        mRecorder = null
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        mPermissionsHelper?.requestPermissionsResult(this, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mPermissionsHelper?.activityResult(this, requestCode)
    }

    override fun onDestroy() {
        // Leaving the page mid-recording stops the recorder and deletes the partial file.
        if (mRecorder != null) {
            stopRecord(false)
        }
        super.onDestroy()
    }
}
