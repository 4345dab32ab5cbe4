/*
 * Binds the activity_service_receipt_search layout to a typed object holding its LinearLayout root
 * and one RecyclerView, rv_customer_list. Both inflate overloads build the view tree and pass its
 * root to bind, and a caller may also call bind directly on a root it already inflated. bind
 * returns a binding when the list is found and otherwise throws a NullPointerException that names
 * the id.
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

public final class ActivityServiceReceiptSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvCustomerList;

  private ActivityServiceReceiptSearchBinding(@NonNull LinearLayout rootView,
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
  public static ActivityServiceReceiptSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServiceReceiptSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent with attachToRoot false, so parent only supplies layout params and
    // the returned view is the layout's own root; attaching happens below, and attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_service_receipt_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServiceReceiptSearchBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.rv_customer_list;
      RecyclerView rvCustomerList = ViewBindings.findChildViewById(rootView, id);
      if (rvCustomerList == null) {
        break missingId;
      }

      // The cast runs after the lookup, so a root that is not a LinearLayout surfaces as a
      // ClassCastException, not as the missing-view message.
      return new ActivityServiceReceiptSearchBinding((LinearLayout) rootView, rvCustomerList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
