/*
 * A horizontal LinearLayout inside this frame holds one inflated tab view per entity. setTabData
 * builds those views using the style read once in the constructor. A tap goes through onTabClick,
 * which moves the current index via setCurrentTab before telling the listener. updateTabSelection
 * then repaints every tab's title color, boldness and icon from that index. setTabData keeps
 * mTabEntities and the container's children in step, so index i of one matches index i of the
 * other. setCurrentTab, getTextView and showMsg read the container's children, so setTabData must
 * run first.
 */
package com.android.yanghai.widget.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.yanghai.R;

import java.util.ArrayList;

/**
 * A row of tabs (icon above title, from R.layout.layout_tab_top), one per {@link CustomTabEntity}.
 * A tap on another tab makes it current and calls onTabSelect; a tap on the current tab calls
 * onTabReselect. setCurrentTab changes the tab without calling the listener.
 */
public class CommonTabLayout extends FrameLayout {

    /**
     * Holds only the tab views; it is the frame's single child and fills it.
     */
    private final LinearLayout mTabsContainer;
    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Index of the selected tab; starts at 0, and setTabData resets it to 0 when it falls past the
     * new tab count.
     */
    private int mCurrentTab;
    private OnTabSelectListener mListener;

    private int mTextSelectColor;
    private int mTextUnselectColor;
    private float mTextSize;
    /**
     * 0 is never bold, TEXT_BOLD_WHEN_SELECT (1) is bold only on the selected tab, and
     * TEXT_BOLD_BOTH (2) is bold on every tab.
     */
    private int mTextBold;
    private boolean mIconVisible;
    /**
     * Icon sizes in px; 0 keeps the size the tab layout gives the icon.
     */
    private float mIconWidth;
    private float mIconHeight;
    private boolean mTabSpaceEqual;
    /**
     * Fixed tab width in px; above 0 it overrides mTabSpaceEqual.
     */
    private float mTabWidth;

