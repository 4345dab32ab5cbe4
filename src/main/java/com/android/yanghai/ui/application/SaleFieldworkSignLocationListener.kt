/*
 * Handles location fixes for the sign screen. Each fix updates the activity's coordinates, time
 * and address views and redraws the map. When a save is pending and the fix is inside the record's
 * fence, all three location helpers stop and the save runs. Outside the fence, the third helper
 * retries after two seconds until the third miss, when address correction takes over. With no save
 * pending, a fix only shows or hides the out-of-fence warning.
 */
package com.android.yanghai.ui.application

import android.view.View

import com.android.yanghai.utils.CorrectAddressManager
import com.android.yanghai.utils.DateTimeUtils
import com.android.yanghai.utils.gone
import com.android.yanghai.utils.LocationHelper
import com.android.yanghai.utils.ToastMaster
import com.android.yanghai.utils.visible

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class SaleFieldworkSignLocationListener(private val activity: SaleFieldworkSignActivity) : LocationHelper.OnLocationListener {
	override fun onSuccess(latitude: Double, longitude: Double, address: String, timeStamp: Long, city: String) {
		// 定位成功
		activity.mLatitude = latitude
		activity.mLongitude = longitude
		activity.mTimeStamp = timeStamp
		val currentTime = DateTimeUtils.getCnDate(activity.mTimeStamp) + "\t\t" + DateTimeUtils.getEnShortTime(activity.mTimeStamp)
		activity.binding.tvDatetime.text = currentTime
		activity.binding.tvAddress.text = address
		// Coordinates are shown only when the address lacks the no-network prefix. For example,
		// latitude 31.2304160123 (13 characters) is cut to its first 10, giving 31.2304160.
		if (!address.startsWith("无网络")) {
			var latitude = "" + activity.mLatitude
			var longitude = "" + activity.mLongitude
			if (latitude.length > 9) {
				latitude = latitude.substring(0, 10)
			}
			if (longitude.length > 10) {
				longitude = longitude.substring(0, 9)
			}
			activity.binding.tvLatlon.text = "($latitude,$longitude)"
			activity.binding.tvLatlon.visible()
		} else {
			activity.binding.tvLatlon.gone()
		}
		activity.isLocationSuccess = true
		activity.drawAMap(true)
		if (activity.isSave) {
			// This uses the Double callback arguments, not the trimmed display strings, which were
			// local to the block above.
			if (activity.mSaleFieldwork != null && activity.mSaleFieldwork!!.isAtTheFence(latitude, longitude)) {
				activity.isExceptionReporting = false
				activity.binding.tvErrorLocation.gone()
				if (activity.mLocationHelper != null) {
					activity.mLocationHelper!!.stopLocation()
				}
				if (activity.mLocationHelper1 != null) {
					activity.mLocationHelper1!!.stopLocation()
				}
				if (activity.mLocationHelper2 != null) {
					activity.mLocationHelper2!!.stopLocation()
				}
				activity.doSave()
				return
			}
			// upLoadLocationSize counts out-of-fence fixes during a save. On the third,
			// CorrectAddressManager receives this listener and the fix data through the correction
			// listener.
			activity.upLoadLocationSize++
			if (activity.upLoadLocationSize >= 3) {
				CorrectAddressManager(activity.mLongitude, activity.mLatitude, activity.mCustomer, SaleFieldworkSignActivityMLocationCorrectListener(activity, this, latitude, longitude, address, timeStamp, city)).also {
					it.setCity(city)
				}.start()
			} else {
				if (activity.mLocationHelper2 != null) {
					activity.mLocationHelper2!!.stopLocation()
				}
				// 未在围栏内，2秒后重新定位
				val timing: Observable<Long> = Observable.timer(2L, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
				// The two-second timer delivers on the main thread and restarts the third helper
				// only if it is still set.
				timing.subscribe(Consumer {
					if (activity.mLocationHelper2 != null) {
						activity.mLocationHelper2!!.startLocation()
					}
				})
			}
		} else {
			if (activity.mSaleFieldwork != null) {
				if (activity.mSaleFieldwork!!.isAtTheFence(latitude, longitude)) {
					activity.binding.tvErrorLocation.visibility = View.GONE
				} else {
					activity.binding.tvErrorLocation.visibility = View.VISIBLE
				}
			}
			activity.hideProgress()
		}
	}
	
	override fun onError(error: String) {
		// 定位失败
		ToastMaster.toast("定位失败，请重新操作($error)")
		activity.hideProgress()
	}
}
