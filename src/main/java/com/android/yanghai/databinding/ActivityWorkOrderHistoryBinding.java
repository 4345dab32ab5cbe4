/*
 * Binds the activity_work_order_history layout: an ImageView, a RelativeLayout, a RecyclerView and
 * two TextViews under a LinearLayout root. inflate creates the tree unattached, adds it to the
 * given parent if asked to, and then calls bind. bind resolves five children by ID in turn and
 * leaves the labelled block at the first missing one, so the exception can name it. The root is
 * kept both in the private field used by getRoot and in the public rootView field.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.yanghai.R;

public final class ActivityWorkOrderHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvName;

  private ActivityWorkOrderHistoryBinding(@NonNull LinearLayout rootView_,
      @NonNull ImageView ivBack, @NonNull RelativeLayout rlTitle, @NonNull LinearLayout rootView,
      @NonNull RecyclerView rvContent, @NonNull TextView tvError, @NonNull TextView tvName) {
    this.rootView_ = rootView_;
    this.ivBack = ivBack;
    this.rlTitle = rlTitle;
    this.rootView = rootView;
    this.rvContent = rvContent;
    this.tvError = tvError;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityWorkOrderHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkOrderHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout's top view; a true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_work_order_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkOrderHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      // Cast before the last three lookups. A root of another type fails here with
      // ClassCastException, not with the missing-view exception.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Passes the root twice: once cast here for getRoot, and once as rootLayout for the public
      // field.
      return new ActivityWorkOrderHistoryBinding((LinearLayout) rootView, ivBack, rlTitle,
          rootLayout, rvContent, tvError, tvName);
    }
    // Builds the message from the ID left in id by the last assignment before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
