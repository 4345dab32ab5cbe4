/*
 * Shows one LocationBean on an AMap 2D map. show passes the bean as a Serializable extra, and
 * onCreate reads it back, configures the map and, if the bean is present, adds a fixed marker with
 * the address and centres on it. The MapView's lifecycle is driven by forwarding each activity
 * callback to it.
 */
package com.android.yanghai.ui.application

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.amap.api.maps2d.AMap
import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.model.BitmapDescriptorFactory
import com.amap.api.maps2d.model.LatLng
import com.amap.api.maps2d.model.MarkerOptions
import com.android.yanghai.R
import com.android.yanghai.app.BaseActivity
import com.android.yanghai.databinding.ActivityLocationDetailBinding
import com.android.yanghai.model.LocationBean
import com.android.yanghai.utils.DateTimeUtils

/**
 * 功能描述: 位置采集详情，地图上标出采集点，显示地址与采集时间
 */
class LocationDetailActivity : BaseActivity() {

    companion object {
        private const val EXTRA_LOCATION = "location"

        fun show(activity: Activity, bean: LocationBean?) {
            val intent = Intent()
            intent.setClass(activity, LocationDetailActivity::class.java)
            // LocationBean must be Serializable, since onCreate reads it back with
            // getSerializableExtra; a null bean opens the map without a marker.
            intent.putExtra(EXTRA_LOCATION, bean)
            activity.startActivity(intent)
        }
    }

    private val binding: ActivityLocationDetailBinding by lazy { ActivityLocationDetailBinding.inflate(layoutInflater) }
    private var aMap: AMap? = null
    private var mLocation: LocationBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        mLocation = intent.getSerializableExtra(EXTRA_LOCATION) as LocationBean?

        findViewById<View?>(R.id.iv_toolbar_back)?.setOnClickListener { onBackPressed() }
        findViewById<TextView?>(R.id.tv_toolbar_title)?.text = "位置详情"

        // The MapView needs onCreate with the saved state before its map is read on the next line.
        binding.mapView.onCreate(savedInstanceState)
        aMap = binding.mapView.map
        val uiSettings = aMap?.uiSettings
        uiSettings?.isMyLocationButtonEnabled = false
        uiSettings?.isZoomControlsEnabled = false
        uiSettings?.isScaleControlsEnabled = false

        // The map is set up before this return, so a missing bean still leaves a working map for
        // the lifecycle callbacks.
        val bean = mLocation ?: return
        binding.tvAddress.text = bean.address ?: ""
        // timeStamp is formatted by DateTimeUtils; the address label above falls back to empty
        // text when the address is null.
        binding.tvDate.text = DateTimeUtils.getEnLongDateTime(bean.timeStamp)
        val point = LatLng(bean.latitude, bean.longitude)
        aMap?.addMarker(
            MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources, R.drawable.ic_location_marker)))
                .position(point)
                .draggable(false)
                .snippet(bean.address)
        )
        aMap?.moveCamera(CameraUpdateFactory.changeLatLng(point))
        // Centres on the point first, then sets zoom 16 without moving the centre.
        aMap?.moveCamera(CameraUpdateFactory.zoomTo(16f))
        // 点地址图标回到采集点
        binding.ivAddress.setOnClickListener { aMap?.moveCamera(CameraUpdateFactory.changeLatLng(point)) }
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.mapView.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.mapView.onDestroy()
    }
}
