package com.android.yanghai.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.android.yanghai.R;
import com.android.yanghai.databinding.DailogLoadingBinding;

/**
 * Loading dialog (dailog_loading: a spinning UniversalLoadingView with a message under it).
 * show(msg) shows it at once; delayedShow(msg) shows it only if it is still wanted after a short
 * delay, so quick operations finish without a flash of the dialog. dismiss() also drops a pending
 * delayed show.
 */
public class LoadingDialog extends Dialog {

    /**
     * How long delayedShow waits before the dialog appears.
     */
    private static final long SHOW_DELAY_MILLIS = 300;

    private final Context ownerContext;
    private final DailogLoadingBinding binding;
    /**
     * Bound to the main looper, so the delayed show always runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable delayedShowTask = new Runnable() {
        @Override
        public void run() {
            showNow();
        }
    };

    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialogStyle);
        ownerContext = context;
        binding = DailogLoadingBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        // A touch outside does not close it. The dialog stays cancelable, so the back key still
        // does.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Shows the dialog at once with this message (no message line when it is empty).
     */
    public void show(String msg) {
        // A queued delayed show is dropped because the dialog is shown now instead.
        handler.removeCallbacks(delayedShowTask);
        setMsg(msg);
        showNow();
    }

    /**
     * Shows the dialog with this message after a short delay, unless dismiss is called first.
     */
    public void delayedShow(String msg) {
        // The text is set even while showing, so a visible dialog updates its message at once.
        setMsg(msg);
        // This restarts the delay: repeated calls within SHOW_DELAY_MILLIS push the appearance
        // back.
        handler.removeCallbacks(delayedShowTask);
        if (!isShowing()) {
            handler.postDelayed(delayedShowTask, SHOW_DELAY_MILLIS);
        }
    }

    @Override
    public void dismiss() {
        // This also cancels a show that has not happened yet, so a quick operation leaves no
        // dialog behind.
        handler.removeCallbacks(delayedShowTask);
        // Only a visible dialog is dismissed. On an unshown one this only drops the pending show.
        if (isShowing()) {
            super.dismiss();
        }
    }

    private void setMsg(String msg) {
        binding.tvMsg.setText(msg);
        binding.tvMsg.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
    }

    private void showNow() {
        // A screen that is closing can no longer show a window.
        if (ownerContext instanceof Activity && ((Activity) ownerContext).isFinishing()) {
            return;
        }
        if (!isShowing()) {
            show();
        }
    }
}
