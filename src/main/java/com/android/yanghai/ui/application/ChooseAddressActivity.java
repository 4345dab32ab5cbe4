/*
 * Lets the user pick an address on an AMap 2D map and hands it back to the calling activity. On
 * create it starts device location with a 10-second timeout; a successful fix places a single
 * marker, fills the address text and stores the city that later scopes POI keyword searches.
 * Typing in the search box (once its text watcher is attached on focus) or pressing the search key
 * runs an asynchronous POI query, whose results refill a list shared with the RecyclerView
 * adapter. Picking a result moves the marker and rewrites the address, confirm returns address,
 * latitude and longitude with result code 1, and back returns code 0.
 */
package com.android.yanghai.ui.application;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.android.yanghai.R;
import com.android.yanghai.app.BaseActivity;
import com.android.yanghai.ui.adapter.LocationSearchAdapter;
import com.android.yanghai.ui.adapter.OnListClickListener;
import com.android.yanghai.utils.LocationHelper;
import com.android.yanghai.utils.NetWorkHelper;
import com.android.yanghai.utils.ToastMaster;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ChooseAddressActivity extends BaseActivity {
    private AMap aMap;
    private MapView texMap = null;
    private LinearLayout llSearchEdit;
    private ImageView ivDelet;
    private RecyclerView rvSearchResult;
    private LinearLayout llSearchResult;
    private TextView tvAddress;
    private TextView tvConfirmAddress;

    private EditText etLocationSearch;

    private LocationHelper mLocationHelper;

    private LocationSearchAdapter locationSearchAdapter;
    private List<PoiItem> poiItemList;

    private LatLng latLng;
    private Marker marker;
    private double mLatitude;
    private double mLongitude;

    private boolean isLocationSuccess;
    private Timer timer;

    private String currentCity;

    /**
     * Status code the POI listener compares against; a search finishing with any other code leaves
     * the list and result panel unchanged.
     */
    final private int POISEARCH_SUCCESS = 1000;

    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;// POI搜索
    private PoiItem selectItem;

    /**
     * Sent with every query and not changed anywhere here, so each search asks for the first page
     * of at most 15 items.
     */
    private int currentPage = 0;// 当前页面，从0开始计数

    private static Boolean isNetWorkOnline;
    private NetWorkHelper netWorkHelper;

    private LocationHelper.OnLocationListener mLocationListener = new LocationHelper.OnLocationListener() {
        @Override
        public void onSuccess(double latitude, double longitude, String address, long altitude, String currentCity) {
            // Location is stopped after the first fix, so later updates do not move the marker or
            // overwrite the address.
            mLocationHelper.stopLocation();
            mLatitude = latitude;
            mLongitude = longitude;
            // Stored for doSearch, which passes it as the query city; until the first fix it is
            // null.
            ChooseAddressActivity.this.currentCity = currentCity;
            tvAddress.setText(address);
            // Read by the timer task; setting it within 10 seconds keeps the retry prompt from
            // appearing.
            isLocationSuccess = true;
            ChooseAddressActivity.this.latLng = new LatLng(mLatitude, mLongitude);
            // Clearing first keeps exactly one marker on the map.
            aMap.clear();
            marker = aMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_location_marker)))
                    .position(latLng)
                    .draggable(false)
                    .visible(true)
                    .snippet(address));
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
            hideProgress();
        }

        @Override
        public void onError(String message) {
            // The progress dialog stays up here; the timer task later hides it and, since
            // isLocationSuccess is still false, offers a retry.
            mLocationHelper.stopLocation();
        }

    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Each change searches with the whole current text, so typing "abc" may start three
            // searches; doSearch skips empty text.
            doSearch(charSequence.toString());
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    private PoiSearch.OnPoiSearchListener mPoiSearch = new PoiSearch.OnPoiSearchListener() {
        @Override
        public void onPoiSearched(PoiResult poiResult, int i) {
            // Hidden before the status check so a failed search also dismisses the progress
            // dialog.
            hideProgress();
            if (i == POISEARCH_SUCCESS) {
                List<PoiItem> resultList = poiResult.getPois();
                poiResult.getSearchSuggestionCitys();
                poiResult.getSearchSuggestionKeywords();
                // This list is the same instance given to the adapter in initData, so it is
                // refilled in place; assigning a new list would leave the adapter showing old
                // items.
                poiItemList.clear();
                for (PoiItem poiItem : resultList) {
                    poiItemList.add(poiItem);
                }
                // Visibility and adapter updates are posted to the UI thread rather than assuming
                // which thread delivers this callback.
                ChooseAddressActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (locationSearchAdapter != null) {
                            llSearchResult.setVisibility(View.VISIBLE);
                            locationSearchAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int i) {

        }
    };

    private OnListClickListener mlistClick = new OnListClickListener() {
        @Override
        public void onItemClick(int position) {
            ChooseAddressActivity.this.etLocationSearch.clearFocus();
            // Detaching the watcher before setText at the end stops the chosen title from starting
            // a new search; it is attached again the next time the box gains focus.
            etLocationSearch.removeTextChangedListener(textWatcher);
            // position indexes poiItemList, the same data the adapter displays.
            selectItem = poiItemList.get(position);
            hideKeyboard();
            mLatitude = selectItem.getLatLonPoint().getLatitude();
            mLongitude = selectItem.getLatLonPoint().getLongitude();
            latLng = new LatLng(mLatitude, mLongitude);
            aMap.clear();
            marker = aMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_location_marker)))
                    .position(latLng)
                    .draggable(false)
                    .visible(true)
                    .snippet(selectItem.getSnippet()));
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
            // Province, city, district and snippet are joined with no separators.
            tvAddress.setText(selectItem.getProvinceName() + selectItem.getCityName()
                                        + selectItem.getAdName() + selectItem.getSnippet());
            llSearchResult.setVisibility(View.GONE);
            etLocationSearch.setText(selectItem.getTitle());
        }
    };

    private View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Toolbar back returns result code 0 with an empty intent, matching the hardware back
            // key in onKeyDown.
            if (v.getId() == R.id.iv_toolbar_back) {
                Intent intent = new Intent();
                ChooseAddressActivity.this.setResult(0, intent);
                ChooseAddressActivity.this.finish();
            } else if (v.getId() == R.id.iv_deleteContent) {
                etLocationSearch.setText("");
            } else if (v.getId() == R.id.tv_confirmAddress) {
                Intent intent = new Intent();
                intent.putExtra("choose_address", tvAddress.getText().toString());
                // Latitude goes under "choose_latlon" and longitude under "choose_longitude", both
                // as doubles; before any fix or selection both are 0.0.
                intent.putExtra("choose_latlon", mLatitude);
                intent.putExtra("choose_longitude", mLongitude);
                // Code 1 tells the caller that the extras hold a chosen address.
                ChooseAddressActivity.this.setResult(1, intent);
                ChooseAddressActivity.this.finish();
            }
        }
    };

    private View.OnFocusChangeListener mFocusChange = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // The watcher is added on every focus gain and is only removed by the result click
            // handler.
            if (hasFocus) {
                etLocationSearch.addTextChangedListener(textWatcher);
            }
        }
    };

    private TextView.OnEditorActionListener mEditorAction = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                doSearch(v.getText().toString());
            }
            // Returning false lets the default editor action handling still run after the search
            // starts.
            return false;
        }
    };

    public static void show(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, ChooseAddressActivity.class);
        // Request code 100; the caller's onActivityResult gets result 1 with extras, or 0.
        activity.startActivityForResult(intent, 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_address);
        // initData must run first because initView hands locationSearchAdapter to the
        // RecyclerView; getLocation comes last since its callbacks use aMap and tvAddress set up
        // in initView.
        initData();
        initView(savedInstanceState);
        getLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops a pending timeout task from running against the finished activity.
        if (timer != null) {
            timer.cancel();
        }
        mLocationHelper.stopLocation();
        texMap.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        texMap.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        texMap.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        texMap.onSaveInstanceState(outState);
    }

    private void initView(Bundle savedInstanceState) {
        texMap = (MapView) findViewById(R.id.tmv_map);
        llSearchEdit = (LinearLayout) findViewById(R.id.ll_searchEdit);
        ivDelet = (ImageView) findViewById(R.id.iv_deleteContent);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvConfirmAddress = (TextView) findViewById(R.id.tv_confirmAddress);
        tvConfirmAddress.setOnClickListener(mClick);

        etLocationSearch = (EditText) findViewById(R.id.et_location_search);
        etLocationSearch.setOnFocusChangeListener(mFocusChange);
        etLocationSearch.setOnEditorActionListener(mEditorAction);

        llSearchResult = (LinearLayout) findViewById(R.id.ll_searchresult);
        // The MapView gets the saved state before getMap is called; the overrides below forward
        // resume, pause, save and destroy to keep it in step with the activity.
        texMap.onCreate(savedInstanceState);

        /**
         * 地图基本功能初始化
         */
        if (aMap == null) {
            aMap = texMap.getMap();
            // Zoom 16 is set once; later moves use changeLatLng, which keeps the current zoom.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
            UiSettings mUiSettings = aMap.getUiSettings();
            mUiSettings.setZoomControlsEnabled(false);
            mUiSettings.setAllGesturesEnabled(true);
            mUiSettings.setCompassEnabled(true);
        }

        rvSearchResult = (RecyclerView) findViewById(R.id.lv_search_result);
        rvSearchResult.setLayoutManager(new LinearLayoutManager(this));
        rvSearchResult.setAdapter(locationSearchAdapter);
        initToolbar();
    }

    private void initData() {
        mLocationHelper = new LocationHelper(this);
        mLocationHelper.setOnLocationListener(mLocationListener);
        poiItemList = new ArrayList<>();
        locationSearchAdapter = new LocationSearchAdapter(this, poiItemList);
        locationSearchAdapter.setOnClick(mlistClick);
    }

    private void initToolbar() {
        ImageView ivLeft = (ImageView) findViewById(R.id.iv_toolbar_back);
        TextView tvTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        // This is the same view as ivDelet; its click clears the box, and the resulting empty text
        // makes doSearch do nothing.
        ImageView iv_delteContent = (ImageView) findViewById(R.id.iv_deleteContent);
        tvTitle.setText("地址选择");
        ivLeft.setOnClickListener(mClick);
        iv_delteContent.setOnClickListener(mClick);
    }

    private void getLocation() {
        // Stop before start so a retry from the timeout prompt begins a fresh request; any earlier
        // timer is cancelled below so only one timeout is pending.
        showProgress(getString(R.string.text_progress_refreshing_address));
        isLocationSuccess = false;
        mLocationHelper.stopLocation();
        mLocationHelper.startLocation();
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Runs once, 10 seconds after the start, whether or not a fix arrived; the
                // progress dialog is hidden in both cases.
                hideProgress();
                ChooseAddressActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isLocationSuccess) {
                            mLocationHelper.stopLocation();
                            // With no fix, location is stopped and the helper's timeout prompt is
                            // shown; confirm calls getLocation again, restarting the whole cycle
                            // with a new timer, while cancel and near do nothing.
                            mLocationHelper.TimeOutChooseIsRefresh(ChooseAddressActivity.this);
                            mLocationHelper.setTimeOutListener(new LocationHelper.TimeOutFeedBackListener() {
                                @Override
                                public void confirm() {
                                    getLocation();
                                }

                                @Override
                                public void cancel() {

                                }

                                @Override
                                public void near() {

                                }
                            });
                        }
                    }
                });
            }
        };
        // Single run after 10000 ms.
        timer.schedule(task, 10000);
    }

    /**
     * 开始进行poi搜索
     */
    private void doSearch(String s) {
        // Empty input is ignored silently; non-empty input needs a network connection, otherwise
        // only a toast is shown.
        if (!s.equals("")) {
            if (NetWorkHelper.isNetWorkAvailable(this)) {
                showProgress("正在搜索，请稍后...");
                // Empty type string, so the search is by keyword alone within currentCity.
                query = new PoiSearch.Query(s, "", currentCity);
                query.setPageSize(15);// 设置每页最多返回多少条poiitem
                query.setPageNum(currentPage);//设置查询页码
                try {
                    poiSearch = new PoiSearch(this, query);
                } catch (Exception e) {
                    // A failure building the search is rethrown unchecked, which crashes the
                    // activity rather than showing a message.
                    throw new RuntimeException(e);
                }

                poiSearch.setOnPoiSearchListener(mPoiSearch);
                poiSearch.searchPOIAsyn();// 异步搜索
            }else {
                ToastMaster.toast("当前网络不佳，无法搜索");
            }
        }
    }

    /**
     * 全局返回监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key and returns result 0, the same as the toolbar back arrow.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            ChooseAddressActivity.this.setResult(0, intent);
            ChooseAddressActivity.this.finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
