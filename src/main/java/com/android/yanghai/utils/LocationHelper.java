/*
 * Wraps an AMap location client so that fixes reach one OnLocationListener as an address string,
 * guarded by a 30-second timeout. startLocation checks the stored map-key settings, arms the
 * timeout and starts the client. The client callback builds an address from the fix and falls back
 * to reverse geocoding, then to the getErpAddress server lookup, then to coordinate text; after
 * repeated failures it reports an error and stops. Each delivery disposes the shared timeout.
 * mErrorTimes counts bad fixes against MAX_ERROR_TIMES, which setOption picks. A separate dialog
 * lets the user react to a timeout through TimeOutFeedBackListener.
 */
package com.android.yanghai.utils;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.android.yanghai.R;
import com.android.yanghai.db.SPEntityDB;
import com.android.yanghai.model.MapKeySettingBean;
import com.android.yanghai.model.ServiceResult;
import com.android.yanghai.service.MyObserver;
import com.android.yanghai.service.ServiceClient;
import com.android.yanghai.ui.application.ServiceFieldworkSignActivity;
import com.android.yanghai.ui.dialog.TipsAlertDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

@SuppressWarnings("all")
public class LocationHelper {

    private final static String TAG = "LocationHelper";
    private AMapLocationClient mLocationClient;
    private OnLocationListener mLocationListener;
    private String mErrorToast;
    private static final long LOCATION_INTERVAL = 3000;
    /**
     * Number of bad fixes tolerated before acting. setOption sets 2 for continuous mode and 0 for
     * single-shot mode, where the first bad fix is acted on at once.
     */
    private int MAX_ERROR_TIMES = 2;
    /**
     * Counts consecutive failed or address-less fixes. It is reset after any fix that gets acted
     * on and at each startLocation.
     */
    private int mErrorTimes = 0;
    private Boolean isOnce = false;
    private boolean mIsSign;//true:签到 false:非签到

    /**
     * Set once a fix has been handled, read through isFinishFirstLoading, and cleared again by
     * startLocation.
     */
    private boolean mFinishFisrtLoading = false;
    /**
     * When true, the bracketed location-type label from getLocationType is prefixed to delivered
     * addresses.
     */
    private boolean mShowType = false;
    /**
     * Pending timeout from startLocation. Every delivery disposes it so that the timeout error
     * does not follow a result.
     */
    private Disposable disposable;
    private TimeOutFeedBackListener timeOutFeedBackListener;

    public LocationHelper(Context context) {
        this(context, true);
    }

