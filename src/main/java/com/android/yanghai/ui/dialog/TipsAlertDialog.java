/*
 * A general confirm or cancel dialog whose parts are turned on one by one. The constructor
 * inflates the layout at once and hides the title and all three buttons. Each setter then fills in
 * a view, and the title and buttons show only when their text is non-empty. All three buttons go
 * through setButton. It installs a click handler that calls the caller's listener if one is given,
 * or otherwise dismisses the dialog. The content text view is never hidden.
 */
package com.android.yanghai.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.yanghai.R;

/**
 * Centred tips dialog (dialog_tips_alert): optional title, a content text and up to three buttons
 * (left cancel, cancel, confirm). The views exist from construction, so the setters work before
 * and after show(). A button shows once it is given a non-empty text; without a listener it
 * just closes the dialog.
 */
public class TipsAlertDialog extends Dialog {

    private final TextView tvTitle;
    private final TextView tvContent;
    private final TextView tvCancelLeft;
    private final TextView tvCancel;
    private final TextView tvConfirm;

    public TipsAlertDialog(Context context) {
        // setContentView runs in the constructor, not in onCreate, so the findViewById calls below
        // return real views and every setter works before show().
        super(context, R.style.DefaultDialog);
        setContentView(R.layout.dialog_tips_alert);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background leaves only the layout's own background visible
            // around the content.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // On a screen 1080 px wide, the width works out to (int) (1080 * 0.8) = 864 px. The
            // height wraps the content.
            WindowManager.LayoutParams wl = window.getAttributes();
            // 80% of the screen width
            wl.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wl);
        }
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvCancelLeft = findViewById(R.id.tv_cancel_0);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);
        // The title and buttons start hidden. Only a setter given non-empty text makes one
        // visible, so a dialog set up with text alone shows no buttons.
        tvTitle.setVisibility(View.GONE);
        tvCancelLeft.setVisibility(View.GONE);
        tvCancel.setVisibility(View.GONE);
        tvConfirm.setVisibility(View.GONE);
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    /**
     * @param size text size in sp
     */
    public void setTitleText(String title, float size, int color) {
        setTitleText(title);
        tvTitle.setTextSize(size);
        tvTitle.setTextColor(color);
    }

    public void setContentText(String text, int gravity) {
        tvContent.setText(text);
        // The gravity value is an android.view.Gravity constant such as Gravity.CENTER. The
        // content's visibility is never changed, so empty text leaves an empty area.
        tvContent.setGravity(gravity);
    }

    public void setContentText(String text, int gravity, int color) {
        setContentText(text, gravity);
        tvContent.setTextColor(color);
    }

    public void setConfirmButton(String text) {
        // A null listener means a tap on this button just dismisses the dialog.
        setConfirmButton(text, null);
    }

    public void setConfirmButton(String text, View.OnClickListener listener) {
        setButton(tvConfirm, text, listener);
    }

    public void setCancelButton(String text) {
        setCancelButton(text, null);
    }

    public void setCancelButton(String text, View.OnClickListener listener) {
        setButton(tvCancel, text, listener);
    }

    public void setCancelLeftButton(String text, View.OnClickListener listener) {
        setButton(tvCancelLeft, text, listener);
    }

    private void setButton(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        // Each call replaces the previous click handler. When a listener is given, the dialog is
        // not dismissed for it, so that listener must call dismiss() itself if the dialog should
        // close.
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            } else {
                dismiss();
            }
        });
    }
}
