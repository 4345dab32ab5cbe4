package com.android.yanghai.utils

import android.app.Activity
import com.amap.api.maps2d.AMapUtils
import com.amap.api.maps2d.model.LatLng
import com.android.yanghai.model.NavigationBean
import com.android.yanghai.model.SaleFieldworkBean
import com.android.yanghai.model.ServiceReceiptBean
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Follows the trip from the detail page to a customer. The page passes each location fix to
 * initData with the order or customer; the helper reports the first point and every point at
 * least MIN_STEP metres on as a NavigationBean (onLocationChange), calls onArriveDestination once
 * within ARRIVE_DISTANCE of the customer, and on onDestroy calls onExitPage when the user had
 * set off (moved at least START_DISTANCE) without arriving. A user already at the customer when
 * the page opens has no trip to follow, so nothing is reported.
 */
class NavigationHelper(private val activity: Activity) {

    interface OnNaviListener {
        /** 中途退出导航 */
        fun onExitPage()

        /** 到达目的地 */
        fun onArriveDestination()

        /** 导航中位置变化 */
        fun onLocationChange(navigation: NavigationBean)
    }

    private var mNaviListener: OnNaviListener? = null
    private var mLastPoint: LatLng? = null
    /**
     * Sum of the steps between reported points, in metres; the first point adds 0.
     */
    private var mTotalDistance = 0f
    private var mIsArrived = false
    private var mIsDestroyed = false

    fun setNaviListener(listener: OnNaviListener?) {
        mNaviListener = listener
    }

    /** 现场销售：目的地为客户位置（ddwd, ddjd） */
    fun initData(bean: SaleFieldworkBean?, current: LatLng?) {
        if (bean == null) return
        // Missing or unparsable coordinates make the fix do nothing.
        val lat = bean.ddwd?.toDoubleOrNull() ?: return
        val lon = bean.ddjd?.toDoubleOrNull() ?: return
        onLocation(bean.ID.toString(), LatLng(lat, lon), current)
    }

    /** 服务单：目的地为服务地址（FWWD, FWJD） */
    fun initData(bean: ServiceReceiptBean?, current: LatLng?) {
        if (bean == null) return
        val lat = bean.FWWD?.toDoubleOrNull() ?: return
        val lon = bean.FWJD?.toDoubleOrNull() ?: return
        onLocation(bean.ID.toString(), LatLng(lat, lon), current)
    }

    fun onDestroy() {
        if (mIsDestroyed) return
        mIsDestroyed = true
        // A rotation also destroys the activity, but the user has not left, so no exit is
        // reported. Exit needs at least START_DISTANCE (50 m) covered without arriving.
        if (!mIsArrived && mTotalDistance >= START_DISTANCE && !activity.isChangingConfigurations) {
            mNaviListener?.onExitPage()
        }
        // After this no callback reaches the page, and later fixes are dropped by mIsDestroyed.
        mNaviListener = null
    }

    private fun onLocation(serverNo: String, destination: LatLng, current: LatLng?) {
        // Once arrived or destroyed, all later fixes are ignored.
        if (current == null || mIsArrived || mIsDestroyed) return
        val last = mLastPoint
        val step = if (last == null) 0f else AMapUtils.calculateLineDistance(last, current)
        val remaining = AMapUtils.calculateLineDistance(current, destination)
        val arrived = remaining <= ARRIVE_DISTANCE
        if (last == null && arrived) {
            // Already at the customer when the page opened: there is no trip to follow.
            mIsArrived = true
            return
        }
        // Steps are measured from the last reported point, not the last fix, so slow walking still
        // adds up. Fixes 4, 8 and 12 m away are dropped, dropped, then reported with step 12. An
        // arriving fix is always reported.
        if (last != null && step < MIN_STEP && !arrived) return
        mTotalDistance += step
        mLastPoint = current

        val now = Date()
        val navigation = NavigationBean()
        navigation.longitude = current.longitude.toString()
        navigation.latitude = current.latitude.toString()
        navigation.serverNo = serverNo
        // START marks the first point and END the arrival point. They never fall on one fix,
        // because arriving on the first fix returned above.
        navigation.serviceType = when {
            last == null -> "START"
            arrived -> "END"
            else -> ""
        }
        // Truncated to whole metres, e.g. 123.7 becomes "123".
        navigation.totalDistance = mTotalDistance.toInt().toString()
        navigation.timeStamp = now.time.toString()
        navigation.userId = PrefUtils.getERPUserId()
        navigation.deviceId = PrefUtils.getDeviceId()
        navigation.locationTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(now)
        // Straight-line metres left to the customer, not road distance.
        navigation.distance = remaining.toInt().toString()
        mNaviListener?.onLocationChange(navigation)

        // Arrival is signalled after the END point has been passed to onLocationChange.
        if (arrived) {
            mIsArrived = true
            mNaviListener?.onArriveDestination()
        }
    }

    companion object {
        /** 距目的地不超过该距离（米）视为到达 */
        private const val ARRIVE_DISTANCE = 100f

        /** 相邻两个记录点的最小距离（米） */
        private const val MIN_STEP = 10f

        /** 移动超过该距离（米）视为已出发 */
        private const val START_DISTANCE = 50f
    }
}
