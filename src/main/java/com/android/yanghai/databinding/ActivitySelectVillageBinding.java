/*
 * Binds the activity_select_village layout into 11 typed fields plus the root LinearLayout.
 * inflate builds the tree and hands its root to bind. bind resolves each id in a fixed order and
 * throws a NullPointerException naming the first absent one; otherwise the private constructor
 * stores every reference once.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.yanghai.R;
import com.android.yanghai.widget.floatbutton.FloatingMusicMenu;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Besides framework and RecyclerView widgets, it binds two material FloatingActionButtons and a
 * FloatingMusicMenu from the app's widget package.
 */
public final class ActivitySelectVillageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingActionButton fabAdd;

  @NonNull
  public final FloatingActionButton fabEdit;

  @NonNull
  public final FloatingMusicMenu fmm;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvLocal;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View because the element with id view is bound with no narrower class, so
   * callers get only View methods without a cast.
   */
  @NonNull
  public final View view;

  private ActivitySelectVillageBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingActionButton fabAdd, @NonNull FloatingActionButton fabEdit,
      @NonNull FloatingMusicMenu fmm, @NonNull ImageView ivBack, @NonNull RecyclerView rvContent,
      @NonNull TextView tvComplete, @NonNull TextView tvError, @NonNull TextView tvLocal,
      @NonNull TextView tvName, @NonNull TextView tvTitle, @NonNull View view) {
    this.rootView = rootView;
    this.fabAdd = fabAdd;
    this.fabEdit = fabEdit;
    this.fmm = fmm;
    this.ivBack = ivBack;
    this.rvContent = rvContent;
    this.tvComplete = tvComplete;
    this.tvError = tvError;
    this.tvLocal = tvLocal;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectVillageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectVillageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToRoot false leaves attaching to addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_select_village, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind follows any addView, so a failed lookup leaves the root attached to the parent.
    return bind(root);
  }

  /**
   * Works on any root holding these ids; each lookup searches rootView's descendants through
   * ViewBindings.findChildViewById and stops at the first null.
   */
  @NonNull
  public static ActivitySelectVillageBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.fab_add;
      FloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
        break missingId;
      }

      id = R.id.fab_edit;
      FloatingActionButton fabEdit = ViewBindings.findChildViewById(rootView, id);
      if (fabEdit == null) {
        break missingId;
      }

      // A view with id fmm that is not a FloatingMusicMenu fails with ClassCastException at this
      // assignment, not through the missing-view path.
      id = R.id.fmm;
      FloatingMusicMenu fmm = ViewBindings.findChildViewById(rootView, id);
      if (fmm == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_local;
      TextView tvLocal = ViewBindings.findChildViewById(rootView, id);
      if (tvLocal == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only once all 11 lookups succeeded; rootView must itself be a LinearLayout for
      // this cast.
      return new ActivitySelectVillageBinding((LinearLayout) rootView, fabAdd, fabEdit, fmm, ivBack,
          rvContent, tvComplete, tvError, tvLocal, tvName, tvTitle, view);
    }
    // id still holds the lookup that failed, so the message names it, e.g. a name ending in
    // id/view when that view alone is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
