/*
 * Binds the nearby-customers layout, keeping its one RecyclerView and the LinearLayout root.
 * inflate creates the layout and passes the root to bind. bind checks that the list exists and
 * throws with its resource name when it does not.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.yanghai.R;

public final class ActivityNearbyCustomersBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RecyclerView rvNearbyCustomer;

    private ActivityNearbyCustomersBinding(LinearLayout rootView, RecyclerView rvNearbyCustomer) {
        this.rootView = rootView;
        this.rvNearbyCustomer = rvNearbyCustomer;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityNearbyCustomersBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Detached inflation keeps the returned view the layout root for bind; when attachToParent is
     * true, parent must be non-null so addView can attach it.
     */
    public static ActivityNearbyCustomersBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_nearby_customers, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityNearbyCustomersBinding bind(View rootView) {
        int id;
        // Only rv_nearby_customer is required, so any break reports that id.
        missingId: {
            id = R.id.rv_nearby_customer;
            RecyclerView rvNearbyCustomer = ViewBindings.findChildViewById(rootView, id);
            if (rvNearbyCustomer == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if the bound root is not a LinearLayout.
            return new ActivityNearbyCustomersBinding((LinearLayout) rootView, rvNearbyCustomer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
