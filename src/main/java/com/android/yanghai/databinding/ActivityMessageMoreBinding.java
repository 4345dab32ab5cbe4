/*
 * Binds the paged message screen, holding a RecyclerView, a SmartRefreshLayout and an error text
 * under a LinearLayout root. inflate creates the layout and forwards its root to bind. bind looks
 * up the three ids in order and builds the holder only when all exist; otherwise it throws naming
 * the first id missing.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.yanghai.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityMessageMoreBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RecyclerView rvContent;
    public final SmartRefreshLayout srlContent;
    public final TextView tvError;

    private ActivityMessageMoreBinding(LinearLayout rootView, RecyclerView rvContent,
            SmartRefreshLayout srlContent, TextView tvError) {
        this.rootView = rootView;
        this.rvContent = rvContent;
        this.srlContent = srlContent;
        this.tvError = tvError;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityMessageMoreBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMessageMoreBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so bind receives the inflated root; attachment, if asked for,
        // happens through addView and requires parent to be non-null.
        View root = inflater.inflate(R.layout.activity_message_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMessageMoreBinding bind(View rootView) {
        int id;
        // Lookups run rv_content, srlContent, tv_error; the first null one breaks out with id
        // still naming it.
        missingId: {
            id = R.id.rv_content;
            RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
            if (rvContent == null) {
                break missingId;
            }

            // This id uses a different naming style from its neighbours and must match the
            // layout's id exactly, or the lookup returns null and bind throws.
            id = R.id.srlContent;
            SmartRefreshLayout srlContent = ViewBindings.findChildViewById(rootView, id);
            if (srlContent == null) {
                break missingId;
            }

            id = R.id.tv_error;
            TextView tvError = ViewBindings.findChildViewById(rootView, id);
            if (tvError == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a LinearLayout.
            return new ActivityMessageMoreBinding((LinearLayout) rootView, rvContent, srlContent,
                    tvError);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
