/*
 * Stand-in for PromptDialog (limxing promptlibrary), which is served from JCenter/JitPack only, not Maven
 * Central. showAlertSheet shows an action sheet at the bottom of the screen, built from a plain
 * android.app.Dialog: the first button (the callers' "取消") stands apart at the bottom, the others above
 * it in the order given, under the title when there is one. A click closes the sheet, then runs the
 * button's listener.
 */
package me.leefeng.promptlibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Only the action sheet exists in this stub; the library's PromptDialog also shows loading,
 * success, error, info and warning prompts.
 */
public class PromptDialog {
    private final Context context;
    private Dialog dialog;

    public PromptDialog(Context context) {
        this.context = context;
    }

    public void showAlertSheet(String title, boolean withAnim, PromptButton... buttons) {
        dismiss();
        final Dialog sheet = new Dialog(context);
        sheet.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sheet.setCanceledOnTouchOutside(true);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int margin = dp(8);
        root.setPadding(margin, margin, margin, margin);

        LinearLayout group = group();
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = row(title, Color.GRAY, 14);
            group.addView(titleView);
        }
        for (int i = 1; i < buttons.length; i++) {
            if (group.getChildCount() > 0) {
                group.addView(divider());
            }
            group.addView(button(sheet, buttons[i]));
        }
        if (group.getChildCount() > 0) {
            root.addView(group);
        }
        if (buttons.length > 0) {
            LinearLayout cancel = group();
            cancel.addView(button(sheet, buttons[0]));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = margin;
            root.addView(cancel, params);
        }
        sheet.setContentView(root);

        Window window = sheet.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(withAnim ? android.R.style.Animation_InputMethod : 0);
        }
        dialog = sheet;
        sheet.show();
    }

    /**
     * Private here, while the library's dismiss() is public, so callers of this stub cannot close
     * a sheet themselves: only a button, a touch outside, Back or the next showAlertSheet closes
     * it.
     */
    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    private View button(final Dialog sheet, final PromptButton button) {
        TextView view = row(button.getText(), button.getTextColor(), 18);
        view.setOnClickListener(v -> {
            sheet.dismiss();
            if (button.getListener() != null) {
                button.getListener().onClick(button);
            }
        });
        return view;
    }

    private TextView row(String text, int color, int sp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(dp(50));
        view.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    private LinearLayout group() {
        LinearLayout group = new LinearLayout(context);
        group.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(12));
        group.setBackground(background);
        return group;
    }

    private View divider() {
        View line = new View(context);
        line.setBackgroundColor(0xFFE0E0E0);
        line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return line;
    }

    private int dp(int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
