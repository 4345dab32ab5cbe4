/*
 * Wraps the activity_service_receipt_sort layout, keeping its LinearLayout root and the
 * RecyclerView rv_customer_sort in final fields once bind has found them. The one-argument inflate
 * passes no parent and no attach to the three-argument form, which inflates and ends in bind. When
 * the list is absent, bind throws a NullPointerException carrying the id's resource name.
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

public final class ActivityServiceReceiptSortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvCustomerSort;

  private ActivityServiceReceiptSortBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvCustomerSort) {
    this.rootView = rootView;
    this.rvCustomerSort = rvCustomerSort;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServiceReceiptSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServiceReceiptSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand afterwards means bind receives the inflated root rather than the parent,
    // which the inflater would return if it attached the view itself.
    View root = inflater.inflate(R.layout.activity_service_receipt_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServiceReceiptSortBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.rv_customer_sort;
      RecyclerView rvCustomerSort = ViewBindings.findChildViewById(rootView, id);
      if (rvCustomerSort == null) {
        break missingId;
      }

      return new ActivityServiceReceiptSortBinding((LinearLayout) rootView, rvCustomerSort);
    }
    // Reached only through the break; getResourceName turns the int id into its full resource
    // name, in the form package:type/entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
