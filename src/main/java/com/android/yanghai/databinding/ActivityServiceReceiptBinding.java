/*
 * Binds the service receipt layout, which pairs a MapView and a RecyclerView with an error area
 * made of a LinearLayout and a TextView. inflate builds the tree from
 * R.layout.activity_service_receipt and passes the root to bind. bind finds the four views by id
 * in alphabetical order and wraps them with the LinearLayout root.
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

public final class ActivityServiceReceiptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llErrorTips;

  /**
   * The binding only finds this MapView and stores it; it calls none of the map's own methods, so
   * it does no setup of the map.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final RecyclerView rvServiceReceipt;

  @NonNull
  public final TextView tvErrorTips;

  private ActivityServiceReceiptBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llErrorTips, @NonNull MapView mapView,
      @NonNull RecyclerView rvServiceReceipt, @NonNull TextView tvErrorTips) {
    this.rootView = rootView;
    this.llErrorTips = llErrorTips;
    this.mapView = mapView;
    this.rvServiceReceipt = rvServiceReceipt;
    this.tvErrorTips = tvErrorTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServiceReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServiceReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that root is the layout root; parent only supplies its layout
    // parameters.
    View root = inflater.inflate(R.layout.activity_service_receipt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServiceReceiptBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // The first failed lookup exits the block to the failure code. For example, if map_view alone
    // is missing, ll_error_tips still resolves first and the message names map_view.
    missingId: {
      id = R.id.ll_error_tips;
      LinearLayout llErrorTips = ViewBindings.findChildViewById(rootView, id);
      if (llErrorTips == null) {
        break missingId;
      }

      id = R.id.map_view;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.rv_service_receipt;
      RecyclerView rvServiceReceipt = ViewBindings.findChildViewById(rootView, id);
      if (rvServiceReceipt == null) {
        break missingId;
      }

      id = R.id.tv_error_tips;
      TextView tvErrorTips = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTips == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ActivityServiceReceiptBinding((LinearLayout) rootView, llErrorTips, mapView,
          rvServiceReceipt, tvErrorTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
