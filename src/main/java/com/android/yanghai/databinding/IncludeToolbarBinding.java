/*
 * Binds the toolbar layout include_toolbar, whose root is a RelativeLayout: inflate loads it and
 * bind looks up eight children by ID, four ImageViews and four TextViews. bind also exposes the
 * root a second time as rvToolbar. Callers may call bind directly on an already inflated toolbar.
 * The first child ID not found stops binding with a NullPointerException naming that resource, so
 * every field is non-null once constructed.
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

public final class IncludeToolbarBinding implements ViewBinding {
  /**
   * getRoot() returns this view typed as RelativeLayout, and bind's cast requires the passed view
   * to be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivToolbarAction1;

  @NonNull
  public final ImageView ivToolbarAction2;

  @NonNull
  public final ImageView ivToolbarBack;

  @NonNull
  public final ImageView ivToolbarClose;

  /**
   * Same object as rootView. bind assigns it from the root instead of finding it by ID.
   */
  @NonNull
  public final RelativeLayout rvToolbar;

  @NonNull
  public final TextView tvToolbarAction;

  @NonNull
  public final TextView tvToolbarAction0;

  @NonNull
  public final TextView tvToolbarActionClose;

  @NonNull
  public final TextView tvToolbarTitle;

  private IncludeToolbarBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivToolbarAction1, @NonNull ImageView ivToolbarAction2,
      @NonNull ImageView ivToolbarBack, @NonNull ImageView ivToolbarClose,
      @NonNull RelativeLayout rvToolbar, @NonNull TextView tvToolbarAction,
      @NonNull TextView tvToolbarAction0, @NonNull TextView tvToolbarActionClose,
      @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.ivToolbarAction1 = ivToolbarAction1;
    this.ivToolbarAction2 = ivToolbarAction2;
    this.ivToolbarBack = ivToolbarBack;
    this.ivToolbarClose = ivToolbarClose;
    this.rvToolbar = rvToolbar;
    this.tvToolbarAction = tvToolbarAction;
    this.tvToolbarAction0 = tvToolbarAction0;
    this.tvToolbarActionClose = tvToolbarActionClose;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Always inflated unattached, then added to parent when attachToRoot is true. parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.include_toolbar, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeToolbarBinding bind(@NonNull View rootView) {
    int id;
    // The eight lookups run in this order and break out on the first null, so only the earliest
    // missing ID is reported. For example, with both iv_toolbar_back and tv_toolbar_title absent,
    // the message names iv_toolbar_back.
    missingId: {
      id = R.id.iv_toolbar_action1;
      ImageView ivToolbarAction1 = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarAction1 == null) {
        break missingId;
      }

      id = R.id.iv_toolbar_action2;
      ImageView ivToolbarAction2 = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarAction2 == null) {
        break missingId;
      }

      id = R.id.iv_toolbar_back;
      ImageView ivToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarBack == null) {
        break missingId;
      }

      id = R.id.iv_toolbar_close;
      ImageView ivToolbarClose = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarClose == null) {
        break missingId;
      }

      // findChildViewById looks only below the root, so rvToolbar is taken from the root itself.
      // This step cannot fail, and id is left unchanged because only the lookups that follow can
      // break out.
      RelativeLayout rvToolbar = (RelativeLayout) rootView;

      id = R.id.tv_toolbar_action;
      TextView tvToolbarAction = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarAction == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_action0;
      TextView tvToolbarAction0 = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarAction0 == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_action_close;
      TextView tvToolbarActionClose = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarActionClose == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // rootView and rvToolbar both receive the same RelativeLayout, cast once here and once
      // earlier.
      return new IncludeToolbarBinding((RelativeLayout) rootView, ivToolbarAction1, ivToolbarAction2,
          ivToolbarBack, ivToolbarClose, rvToolbar, tvToolbarAction, tvToolbarAction0,
          tvToolbarActionClose, tvToolbarTitle);
    }
    // Turns the ID of the failed lookup into its resource name, ending for example in
    // id/tv_toolbar_title, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
