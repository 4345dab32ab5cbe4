/*
 * Periodically uploads locally stored navigation records to the server, one at a time, while
 * running as a foreground service. A fixed-rate task reads every NavigationBean on a pool thread
 * and posts an upload of the first one to the main thread. It stops the service once the table is
 * empty. startUpload deletes a record only when the server answers code 1, so a record that fails
 * is retried on a later tick.
 */
package com.android.yanghai.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.android.yanghai.db.LiteOrmHelper;
import com.android.yanghai.model.NavigationBean;
import com.android.yanghai.model.ServiceResult;
import com.android.yanghai.ui.application.LocationListActivity;
import com.android.yanghai.utils.NotificationHelper;
import com.android.yanghai.utils.PrefUtils;
import com.android.yanghai.utils.Stringutils;
import com.android.yanghai.utils.ThreadPoolUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

/**
 * 定时上传本地保存的导航记录
 */
public class NavigationService extends Service{

    /**
     * Ten seconds in milliseconds, matching the TimeUnit.MILLISECONDS passed with it; the first
     * run comes after 1000 ms.
     */
    private static final int PERIOD = 10 * 1000;
    /**
     * Latest start ID from onStartCommand. stopSelf(mStartId) stops the service only when no newer
     * start request has arrived since.
     */
    private int mStartId;

    private ScheduledExecutorService mScheduled;
    private Handler mHandler;
    private Gson mGson;
    /**
     * Keeps at most one request in flight. It is read and written only on the main thread, because
     * uploads are posted through mHandler and results are observed there. A tick that finds it set
     * skips that round.
     */
    private boolean mIsUploading = false;


    @Override
    public void onCreate() {
        mScheduled = Executors.newScheduledThreadPool(3);
        mHandler = new Handler(getMainLooper());
        mGson = new GsonBuilder().create();

        mScheduled.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                LiteOrmHelper ormHelper = new LiteOrmHelper(NavigationService.this);
                List<NavigationBean> list = ormHelper.queryAll(NavigationBean.class);
                // The database is closed before the upload is posted. The later delete opens its
                // own helper.
                ormHelper.closeDB();

                if (list!=null && list.size()>0){
                    // Only the head of the list is sent per tick. The rest wait for later ticks,
                    // after the head has been deleted.
                    final NavigationBean bean = list.get(0);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            startUpload(bean);
                        }
                    });
                }else{
                    stopSelf(mStartId);
                }

            }
        }, 1000, PERIOD, TimeUnit.MILLISECONDS);
        showNotification();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThreadPoolUtil.getInstache().setShutDown(mScheduled, 0);
        // Drops any upload still queued on the main looper, so startUpload does not run after
        // destruction.
        mHandler.removeCallbacksAndMessages(null);
        stopForeground(true);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mStartId = startId;
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    private void showNotification() {
        Notification notiBuilder = NotificationHelper.getNotification(this, "导航", "上传位置中...", LocationListActivity.class);
        // From Android 13 on, the overload with the data-sync foreground type is used. Both
        // branches use notification ID 105.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU){
            startForeground(105, notiBuilder);
        }else{
            startForeground(105, notiBuilder,ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        }
    }


    private void startUpload(final NavigationBean bean){
        if (!mIsUploading){
            mIsUploading = true;
            String url = PrefUtils.getBaseUrl() + "anywell_webservice.asmx/Guideinfoinsert";
            ServiceClient.getService().uploadNavigation(url, bean.toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver<ResponseBody>() {
                        @Override
                        public void onSuccess(ResponseBody responseBody) {
                            try {
                                String json = responseBody.string();
                                String result = Stringutils.getJsonObjectString(json);
                                ServiceResult services = mGson.fromJson(result, ServiceResult.class);
                                String code=services.getCode();
                                // Only code 1 removes the record. Any other code, a parse failure
                                // or a network error leaves it in the database for the next tick.
                                if("1".equals(code)){
                                    LiteOrmHelper ormHelper = new LiteOrmHelper(NavigationService.this);
                                    ormHelper.delete(bean);  //上传成功后，删除ORM
                                    ormHelper.closeDB();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Cleared on both the success and exception paths, so the next tick
                            // may send again.
                            mIsUploading = false;
                        }

                        @Override
                        public void onError(String errorMsg) {
                            super.onError(errorMsg);
                            // A failed request also releases the flag, leaving the record in place
                            // to be retried.
                            mIsUploading = false;
                        }
                    });
        }
    }

}
