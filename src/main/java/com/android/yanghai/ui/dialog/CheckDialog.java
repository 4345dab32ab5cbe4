/*
 * A multi-select dialog that lists WordOrderSelectBean items in a two-column grid backed by
 * CheckAdapter. The caller may preselect entries by text through setSelectString. Confirm passes
 * the adapter's selected positions and texts to the optional OnConfirmListener and then dismisses,
 * while cancel only dismisses.
 */
package com.android.yanghai.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.yanghai.R;
import com.android.yanghai.model.WordOrderSelectBean;
import com.android.yanghai.ui.adapter.CheckAdapter;

import java.util.ArrayList;
import java.util.List;

public class CheckDialog extends AlertDialog {
    private String title;
    private Context mContext;
    private RecyclerView rvChooseType;
    private CheckAdapter checkAdapter;

    private Window window;

    /**
     * A copy of the data that is used only for the size check in onCreate; the adapter is built on
     * the caller's list itself.
     */
    private List<WordOrderSelectBean> mTypeList;
    private OnConfirmListener listener;

    public CheckDialog(Context context, String title, List<WordOrderSelectBean> data) {
        super(context, R.style.loadingDialogStyle);
        this.mContext = context;
        // The window attributes are edited before the dialog is shown: full width, wrapped height,
        // centered.
        window = getWindow();
        if (window != null) {
            //获取对话框当前的参数值
            WindowManager.LayoutParams wl = window.getAttributes();
            if (wl != null) {
                //宽度全屏
                wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
                wl.width = WindowManager.LayoutParams.MATCH_PARENT;
                //设置对话框显示的位置
                wl.gravity = Gravity.CENTER;
            }

        }

        this.title = title;
        mTypeList = new ArrayList<>();
        mTypeList.addAll(data);
        checkAdapter = new CheckAdapter(data);
    }

    /**
     * Safe to call before show because the adapter is created in the constructor.
     */
    public void setSelectString(List<String> selectString) {
        checkAdapter.setSelectPosToStr(selectString);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_check);
        rvChooseType = findViewById(R.id.rv_choose_type);
        // With more than 15 items the grid is held to 340dp and scrolls; with 16 items, for
        // example, the height is fixed, while 15 or fewer keep the layout's own height.
        if (mTypeList.size() > 15) {
            ViewGroup.LayoutParams param = rvChooseType.getLayoutParams();
            param.height = dip2px(340);
            rvChooseType.setLayoutParams(param);
        }
        rvChooseType.setLayoutManager(new GridLayoutManager(mContext, 2));
        rvChooseType.setAdapter(checkAdapter);

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);

        findViewById(R.id.tv_cancel).setOnClickListener(view -> {
            dismiss();
        });
        findViewById(R.id.tv_confirm).setOnClickListener(view -> {
            List<String> strings = checkAdapter.getSelectPosToStr();
            // Positions arrive as strings, matching OnConfirmListener's List<String> pos
            // parameter.
            if (listener != null) listener.onConfirm(checkAdapter.getSelectPosToInt(), strings);
            dismiss();
        });
    }

    /**
     * Scales dp by the screen density and adds 0.5 before truncating, so it rounds to the nearest
     * pixel; 340dp at density 2.625 gives 892.5 + 0.5 = 893px.
     */
    public int dip2px(float dpValue) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.listener = onConfirmListener;
    }

    public interface OnConfirmListener {
        void onConfirm(List<String> pos,List<String> str);
    }
}
