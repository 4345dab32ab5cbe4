/*
 * Binds the my_loading_view layout: a RelativeLayout root holding a loading text and a
 * MaterialCircleView indicator. inflate builds the hierarchy and passes it to bind, which must
 * find both children before it builds an instance; if either is missing it throws and nothing is
 * returned.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.yanghai.R;
import com.android.yanghai.widget.MaterialCircleView;

public final class MyLoadingViewBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView nsvTvLoading;

  public final MaterialCircleView pbLoading;

  private MyLoadingViewBinding(
    RelativeLayout rootView,
    TextView nsvTvLoading,
    MaterialCircleView pbLoading
  ) {
    this.rootView = rootView;
    this.nsvTvLoading = nsvTvLoading;
    this.pbLoading = pbLoading;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static MyLoadingViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MyLoadingViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here; attachment happens below, and a null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.my_loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MyLoadingViewBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name
    int id;
    missingId: {
      id = R.id.nsvTvLoading;
      TextView nsvTvLoading = ViewBindings.findChildViewById(rootView, id);
      if (nsvTvLoading == null) {
        break missingId;
      }

      // Reached only once nsvTvLoading was found; if this lookup also fails, the message names
      // pb_loading.
      id = R.id.pb_loading;
      MaterialCircleView pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      // The cast assumes the given root is a RelativeLayout and throws ClassCastException
      // otherwise.
      return new MyLoadingViewBinding((RelativeLayout) rootView, nsvTvLoading, pbLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
