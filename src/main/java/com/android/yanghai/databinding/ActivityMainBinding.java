/*
 * Binds the main screen layout, whose LinearLayout root holds a FrameLayout container and a
 * CommonTabLayout. inflate builds the layout, and bind checks that both children exist before
 * wrapping them. The first missing child ends bind with an exception naming its id.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.yanghai.R;
import com.android.yanghai.widget.tablayout.CommonTabLayout;

public final class ActivityMainBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final FrameLayout flFragment;
    public final CommonTabLayout tablayout;

    private ActivityMainBinding(LinearLayout rootView, FrameLayout flFragment,
            CommonTabLayout tablayout) {
        this.rootView = rootView;
        this.flFragment = flFragment;
        this.tablayout = tablayout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with a null parent and no attachment.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false even when the caller asks for attachment, so the return value
        // is the inflated root rather than parent; addView then attaches it.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainBinding bind(View rootView) {
        int id;
        // fl_fragment is checked before tablayout, so if both are missing only fl_fragment appears
        // in the message.
        missingId: {
            id = R.id.fl_fragment;
            FrameLayout flFragment = ViewBindings.findChildViewById(rootView, id);
            if (flFragment == null) {
                break missingId;
            }

            id = R.id.tablayout;
            CommonTabLayout tablayout = ViewBindings.findChildViewById(rootView, id);
            if (tablayout == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a LinearLayout.
            return new ActivityMainBinding((LinearLayout) rootView, flFragment, tablayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