    private static final int TEXT_BOLD_WHEN_SELECT = 1;
    private static final int TEXT_BOLD_BOTH = 2;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonTabLayout);
        try {
            mTextSelectColor = ta.getColor(R.styleable.CommonTabLayout_tl_textSelectColor, ContextCompat.getColor(context, R.color.colorPrimary));
            mTextUnselectColor = ta.getColor(R.styleable.CommonTabLayout_tl_textUnselectColor, Color.parseColor("#666666"));
            // Stored in px: the 13sp default is scaled by the display metrics, e.g. 26px at a
            // scaled density of 2. This is why titles are later sized with COMPLEX_UNIT_PX rather
            // than scaled again.
            mTextSize = ta.getDimension(R.styleable.CommonTabLayout_tl_textsize,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()));
            mTextBold = ta.getInt(R.styleable.CommonTabLayout_tl_textBold, 0);
            mIconVisible = ta.getBoolean(R.styleable.CommonTabLayout_tl_iconVisible, true);
            mIconWidth = ta.getDimension(R.styleable.CommonTabLayout_tl_iconWidth, 0);
            mIconHeight = ta.getDimension(R.styleable.CommonTabLayout_tl_iconHeight, 0);
            mTabSpaceEqual = ta.getBoolean(R.styleable.CommonTabLayout_tl_tab_space_equal, true);
            mTabWidth = ta.getDimension(R.styleable.CommonTabLayout_tl_tab_width, 0);
        } finally {
            ta.recycle();
        }
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Replaces the tabs; the current tab stays at its index.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        if (tabEntities == null || tabEntities.isEmpty()) {
            throw new IllegalStateException("TabEntitys can not be NULL or EMPTY !");
        }
        mTabEntities.clear();
        mTabEntities.addAll(tabEntities);
        // The old tab views are removed first, so a second call replaces the row instead of
        // appending to it.
        mTabsContainer.removeAllViews();
        for (int i = 0; i < mTabEntities.size(); i++) {
            View tabView = LayoutInflater.from(getContext()).inflate(R.layout.layout_tab_top, mTabsContainer, false);
            tabView.setTag(i);
            // The lambda needs an effectively final copy, since i changes on each pass.
            final int position = i;
            tabView.setOnClickListener(v -> onTabClick(position));
            // Equal spacing uses width 0 with weight 1, so each of three tabs takes a third of the
            // row.
            LinearLayout.LayoutParams lp = mTabSpaceEqual
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (mTabWidth > 0) {
                lp = new LinearLayout.LayoutParams((int) mTabWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            TextView title = tabView.findViewById(R.id.tv_tab_title);
            title.setText(mTabEntities.get(i).getTabTitle());
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            ImageView icon = tabView.findViewById(R.id.iv_tab_icon);
            if (mIconVisible) {
                icon.setVisibility(View.VISIBLE);
                // Only the sizes set above 0 replace the layout's; e.g. width 24px with height 0
                // changes just the width.
                if (mIconWidth > 0 || mIconHeight > 0) {
                    ViewGroup.LayoutParams ilp = icon.getLayoutParams();
                    if (mIconWidth > 0) ilp.width = (int) mIconWidth;
                    if (mIconHeight > 0) ilp.height = (int) mIconHeight;
                    icon.setLayoutParams(ilp);
                }
            } else {
                icon.setVisibility(View.GONE);
            }
            // The badge stays hidden until showMsg gives it a positive count.
            tabView.findViewById(R.id.rtv_msg_tip).setVisibility(View.GONE);
            mTabsContainer.addView(tabView, lp);
        }
        // The old index survives while still valid; a current tab of 3 with two new tabs falls
        // back to 0.
        if (mCurrentTab >= mTabEntities.size()) {
            mCurrentTab = 0;
        }
        updateTabSelection(mCurrentTab);
    }

    private void onTabClick(int position) {
        // Selection changes before onTabSelect, so the listener sees getCurrentTab equal to
        // position.
        if (mCurrentTab != position) {
            setCurrentTab(position);
            if (mListener != null) {
                mListener.onTabSelect(position);
            }
        } else if (mListener != null) {
            mListener.onTabReselect(position);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    /**
     * Unlike a tap, this repaints without calling the listener.
     */
    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        updateTabSelection(currentTab);
    }

    /**
     * The title view of the tab at position.
     */
    public TextView getTextView(int position) {
        return mTabsContainer.getChildAt(position).findViewById(R.id.tv_tab_title);
    }

    /**
     * Shows num on the tab's badge ("99+" above 99); a num of 0 or less hides the badge.
     */
    public void showMsg(int position, int num) {
        // Positions past the end go to the last tab; position 5 with three tabs shows on tab 2.
        if (position >= mTabsContainer.getChildCount()) {
            position = mTabsContainer.getChildCount() - 1;
        }
        TextView tip = mTabsContainer.getChildAt(position).findViewById(R.id.rtv_msg_tip);
        if (num > 0) {
            // 99 shows as "99", while 100 or more shows as "99+".
            tip.setText(num > 99 ? "99+" : String.valueOf(num));
            tip.setVisibility(View.VISIBLE);
        } else {
            tip.setVisibility(View.GONE);
        }
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            View tabView = mTabsContainer.getChildAt(i);
            boolean isSelect = i == position;
            tabView.setSelected(isSelect);
            TextView title = tabView.findViewById(R.id.tv_tab_title);
            title.setTextColor(isSelect ? mTextSelectColor : mTextUnselectColor);
            // Bold is decided for every tab on each repaint, so mode 1 turns bold off on the tab
            // that lost the selection.
            title.getPaint().setFakeBoldText(mTextBold == TEXT_BOLD_BOTH || (mTextBold == TEXT_BOLD_WHEN_SELECT && isSelect));
            ImageView icon = tabView.findViewById(R.id.iv_tab_icon);
            CustomTabEntity entity = mTabEntities.get(i);
            // Each entity supplies both icon resources, and the one matching the tab's state is
            // set.
            icon.setImageResource(isSelect ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon());
        }
    }
}
