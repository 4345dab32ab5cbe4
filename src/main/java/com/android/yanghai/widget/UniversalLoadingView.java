/*
 * Shows one MaterialCircleView as a square loading indicator in the top-left corner of a container
 * that takes all the space its parent offers. The constructor reads the radius and adds the child.
 * onMeasure records the size and writes the child's position and size into its LayoutParams, and
 * onLayout places the child from those params, so layout relies on a prior measure pass. The
 * LayoutParams overrides give every child the private params type that the casts expect.
 */
package com.android.yanghai.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.android.yanghai.R;

public class UniversalLoadingView extends ViewGroup {

    /**
     * Side length in pixels of the child square; with radius 100 px the child occupies
     * (0,0)-(100,100).
     */
    private int radius;
    private MaterialCircleView materialCircleView;
    private int sWidth;
    private int sHeight;


    public UniversalLoadingView(Context context) {
        this(context, null);
    }

    public UniversalLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UniversalLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = null;
        try {
            // This container reads the MaterialCircleView styleable, so one radius attribute in
            // XML sets the child's size here.
            ta = context.obtainStyledAttributes(attrs, R.styleable.MaterialCircleView, 0, defStyleAttr);
            radius = ta.getDimensionPixelSize(R.styleable.MaterialCircleView_radius,
                    MaterialCircleView.dpToPx(50, getResources()));
        } finally {
            if (ta != null) {
                ta.recycle();
            }
        }
        // addView without params gets its params from generateDefaultLayoutParams.
        materialCircleView = new MaterialCircleView(context, attrs, defStyleAttr);
        addView(materialCircleView);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The child is measured with its current params; the radius-based size written below is
        // what onLayout uses.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        LayoutParams lp = (LayoutParams) materialCircleView.getLayoutParams();
        // getSize ignores the spec mode, so under wrap_content this view still takes the full size
        // offered.
        sWidth = MeasureSpec.getSize(widthMeasureSpec);
        sHeight = MeasureSpec.getSize(heightMeasureSpec);
        lp.left = 0;
        lp.top = 0;
        lp.width = radius;
        lp.height = radius;
        setMeasuredDimension(sWidth, sHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        LayoutParams lp = (LayoutParams) materialCircleView.getLayoutParams();
        // The bounds passed in are not used; the child is placed relative to this view's own
        // origin.
        materialCircleView.layout(lp.left, lp.top, lp.left + lp.width, lp.top + lp.height);
    }

    public void setBGradient(boolean bGradient) {
        materialCircleView.setbGradient(bGradient);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
       return new  LayoutParams(getContext(),attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
       return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Other types are rejected, so ViewGroup converts them with generateLayoutParams and the
        // casts in onMeasure and onLayout hold.
        return p instanceof  LayoutParams;
    }
    private static class LayoutParams extends ViewGroup.LayoutParams {
        public int left = 0;
        public int top =0 ;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

}
