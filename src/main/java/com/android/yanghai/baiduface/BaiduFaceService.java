/*
 * Starts face registration and asks the server for the current user's face status. GetFaceSetting
 * shows progress and sends the ERP user ID, prefix and search tag to the FaceRecognitionInsert web
 * service on an IO thread. Back on the main thread it turns result1 and result2 into three flags
 * for an IFaceSettingListener. CheckIfFaceRegistedAndRegisterIfNot maps those flags to a toast or
 * to RegFace, which opens RegFaceActivity for a result, so the context must be the Activity that
 * handles onActivityResult.
 */
package com.android.yanghai.baiduface;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.android.yanghai.R;
import com.android.yanghai.service.MyObserver;
import com.android.yanghai.service.ServiceClient;
import com.android.yanghai.ui.IMyProgress;
import com.android.yanghai.ui.application.RegFaceActivity;
import com.android.yanghai.utils.PrefUtils;
import com.android.yanghai.utils.Stringutils;
import com.android.yanghai.utils.ToastMaster;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

public class BaiduFaceService {
    /**
     * Package-private so FaceDetectListener can read strings and build dialogs from it directly.
     */
    Activity context;
    /**
     * Shown when a status request starts and hidden on both success and error.
     */
    private IMyProgress progress;

    public BaiduFaceService(Activity context, IMyProgress progress) {
        this.context = context;
        this.progress = progress;
    }

    public void DetectFace() {
        DetectFace(REQUEST_DETECTLOGINACTIVITY);
    }

    public void DetectFace(int requestcode) {
    }

    public void RegFace() {
        RegFace(REQUEST_REGACTIVITY);
    }

    /**
     * The result comes back to this Activity's onActivityResult under the given request code.
     */
    public void RegFace(int requestcode) {
        context.startActivityForResult(new Intent(context, RegFaceActivity.class), requestcode);
    }

    /**
     * Request codes let onActivityResult tell the two flows apart: 7500 for registration, 7501 for
     * detection.
     */
    public static final int REQUEST_REGACTIVITY = 7500;
    public static final int REQUEST_DETECTLOGINACTIVITY = 7501;

    public static final String RETURN_UID = "RETURN_UID";
    public static final String RETURN_IF_SUCCESS = "RETURN_IF_SUCCESS";

    /**
     * Queries with an empty prefix and search tag, then reports the status or opens registration.
     */
    public void CheckIfFaceRegistedAndRegisterIfNot() {
        GetFaceSetting("", "", new IFaceSettingListener() {

            @Override
            public void onFace(boolean uploadOK, boolean detect, boolean needdetect) {
                // Example: result1 "2" gives uploadOK true and detect false, so it shows the
                // uploaded toast; "0" sets both, giving the registered toast; any other value
                // opens registration.
                if (uploadOK && !detect) {
                    ToastMaster.toast(context.getString(R.string.face_uploaded));
                } else if (detect) {
                    ToastMaster.toast(context.getString(R.string.face_registered));
                } else {
                    RegFace();
                }
            }

            @Override
            public void onError(String msg) {
                ToastMaster.toast(msg);
            }
        });

    }

    public void CheckIfNeedFaceDetectAndDetectIfNeed(String prefix, String searchTag, final Runnable afterSuccess) {
        afterSuccess.run();
    }

    public interface IFaceSettingListener {
        void onFace(boolean uploadok, boolean detected, boolean needDetect);

        void onError(String msg);
    }

    public void GetFaceSetting(String prefix, String searchTag, final IFaceSettingListener faceSettingListener) {
        progress.showProgress(context.getString(R.string.text_progress_loading));
        ServiceClient.getService().faceRecognitionInsert(PrefUtils.getBaseUrl() + "anywell_webservice.asmx/FaceRecognitionInsert",
                PrefUtils.getERPUserId(), prefix, searchTag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody response) {
                        // Hidden before parsing, so the indicator closes even if reading or
                        // parsing throws.
                        progress.hideProgress();
                        try {
                            String s = response.string();
                            // An empty body produces no listener callback at all, neither onFace
                            // nor onError.
                            if (!TextUtils.isEmpty(s)) {
                                s = Stringutils.getJsonObjectString(s);
                                JsonObject json = new GsonBuilder().create().fromJson(s, JsonObject.class);

                                // result1 "0" sets both detect and uploadok, "2" sets only
                                // uploadok, and anything else leaves both false; needdetect is
                                // true only when result2 is "1". A missing key makes get return
                                // null, and the resulting exception is caught below.
                                boolean detect = json.get("result1").getAsString().equals("0");
                                boolean uploadok = false;
                                if (detect || json.get("result1").getAsString().equals("2"))
                                    uploadok = true;
                                boolean needdetect = json.get("result2").getAsString().equals("1");

                                // With a null listener the parsed flags are dropped.
                                if (faceSettingListener != null) {
                                    faceSettingListener.onFace(uploadok, detect, needdetect);
                                }
                            }
                        } catch (Exception e) {
                            // Any read, parse or missing-field failure reaches the listener's
                            // onError with the exception message, which may be null.
                            e.printStackTrace();
                            if (faceSettingListener != null) {
                                faceSettingListener.onError(e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // The base observer's handling runs first, then progress is hidden and the
                        // message is forwarded.
                        super.onError(msg);
                        progress.hideProgress();
                        if (faceSettingListener != null) {
                            faceSettingListener.onError(msg);
                        }
                    }


                });
    }

}
