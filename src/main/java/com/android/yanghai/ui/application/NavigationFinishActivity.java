/*
 * Confirmation screen shown when navigation finishes: it shows an optional title and two buttons,
 * then reopens one of four screens with a flag telling whether the sign button or the cancel
 * button was tapped. show() puts the return type and title into the intent. onCreate reads them
 * back in initData before initView uses the title. Both buttons share one click listener, which
 * routes through doReturnActivity. The back key is ignored, so it does not close this screen.
 */
package com.android.yanghai.ui.application;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.yanghai.R;
import com.android.yanghai.app.BaseActivity;
import com.android.yanghai.utils.FastClick;

public class NavigationFinishActivity extends BaseActivity {

    /**
     * These are the accepted values of the return type extra, and each one selects the screen that
     * doReturnActivity reopens.
     */
    public static final String SERVICE_RECEIPT = "service_receipt";
    public static final String SEARCH_DETAILS = "search_details";
    public static final String NEARBY_CUSTOMERS = "nearby_customers";
    public static final String SEARCH_NEARBY_DETAILS = "search_nearby_details";
    private static final String RETURN_TYPE = "return_type";
    private static final String KEY_TITLE = "key_title";

    private String returnType;
    private String mTitle;

    private TextView tvTitle;
    private TextView tvCancel;
    private TextView tvDoSign;

    /**
     * Taps are dropped while FastClick.isFastClick() returns true, so a quick double tap does not
     * open the target screen twice.
     */
    private View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!FastClick.isFastClick()) {
                if (v.getId() == R.id.tv_cancel) {
                    doReturnActivity(false);
                } else if (v.getId() == R.id.tv_do_sign) {
                    doReturnActivity(true);
                }
            }
        }
    };

    public static void show(Activity activity, String returnType, String title) {
        Intent intent = new Intent(activity, NavigationFinishActivity.class);
        intent.putExtra(RETURN_TYPE, returnType);
        intent.putExtra(KEY_TITLE, title);
        activity.startActivity(intent);
    }

    /**
     * The override is empty and does not call super, so the back key neither finishes this screen
     * nor goes back to the previous one.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The orientation is locked before super.onCreate and before the layout is inflated.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_finish);
        initData();
        initView();
    }

    private void initData() {
        returnType = getIntent().getStringExtra(RETURN_TYPE);
        mTitle = getIntent().getStringExtra(KEY_TITLE);
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvDoSign = (TextView) findViewById(R.id.tv_do_sign);

        tvCancel.setOnClickListener(mClick);
        tvDoSign.setOnClickListener(mClick);
        // A null or empty title leaves whatever text the layout gives the title view.
        if (!TextUtils.isEmpty(mTitle)) {
            tvTitle.setText(mTitle);
        }
    }

    /**
     * Example: with returnType "nearby_customers", tapping the sign button calls
     * NearbyCustomerActivity.showOnNewIntent(this, true). A null or unknown type matches no
     * branch, so the tap does nothing. Because equals is called on the constants, a null type does
     * not throw.
     */
    private void doReturnActivity(boolean isDoSign) {
        if (SERVICE_RECEIPT.equals(returnType)) {
            ServiceReceiptActivity.showOnNewIntent(NavigationFinishActivity.this, isDoSign);
        } else if (SEARCH_DETAILS.equals(returnType)) {
            ServiceReceiptDetailActivity.showOnNewIntent(NavigationFinishActivity.this, isDoSign);
        } else if (NEARBY_CUSTOMERS.equals(returnType)) {
            NearbyCustomerActivity.showOnNewIntent(NavigationFinishActivity.this, isDoSign);
        } else if (SEARCH_NEARBY_DETAILS.equals(returnType)) {
            NearbyCustomerDetailActivity.showOnNewIntent(NavigationFinishActivity.this, isDoSign);
        }


    }
}
