/*
 * Binds the nearby-customer detail layout, whose LinearLayout root contains a single map MapView.
 * inflate builds the layout and bind confirms the map view exists, throwing with its resource name
 * if it does not. bind only finds the MapView; nothing here calls any of its methods.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps2d.MapView;
import com.android.yanghai.R;

public final class ActivityNearbyCustomerDetailBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final MapView mapView;

    private ActivityNearbyCustomerDetailBinding(LinearLayout rootView, MapView mapView) {
        this.rootView = rootView;
        this.mapView = mapView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityNearbyCustomerDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached so bind receives the layout root, then attaches to parent only on request;
     * parent must be non-null in that case.
     */
    public static ActivityNearbyCustomerDetailBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_nearby_customer_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityNearbyCustomerDetailBinding bind(View rootView) {
        int id;
        // With only map_view to find, any failure here always reports map_view.
        missingId: {
            id = R.id.map_view;
            MapView mapView = ViewBindings.findChildViewById(rootView, id);
            if (mapView == null) {
                break missingId;
            }

            // The root must be a LinearLayout or this cast throws.
            return new ActivityNearbyCustomerDetailBinding((LinearLayout) rootView, mapView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
