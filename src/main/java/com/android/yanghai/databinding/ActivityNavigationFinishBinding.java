/*
 * Binds the navigation-finish layout, holding cancel, sign and title text views under a
 * LinearLayout root. inflate creates the tree and hands its root to bind. bind resolves the three
 * ids in order and returns the holder only when all are found; otherwise it throws naming the
 * first id that did not resolve.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.yanghai.R;

public final class ActivityNavigationFinishBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvCancel;
    public final TextView tvDoSign;
    public final TextView tvTitle;

    private ActivityNavigationFinishBinding(LinearLayout rootView, TextView tvCancel,
            TextView tvDoSign, TextView tvTitle) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvDoSign = tvDoSign;
        this.tvTitle = tvTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityNavigationFinishBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches directly, which keeps the returned view the layout root that bind
     * casts; with attachToParent true, parent must be non-null for addView.
     */
    public static ActivityNavigationFinishBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_navigation_finish, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityNavigationFinishBinding bind(View rootView) {
        int id;
        // Order of checks is tv_cancel, tv_do_sign, tv_title; a break at any of them leaves id
        // pointing at that view for the message below.
        missingId: {
            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_do_sign;
            TextView tvDoSign = ViewBindings.findChildViewById(rootView, id);
            if (tvDoSign == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a LinearLayout.
            return new ActivityNavigationFinishBinding((LinearLayout) rootView, tvCancel, tvDoSign,
                    tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
