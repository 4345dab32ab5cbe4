/*
 * Builds the sheet in two stages. builder() inflates the layout, wires the cancel row and creates
 * the bottom-anchored Dialog, and must come first because setTitle, setCancelable,
 * setCanceledOnTouchOutside and setCancelListener write into that binding or dialog. addSheetItem
 * only stores items; show() turns the stored list into rows, clearing earlier rows first, so items
 * added after one show appear on the next.
 */
package com.android.yanghai.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.yanghai.R;
import com.android.yanghai.databinding.ViewActionsheetBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * iOS-style action sheet at the bottom of the screen (view_actionsheet): builder() first, then an
 * optional title and the items in order, then show(). Tapping an item closes the sheet and calls
 * its listener with the item's 0-based index and name; the cancel row cancels the sheet.
 */
public class ActionSheetDialog {
    private final Context context;
    private Dialog dialog;
    private ViewActionsheetBinding binding;
    /**
     * Set by setTitle and read by setSheetItems to pick row corner shapes, so it counts only if
     * setTitle is called before show().
     */
    private boolean showTitle = false;
    private final List<SheetItem> sheetItemList = new ArrayList<>();
    /**
     * Stays null unless setCancelClickListener is called; the cancel row checks for null before
     * running it.
     */
    private View.OnClickListener cancelClickListener;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        binding = ViewActionsheetBinding.inflate(LayoutInflater.from(context));
        // The minimum width is the full screen width, so the sheet spans the screen.
        binding.getRoot().setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
        binding.txtTitle.setVisibility(View.GONE);
        binding.txtCancel.setOnClickListener(v -> {
            if (cancelClickListener != null) {
                cancelClickListener.onClick(v);
            }
            // cancel() rather than dismiss(), so a listener from setCancelListener also hears the
            // cancel row.
            dialog.cancel();
        });

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(binding.getRoot());
        Window window = dialog.getWindow();
        if (window != null) {
            // Bottom-left gravity with zero offsets keeps the full-width content flush with the
            // bottom edge.
            window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = 0;
            window.setAttributes(lp);
        }
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        showTitle = true;
        binding.txtTitle.setVisibility(View.VISIBLE);
        binding.txtTitle.setText(title);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Called whenever the sheet is cancelled: the cancel row, back, or a touch outside.
     */
    public ActionSheetDialog setCancelListener(DialogInterface.OnCancelListener listener) {
        dialog.setOnCancelListener(listener);
        return this;
    }

    /**
     * Called when the cancel row is tapped, before the sheet is cancelled.
     */
    public ActionSheetDialog setCancelClickListener(View.OnClickListener listener) {
        cancelClickListener = listener;
        return this;
    }

    /**
     * @param color text colour of the item; null for the default blue
     */
    public ActionSheetDialog addSheetItem(String strItem, Integer color, OnSheetItemClickListener listener) {
        sheetItemList.add(new SheetItem(strItem, color, listener));
        return this;
    }

    private void setSheetItems() {
        LinearLayout content = binding.lLayoutContent;
        // Cleared first, so a second show() does not add every row twice.
        content.removeAllViews();
        int size = sheetItemList.size();
        // With no items, the sheet shows only the title, if set, and the cancel row.
        if (size == 0) {
            return;
        }
        // Long lists scroll inside half the screen height.
        if (size >= 7) {
            ViewGroup.LayoutParams params = binding.sLayoutContent.getLayoutParams();
            // On a 2000-pixel-tall screen, 7 or more items get a 1000-pixel scroll area; fewer
            // keep the layout's own height.
            params.height = context.getResources().getDisplayMetrics().heightPixels / 2;
            binding.sLayoutContent.setLayoutParams(params);
        }
        float density = context.getResources().getDisplayMetrics().density;
        for (int i = 0; i < size; i++) {
            // A final copy, so each click lambda captures its own row's index.
            final int index = i;
            final SheetItem sheetItem = sheetItemList.get(i);
            TextView textView = new TextView(context);
            textView.setText(sheetItem.name);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(sheetItem.color != null ? sheetItem.color : Color.parseColor("#037BFF"));
            // Rounded corners follow the item's place in the sheet.
            if (size == 1) {
                // A lone item is rounded at the bottom under a title, and rounded all round
                // without one.
                textView.setBackgroundResource(showTitle ? R.drawable.actionsheet_bottom_selector
                        : R.drawable.actionsheet_single_selector);
            } else if (showTitle) {
                // With a title above, the first row is not the top of the block, so three items
                // get middle, middle, bottom; without a title they get top, middle, bottom.
                textView.setBackgroundResource(i < size - 1 ? R.drawable.actionsheet_middle_selector
                        : R.drawable.actionsheet_bottom_selector);
            } else if (i == 0) {
                textView.setBackgroundResource(R.drawable.actionsheet_top_selector);
            } else {
                textView.setBackgroundResource(i < size - 1 ? R.drawable.actionsheet_middle_selector
                        : R.drawable.actionsheet_bottom_selector);
            }
            textView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, (int) (45 * density + 0.5f)));
            textView.setOnClickListener(v -> {
                // Dismiss, not cancel, so a listener from setCancelListener is not called for item
                // taps; the sheet is closed before the item's listener runs.
                dialog.dismiss();
                if (sheetItem.listener != null) {
                    sheetItem.listener.onClick(index, sheetItem.name);
                }
            });
            content.addView(textView);
        }
    }

    public void show() {
        // Rows are built here rather than in addSheetItem, so the title and item count known at
        // show time decide the shapes.
        setSheetItems();
        dialog.show();
    }

    public interface OnSheetItemClickListener {
        void onClick(int which, String itemName);
    }

    /**
     * Holds one addSheetItem call's arguments until show() builds its row.
     */
    private static class SheetItem {
        final String name;
        final Integer color;
        final OnSheetItemClickListener listener;

        SheetItem(String name, Integer color, OnSheetItemClickListener listener) {
            this.name = name;
            this.color = color;
            this.listener = listener;
        }
    }
}
