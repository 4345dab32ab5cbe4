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
 * A view binding class for the sample_empty_view.xml layout resource.
 * <p>
 * This class provides access to the views in the layout and handles the inflation
 * of the layout.
 */
public final class SampleEmptyViewBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView nsvIvEmpty;

  public final TextView nsvTvEmpty;

  private SampleEmptyViewBinding(
    RelativeLayout rootView,
    ImageView nsvIvEmpty,
    TextView nsvTvEmpty
  ) {
    this.rootView = rootView;
    this.nsvIvEmpty = nsvIvEmpty;
    this.nsvTvEmpty = nsvTvEmpty;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static SampleEmptyViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SampleEmptyViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached so attaching stays under the caller's control below.
    View root = inflater.inflate(R.layout.sample_empty_view, parent, false);
    if (attachToParent) {
      // Throws on a null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  public static SampleEmptyViewBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name
    int id;
    // The image is looked up first, so when both views are absent the message names nsvIvEmpty.
    missingId: {
      id = R.id.nsvIvEmpty;
      ImageView nsvIvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (nsvIvEmpty == null) {
        break missingId;
      }

      id = R.id.nsvTvEmpty;
      TextView nsvTvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (nsvTvEmpty == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root.
      return new SampleEmptyViewBinding((RelativeLayout) rootView, nsvIvEmpty, nsvTvEmpty);
    }
    // Resource name of the first missing view, used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
