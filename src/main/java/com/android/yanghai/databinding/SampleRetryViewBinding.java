/*
 * Binds the sample_retry_view layout, a RelativeLayout root holding an ImageView and a TextView,
 * to typed fields. Both inflate overloads end in bind. bind looks up each child by ID, stops at
 * the first one absent and throws an exception that names it. When every child is found it builds
 * a holder of final fields, and getRoot returns the root that bind was given.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.yanghai.R;

public final class SampleRetryViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView nsvIvRetry;

  @NonNull
  public final TextView nsvTvRetry;

  /**
   * Same object as rootView: bind fills it by casting the root itself rather than by a child
   * lookup, so callers can use either reference.
   */
  @NonNull
  public final RelativeLayout viewRetry;

  private SampleRetryViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView nsvIvRetry,
      @NonNull TextView nsvTvRetry, @NonNull RelativeLayout viewRetry) {
    this.rootView = rootView;
    this.nsvIvRetry = nsvIvRetry;
    this.nsvTvRetry = nsvTvRetry;
    this.viewRetry = viewRetry;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SampleRetryViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SampleRetryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent supply layout params without adding the
    // view; the view is added below instead, so attachToParent true needs a non-null parent or
    // addView throws.
    View root = inflater.inflate(R.layout.sample_retry_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SampleRetryViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.nsvIvRetry;
      ImageView nsvIvRetry = ViewBindings.findChildViewById(rootView, id);
      if (nsvIvRetry == null) {
        break missingId;
      }

      id = R.id.nsvTvRetry;
      TextView nsvTvRetry = ViewBindings.findChildViewById(rootView, id);
      if (nsvTvRetry == null) {
        break missingId;
      }

      RelativeLayout viewRetry = (RelativeLayout) rootView;

      return new SampleRetryViewBinding((RelativeLayout) rootView, nsvIvRetry, nsvTvRetry,
          viewRetry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
