/*
 * setAdapter registers as the adapter's listener, seeds the selection with pre-checked positions
 * and rebuilds the child views through changeAdapter. onChanged also rebuilds, but it keeps the
 * current selection and drops positions past the new count. Selected positions double as child
 * indexes, because changeAdapter adds exactly one child per item in order. doSelect updates the
 * set and the matching child's selected state together.
 */
package com.android.yanghai.widget.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.android.yanghai.R;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * A FlowLayout of tags from a {@link TagAdapter}. With auto_select_effect (default true) a tap
 * toggles the tag's selection: at most max_select tags are selected (-1: no limit); with
 * max_select 1 a tap on another tag moves the selection. Each tap is also passed to
 * TagAdapter.onTagClick and each long tap to TagAdapter.onTagLongClick. The selection survives
 * the adapter's data changes.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    private TagAdapter mTagAdapter;
    private boolean mAutoSelectEffect;
    private int mSelectedMax;
    /**
     * Holds item positions, which are also child indexes.
     */
    private final Set<Integer> mSelectedView = new HashSet<>();

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
        try {
            mAutoSelectEffect = ta.getBoolean(R.styleable.TagFlowLayout_auto_select_effect, true);
            mSelectedMax = ta.getInt(R.styleable.TagFlowLayout_max_select, -1);
        } finally {
            ta.recycle();
        }
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChangedListener(this);
        // Cleared so positions selected under a previous adapter do not carry over.
        mSelectedView.clear();
        mSelectedView.addAll(adapter.getPreCheckedList());
        changeAdapter();
    }

    /**
     * Positions of the selected tags.
     */
    public Set<Integer> getSelectedList() {
        return new HashSet<>(mSelectedView);
    }

    @Override
    public void onChanged() {
        // Pre-checked positions are merged in again, and the set ignores duplicates; then
        // out-of-range positions go, so {1, 4} becomes {1} when the count drops to 3.
        mSelectedView.addAll(mTagAdapter.getPreCheckedList());
        for (Iterator<Integer> it = mSelectedView.iterator(); it.hasNext(); ) {
            if (it.next() >= mTagAdapter.getCount()) {
                it.remove();
            }
        }
        changeAdapter();
    }

    private void changeAdapter() {
        // Every tag view is recreated on each rebuild.
        removeAllViews();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            // A true result from the adapter's setSelected adds the position to the set.
            if (mTagAdapter.setSelected(i, mTagAdapter.getItem(i))) {
                mSelectedView.add(i);
            }
            tagView.setSelected(mSelectedView.contains(i));
            // Keeps the tag's selected state its own rather than copied from this layout.
            tagView.setDuplicateParentStateEnabled(false);
            final int position = i;
            tagView.setOnClickListener(v -> {
                // Selection is updated before onTagClick, so the callback sees the new state.
                doSelect(position);
                mTagAdapter.onTagClick(v, position, this);
            });
            tagView.setOnLongClickListener(v -> {
                mTagAdapter.onTagLongClick(v, position, this);
                // Returning true consumes the long press, so no click follows it.
                return true;
            });
            addView(tagView);
        }
    }

    private void doSelect(int position) {
        if (!mAutoSelectEffect) {
            return;
        }
        if (mSelectedView.contains(position)) {
            mSelectedView.remove(position);
            getChildAt(position).setSelected(false);
        } else if (mSelectedMax == 1 && mSelectedView.size() == 1) {
            Integer pre = mSelectedView.iterator().next();
            getChildAt(pre).setSelected(false);
            mSelectedView.clear();
            mSelectedView.add(position);
            getChildAt(position).setSelected(true);
        } else if (mSelectedMax < 0 || mSelectedView.size() < mSelectedMax) {
            mSelectedView.add(position);
            getChildAt(position).setSelected(true);
        }
    }
}
