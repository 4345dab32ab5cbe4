/*
 * Binds the activity_sale_fieldwork_list layout, a LinearLayout root holding one RecyclerView, to
 * a typed object. Inflating through either overload or binding an existing tree both end in bind.
 * bind finds the list by ID beneath the root and throws a NullPointerException with the ID's
 * resource name if it is absent. The list is only located here, and its adapter is left to the
 * caller.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.yanghai.R;

public final class ActivitySaleFieldworkListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvSaleFieldworkList;

  private ActivitySaleFieldworkListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvSaleFieldworkList) {
    this.rootView = rootView;
    this.rvSaleFieldworkList = rvSaleFieldworkList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySaleFieldworkListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root is not attached and the caller places getRoot() in a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySaleFieldworkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false and handled by addView below, which throws NullPointerException if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_sale_fieldwork_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySaleFieldworkListBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // Set before the lookup so that after a break the message below names
      // rv_sale_fieldwork_list.
      id = R.id.rv_sale_fieldwork_list;
      RecyclerView rvSaleFieldworkList = ViewBindings.findChildViewById(rootView, id);
      if (rvSaleFieldworkList == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type makes this cast throw
      // ClassCastException.
      return new ActivitySaleFieldworkListBinding((LinearLayout) rootView, rvSaleFieldworkList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
