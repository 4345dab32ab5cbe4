/*
 * Opens the HMS camera scanner once camera permission is granted, plus image permission on Huawei
 * devices. It returns the scanned text to the caller as the scan_result extra. Permission and
 * activity results both pass through the PermissionsHelper before the scan result is read.
 */
package com.android.yanghai.ui.application

import android.content.Intent
import android.os.Bundle

import com.android.yanghai.app.BaseActivity
import com.android.yanghai.utils.PermissionsHelper
import com.android.yanghai.utils.RomUtils
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions

class ScanCodeActivity : BaseActivity() {
	
	private var mPermissionsHelper: PermissionsHelper? = null
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val builder = PermissionsHelper.Builder().camera()
		if (RomUtils.isHuawei()) {
			builder.image()
		}
		mPermissionsHelper = builder.bulid()
		mPermissionsHelper?.setPermissionsResult(object : PermissionsHelper.OnPermissionsResult {
			override fun allPermissionGranted() {
				val mOptions = HmsScanAnalyzerOptions.Creator().setHmsScanTypes(0).create()
				ScanUtil.startScan(this@ScanCodeActivity, REQUEST_CODE_SCAN_ONE, mOptions)
			}
			
			override fun cancelToSettings() {
				finish()
			}
		})
		mPermissionsHelper?.requestPermissions(this, "和相册权限，才能用来扫描二维码，打开对应功能或登录PC端")
	}
	
	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		mPermissionsHelper?.requestPermissionsResult(this, grantResults)
	}
	
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		mPermissionsHelper?.activityResult(this, requestCode)
		// This runs before the request code is checked, so any result that is not OK, or has no
		// data, closes the screen without setting a result.
		if (resultCode != RESULT_OK || data == null) {
			finish()
			return
		}
		if (requestCode == REQUEST_CODE_SCAN_ONE) {
			val hmsScan: HmsScan? = data.getParcelableExtra("SCAN_RESULT")
			// If the extra holds no scan, the activity stays open and no result is set.
			if (hmsScan != null) {
				val intent = Intent()
				intent.putExtra("scan_result", hmsScan.originalValue)
				setResult(RESULT_OK, intent)
				finish()
			}
		}
	}

	companion object {
		private const val CAMERA_REQ_CODE = 0x2752
		/***集成Kit Api扫码SDK获取扫码结果的方式*/
		private const val REQUEST_CODE_SCAN_ONE = 0x2747
	}
}
