/*
 * Gets one device position in two stages through Android's LocationManager and reports it to a
 * LocationHelper.OnLocationListener. isStart listens on the network provider and arms a 5-second
 * timer kept in disposable. A network fix, or that timer, switches to the GPS provider with
 * another 5-second timer. A GPS fix, or the second timer after a network fix, calls
 * setLocationData, which converts the coordinates from GPS to AMap's system and calls onSuccess.
 * If the GPS timer ends when no network fix came first, onError reports a timeout instead.
 */
package com.android.yanghai.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.amap.api.maps2d.CoordinateConverter;
import com.amap.api.maps2d.model.LatLng;
import com.android.yanghai.app.APP;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 原生定位工具
 */
public class LocationNativeUtils {

    /**
     * Obtained on the first isStart call and shared with both listeners; the null checks in the
     * timers and listeners guard against it not being set.
     */
    private LocationManager locationManager;
    /**
     * Latest fix from either listener; setLocationData reads it, and both paths that reach
     * setLocationData store a non-null fix here first.
     */
    private Location location;
    /**
     * Set by the first setLocationData call and never cleared in this class, so one instance
     * reports success at most once.
     */
    private boolean isLocation = false;
    /**
     * The one pending 5-second timeout; each stage replaces it, and a listener that gets a fix
     * disposes it so the old stage cannot fire too.
     */
    private Disposable disposable;
    /**
     * Listener from the latest isStart call; setLocationData and the address helpers report
     * through it.
     */
    private LocationHelper.OnLocationListener mLocationListener;
    public static final String TAG = "Location";

