/*
 * Binds the activity_tms_service_receipt layout. Under its LinearLayout root, the bound children
 * are a LinearLayout, a map view from the AMap 2D SDK, a RecyclerView and two TextViews. inflate
 * builds the tree and passes its root to bind, which resolves the five ids in a fixed order and
 * only then constructs the binding.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps2d.MapView;
import com.android.yanghai.R;

public final class ActivityTmsServiceReceiptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llErrorTips;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final RecyclerView rvServiceReceipt;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvErrorTips;

  private ActivityTmsServiceReceiptBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llErrorTips, @NonNull MapView mapView,
      @NonNull RecyclerView rvServiceReceipt, @NonNull TextView tvError,
      @NonNull TextView tvErrorTips) {
    this.rootView = rootView;
    this.llErrorTips = llErrorTips;
    this.mapView = mapView;
    this.rvServiceReceipt = rvServiceReceipt;
    this.tvError = tvError;
    this.tvErrorTips = tvErrorTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTmsServiceReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTmsServiceReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done by addView afterwards, so inflate
    // returns the layout root for bind. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_tms_service_receipt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTmsServiceReceiptBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.ll_error_tips;
      LinearLayout llErrorTips = ViewBindings.findChildViewById(rootView, id);
      if (llErrorTips == null) {
        break missingId;
      }

      id = R.id.map_view;
      // The generic lookup result is cast to the AMap MapView on assignment, so a view of another
      // class under map_view throws ClassCastException rather than reaching the missing-id path.
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.rv_service_receipt;
      RecyclerView rvServiceReceipt = ViewBindings.findChildViewById(rootView, id);
      if (rvServiceReceipt == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_error_tips;
      TextView tvErrorTips = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTips == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The root cast throws ClassCastException if
      // the bound view is not a LinearLayout.
      return new ActivityTmsServiceReceiptBinding((LinearLayout) rootView, llErrorTips, mapView,
          rvServiceReceipt, tvError, tvErrorTips);
    }
    // Example: if ll_error_tips and map_view exist but rv_service_receipt is absent, id is
    // R.id.rv_service_receipt, tv_error and tv_error_tips are not checked, and the
    // NullPointerException names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
