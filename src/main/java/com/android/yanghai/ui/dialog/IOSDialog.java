/*
 * The setters only fill views and record which buttons exist. show() then runs setLayout, which
 * makes the buttons visible and picks their shapes from that record, so every setter belongs
 * before show(). builder() must run first, since it creates the binding and dialog the other
 * setters write to; isShow and dismiss also work before it.
 */
package com.android.yanghai.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.yanghai.R;
import com.android.yanghai.databinding.ViewAlertdialogBinding;

/**
 * iOS-style alert built on view_alertdialog: builder() first, then title, message and up to two
 * buttons, then show(). Each button calls its listener (if any) and closes the dialog.
 */
public class IOSDialog {
    private final Context context;
    private Dialog dialog;
    private ViewAlertdialogBinding binding;
    /**
     * Set by the button setters and read only by setLayout.
     */
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    public IOSDialog(Context context) {
        this.context = context;
    }

    public IOSDialog builder() {
        binding = ViewAlertdialogBinding.inflate(LayoutInflater.from(context));
        // Everything starts hidden; the setters show what they fill in.
        binding.txtTitle.setVisibility(View.GONE);
        binding.txtMsg.setVisibility(View.GONE);
        // The input field and progress bar start hidden, and no method in this class shows them.
        binding.etContent.setVisibility(View.GONE);
        binding.pbDownloadBar.setVisibility(View.GONE);
        binding.btnNeg.setVisibility(View.GONE);
        binding.btnPos.setVisibility(View.GONE);
        // The divider between the buttons is shown only when both buttons are set.
        binding.imgLine.setVisibility(View.GONE);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(binding.getRoot());
        // 85% of the screen width
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
        binding.lLayoutBg.setLayoutParams(new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public IOSDialog setTitle(String title) {
        binding.txtTitle.setVisibility(View.VISIBLE);
        binding.txtTitle.setText(title);
        return this;
    }

    public IOSDialog setMsg(CharSequence msg) {
        binding.txtMsg.setVisibility(View.VISIBLE);
        binding.txtMsg.setText(msg);
        return this;
    }

    /**
     * @param gravity text gravity of the message, e.g. Gravity.LEFT (3) for long text
     */
    public IOSDialog setMsg(CharSequence msg, int gravity) {
        setMsg(msg);
        binding.txtMsg.setGravity(gravity);
        return this;
    }

    /**
     * Gives callers the message view for changes the setters don't cover.
     */
    public TextView getMsgView() {
        return binding.txtMsg;
    }

    public IOSDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public IOSDialog setPositiveButton(String text, final View.OnClickListener listener) {
        showPosBtn = true;
        binding.btnPos.setText(text);
        // The listener runs before the dismiss; with a null listener the button only closes the
        // dialog.
        binding.btnPos.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            dialog.dismiss();
        });
        return this;
    }

    public IOSDialog setNegativeButton(String text) {
        // Same as the two-argument form, with a button that only closes the dialog.
        return setNegativeButton(text, null);
    }

    public IOSDialog setNegativeButton(String text, final View.OnClickListener listener) {
        showNegBtn = true;
        binding.btnNeg.setText(text);
        binding.btnNeg.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            dialog.dismiss();
        });
        return this;
    }

    private void setLayout() {
        // With both buttons, positive takes the right shape, negative the left, and the divider
        // shows. One button gets the single shape. With none, both stay hidden.
        if (showPosBtn && showNegBtn) {
            binding.btnPos.setVisibility(View.VISIBLE);
            binding.btnPos.setBackgroundResource(R.drawable.alertdialog_right_selector);
            binding.btnNeg.setVisibility(View.VISIBLE);
            binding.btnNeg.setBackgroundResource(R.drawable.alertdialog_left_selector);
            binding.imgLine.setVisibility(View.VISIBLE);
        } else if (showPosBtn) {
            binding.btnPos.setVisibility(View.VISIBLE);
            binding.btnPos.setBackgroundResource(R.drawable.alertdialog_single_selector);
        } else if (showNegBtn) {
            binding.btnNeg.setVisibility(View.VISIBLE);
            binding.btnNeg.setBackgroundResource(R.drawable.alertdialog_single_selector);
        }
    }

    public void show() {
        setLayout();
        dialog.show();
    }

    public boolean isShow() {
        // False before builder() has created the dialog.
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
