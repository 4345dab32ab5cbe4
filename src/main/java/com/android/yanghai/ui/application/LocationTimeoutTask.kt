/*
 * Handles a location timeout for the sign activity and reads and writes that activity's fields
 * directly. The task runs on a Timer thread and hides progress there. It then switches to the UI
 * thread and does nothing more if a fix has already arrived. Otherwise it stops locating, calls
 * the helper's timeout prompt and registers three outcomes. Confirm restarts getLocation. Cancel
 * stamps the current time with a failure address. Near reuses the last fix saved in PrefUtils if
 * it is less than a day old, and then either saves or hides progress.
 */
package com.android.yanghai.ui.application

import android.text.TextUtils

import com.android.yanghai.utils.DateTimeUtils
import com.android.yanghai.utils.gone
import com.android.yanghai.utils.visible
import com.android.yanghai.utils.LocationHelper
import com.android.yanghai.utils.PrefUtils
import com.android.yanghai.utils.ToastMaster

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimerTask

class LocationTimeoutTask(private val activity: ServiceFieldworkSignActivity) : TimerTask() {
    override fun run() {
        activity.hideProgress()
        activity.runOnUiThread {
            if (!activity.isLocationSuccess) {
                activity.mLocationHelper!!.stopLocation()
                // The listener is registered right after this prompt call, and its callbacks below
                // are the only way the timeout continues.
                activity.mLocationHelper!!.TimeOutChooseIsRefresh(activity)
                activity.mLocationHelper!!.setTimeOutListener(object : LocationHelper.TimeOutFeedBackListener {
                    override fun confirm() {
                        activity.getLocation()
                    }

                    override fun cancel() {
                        activity.binding.tvLocationAddress.setText("获取定位信息失败")
                        // The timestamp is parsed back from minute-precision text, so a time of
                        // 14:05:37 yields the value for 14:05.
                        val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
                        val curDate = Date(System.currentTimeMillis())
                        activity.mTimeStamp = DateTimeUtils.str2Long(format.format(curDate), true)
                        activity.binding.tvLocationTime.setText(format.format(curDate))
                        // For TMS receipts whose FWLB is one of the two listed values, the time
                        // and address text shown just above are overwritten.
                        if (activity.isTms && (TextUtils.equals("派车", activity.mServiceReceipt!!.FWLB) || TextUtils.equals("送货", activity.mServiceReceipt!!.FWLB))) {
                            val tmpTime = DateTimeUtils.getCnDate(Date(activity.mTimeStamp)) + "\t\t" + DateTimeUtils.getEnShortTime(Date(activity.mTimeStamp))
                            activity.binding.tvLocationTime.setText(tmpTime)
                            activity.binding.tvLocationAddress.setText("未获取到定位信息")
                        }
                    }

                    //最近
                    override fun near() {
                        val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
                        val timestamp = System.currentTimeMillis()
                        val curDate = Date(timestamp)
                        // No stored timestamp, or a stored value of 1, counts as having no recent
                        // fix.
                        if (PrefUtils.getNearTimeStamp() == null || PrefUtils.getNearTimeStamp() == 1L) {
                            ToastMaster.toast("暂无最近一次定位的数据")
                        } else if (DateTimeUtils.getNumberOfDays(curDate, Date(PrefUtils.getNearTimeStamp()!!.toLong())) >= 1) {
                            ToastMaster.toast("最近一次定位为一天前，不得使用；")
                        } else {
                            // Coordinates and address come from the saved fix, but the displayed
                            // time and mTimeStamp use the current minute.
                            val nearDate = format.format(curDate)
                            activity.mLatitude = PrefUtils.getNearLatitude()!!.toDouble()
                            activity.mLongitude = PrefUtils.getNearLongitude()!!.toDouble()
                            activity.mTimeStamp = DateTimeUtils.str2Long(nearDate, true)
                            val nearTime = DateTimeUtils.getCnDate(activity.mTimeStamp) + "\t\t" + DateTimeUtils.getEnShortTime(activity.mTimeStamp)
                            activity.binding.tvLocationTime.setText(nearTime)
                            val address = PrefUtils.getNearAddress()
                            activity.binding.tvLocationAddress.setText(address)
                            // Addresses that start with the "无网络" prefix hide the coordinate line.
                            if (!address!!.startsWith("无网络")) {
                                var lati = activity.mLatitude.toString() + ""
                                var longi = activity.mLongitude.toString() + ""
                                // Each value is cut only when it is longer than its limit; for
                                // example, latitude "31.23041678" becomes "31.2304167" and
                                // longitude "121.4737014" becomes "121.47370".
                                if (lati.length > 9) {
                                    lati = lati.substring(0, 10)
                                }
                                if (longi.length > 10) {
                                    longi = longi.substring(0, 9)
                                }
                                activity.binding.tvLatlon.setText("($lati,$longi)")
                                activity.binding.tvLatlon.visible()
                            } else {
                                activity.binding.tvLatlon.gone()
                            }
                            // When a save was requested, all three location helpers are stopped
                            // before doSave runs with the restored fix.
                            if (activity.isSave) {
                                activity.mLocationHelper!!.stopLocation()
                                activity.mLocationHelper1!!.stopLocation()
                                activity.mLocationHelper2!!.stopLocation()
                                activity.doSave()
                            } else {
                                activity.hideProgress()
                            }
                        }
                    }
                })
            }
        }
    }

}
