/*
 * A test screen that hides its back button one second after it is created. It also holds static
 * helpers for weekday labels, rendering a view to a bitmap and a scaled size conversion.
 */
package com.android.yanghai.ui.a_test;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.android.yanghai.R;
import com.android.yanghai.app.BaseActivity;

import java.util.Calendar;

/**
 * 测试页。
 */
@SuppressWarnings("ALL")
public class TestActivity extends BaseActivity {
    ImageView iv_back;

    ImageView ic_icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        iv_back = findViewById(R.id.iv_back);
        ic_icon = findViewById(R.id.iv_icon);

        // Posting on the view runs hideBackButton on the main thread after 1000 ms.
        iv_back.postDelayed(() -> hideBackButton(), 1000);

    }


    private void hideBackButton() {
        iv_back.setVisibility(View.GONE);
    }


    /**
     * Maps Calendar.MONDAY through Calendar.SUNDAY to Chinese weekday characters; any other value
     * returns the unknown label.
     */
    private static String getChineseWeekday(int dayOfWeek) {
        switch (dayOfWeek) {
            case Calendar.MONDAY:
                return "一";
            case Calendar.TUESDAY:
                return "二";
            case Calendar.WEDNESDAY:
                return "三";
            case Calendar.THURSDAY:
                return "四";
            case Calendar.FRIDAY:
                return "五";
            case Calendar.SATURDAY:
                return "六";
            case Calendar.SUNDAY:
                return "日";
            default:
                return "未知";
        }
    }

    /**
     * 视图转BitMap
     *
     * @param v
     * @return
     */
    public static Bitmap viewToBitmap(View v) {
        // Re-measures at the view's current size, so the view must already be laid out; a zero
        // width or height makes Bitmap.createBitmap throw IllegalArgumentException.
        v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(v.getHeight(), View.MeasureSpec.EXACTLY));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight()); // 更新布局

        Bitmap bitmap = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);

        return bitmap;
    }

    public static int dip2px(float dpValue, final float scale) {
        // Divides by 850 before scaling and truncates toward zero, e.g. dpValue 425 and scale 2
        // give (425 / 850) * 2 = 1.
        return (int) ((dpValue / 850) * scale);
    }


}
