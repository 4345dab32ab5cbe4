package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.yanghai.R;

/**
 * A view binding class for the sample_error_view.xml layout resource.
 * <p>
 * This class provides access to the views in the layout and handles the inflation
 * of the layout.
 */
public final class SampleErrorViewBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView nsvIvError;

  public final TextView nsvTvError;

  private SampleErrorViewBinding(
    RelativeLayout rootView,
    ImageView nsvIvError,
    TextView nsvTvError
  ) {
    this.rootView = rootView;
    this.nsvIvError = nsvIvError;
    this.nsvTvError = nsvTvError;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static SampleErrorViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SampleErrorViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached so attaching stays under the caller's control below.
    View root = inflater.inflate(R.layout.sample_error_view, parent, false);
    if (attachToParent) {
      // Throws on a null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  public static SampleErrorViewBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name
    int id;
    // The image is looked up first, so when both views are absent the message names nsvIvError.
    missingId: {
      id = R.id.nsvIvError;
      ImageView nsvIvError = ViewBindings.findChildViewById(rootView, id);
      if (nsvIvError == null) {
        break missingId;
      }

      id = R.id.nsvTvError;
      TextView nsvTvError = ViewBindings.findChildViewById(rootView, id);
      if (nsvTvError == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root.
      return new SampleErrorViewBinding((RelativeLayout) rootView, nsvIvError, nsvTvError);
    }
    // Resource name of the first missing view, used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
