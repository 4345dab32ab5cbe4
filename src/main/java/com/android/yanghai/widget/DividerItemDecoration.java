/*
 * Draws a solid strip of one colour under each item of a RecyclerView. getItemOffsets reserves
 * mHeight px of empty space below every item, and onDraw fills that same strip for each child on
 * screen. Both methods use the one height, so the painted strip and the reserved gap always stay
 * the same size.
 */
package com.android.yanghai.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A solid divider of the given height (px) and colour below every item of a vertical list.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int mHeight;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DividerItemDecoration(Context context, int height, @ColorRes int color) {
        mHeight = height;
        mPaint.setColor(ContextCompat.getColor(context, color));
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom inset is set, so items get no extra space on the other sides; a height
        // of 0 leaves no gap and draws nothing visible.
        outRect.set(0, 0, 0, mHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The strip spans the list's width inside its horizontal padding, not the child's own
        // width.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starting below the bottom margin puts the strip in the gap that getItemOffsets
            // reserved, rather than over the item.
            int top = child.getBottom() + params.bottomMargin;
            c.drawRect(left, top, right, top + mHeight, mPaint);
        }
    }
}
