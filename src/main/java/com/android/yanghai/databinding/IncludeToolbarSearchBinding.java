/*
 * Binds the include_toolbar_search layout, whose root is a LinearLayout, to typed references for
 * an EditText, two ImageViews, four TextViews and three plain Views. The two inflate overloads
 * delegate in turn to bind. bind resolves each child ID in a fixed sequence and throws on the
 * first one it cannot find, so a holder exists only when every view is present. The fields are
 * final and are assigned once in the private constructor.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.yanghai.R;

public final class IncludeToolbarSearchBinding implements ViewBinding {
  /**
   * The view given to bind. It is reachable only through getRoot, and it must be a LinearLayout or
   * the cast in bind throws.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etToolbarSearch;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivToolbarBack;

  @NonNull
  public final TextView tvToolbarAction;

  @NonNull
  public final TextView tvToolbarAction0;

  @NonNull
  public final TextView tvToolbarAction1;

  @NonNull
  public final TextView tvToolbarAction2;

  @NonNull
  public final View viewToolbar;

  @NonNull
  public final View viewToolbar0;

  @NonNull
  public final View viewToolbar1;

  /**
   * Private, so bind is the only way to build one, and bind calls it only after every lookup has
   * succeeded.
   */
  private IncludeToolbarSearchBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etToolbarSearch, @NonNull ImageView ivDelete,
      @NonNull ImageView ivToolbarBack, @NonNull TextView tvToolbarAction,
      @NonNull TextView tvToolbarAction0, @NonNull TextView tvToolbarAction1,
      @NonNull TextView tvToolbarAction2, @NonNull View viewToolbar, @NonNull View viewToolbar0,
      @NonNull View viewToolbar1) {
    this.rootView = rootView;
    this.etToolbarSearch = etToolbarSearch;
    this.ivDelete = ivDelete;
    this.ivToolbarBack = ivToolbarBack;
    this.tvToolbarAction = tvToolbarAction;
    this.tvToolbarAction0 = tvToolbarAction0;
    this.tvToolbarAction1 = tvToolbarAction1;
    this.tvToolbarAction2 = tvToolbarAction2;
    this.viewToolbar = viewToolbar;
    this.viewToolbar0 = viewToolbar0;
    this.viewToolbar1 = viewToolbar1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeToolbarSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeToolbarSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Given the parent, the inflater can derive layout params for the root. It is still told not
    // to attach, so adding to the parent happens only in the branch below.
    View root = inflater.inflate(R.layout.include_toolbar_search, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeToolbarSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup leaves this block early with id set to the ID that failed, so control falls
    // through to the exception instead of the constructor.
    missingId: {
      // id is assigned before each lookup so that, on failure, the exception can name this exact
      // view. The order of these steps decides which ID is reported when several are missing.
      id = R.id.et_toolbar_search;
      // Only descendants of rootView are searched, and the result is null when none has this ID.
      EditText etToolbarSearch = ViewBindings.findChildViewById(rootView, id);
      if (etToolbarSearch == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_toolbar_back;
      ImageView ivToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarBack == null) {
        break missingId;
      }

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

      id = R.id.tv_toolbar_action1;
      TextView tvToolbarAction1 = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarAction1 == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_action2;
      TextView tvToolbarAction2 = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarAction2 == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }

      id = R.id.view_toolbar0;
      View viewToolbar0 = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar0 == null) {
        break missingId;
      }

      id = R.id.view_toolbar1;
      View viewToolbar1 = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar1 == null) {
        break missingId;
      }

      // Reached only after all ten views were found.
      return new IncludeToolbarSearchBinding((LinearLayout) rootView, etToolbarSearch, ivDelete,
          ivToolbarBack, tvToolbarAction, tvToolbarAction0, tvToolbarAction1, tvToolbarAction2,
          viewToolbar, viewToolbar0, viewToolbar1);
    }
    // For example, a layout lacking view_toolbar0 leaves id at R.id.view_toolbar0, and the name
    // returned has the form package:id/view_toolbar0.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
