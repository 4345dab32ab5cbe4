/*
 * A test screen for one-off or repeated location fixes. Tapping the locate button clears the error
 * count, shows a progress dialog and restarts the LocationHelper. The helper's listener writes the
 * status, longitude, latitude and address into the text view and hides the progress dialog.
 * initData builds the helper and gives it its listener before initView wires the button, and
 * onDestroy stops and destroys the helper. On each result, the checkbox decides whether location
 * keeps running or stops after that fix.
 */
package com.android.yanghai.ui.a_test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yanghai.R;
import com.android.yanghai.app.BaseActivity;
import com.android.yanghai.utils.LocationHelper;
import com.android.yanghai.utils.ToastMaster;

/**
 * 高德地图定位测试
 */
@SuppressWarnings("ALL")
public class LocationTestActivity extends BaseActivity {
    private TextView tvContent;//内容容器
    private CheckBox cbLocation;//循环定位选择框
    private Button btnDoLocation;//定位按钮
    private LocationHelper mLocationHelper;//地图定位辅助类
    /**
     * Reset to 0 when a request starts and again after each result is shown; setContent toasts its
     * current value before clearing it.
     */
    private int mErrorTimes = 0;//定位失败次数

    /**
     * 显示定位测试页面
     *
     * @param activity
     */
    public static void show(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, LocationTestActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_test);
        // initData must run before initView so the helper and its listener exist before the button
        // can reach doLocation.
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops updates before releasing the helper; both calls rely on onCreate having created it
        // in initData.
        mLocationHelper.stopLocation();
        mLocationHelper.destroyLocation();
    }

    /**
     * 初始化基础数据
     */
    private void initData() {
        mLocationHelper = new LocationHelper(this, false);
        mLocationHelper.setOnLocationListener(mLocationListener);
    }

    /**
     * 初始化View
     */
    private void initView() {
        initToolbar();
        tvContent = findViewById(R.id.tv_content);
        cbLocation = findViewById(R.id.cb_location);
        btnDoLocation = findViewById(R.id.btn_do_location);
        btnDoLocation.setOnClickListener(mClick);
    }

    /**
     * 初始化Toolbar
     */
    private void initToolbar() {
        ImageView ivBack = findViewById(R.id.iv_toolbar_back);
        TextView tvTitle = findViewById(R.id.tv_toolbar_title);
        ivBack.setOnClickListener(mClick);
        tvTitle.setText("高德地图定位测试");
    }

    /**
     * 设置定位内容
     *
     * @param state     定位状态
     * @param longitude 经度
     * @param latitude  纬度
     * @param address   地址信息
     */
    private void setContent(String state, double longitude, double latitude, String address) {
        String s1 = "定位状态：" + state + "\n";
        String s2 = "经度：" + longitude + "\n";
        String s3 = "纬度：" + latitude + "\n";
        String s4 = "地址信息：" + "\n" + address + "\n";
        String text = s1 + s2 + s3 + s4;
        tvContent.setText(text);
        // The toast reports the count held before the reset on the next line, so each result shows
        // the count gathered since the last request or result.
        ToastMaster.toast("获取地址失败次数：" + mErrorTimes);
        mErrorTimes = 0;
    }

    /**
     * 执行定位操作
     */
    private void doLocation() {
        mErrorTimes = 0;
        showProgress("定位中...");
        // Stopping before starting lets a tap while location is already running begin again with a
        // fresh request.
        mLocationHelper.stopLocation();
        mLocationHelper.startLocation();
    }

    /**
     * 点击监听器
     */
    private View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_toolbar_back) {
                onBackPressed();
            } else if (v.getId() == R.id.btn_do_location) {
                doLocation();
            }
        }
    };

    /**
     * 定位结果监听器
     */
    private LocationHelper.OnLocationListener mLocationListener = new LocationHelper.OnLocationListener() {
        @Override
        public void onSuccess(double latitude, double longitude, String address, long locationTime, String locationType) {
            setContent("定位成功", longitude, latitude, address);
            // With the checkbox unchecked the helper is stopped after this first fix. When it is
            // checked, location keeps running and each later fix rewrites the text and shows the
            // toast again.
            if (!cbLocation.isChecked()) {
                mLocationHelper.stopLocation();
            }
            hideProgress();
        }

        @Override
        public void onError(String message) {
            // A failure shows zero coordinates and an empty address, and follows the same checkbox
            // rule for stopping.
            setContent("定位失败", 0.00, 0.00, "");
            if (!cbLocation.isChecked()) {
                mLocationHelper.stopLocation();
            }
            hideProgress();
        }
    };
}
