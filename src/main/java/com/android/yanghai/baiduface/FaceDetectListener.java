/*
 * Acts on the face-status flags from GetFaceSetting when a login may need face detection. If
 * needDetect is false, or the query fails, errorAction runs. Otherwise it warns about an uploaded
 * but unregistered face, starts detection for a registered one, or asks whether to go to
 * registration.
 */
package com.android.yanghai.baiduface;

import android.view.Gravity;

import com.android.yanghai.R;
import com.android.yanghai.ui.dialog.TipsAlertDialog;
import com.android.yanghai.utils.ToastMaster;

class FaceDetectListener implements BaiduFaceService.IFaceSettingListener {
    final BaiduFaceService faceService;
    final Runnable errorAction;

    FaceDetectListener(final BaiduFaceService faceService, Runnable errorAction) {
        this.faceService = faceService;
        this.errorAction = errorAction;
    }

    @Override
    public void onFace(boolean uploadOK, boolean detect, boolean needdetect) {
        if (needdetect) {
            if (uploadOK && !detect) {
                ToastMaster.toast(faceService.context.getString(R.string.face_not_registered));
            } else if (detect) {
                faceService.DetectFace();
            } else {
                // Reached when the face is neither uploaded nor detected. The confirm button goes
                // through RegisterClickListener to registration; the cancel button gets only a
                // label here.
                TipsAlertDialog dia = new TipsAlertDialog(faceService.context);
                dia.show();
                dia.setContentText(faceService.context.getString(R.string.face_will_go_to_register), Gravity.CENTER);
                dia.setConfirmButton(faceService.context.getString(R.string.face_title),new RegisterClickListener(this,dia));
                dia.setCancelButton(faceService.context.getString(R.string.text_cancel));
            }
        } else
            errorAction.run();
    }

    @Override
    public void onError(String s) {
        if (errorAction != null) {
            errorAction.run();
        }
    }
}
