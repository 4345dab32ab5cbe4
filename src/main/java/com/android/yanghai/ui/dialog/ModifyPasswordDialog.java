/*
 * builder() sets the fixed title and prompt and sizes the dialog, so it must run before
 * setPositiveButton, which installs the checks on the confirm button, and before show(), which
 * only opens the dialog. No other button is wired here, and the dialog's cancel behaviour is left
 * at its default.
 */
package com.android.yanghai.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.android.yanghai.R;
import com.android.yanghai.databinding.ViewModifyPasswordDialogBinding;
import com.android.yanghai.utils.ToastMaster;

/**
 * Asks for a new password twice (view_modify_password_dialog). The confirm button passes on only a
 * non-empty new password that matches its repeat: it goes to the listener in the button's tag,
 * and the dialog closes.
 */
public class ModifyPasswordDialog {
    private final Context context;
    private Dialog dialog;
    private ViewModifyPasswordDialogBinding binding;

    public ModifyPasswordDialog(Context context) {
        this.context = context;
    }

    public ModifyPasswordDialog builder() {
        binding = ViewModifyPasswordDialogBinding.inflate(LayoutInflater.from(context));
        binding.txtTitle.setText("修改密码");
        binding.txtMsg.setText("首次登录，请修改密码");
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(binding.getRoot());
        // 85% of the screen width
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
        binding.lLayoutBg.setLayoutParams(new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public ModifyPasswordDialog setPositiveButton(final View.OnClickListener listener) {
        binding.btnPos.setOnClickListener(v -> {
            String newPassword = binding.etNewPassword.getText().toString();
            String confirmPassword = binding.etConfirmPassword.getText().toString();
            // Each failed check keeps the dialog open with both fields as typed.
            if (TextUtils.isEmpty(newPassword)) {
                ToastMaster.toast("请输入新密码");
                return;
            }
            // Compares the text itself: entries such as abc and abd stop here with a toast.
            if (!TextUtils.equals(newPassword, confirmPassword)) {
                ToastMaster.toast("两次输入的密码不一致");
                return;
            }
            // The tag is set before the listener runs, so the listener can read it from the view
            // it receives; it stays on the button afterwards.
            v.setTag(newPassword);
            if (listener != null) {
                listener.onClick(v);
            }
            // Closed only after the listener returns.
            dialog.dismiss();
        });
        return this;
    }

    public void show() {
        dialog.show();
    }
}
