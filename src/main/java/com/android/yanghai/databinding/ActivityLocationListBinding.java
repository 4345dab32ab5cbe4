/*
 * Gives typed access to the activity_location_list layout: a RecyclerView, a SwitchCompat and a
 * TextView under a LinearLayout root. Inflation through either overload ends in bind, which
 * resolves the three views by id in field order. bind returns a binding only if all three exist
 * and otherwise throws a NullPointerException naming the first missing id. The views are held in
 * final fields for the life of the binding.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.yanghai.R;

public final class ActivityLocationListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvLocationList;

  @NonNull
  public final SwitchCompat swUpload;

  @NonNull
  public final TextView tvTime;

  /**
   * Private so instances come only from bind, after all three lookups succeed.
   */
  private ActivityLocationListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvLocationList, @NonNull SwitchCompat swUpload,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.rvLocationList = rvLocationList;
    this.swUpload = swUpload;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, is handed to bind; attaching is
    // done below.
    View root = inflater.inflate(R.layout.activity_location_list, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out to the error path with id naming that view; the return is reached
    // only with all three found.
    missingId: {
      id = R.id.rv_location_list;
      RecyclerView rvLocationList = ViewBindings.findChildViewById(rootView, id);
      if (rvLocationList == null) {
        break missingId;
      }

      id = R.id.sw_upload;
      SwitchCompat swUpload = ViewBindings.findChildViewById(rootView, id);
      if (swUpload == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ActivityLocationListBinding((LinearLayout) rootView, rvLocationList, swUpload,
          tvTime);
    }
    // Example: with sw_upload missing, id equals R.id.sw_upload and its resource name is put in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
