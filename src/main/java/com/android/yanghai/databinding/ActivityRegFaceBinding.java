/*
 * Binds the activity_reg_face layout, a ConstraintLayout root with three ButtonBgUi views and two
 * ImageView views, to a typed object. Inflating or passing an existing tree both reach bind. bind
 * finds each child by ID, and it reuses the root itself as clRoot instead of searching for it. Any
 * missing child stops binding with a NullPointerException naming that child's resource ID.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.yanghai.R;
import com.android.yanghai.widget.ButtonBgUi;

public final class ActivityRegFaceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonBgUi bbuRefresh;

  @NonNull
  public final ButtonBgUi bbuRegister;

  @NonNull
  public final ButtonBgUi changge;

  /**
   * Refers to the same object as rootView, because bind casts the root rather than looking it up.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivPreview;

  /**
   * Typed as ImageView, so the view with ID rl_content must be an ImageView or the typed
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView rlContent;

  private ActivityRegFaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonBgUi bbuRefresh, @NonNull ButtonBgUi bbuRegister, @NonNull ButtonBgUi changge,
      @NonNull ConstraintLayout clRoot, @NonNull ImageView ivPreview, @NonNull ImageView rlContent) {
    this.rootView = rootView;
    this.bbuRefresh = bbuRefresh;
    this.bbuRegister = bbuRegister;
    this.changge = changge;
    this.clRoot = clRoot;
    this.ivPreview = ivPreview;
    this.rlContent = rlContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegFaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView below attaches when asked, and it throws
    // NullPointerException if parent is null at that point.
    View root = inflater.inflate(R.layout.activity_reg_face, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegFaceBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // id holds the ID being searched, so a break reports the first absent view in the order
    // bbu_refresh, bbu_register, changge, iv_preview, rl_content.
    missingId: {
      id = R.id.bbu_refresh;
      ButtonBgUi bbuRefresh = ViewBindings.findChildViewById(rootView, id);
      if (bbuRefresh == null) {
        break missingId;
      }

      id = R.id.bbu_register;
      ButtonBgUi bbuRegister = ViewBindings.findChildViewById(rootView, id);
      if (bbuRegister == null) {
        break missingId;
      }

      id = R.id.changge;
      ButtonBgUi changge = ViewBindings.findChildViewById(rootView, id);
      if (changge == null) {
        break missingId;
      }

      // The root cannot be found through findChildViewById, which searches only beneath it, so it
      // is cast directly. No id is set here, and id still holds the last successful ID until the
      // next lookup overwrites it.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.iv_preview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.rl_content;
      ImageView rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      // clRoot and the cast root are the same object, so getRoot() and clRoot return one view.
      return new ActivityRegFaceBinding((ConstraintLayout) rootView, bbuRefresh, bbuRegister,
          changge, clRoot, ivPreview, rlContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
