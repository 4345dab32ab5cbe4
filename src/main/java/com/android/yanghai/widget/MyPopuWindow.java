package com.android.yanghai.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow whose drop-down fills the screen below the anchor on Android 7.0+, where a
 * MATCH_PARENT height would otherwise cover the anchor too.
 */
public class MyPopuWindow extends PopupWindow {

    public MyPopuWindow(Context context) {
        super(context);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // Only a MATCH_PARENT height is replaced. The new height runs from the anchor's visible
        // bottom to the screen bottom, e.g. 1920 - 300 = 1620 px.
        if (Build.VERSION.SDK_INT >= 24 && getHeight() == android.view.ViewGroup.LayoutParams.MATCH_PARENT) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            // This height is kept. Later calls no longer see MATCH_PARENT and reuse it.
            setHeight(height);
        }
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }
}
