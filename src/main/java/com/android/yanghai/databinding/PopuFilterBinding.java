package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.yanghai.R;

/**
 * A view binding class for the popu_filter.xml layout resource.
 * <p>
 * This class provides access to the views in the layout and handles the inflation
 * of the layout.
 */
public final class PopuFilterBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RecyclerView rvFilterList;

  private PopuFilterBinding(
    LinearLayout rootView,
    RecyclerView rvFilterList
  ) {
    this.rootView = rootView;
    this.rvFilterList = rvFilterList;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static PopuFilterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PopuFilterBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the parent is used only to resolve layout params.
    View root = inflater.inflate(R.layout.popu_filter, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  public static PopuFilterBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name
    int id;
    // With a single required view, the only way to reach the throw is a missing rv_filter_list.
    missingId: {
      id = R.id.rv_filter_list;
      RecyclerView rvFilterList = ViewBindings.findChildViewById(rootView, id);
      if (rvFilterList == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast.
      return new PopuFilterBinding((LinearLayout) rootView, rvFilterList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
