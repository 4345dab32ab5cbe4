/*
 * Binds the nearby-customer search layout, which holds one RecyclerView for the customer list
 * under a LinearLayout root. inflate creates the views and passes the root to bind. bind returns
 * the holder if the list is found and otherwise throws naming rv_customer_list.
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

public final class ActivityNearbyCustomerSearchBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RecyclerView rvCustomerList;

    private ActivityNearbyCustomerSearchBinding(LinearLayout rootView,
            RecyclerView rvCustomerList) {
        this.rootView = rootView;
        this.rvCustomerList = rvCustomerList;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityNearbyCustomerSearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater returns the layout root because attachToRoot is false; addView attaches it only
     * when asked for, and a null parent then throws.
     */
    public static ActivityNearbyCustomerSearchBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_nearby_customer_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityNearbyCustomerSearchBinding bind(View rootView) {
        int id;
        // A single lookup, so a break always means rv_customer_list was not found under rootView.
        missingId: {
            id = R.id.rv_customer_list;
            RecyclerView rvCustomerList = ViewBindings.findChildViewById(rootView, id);
            if (rvCustomerList == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a LinearLayout.
            return new ActivityNearbyCustomerSearchBinding((LinearLayout) rootView, rvCustomerList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
