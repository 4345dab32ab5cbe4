/*
 * Uploads one crash log file, named in the start intent, to a fixed URL and then ends its own
 * process. onStartCommand copies the DiaryName and DiaryPath extras into fields. UploadCrashReport
 * then sends that file as a single multipart part and kills the process whether the upload
 * succeeds or fails.
 */
package com.android.yanghai.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.android.yanghai.config.Constants;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class UploadCrashService extends Service {

    private String DiaryPath = "";
    private String DiaryName = "";


    @Override
    public void onCreate() {
        Log.i(" CrashService","您好，我启动了，在另一个进程");
        super.onCreate();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Each start overwrites both fields, so the upload uses the extras of the most recent
        // intent.
        DiaryName = intent.getStringExtra("DiaryName");
        DiaryPath = intent.getStringExtra("DiaryPath");

        Log.i(" CrashService","您好，我启动了，在另一个进程" + "---" +"startCommand");
        Log.i("CrashService",DiaryName);
        Log.i("CrashService",DiaryPath);

        UploadCrashReport();

        // START_NOT_STICKY keeps the system from recreating the service after the process kill
        // ends it.
        return START_NOT_STICKY;
    }



    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void UploadCrashReport() {

        File file = new File(DiaryPath);
            RequestBody requestFile =
                    RequestBody.create(file, MediaType.parse("text/plain"));
            // The file is sent as form field file, with DiaryName as its filename and text/plain
            // as its type. body.part(0) passes that single part to the call.
            MultipartBody body = new MultipartBody.Builder()
                    .addFormDataPart("file", DiaryName,requestFile)
                    .build();

            ServiceClient.getService().UploadCrashFile(Constants.UPLOAD_FILE_TEXT_URL, "Android云终端", body.part(0))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver<ResponseBody>() {
                        @Override
                        public void onSuccess(ResponseBody result) {
                            // Killing the process is the exit on both outcomes, and the response
                            // body is not read.
                            android.os.Process.killProcess(android.os.Process.myPid());

                        }
                        @Override
                        public void onError(String errorMsg) {
                            super.onError(errorMsg);
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    });

    }


}
