/*
 * Checks a customer's stored address against a reference position (lon, lat) by running up to five
 * staged AMap searches and reporting the first candidate that lies within an allowed distance.
 * Stages 1 to 4 send city-limited POI keyword searches, stages 3 and 4 also send an input-tips
 * request, and stage 5 geocodes the stored delivery address. Every asynchronous callback ends in
 * an overload of searchSuccess, which drops results tagged with a stage other than count, cancels
 * the 5-second timeout, and then either reports a match or calls init for the next stage. Once
 * isEnd is set, init and each searchSuccess overload return without doing anything. The
 * CustomerBean constructor needs start() to begin, while the field-based constructor starts by
 * itself.
 */
package com.android.yanghai.utils;

import android.text.TextUtils;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.android.yanghai.app.APP;
import com.android.yanghai.model.CustomerBean;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class CorrectAddressManager {
    //当前是第几次搜索,最多5次
    private int count = 0;
    //是否结束
    private boolean isEnd = false;
    //允许的距离范围
    private double wl;
    /**
     * Reference position: every candidate's distance is measured from (lat, lon), and the result
     * is compared with wl.
     */
    private double lon;
    private double lat;
    private String address;
    private String community;
    private String district;
    private String province;
    private String city;
    private String number;
    /**
     * Several terminal paths set this to null after reporting, so later callbacks cannot reach the
     * caller a second time.
     */
    private OnCorrectAddressListener listener;

    /**
     * Does not start searching; call start() afterwards, optionally after setCity(). A null bean
     * ends the manager at once with an error.
     */
    public CorrectAddressManager(double lon, double lat, CustomerBean bean, OnCorrectAddressListener listener) {
        this.listener = listener;
        this.lon = lon;
        this.lat = lat;
        //判断bean是否为空
        if (bean == null) {
            isEnd = true;
            if (listener != null) {
                listener.onError("没有客户信息");
            }
            return;
        }
        this.bean = bean;
        try {
            // A null or non-numeric WL throws, and the catch falls back to a 1000 m limit; for
            // example, "500" gives 500 and "abc" gives 1000.
            wl = Double.parseDouble(bean.getWL());
        } catch (Exception e) {
            wl = 1000;
        }
        address = bean.getSHDD();
        community = bean.getCOMMUNITY();
        district = bean.getDISTRICT();
        province = bean.getPROVINCE();
        city = bean.getCITY();
        number = bean.getNUMBER();
    }

    /**
     * Takes the address parts directly and, when city is non-empty, starts stage 1 immediately
     * from inside the constructor.
     */
    public CorrectAddressManager(double lon, double lat,
                                 String address, String community, String district, String province, String city, String number,
                                 OnCorrectAddressListener listener) {
        this.listener = listener;
        this.lon = lon;
        this.lat = lat;
        this.address = address;
        this.community = community;
        this.district = district;
        this.province = province;
        this.city = city;
        this.number = number;
        if (TextUtils.isEmpty(city)) {
            isEnd = true;
            if (listener != null) {
                listener.onError("没有城市");
            }
            return;
        }
        init(1);
    }

    /**
     * Fills city only when none was set, so it acts as a fallback; it must be called before
     * start(), which rejects an empty city.
     */
    public void setCity(String city) {
        if (TextUtils.isEmpty(this.city)) {
            this.city = city;
        }
    }

    /**
     * The city check comes before the isEnd check, so an empty city always produces an error
     * callback here.
     */
    public void start() {
        if (TextUtils.isEmpty(city)) {
            isEnd = true;
            if (listener != null) {
                listener.onError("没有城市");
            }
            return;
        }
        if (isEnd) {
            return;
        }
        init(1);
    }

    /**
     * Runs stage c: it picks the query text, sends the requests for that stage and arms a 5-second
     * timeout that moves to stage c+1.
     */
    private void init(int c) {
        if (isEnd) {
            return;
        }
        count = c;
        // An empty query skips straight to the next stage without a request or a timer. For
        // example, an empty address makes stage 1 call init(2) at once; recursion stops at stage
        // 5.
        if (TextUtils.isEmpty(getAddress(c))) {
            if (c < 5) {
                init(c + 1);
                return;
            } else {
                isEnd = true;
                if (listener != null) {
                    listener.onError("5次查找都不符合");
                }
                listener = null;
                return;
            }

        }
        //poi请求
        try {
            //联想
            if (c == 3 || c == 4) {
                // For stages 3 and 4, after the tips request the code also falls into the POI
                // branch below, so two requests share one stage and whichever result is accepted
                // first decides.
                InputtipsQuery query = new InputtipsQuery(getAddress(c), city);
                query.setCityLimit(true);
                Inputtips inputtips = new Inputtips(APP.context, query);
                inputtips.setInputtipsListener(getInputtipsListener(c));
                inputtips.requestInputtipsAsyn();
            }

            if (c == 5) {
                //地址转换
                GeocodeSearch geocodeSearch = new GeocodeSearch(APP.context);
                // The geocode query uses the bean's SHDD, not getAddress(5); getAddress(5) only
                // decides whether stage 5 runs at all.
                geocodeSearch.setOnGeocodeSearchListener(getOnGeocodeSearchListener(c));
                GeocodeQuery geocodeQuery = new GeocodeQuery(bean.getSHDD(), city);
                geocodeSearch.getFromLocationNameAsyn(geocodeQuery);
            } else {
                //Poi请求
                PoiSearch.Query query = new PoiSearch.Query(getAddress(c), "", city);
                // Only the first page of up to 10 POIs is requested, so only those candidates are
                // checked.
                query.setPageSize(10);
                query.setPageNum(1);

                PoiSearch poiSearch = new PoiSearch(APP.context, query);
                poiSearch.setOnPoiSearchListener(getOnPoiSearchListener(c));
                poiSearch.searchPOIAsyn();
            }
        } catch (Exception e) {
            // If building a request throws, the timer below is still armed, so the chain moves on
            // after 5 seconds.
            e.printStackTrace();
        }
        // Cancels any earlier timer so that only one timeout is pending, for the current stage.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        //5秒没有结果就进行下一次搜索
        disposable = Observable.just(c).delay(5, TimeUnit.SECONDS)
                .subscribe(integer -> {
                    // The value emitted is the stage c that armed the timer. A timeout at stage 5
                    // ends with an error; earlier stages advance. RxJava's delay uses the
                    // computation scheduler by default, so this code runs off the caller's thread.
                    if (integer >= 5) {
                        isEnd = true;
                        if (listener != null) {
                            listener.onError("5次超时");
                        }
                        listener = null;
                    } else {
                        init(c + 1);
                    }
                });
    }

    /**
     * The pending timeout for the current stage; it is disposed when a result for that stage
     * arrives or when a new stage arms its own timer.
     */
    private Disposable disposable;

    /**
     * Each per-stage getter maps a stage number to a listener that is fixed to that stage, so
     * callbacks can be matched against count; any other number returns null. In this class,
     * geocode is requested only for stage 5 and tips only for 3 and 4.
     */
    private GeocodeSearch.OnGeocodeSearchListener getOnGeocodeSearchListener(int c) {
        if (c == 1) {
            return onGeocodeSearchListener1;
        } else if (c == 2) {
            return onGeocodeSearchListener2;
        } else if (c == 3) {
            return onGeocodeSearchListener3;
        } else if (c == 4) {
            return onGeocodeSearchListener4;
        } else if (c == 5) {
            return onGeocodeSearchListener5;
        }
        return null;
    }

    private Inputtips.InputtipsListener getInputtipsListener(int c) {
        if (c == 1) {
            return inputtipsListener1;
        } else if (c == 2) {
            return inputtipsListener2;
        } else if (c == 3) {
            return inputtipsListener3;
        } else if (c == 4) {
            return inputtipsListener4;
        } else if (c == 5) {
            return inputtipsListener5;
        }
        return null;
    }

    private PoiSearch.OnPoiSearchListener getOnPoiSearchListener(int c) {
        if (c == 1) {
            return onPoiSearchListener1;
        } else if (c == 2) {
            return onPoiSearchListener2;
        } else if (c == 3) {
            return onPoiSearchListener3;
        } else if (c == 4) {
            return onPoiSearchListener4;
        } else if (c == 5) {
            return onPoiSearchListener5;
        }
        return null;
    }

    //联想请求监听
    private Inputtips.InputtipsListener inputtipsListener1 = new Inputtips.InputtipsListener() {
        // Each tips listener passes its fixed stage number along; the AMap result code i is
        // forwarded, but searchSuccess does not examine it.
        @Override
        public void onGetInputtips(List<Tip> list, int i) {
            searchSuccess(list, 1, i);
        }
    };
    private Inputtips.InputtipsListener inputtipsListener2 = new Inputtips.InputtipsListener() {
        @Override
        public void onGetInputtips(List<Tip> list, int i) {
            searchSuccess(list, 2, i);
        }
    };
    private Inputtips.InputtipsListener inputtipsListener3 = new Inputtips.InputtipsListener() {
        @Override
        public void onGetInputtips(List<Tip> list, int i) {
            searchSuccess(list, 3, i);
        }
    };
    private Inputtips.InputtipsListener inputtipsListener4 = new Inputtips.InputtipsListener() {
        @Override
        public void onGetInputtips(List<Tip> list, int i) {
            searchSuccess(list, 4, i);
        }
    };
    private Inputtips.InputtipsListener inputtipsListener5 = new Inputtips.InputtipsListener() {
        @Override
        public void onGetInputtips(List<Tip> list, int i) {
            searchSuccess(list, 5, i);
        }
    };

    //poi搜索监听
    private PoiSearch.OnPoiSearchListener onPoiSearchListener1 = new PoiSearch.OnPoiSearchListener() {
        // Only onPoiSearched forwards results; the single-item callback stays empty because only
        // keyword searches are issued.
        @Override
        public void onPoiSearched(PoiResult result, int i) {
            searchSuccess(result, 1, i);
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int i) {

        }
    };

    private PoiSearch.OnPoiSearchListener onPoiSearchListener2 = new PoiSearch.OnPoiSearchListener() {
        @Override
        public void onPoiSearched(PoiResult result, int i) {
            searchSuccess(result, 2, i);
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int i) {

        }
    };
    private PoiSearch.OnPoiSearchListener onPoiSearchListener3 = new PoiSearch.OnPoiSearchListener() {
        @Override
        public void onPoiSearched(PoiResult result, int i) {
            searchSuccess(result, 3, i);
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int i) {

        }
    };
    private PoiSearch.OnPoiSearchListener onPoiSearchListener4 = new PoiSearch.OnPoiSearchListener() {
        @Override
        public void onPoiSearched(PoiResult result, int i) {
            searchSuccess(result, 4, i);
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int i) {

        }
    };
    private PoiSearch.OnPoiSearchListener onPoiSearchListener5 = new PoiSearch.OnPoiSearchListener() {
        @Override
        public void onPoiSearched(PoiResult result, int i) {
            searchSuccess(result, 5, i);
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int i) {

        }
    };
    /**
     * Only onGeocodeSearched forwards results; no reverse-geocode requests are made, so
     * onRegeocodeSearched stays empty.
     */
    private GeocodeSearch.OnGeocodeSearchListener onGeocodeSearchListener1 = new GeocodeSearch.OnGeocodeSearchListener() {
        @Override
        public void onGeocodeSearched(GeocodeResult result, int i) {
            searchSuccess(result, 1, i);
        }

        @Override
        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

        }
    };
    private GeocodeSearch.OnGeocodeSearchListener onGeocodeSearchListener2 = new GeocodeSearch.OnGeocodeSearchListener() {
        @Override
        public void onGeocodeSearched(GeocodeResult result, int i) {
            searchSuccess(result, 2, i);
        }

        @Override
        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

        }
    };
    private GeocodeSearch.OnGeocodeSearchListener onGeocodeSearchListener3 = new GeocodeSearch.OnGeocodeSearchListener() {
        @Override
        public void onGeocodeSearched(GeocodeResult result, int i) {
            searchSuccess(result, 3, i);
        }

        @Override
        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

        }
    };
    private GeocodeSearch.OnGeocodeSearchListener onGeocodeSearchListener4 = new GeocodeSearch.OnGeocodeSearchListener() {
        @Override
        public void onGeocodeSearched(GeocodeResult result, int i) {
            searchSuccess(result, 4, i);
        }

        @Override
        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

        }
    };
    private GeocodeSearch.OnGeocodeSearchListener onGeocodeSearchListener5 = new GeocodeSearch.OnGeocodeSearchListener() {
        @Override
        public void onGeocodeSearched(GeocodeResult result, int i) {
            searchSuccess(result, 5, i);
        }

        @Override
        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

        }
    };

    //获取第count次搜索用的地址文本
    private String getAddress(int count) {
        // Stages 1 and 3 search the full address. The tips and POI services are different, so the
        // same text is tried twice.
        try {
            //用地址
            if (count == 1 || count == 3) {
                return address;
            }
            //用区加小区
            if (count == 2 || count == 4) {
                // Joins district and community, skipping whichever is empty. For example, district
                // "A" and community "B" give "AB", and both empty gives "" so init skips the
                // stage.
                String address1 = "";
                if (!TextUtils.isEmpty(district)) {
                    address1 = district;
                }
                if (!TextUtils.isEmpty(community)) {
                    address1 += community;
                }
                return address1;
            }
            //最后用 省 加 市 加 小区,没有小区则不搜索
            if (count == 5) {
                // Joins province, city and community. Without a community it returns "" even when
                // province and city are set, so init skips stage 5 and reports an error.
                String address1 = "";
                if (!TextUtils.isEmpty(province)) {
                    address1 = province;
                }
                if (!TextUtils.isEmpty(city)) {
                    address1 += city;
                }
                if (!TextUtils.isEmpty(community)) {
                    return address1 + community;
                }
                return "";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached for stage numbers outside 1 to 5 or after an exception; an empty result makes
        // init skip the stage.
        return "";
    }

    //处理地址搜索结果
    private void searchSuccess(GeocodeResult geocodeResult, int s, int code) {
        // Results that arrive after the manager has finished are ignored.
        if (isEnd) {
            return;
        }
        // Drops results from a stage that is no longer current, such as the second of the two
        // stage-3 or stage-4 requests, or a reply that arrives after the timeout has already
        // advanced.
        if (s != count) {
            return;
        }

        // Stops the timeout so it cannot start another stage while this result is being handled.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }

        try {
            //判断是否找到，列表是否有数据
            if (geocodeResult != null) {
                List<GeocodeAddress> geocodeAddressList = geocodeResult.getGeocodeAddressList();
                if (geocodeAddressList != null && !geocodeAddressList.isEmpty()) {
                    for (GeocodeAddress suggestion : geocodeAddressList) {
                        // AMapUtils gives the straight-line distance in meters, and the check
                        // below is strict. With wl 1000, a candidate 999 m away matches but one
                        // exactly 1000 m away does not; the first match in list order wins.
                        double wl = Math.abs(AMapUtils.calculateLineDistance(new LatLng(lat, lon), new LatLng(suggestion.getLatLonPoint().getLatitude(), suggestion.getLatLonPoint().getLongitude())));
                        //判断是否在范围内
                        if (wl < this.wl) {
                            LatLonPoint latLonPoint = suggestion.getLatLonPoint();
                            Map<String, Object> map = new HashMap<>();
                            // The report holds the stage number, query text, matched address,
                            // matched coordinates and the customer's stored coordinates from the
                            // bean.
                            map.put("size", count);
                            map.put("searchAddress", getAddress(count));
                            map.put("resultAddress", suggestion.getFormatAddress());
                            map.put("lon", latLonPoint.getLongitude());
                            map.put("lat", latLonPoint.getLatitude());
                            map.put("customerLon", bean.getDDJD());
                            map.put("customerLat", bean.getDDWD());
                            // The map is serialized by JsonUtil and passed to String.format as the
                            // pattern, with the same values supplied again as format arguments.
                            String result = String.format(JsonUtil.toJson(map), getAddress(count), suggestion.getFormatAddress(), latLonPoint.getLongitude() + "", latLonPoint.getLatitude() + "");
                            if (listener != null) {
                                listener.onCorrectAddressSuccess(result, latLonPoint.getLongitude(), latLonPoint.getLatitude());
                            }
                            // Returning here skips the next-stage call below, and the timeout is
                            // already cancelled, so the chain stops after this report.
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // An exception while reading candidates falls through to the failure path, just like
            // an empty result.
            e.printStackTrace();
        }

        //失败
        if (count >= 5) {
            isEnd = true;
            if (listener != null) {
                listener.onError("5次查找均失败");
            }
        } else {
            init(count + 1);
        }
    }

    //处理联想结果
    private void searchSuccess(List<Tip> list, int s, int code) {
        // Same guards as the geocode overload: finished managers and stale stages are ignored.
        if (isEnd) {
            return;
        }
        if (s != count) {
            return;
        }

        // Cancels the timeout before processing so it cannot advance the stage at the same time.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }

        try {
            //判断是否找到，列表是否有数据
            if (list != null && list.size() > 0) {
                for (Tip suggestion : list) {
                    // Tips without a location point are skipped.
                    if (suggestion.getPoint() == null) {
                        continue;
                    }
                    double wl = Math.abs(AMapUtils.calculateLineDistance(new LatLng(lat, lon), new LatLng(suggestion.getPoint().getLatitude(), suggestion.getPoint().getLongitude())));
                    //判断是否在范围内
                    if (wl < this.wl) {
                        LatLonPoint latLonPoint = suggestion.getPoint();
                        Map<String, Object> map = new HashMap<>();
                        map.put("size", count);
                        map.put("searchAddress", getAddress(count));
                        map.put("resultAddress", suggestion.getAddress());
                        map.put("lon", latLonPoint.getLongitude());
                        map.put("lat", latLonPoint.getLatitude());
                        map.put("customerLon", bean.getDDJD());
                        map.put("customerLat", bean.getDDWD());
                        // The tips and POI reports also carry the measured distance as a string.
                        map.put("distance", wl + "");
                        String result = String.format(JsonUtil.toJson(map), getAddress(count), suggestion.getAddress(), latLonPoint.getLongitude() + "", latLonPoint.getLatitude() + "");
                        // isEnd is set before the callback, so a POI result for the same stage
                        // that arrives later is dropped.
                        isEnd = true;
                        if (listener != null) {
                            listener.onCorrectAddressSuccess(result, latLonPoint.getLongitude(), latLonPoint.getLatitude());
                        }
                        // Clearing the listener guarantees that the caller sees only this one
                        // outcome.
                        listener = null;
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //失败
        if (count >= 5) {
            isEnd = true;
            if (listener != null) {
                listener.onError("5次查找均失败");
            }
        } else {
            init(count + 1);
        }
    }

    //处理搜索结果
    private void searchSuccess(PoiResult result, int s, int code) {
        // Handles POI keyword results for stages 1 to 4 with the same stale-stage and timeout
        // handling as the other overloads.
        if (isEnd) {
            return;
        }
        if (s != count) {
            return;
        }

        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }

        try {
            if (result != null) {
                List<PoiItem> pois = result.getPois();
                if (pois != null && !pois.isEmpty()) {
                    //遍历结果寻找，找到就结束，没找到就失败
                    for (PoiItem poi : pois) {
                        // Distance from the reference point to each POI in meters; the first POI
                        // closer than wl ends the search.
                        double wl = Math.abs(AMapUtils.calculateLineDistance(new LatLng(lat, lon), new LatLng(poi.getLatLonPoint().getLatitude(), poi.getLatLonPoint().getLongitude())));
                        //判断是否在范围内
                        if (wl < this.wl) {
                            LatLonPoint latLonPoint = poi.getLatLonPoint();
                            Map<String, Object> map = new HashMap<>();
                            map.put("size", count);
                            map.put("searchAddress", getAddress(count));
                            // For POIs, the item's snippet is reported as the matched address.
                            map.put("resultAddress", poi.getSnippet());
                            map.put("lon", latLonPoint.getLongitude());
                            map.put("lat", latLonPoint.getLatitude());
                            map.put("customerLon", bean.getDDJD());
                            map.put("customerLat", bean.getDDWD());
                            map.put("distance", wl + "");
                            String result1 = String.format(JsonUtil.toJson(map), getAddress(count), poi.getSnippet(), latLonPoint.getLongitude() + "", latLonPoint.getLatitude() + "");
                            isEnd = true;
                            if (listener != null) {
                                listener.onCorrectAddressSuccess(result1, latLonPoint.getLongitude(), latLonPoint.getLatitude());
                            }
                            listener = null;
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //失败
        if (count >= 5) {
            isEnd = true;
            if (listener != null) {
                listener.onError("5次查找均失败");
            }
        } else {
            init(count + 1);
        }
    }

    /**
     * Set only by the CustomerBean constructor; result reports read the customer's stored
     * coordinates from it.
     */
    private CustomerBean bean;

    /**
     * onError receives a short message describing why the search stopped; onCorrectAddressSuccess
     * receives the JSON report and the matched coordinates.
     */
    public interface OnCorrectAddressListener {
        void onError(String error);

        void onCorrectAddressSuccess(String newAddress, double newLon, double newLat);
    }
}
