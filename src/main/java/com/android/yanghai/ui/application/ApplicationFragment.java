/*
 * Builds the application home screen. It inflates the layout once and wires the entry views to one
 * click listener that opens the matching screen. Two badge icons are shown or hidden from two
 * web-service calls; both run on the IO scheduler, and setTips handles their responses on the main
 * thread, choosing the icon by endpoint path. Counts of local rows not yet uploaded drive the
 * abnormal-attendance banner, which is recomputed on every onStart and whenever an
 * "action_refresh" broadcast arrives. The per-table counts kept in fields are passed on when the
 * banner is tapped.
 */
package com.android.yanghai.ui.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.yanghai.R;
import com.android.yanghai.app.BaseActivity;
import com.android.yanghai.app.BaseFragment;
import com.android.yanghai.baiduface.BaiduFaceService;
import com.android.yanghai.db.LiteOrmHelper;
import com.android.yanghai.model.AttendanceBean;
import com.android.yanghai.model.SaleFieldworkBean;
import com.android.yanghai.model.ServiceAttenBean;
import com.android.yanghai.model.ServiceResult;
import com.android.yanghai.service.MyObserver;
import com.android.yanghai.service.ServiceClient;
import com.android.yanghai.utils.FastClick;
import com.android.yanghai.utils.PrefUtils;
import com.android.yanghai.utils.Stringutils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * 应用模块首页
 */
public class ApplicationFragment extends BaseFragment {

    /**
     * Inflated once and kept across view recreation, so onCreateView hands back the same tree
     * instead of inflating again.
     */
    private ViewGroup mRootView;
    private Gson mGson;
    private LinearLayout llCheckWork, llSalesEngineer, llLocation, llMemorandum, llShoppingMall;
    private RelativeLayout rlNearbyCustomers, rlServiceReceipt, rlWorkCircle, rlAttendanceManagement;

    private ImageView ivNearbyCustomers, ivServiceReceipt, ivWorkCircle;

    private TextView tv_ErrAttendace;
    /**
     * Per-table counts of rows pending upload, written by selectThreeTable and passed to the
     * abnormal-attendance screen when the banner is tapped.
     */
    private int atList_errorcount=0;
    private int saList_errorcount=0;
    private int sfList_errorcount=0;

