/*
 * Confirm-button handler for the registration prompt: it cancels the dialog, then opens
 * RegFaceActivity through the owning listener's BaiduFaceService.
 */
package com.android.yanghai.baiduface;

import android.view.View;

import com.android.yanghai.ui.dialog.TipsAlertDialog;

class RegisterClickListener implements View.OnClickListener {
    final FaceDetectListener outer;
    final TipsAlertDialog tipDialog;

    RegisterClickListener(final FaceDetectListener outer,final TipsAlertDialog tipDialog){
        this.outer=outer;
        this.tipDialog=tipDialog;
    }
    @Override
    public void onClick(View v) {
        tipDialog.cancel();
        outer.faceService.RegFace();
    }
}
