/*
 * Binds the dailog_loading layout: a LinearLayout root holding a UniversalLoadingView and a
 * message TextView. bind checks loadingView first and tv_msg second, and builds the instance only
 * if both are present. The rlLayout field is not looked up by id; it is the root view itself, so
 * rlLayout and getRoot() return one object.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.yanghai.R;
import com.android.yanghai.widget.UniversalLoadingView;

public final class DailogLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UniversalLoadingView loadingView;

  @NonNull
  public final LinearLayout rlLayout;

  @NonNull
  public final TextView tvMsg;

  private DailogLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull UniversalLoadingView loadingView, @NonNull LinearLayout rlLayout,
      @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.rlLayout = rlLayout;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dailog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailogLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loadingView;
      UniversalLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // rlLayout comes from the root by a cast instead of a lookup. A root that is not a
      // LinearLayout throws ClassCastException here, after loadingView was already found.
      LinearLayout rlLayout = (LinearLayout) rootView;

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      return new DailogLoadingBinding((LinearLayout) rootView, loadingView, rlLayout, tvMsg);
    }
    // id holds loadingView or tv_msg, whichever lookup returned null first. getResourceName turns
    // it into a full package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
