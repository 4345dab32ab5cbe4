/*
 * Wraps the customer-list layout, whose only required child is a RecyclerView, giving typed access
 * to it and to the root LinearLayout through inflate or bind.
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

public final class ActivityCustomerListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvCustomerList;

  private ActivityCustomerListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvCustomerList) {
    this.rootView = rootView;
    this.rvCustomerList = rvCustomerList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches by itself; the parent only supplies layout parameters, and
    // addView attaches when asked, so the parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_customer_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomerListBinding bind(@NonNull View rootView) {
    // With a single required view no labelled block is needed: a missing child throws at once,
    // with its id turned into a resource name for the message.
    int id = R.id.rv_customer_list;
    RecyclerView rvCustomerList = ViewBindings.findChildViewById(rootView, id);
    if (rvCustomerList == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast comes after the lookup, so a root that is not a LinearLayout passes the
    // missing-view check and then throws ClassCastException.
    return new ActivityCustomerListBinding((LinearLayout) rootView, rvCustomerList);
  }
}