    public static ApplicationFragment newInstance() {
        return new ApplicationFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs here, before any response can reach setTips, because setTips parses with
        // mGson.
        initData();
        closeAndroidPDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This guard limits view setup, receiver registration and the first badge requests to the
        // first creation; later calls return the cached tree.
        if (mRootView == null) {
            mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_application, container, false);
            initView();
            IntentFilter Filter=new IntentFilter();
            Filter.addAction("action_refresh");
            // Registered on the host activity; onDestroy unregisters it from that same activity.
            getActivity().registerReceiver(AttendanceSuccess,Filter);

            getServiceOrderTips();
            getCustomerTips();
        }

        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on each start, so the banner reflects rows added or uploaded while the fragment was
        // off screen.
        selectThreeTable();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Badges are fetched again each time the fragment is shown, because hide and show do not
        // pass through onCreateView's first-creation branch.
        if (!hidden) {
            getServiceOrderTips();
            getCustomerTips();
        }
    }

    private void initData() {
        mGson = new GsonBuilder().create();
    }

    private void initView() {

        initToolbar();

        llCheckWork = mRootView.findViewById(R.id.ll_check_work);
        llSalesEngineer = mRootView.findViewById(R.id.ll_sales_engineer);
        llLocation = mRootView.findViewById(R.id.ll_location);

        rlNearbyCustomers = mRootView.findViewById(R.id.rl_nearby_customers);
        ivNearbyCustomers = mRootView.findViewById(R.id.iv_nearby_customers);

        rlServiceReceipt = mRootView.findViewById(R.id.rl_service_receipt);
        ivServiceReceipt = mRootView.findViewById(R.id.iv_service_receipt);

        rlWorkCircle = mRootView.findViewById(R.id.rl_work_circle);
        ivWorkCircle = mRootView.findViewById(R.id.iv_work_circle);

        llMemorandum = mRootView.findViewById(R.id.ll_memorandum);
        llShoppingMall = mRootView.findViewById(R.id.ll_shopping_mall);
        rlAttendanceManagement = mRootView.findViewById(R.id.rl_attendance_management);
        tv_ErrAttendace = mRootView.findViewById(R.id.tv_error_attendance);

        llCheckWork.setOnClickListener(mClick);
        llSalesEngineer.setOnClickListener(mClick);
        llLocation.setOnClickListener(mClick);
        rlNearbyCustomers.setOnClickListener(mClick);
        rlServiceReceipt.setOnClickListener(mClick);
        rlWorkCircle.setOnClickListener(mClick);
        llMemorandum.setOnClickListener(mClick);
        llShoppingMall.setOnClickListener(mClick);
        rlAttendanceManagement.setOnClickListener(mClick);
        tv_ErrAttendace.setOnClickListener(mClick);

        LinearLayout llFace = mRootView.findViewById(R.id.ll_face_main);
        llFace.setOnClickListener(mClick);
        addStatusBar(mRootView);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView, using the activity the fragment is still
        // attached to at this point.
        getActivity().unregisterReceiver(AttendanceSuccess);
    }
    private void initToolbar() {
        ImageView ivBack = mRootView.findViewById(R.id.iv_toolbar_back);
        TextView tvTitle = mRootView.findViewById(R.id.tv_toolbar_title);
        RelativeLayout rvToolBar = mRootView.findViewById(R.id.rv_toolbar);
        ivBack.setVisibility(View.GONE);
        tvTitle.setText(getString(R.string.text_application_title));
        rvToolBar.setBackgroundColor(Color.parseColor("#F5F5F5"));
    }

    /**
     * Reads the body as text, extracts the JSON object with Stringutils and treats a code of "1"
     * as show the badge. The url argument is the endpoint path, not the full URL: the
     * service-order path selects the service receipt icon, and any other path selects the nearby
     * customers icon.
     */
    private void setTips(ResponseBody result, String url) {
        String END_SERVICE_ORDER_TIPS = "anywell_webservice.asmx/serverbillbz";
        boolean isServiceTips = END_SERVICE_ORDER_TIPS.equals(url);
        boolean serviceTips = false;
        // Any failure in reading or parsing leaves serviceTips false, so the icon is hidden rather
        // than left in its previous state.
        try {
            String string1 = result.string();
            String string = Stringutils.getJsonObjectString(string1);
            ServiceResult serviceResult = mGson.fromJson(string, ServiceResult.class);
            // Comparing from the literal side tolerates a null code; for example code "1" shows
            // the icon, while "0" or null hides it.
            serviceTips = "1".equals(serviceResult.getCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isServiceTips) {
            ivServiceReceipt.setVisibility(serviceTips ? View.VISIBLE : View.GONE);
        } else {
            ivNearbyCustomers.setVisibility(serviceTips ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * "服务单据"提示信息
     */
    private void getServiceOrderTips() {
        final String userId = PrefUtils.getERPUserId();
        final String END_SERVICE_ORDER_TIPS = "anywell_webservice.asmx/serverbillbz";
        String url = PrefUtils.getBaseUrl() + END_SERVICE_ORDER_TIPS;
        // The full URL is built per call; observeOn moves onSuccess to the main thread so setTips
        // can change view visibility.
        ServiceClient.getService().getServiceOrderTips(url, userId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody result) {
                // Passes the path constant rather than the full url, because setTips matches on
                // the path alone.
                setTips(result, END_SERVICE_ORDER_TIPS);
            }
        });
    }

    /**
     * "附近客户"提示信息
     */
    private void getCustomerTips() {
        final String userId = PrefUtils.getERPUserId();
        final String END_NEARBY_CUSTOMERS_TIPS = "anywell_webservice.asmx/xswqkhdabz";
        String url = PrefUtils.getBaseUrl() + END_NEARBY_CUSTOMERS_TIPS;
        ServiceClient.getService().getCusomerTips(url, userId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody result) {
                // This path differs from the service-order one, so setTips routes the result to
                // the nearby customers icon.
                setTips(result, END_NEARBY_CUSTOMERS_TIPS);
            }
        });
    }

    private View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A tap that FastClick reports as too soon after the previous one is dropped, so one
            // screen is not opened twice.
            if (FastClick.isFastClick())
                return;
            switch (view.getId()) {
                case R.id.ll_check_work:
                    AttendanceSignActivity.show(mActivity);
                    break;
                case R.id.ll_sales_engineer:
                    SaleFieldworkSignActivity.show(mActivity,null);
                    break;
                case R.id.ll_location:
                    LocationListActivity.show(mActivity);
                    break;
                case R.id.rl_nearby_customers:
                    NearbyCustomerActivity.show(mActivity);
                    break;
                case R.id.rl_service_receipt:
                    ServiceReceiptActivity.show(mActivity);
                    break;
                case R.id.rl_attendance_management:
                    String url = PrefUtils.getBaseUrl();
                    // Opens the attendance web page with the ERP user id as the Tuserid query
                    // parameter appended to the base URL.
                    WebActivity.show(getActivity(),url + "Attendance.aspx?Tuserid=" + PrefUtils.getERPUserId());
                    break;
                case R.id.ll_face_main:
                    // The host activity is passed both as a context and cast to BaseActivity, so
                    // this branch needs the fragment to sit in a BaseActivity.
                    BaiduFaceService baiduFaceService=new BaiduFaceService(getActivity(), (BaseActivity) getActivity());
                    baiduFaceService.CheckIfFaceRegistedAndRegisterIfNot();
                    break;
                case R.id.tv_error_attendance:
                    // Hands over the counts from the last selectThreeTable run that found pending
                    // rows.
                    AbnormalActivity.show(getActivity(),atList_errorcount, saList_errorcount, sfList_errorcount);
                    break;
                default:
                    break;
            }
        }
    };

    private BroadcastReceiver AttendanceSuccess=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the action registered in onCreateView triggers a recount.
            if("action_refresh".equals(intent.getAction())){
                selectThreeTable();
            }
        }
    };//考勤上传成功,刷新
    //反射调用隐藏方式
    private void closeAndroidPDialog(){
        try {
            // Looks up the String constructor of PackageParser$Package and makes it accessible
            // without calling it; any failure is printed and ignored.
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Obtains the current ActivityThread through its static method, then sets its
            // mHiddenApiWarningShown flag to true; if any member is absent on the running
            // platform, the exception is printed and the method returns normally.
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queries three local tables for rows of the current ERP user that are not yet uploaded; the
     * service and fieldwork tables also require timeStamp above 0. Arguments are bound as strings,
     * so the boolean column is matched against "false".
     */
    private void selectThreeTable()
    {
        //考勤三表查询
        LiteOrmHelper mDbHelper=new LiteOrmHelper(getActivity(),false);
        List<AttendanceBean> atList=mDbHelper.queryAll(AttendanceBean.class,"isFinishUpload == ? AND USERID == ?",
                "false",PrefUtils.getERPUserId());
        List<ServiceAttenBean> saList=mDbHelper.queryAll(ServiceAttenBean.class,"timeStamp > ? AND isFinishUpload == ? AND USERID == ?",
                "0","false",PrefUtils.getERPUserId());
        List<SaleFieldworkBean> sfList=mDbHelper.queryAll(SaleFieldworkBean.class,"timeStamp > ? AND isFinishUpload == ? AND USERID == ?",
                "0","false",PrefUtils.getERPUserId());
        // With no pending rows in any table, the banner is hidden and the stored counts keep their
        // earlier values.
        if(atList.size()==0 && saList.size()==0 && sfList.size()==0) {
            tv_ErrAttendace.setVisibility(View.GONE);
        }
        else{
            // Example: 2 attendance rows, 0 service rows and 1 fieldwork row give "3", shown as
            // 你有3条异常考勤，请点击查看.
            String count=Integer.toString(atList.size()+saList.size()+sfList.size());
            tv_ErrAttendace.setVisibility(View.VISIBLE);
            tv_ErrAttendace.setText("你有"+count+"条异常考勤，请点击查看");
            atList_errorcount=atList.size();
            saList_errorcount=saList.size();
            sfList_errorcount=sfList.size();  //在外部留存表查询结果
        }
    }
}