    /**
     * A failure to create the client is rethrown unchecked. setInterval then applies continuous
     * high-accuracy options before the callback is attached. mIsSign only affects the text of
     * offline addresses.
     */
    public LocationHelper(Context context, boolean mIsSign) {
        this.mIsSign = mIsSign;
        mErrorToast = context.getString(R.string.text_tip_no_network);
        try {
            mLocationClient = new AMapLocationClient(context.getApplicationContext());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        setInterval(LOCATION_INTERVAL);
        mLocationClient.setLocationListener(amapLocation -> {
            // A non-null fix whose location type is 0 is treated as a failure and goes to the
            // error branch.
            if (amapLocation != null && amapLocation.getLocationType() != 0) {
                String typeStr = getLocationType(amapLocation);
                String address = getLocationAddress(amapLocation);
                LogUtils.i(TAG, "定位成功：type:" + typeStr + ",address:" + address + ",经纬度:" + amapLocation.getLatitude() + "," + amapLocation.getLongitude());
                String cityCode = amapLocation.getCity();
                double lat = amapLocation.getLatitude();
                double lon = amapLocation.getLongitude();
                long time = amapLocation.getTime();
                // getLocationAddress concatenates six fields, so this is empty only when all six
                // are empty strings; a null field becomes the text "null" and counts as an
                // address.
                if (TextUtils.isEmpty(address)) {
                    mErrorTimes++;
                    // With MAX_ERROR_TIMES at 2, the first address-less fix returns early and only
                    // the second one starts reverse geocoding of its coordinates.
                    if (mErrorTimes >= MAX_ERROR_TIMES) {
                        GeocodeSearch search = null;
                        try {
                            search = new GeocodeSearch(context);
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                        search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                            @Override
                            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                            }

                            @Override
                            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                                // When reverse geocoding gives no result, the server is asked
                                // instead. On success the server's address is delivered with this
                                // fix's own coordinates, time and city, ignoring the zero values
                                // that the server path passes.
                                if (regeocodeResult == null) {
                                    getErpAddress(lat, lon, new OnLocationListener() {
                                        @Override
                                        public void onSuccess(double erpLat, double erpLon, String address, long erpTime, String erpCityCode) {
                                            if (disposable != null && !disposable.isDisposed()) {
                                                disposable.dispose();
                                            }
                                            if (mLocationListener != null) mLocationListener.onSuccess(lat, lon, address, time, cityCode);

                                        }

                                        @Override
                                        public void onError(String msg) {
                                            if (disposable != null && !disposable.isDisposed()) {
                                                disposable.dispose();
                                            }
                                            // If the server lookup also fails, a placeholder
                                            // address is delivered with longitude before latitude.
                                            // No type prefix is added on this path.
                                            if (mLocationListener != null)
                                                mLocationListener.onSuccess(lat, lon, "地址待更新" + "{" + Stringutils.getLocationFormat(lon) + "," + Stringutils.getLocationFormat(lat) + "}", time, cityCode);
                                        }
                                    });
                                    return;
                                }

                                String formatAddress = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                                // An empty geocoded address becomes offline-GPS text with the
                                // coordinates, longitude first. The sign-in reassurance is
                                // appended only when mIsSign is true.
                                if (TextUtils.isEmpty(formatAddress)) {
                                    formatAddress = "无网络，已启动离线GPS定位" + " {" + Stringutils.getLocationFormat(lon) + "," + Stringutils.getLocationFormat(lat) + "}";
                                    if (mIsSign) {
                                        formatAddress += "，请放心签到";
                                    }
                                }

                                if (mLocationListener != null) {
                                    String addr = formatAddress;
                                    if (mShowType) {
                                        addr = typeStr + formatAddress;
                                    }
                                    if (disposable != null && !disposable.isDisposed()) {
                                        disposable.dispose();
                                    }
                                    mLocationListener.onSuccess(lat, lon, addr, time, cityCode);
                                }
                            }
                        });
                        LatLonPoint latLonPoint = new LatLonPoint(lat, lon);
                        // The query uses a radius of 200 around the fix, with coordinates declared
                        // in the AMap system. The answer arrives later in onRegeocodeSearched.
                        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
                        search.getFromLocationAsyn(regeocodeQuery);
                    } else {

                        // Returning here skips the reset at the end of the callback, so the count
                        // carries over to the next fix.
                        return;

                    }
                } else if (mLocationListener != null) {
                    // The normal path: a non-empty composed address is delivered directly, with
                    // the type label prefixed when mShowType is set.
                    String addr = address;
                    if (mShowType) {
                        addr = typeStr + address;
                    }
                    if (disposable != null && !disposable.isDisposed()) {
                        disposable.dispose();
                    }
                    mLocationListener.onSuccess(lat, lon, addr, time, cityCode);
                }
            } else {
                mErrorTimes++;
                if (mErrorTimes >= MAX_ERROR_TIMES) {
                    // The threshold has been reached, so the whole location is logged as JSON
                    // before the error is reported.
                    LogUtils.i(TAG, "定位失败：" + JsonUtil.toJson(amapLocation));
                    if (mLocationListener != null) {
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                        // The message is the error code, a comma, then errorInfo. For a null
                        // location it is just ",".
                        mLocationListener.onError((amapLocation != null ? String.valueOf(amapLocation.getErrorCode()) : "") + "," + getErrorMsg(amapLocation));
                        // Continuous updates stop after the error is reported, but only when a
                        // listener exists.
                        stopLocation();
                    }
                } else {
                    return;
                }
            }
            // This is reached after any path that acted on the fix, including the asynchronous
            // reverse geocode. The counter is therefore reset, and first loading is marked, before
            // the geocode result arrives.
            mErrorTimes = 0;
            mFinishFisrtLoading = true;
        });
    }

    /**
     * Reads errorInfo from the location's JSON form. A null location, a missing key or any other
     * exception yields an empty string.
     */
    private String getErrorMsg(AMapLocation loc) {
        if (loc == null) {
            return "";
        }
        try {
            JSONObject obj = loc.toJson(1);
            return obj.getString("errorInfo");
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Builds options that disable the location cache and mock locations, ask for address fields,
     * set a 5000 ms HTTP timeout and use high accuracy. It also records the single-shot flag in
     * isOnce.
     */
    private AMapLocationClientOption getOption(long interval, boolean isOnceLocation) {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationCacheEnable(false);
        mOption.setMockEnable(false);
        mOption.setNeedAddress(true);
        mOption.setInterval(interval);
        mOption.setHttpTimeOut(5000);
        mOption.setOnceLocationLatest(false);
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mOption.setOnceLocation(isOnceLocation);
        isOnce = isOnceLocation;
        return mOption;
    }

    /**
     * 开启定位
     */
    public void startLocation() {
        // The map settings are stored as JSON. Both the literal "null" text and an empty value
        // become "{}", so Gson returns an object rather than null and check() can be called.
        String mapConfig = SPEntityDB.Companion.getInstance().getString("HTTP_MAP_CONFIG");
        if (TextUtils.equals(mapConfig, "null")) {
            mapConfig = null;
        }
        if (TextUtils.isEmpty(mapConfig)) {
            mapConfig = "{}";//如果为空，给他个默认的数据，防止解析异常
        }
        MapKeySettingBean mapKeySettingBean = new Gson().fromJson(mapConfig, MapKeySettingBean.class);
        if (mapKeySettingBean.check()) {
            // An earlier timer is disposed first, so repeated start calls leave only one pending
            // timeout.
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
            // After 30 seconds the timeout error is reported on the main thread. The client keeps
            // running, so a later fix can still deliver a success.
            disposable = Observable.timer(30, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        if (mLocationListener != null)
                            mLocationListener.onError("定位超时");
                    });
            mErrorTimes = 0;
            mFinishFisrtLoading = false;
            if (mLocationClient != null) {
                mLocationClient.startLocation();
            }
        } else {//已到期
            if (mLocationListener != null) {
                // When the check fails, the client is not started. Instead a success is reported
                // with zero coordinates, the current time, an empty city and the expiry text as
                // the address.
                mLocationListener.onSuccess(0, 0, "定位服务已到期", System.currentTimeMillis(), "");
            }
        }

    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        // The timeout is cancelled as well, so no timeout error follows an explicit stop.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    /**
     * 销毁定位
     */
    public void destroyLocation() {
        // Releases the client but leaves any pending timeout alone; that timeout still fires
        // unless stopLocation ran first.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    public void setOnLocationListener(OnLocationListener listener) {
        mLocationListener = listener;
    }

    /**
     * 设置轮询时间间隔
     */
    public void setInterval(long interval) {
        // Applies continuous mode with high accuracy and the 3000 ms LOCATION_INTERVAL.
        setOption(false, AMapLocationClientOption.AMapLocationMode.Hight_Accuracy, LOCATION_INTERVAL);
    }

    /**
     * 设置是否单次定位
     */
    public void setOption(boolean isOnceLocation) {
        setOption(isOnceLocation, AMapLocationClientOption.AMapLocationMode.Hight_Accuracy, LOCATION_INTERVAL);
    }

    /**
     * 设置是否单次定位
     */
    public void setOption(boolean isOnceLocation, AMapLocationClientOption.AMapLocationMode locationMode) {
        setOption(isOnceLocation, locationMode, LOCATION_INTERVAL);
    }

    /**
     * 设置是否单次定位
     */
    public void setOption(boolean isOnceLocation, AMapLocationClientOption.AMapLocationMode locationMode, long interval) {
        // The client is stopped before the new options are set, so they take effect at the next
        // startLocation. With no client, nothing changes, including MAX_ERROR_TIMES.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            MAX_ERROR_TIMES = isOnceLocation ? 0 : 2;
            // The options are always built with LOCATION_INTERVAL.
            AMapLocationClientOption mOption = getOption(LOCATION_INTERVAL, isOnceLocation);
            mOption.setLocationMode(locationMode);
            mLocationClient.setLocationOption(mOption);
        }
    }

    /**
     * 返回是否完成了最先一次定位
     */
    public boolean isFinishFirstLoading() {
        return mFinishFisrtLoading;
    }

    /**
     * Receives results. Some paths pass zero coordinates or an empty city, for example when the
     * map settings fail their check.
     */
    public interface OnLocationListener {
        void onSuccess(double lat, double lon, String address, long time, String cityCode);

        void onError(String msg);
    }

    /**
     * Maps the listed type codes to bracketed labels. Any other code gives an empty string, so
     * prefixing it adds nothing.
     */
    @SuppressWarnings("all")
    private static String getLocationType(final AMapLocation location) {
        String typeStr = "";
        int type = location.getLocationType();
        if (6 == type) {
            typeStr = "[基站定位]";
        } else if (4 == type) {
            typeStr = "[缓存定位]";
        } else if (1 == type) {
            typeStr = "[GPS定位]";
        } else if (9 == type) {
            typeStr = "[最后位置缓存]";
        } else if (8 == type) {
            typeStr = "[离线定位]";
        } else if (2 == type) {
            typeStr = "[前次定位结果]";
        } else if (5 == type) {
            typeStr = "[WIFI定位]";
        }
        return typeStr;
    }

    /**
     * Concatenates province, city, district, street, street number and AOI name with no
     * separators.
     */
    public static String getLocationAddress(AMapLocation aMapLocation) {
        String address = aMapLocation.getProvince()
                + aMapLocation.getCity()
                + aMapLocation.getDistrict()
                + aMapLocation.getStreet()
                + aMapLocation.getStreetNum()
                + aMapLocation.getAoiName();
        return address;
    }

    //取自erp后台的地理信息
    public static void getErpAddress(double lat, double lon, OnLocationListener onLocationListener) {
        // The request goes to the base URL from PrefUtils plus a fixed endpoint, with longitude
        // then latitude as strings. It runs on the IO scheduler and reports on the main thread.
        String erpAddress = PrefUtils.getBaseUrl();
        ServiceClient.getService().getMapAddress(erpAddress + "anywell_XieTong.aspx?Tmethod=GetMapAddress", "" + lon, "" + lat)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody o) {
                        try {
                            // The body is reduced to its JSON object by Stringutils and parsed as
                            // ServiceResult. Code "200" delivers the data as a String with zero
                            // coordinates and time. Any other code, or a parse or cast failure,
                            // calls onError with an empty message.
                            String body = Stringutils.getJsonObjectString(o.string());
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            Gson gsonTmp = gsonBuilder.create();
                            ServiceResult mS = gsonTmp.fromJson(body, ServiceResult.class);
                            if (TextUtils.equals("200", mS.getCode())) {
                                if (onLocationListener != null) onLocationListener.onSuccess(0, 0, (String) mS.getData(), 0, "");
                            } else {
                                if (onLocationListener != null) onLocationListener.onError("");
                            }
                        } catch (Exception exception) {
                            if (onLocationListener != null) onLocationListener.onError("");
                        }
                    }

                    @Override
                    public void onError(String errMsg) {
                        // A request failure is reported with an empty message, then passed on to
                        // MyObserver's own error handling.
                        if (onLocationListener != null) onLocationListener.onError("");
                        super.onError(errMsg);
                    }
                });


    }

    //定位超时，选择继续等待还是取消
    public void TimeOutChooseIsRefresh(Context mContext) {
        // The dialog is shown before its text is set. Because it is cancelable, it can be
        // dismissed without any callback.
        TipsAlertDialog tipsAlertDialog = new TipsAlertDialog(mContext);
        tipsAlertDialog.show();
        tipsAlertDialog.setContentText("获取GPS定位信息失败", 17);
        tipsAlertDialog.setCancelable(true);
        // The sign-in activity gets three buttons: most recent location calls near, keep waiting
        // calls confirm, and cancel calls cancel. The early return keeps the two-button setup
        // below from overriding them.
        if (mContext instanceof ServiceFieldworkSignActivity) {//移动服务签到
            tipsAlertDialog.setConfirmButton("最近一次定位", v -> {
                tipsAlertDialog.dismiss();
                timeOutFeedBackListener.near();
            });
            tipsAlertDialog.setCancelButton("继续等待", v -> {
                tipsAlertDialog.dismiss();
                timeOutFeedBackListener.confirm();
            });
            tipsAlertDialog.setCancelLeftButton("取消", v -> {
                tipsAlertDialog.dismiss();
                timeOutFeedBackListener.cancel();
            });
            return;
        } else
            tipsAlertDialog.setConfirmButton("继续等待", v -> {
                tipsAlertDialog.dismiss();
                timeOutFeedBackListener.confirm();
            });

        tipsAlertDialog.setCancelButton("取消", v -> {
            tipsAlertDialog.dismiss();
            timeOutFeedBackListener.cancel();
        });


    }

    /**
     * Must be called before any dialog button is tapped, since every button handler calls this
     * listener.
     */
    public void setTimeOutListener(TimeOutFeedBackListener timeOutFeedBackListener) {
        this.timeOutFeedBackListener = timeOutFeedBackListener;
    }

    public interface TimeOutFeedBackListener {
        void cancel();

        void confirm();

        void near();
    }

}
