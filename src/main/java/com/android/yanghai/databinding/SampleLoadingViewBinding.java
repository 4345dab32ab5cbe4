package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.yanghai.R;

/**
 * A view binding class for the sample_loading_view.xml layout resource.
 * <p>
 * This class provides access to the views in the layout and handles the inflation
 * of the layout.
 */
public final class SampleLoadingViewBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ProgressBar pbLoading;

  private SampleLoadingViewBinding(RelativeLayout rootView, ProgressBar pbLoading) {
    this.rootView = rootView;
    this.pbLoading = pbLoading;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static SampleLoadingViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SampleLoadingViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the parent only provides layout params.
    View root = inflater.inflate(R.layout.sample_loading_view, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  public static SampleLoadingViewBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name
    int id;
    // The single required view; its absence is the only path to the throw.
    missingId: {
      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast.
      return new SampleLoadingViewBinding((RelativeLayout) rootView, pbLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