    /**
     * Returns without any callback when neither fine nor coarse permission is granted. When GPS or
     * network is among the enabled providers, updates are requested with minimum time and distance
     * 0, so every update is delivered; otherwise error 001 (location is off) is reported.
     */
    public void isStart(LocationHelper.OnLocationListener locationListener) {
        mLocationListener = locationListener;
        if (locationManager == null) {
            locationManager = (LocationManager) APP.context.getSystemService(Context.LOCATION_SERVICE);
        }
        if (ActivityCompat.checkSelfPermission(APP.context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(APP.context, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // getProviders(true) lists only the providers that are enabled.
        List<String> allProviders = locationManager.getProviders(true);
        if (allProviders.contains(LocationManager.GPS_PROVIDER)
                || allProviders.contains(LocationManager.NETWORK_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                    0,
                    0,
                    netWorkListener);
            locationManager.addGpsStatusListener(gpsStatusListener);
            // Network-stage timeout on the main thread: if no network fix arrives within 5
            // seconds, the network listener is dropped and the GPS stage starts.
            disposable = Observable.timer(5, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        if (locationManager != null) {
                            //移除网络定位监听，启动GPS监听，GPS无数据超时
                            locationManager.removeUpdates(netWorkListener);
                            locationManager.removeGpsStatusListener(gpsStatusListener);
                            // The GPS request needs fine permission; with only coarse permission
                            // no GPS listener is added, but the timer below still runs and reports
                            // the timeout.
                            if (ActivityCompat.checkSelfPermission(APP.context,
                                    Manifest.permission.ACCESS_FINE_LOCATION)
                                    == PackageManager.PERMISSION_GRANTED) {
                                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                                        0,
                                        0,
                                        gpsListener);
                                locationManager.addGpsStatusListener(gpsStatusListener);
                            }
                            // GPS-stage timeout when no network fix came first: about 10 seconds
                            // after isStart, gpsListener is removed and error 002 (timeout) goes
                            // to locationListener, the argument captured from isStart. A GPS fix
                            // disposes this timer before it fires.
                            disposable = Observable.timer(5, TimeUnit.SECONDS).
                                    subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(aLong1 -> {
                                        if (locationManager != null) {
                                            locationManager.removeUpdates(gpsListener);
                                            locationManager.removeGpsStatusListener(gpsStatusListener);
                                            if (locationListener != null) {
                                                locationListener.onError("错误码：002，详情：定位超时");
                                            }
                                        }
                                    });
                        }
                    });
        } else {
            if (mLocationListener != null) {
                mLocationListener.onError("错误代码：001，详情：请检查手机是否开启了定位功能");
            }
        }
    }

    /**
     * Does nothing with events; it is only added and removed together with the location listeners.
     */
    private final GpsStatus.Listener gpsStatusListener = new GpsStatus.Listener() {

        @Override
        public void onGpsStatusChanged(int event) {
        }
    };

    /**
     * Network-stage listener. A non-null fix is stored and network updates stop. With fine
     * permission, GPS updates start under a fresh 5-second timer, and if that timer ends without a
     * GPS fix, the stored network fix is reported through setLocationData.
     */
    public final LocationListener netWorkListener = new LocationListener() {
        public void onLocationChanged(Location mLocation) {
            if (mLocation != null) {
                location = mLocation;
                if (locationManager != null) {
                    //移除网络定位监听，启动GPS监听，GPS无数据超时
                    locationManager.removeUpdates(netWorkListener);
                    locationManager.removeGpsStatusListener(gpsStatusListener);
                    if (ActivityCompat.checkSelfPermission(APP.context,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                                0,
                                0,
                                gpsListener);
                        locationManager.addGpsStatusListener(gpsStatusListener);
                        // Cancels the timer armed in isStart so it cannot also switch to GPS and
                        // later report a timeout error.
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                        disposable = Observable.timer(5, TimeUnit.SECONDS).
                                subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(aLong1 -> {
                                    if (locationManager != null) {
                                        locationManager.removeUpdates(gpsListener);
                                        locationManager.removeGpsStatusListener(gpsStatusListener);
                                        setLocationData();
                                    }
                                });
                    }

                }
            }
        }

        // On OUT_OF_SERVICE or TEMPORARILY_UNAVAILABLE it removes the GPS and status listeners and
        // logs; all other statuses are ignored.
        public void onStatusChanged(String provider, int status, Bundle extras) {
            switch (status) {
                case LocationProvider.OUT_OF_SERVICE: // GPS服务不可用
                case LocationProvider.TEMPORARILY_UNAVAILABLE: // GPS服务暂停
                    // 定位服务停止：移除定位
                    if (locationManager != null) {
                        locationManager.removeUpdates(gpsListener);
                        locationManager.removeGpsStatusListener(gpsStatusListener);
                    }
                    Log.i(TAG, "当前GPS状态为暂停服务状态");
                    break;
            }
        }

        public void onProviderEnabled(String s) {
        }

        public void onProviderDisabled(String s) {
        }
    };

    /**
     * GPS-stage listener: the first non-null fix cancels the pending timeout, is reported, and
     * then the listener unregisters itself, so only one GPS fix is handled.
     */
    public final LocationListener gpsListener = new LocationListener() {
        public void onLocationChanged(Location mLocation) {
            if (mLocation != null) {
                location = mLocation;
                if (locationManager != null) {
                    // Disposing first keeps the GPS timeout from firing an error or a second
                    // report after this success.
                    if (disposable != null && !disposable.isDisposed()) {
                        disposable.dispose();
                    }
                    setLocationData();
                    locationManager.removeUpdates(gpsListener);
                    locationManager.removeGpsStatusListener(gpsStatusListener);
                }
            }
        }

        // Same handling as the network listener: only the two unavailable statuses remove the GPS
        // and status listeners.
        public void onStatusChanged(String provider, int status, Bundle extras) {
            switch (status) {
                case LocationProvider.OUT_OF_SERVICE: // GPS服务不可用
                case LocationProvider.TEMPORARILY_UNAVAILABLE: // GPS服务暂停
                    // 定位服务停止：移除定位
                    if (locationManager != null) {
                        locationManager.removeUpdates(gpsListener);
                        locationManager.removeGpsStatusListener(gpsStatusListener);
                    }
                    Log.i(TAG, "当前GPS状态为暂停服务状态");
                    break;
            }
        }

        public void onProviderEnabled(String s) {
        }

        public void onProviderDisabled(String s) {
        }
    };


    /**
     * 获取位置数据
     */
    private void setLocationData() {
        // The GPS listener and the timer after a network fix can both reach here; this guard lets
        // only the first one report.
        if (isLocation) {
            return;
        }
        isLocation = true;
        String locality = "";
        // Fix time in milliseconds since the epoch, taken from the raw Location.
        long time = location.getTime();
        CoordinateConverter converter = new CoordinateConverter();
        //设置定位类型
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(new LatLng(location.getLatitude(), location.getLongitude()));
        //获取转换后的经纬度
        LatLng desLatLng = converter.convert();
        double latitude = desLatLng.latitude;
        double longitude = desLatLng.longitude;
        Geocoder geocoder = new Geocoder(APP.context, Locale.getDefault());
        // The address argument is the fixed text "定位服务已到期" and the locality is an empty string; no
        // reverse geocoding is done on this path.
        mLocationListener.onSuccess(latitude, longitude, "定位服务已到期", time, locality);
    }

    /**
     * Reverse-geocodes to at most one Address and emits the list; geocoder exceptions go to the
     * caller.
     */
    private static void fetchAddress(Geocoder geocoder, double latitude, double longitude, ObservableEmitter emitter) throws Exception {
        List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
        emitter.onNext(addresses);
    }

    /**
     * With a non-empty list, reports the first address's first line with "(定位服务已到期)" appended,
     * plus that address's locality. With null or an empty list, it passes on the given address and
     * locality unchanged.
     */
    private void onAddressResult(double latitude,
                                 double longitude,
                                 long time,
                                 String address,
                                 String locality,
                                 List addresses) throws Exception {
        if (addresses != null && addresses.size() > 0) {
            address = ((Address) addresses.get(0)).getAddressLine(0) + "(定位服务已到期)";
            mLocationListener.onSuccess(latitude, longitude, address, time, ((Address) addresses.get(0)).getLocality());
        } else {
            mLocationListener.onSuccess(latitude, longitude, address, time, locality);
        }
    }

    /**
     * A geocoding failure still reports success with the caller's address and locality, so the
     * coordinates still reach the listener.
     */
    private void onAddressError(double latitude,
                                double longitude,
                                String address,
                                long time,
                                String locality,
                                Throwable throwable) throws Exception {
        mLocationListener.onSuccess(latitude, longitude, address, time, locality);
    }
}
