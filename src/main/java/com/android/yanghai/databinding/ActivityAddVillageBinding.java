/*
 * Binds the activity_add_village form layout: a LinearLayout root holding five EditText inputs, a
 * ButtonBgUi confirm control, a back image and six text views. inflate builds the tree and passes
 * its root to bind, which checks thirteen ids one after another and stores each found view in a
 * public final field. An instance exists only when all thirteen views were found, so callers can
 * use every field without null checks.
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
import com.android.yanghai.widget.ButtonBgUi;

public final class ActivityAddVillageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonBgUi bbuConfirm;

  @NonNull
  public final EditText etCs;

  @NonNull
  public final EditText etDy;

  @NonNull
  public final EditText etHs;

  @NonNull
  public final EditText etLd;

  @NonNull
  public final EditText etQs;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final TextView tvDy;

  @NonNull
  public final TextView tvLd;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvQs;

  @NonNull
  public final TextView tvTitle;

  private ActivityAddVillageBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonBgUi bbuConfirm, @NonNull EditText etCs, @NonNull EditText etDy,
      @NonNull EditText etHs, @NonNull EditText etLd, @NonNull EditText etQs,
      @NonNull ImageView ivBack, @NonNull TextView tvComplete, @NonNull TextView tvDy,
      @NonNull TextView tvLd, @NonNull TextView tvName, @NonNull TextView tvQs,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bbuConfirm = bbuConfirm;
    this.etCs = etCs;
    this.etDy = etDy;
    this.etHs = etHs;
    this.etLd = etLd;
    this.etQs = etQs;
    this.ivBack = ivBack;
    this.tvComplete = tvComplete;
    this.tvDy = tvDy;
    this.tvLd = tvLd;
    this.tvName = tvName;
    this.tvQs = tvQs;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddVillageBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument overload passes a null parent and no attachment, so the returned root has
    // no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddVillageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; attachment happens only through the addView call that
    // follows.
    View root = inflater.inflate(R.layout.activity_add_village, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddVillageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups follow the fixed order below. The first null breaks out with id still set to that
      // view's id, so if et_dy and tv_title are both missing, the message names only et_dy. Views
      // found before the failure are discarded.
      id = R.id.bbu_confirm;
      ButtonBgUi bbuConfirm = ViewBindings.findChildViewById(rootView, id);
      if (bbuConfirm == null) {
        break missingId;
      }

      id = R.id.et_cs;
      EditText etCs = ViewBindings.findChildViewById(rootView, id);
      if (etCs == null) {
        break missingId;
      }

      id = R.id.et_dy;
      EditText etDy = ViewBindings.findChildViewById(rootView, id);
      if (etDy == null) {
        break missingId;
      }

      id = R.id.et_hs;
      EditText etHs = ViewBindings.findChildViewById(rootView, id);
      if (etHs == null) {
        break missingId;
      }

      id = R.id.et_ld;
      EditText etLd = ViewBindings.findChildViewById(rootView, id);
      if (etLd == null) {
        break missingId;
      }

      id = R.id.et_qs;
      EditText etQs = ViewBindings.findChildViewById(rootView, id);
      if (etQs == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tv_dy;
      TextView tvDy = ViewBindings.findChildViewById(rootView, id);
      if (tvDy == null) {
        break missingId;
      }

      id = R.id.tv_ld;
      TextView tvLd = ViewBindings.findChildViewById(rootView, id);
      if (tvLd == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_qs;
      TextView tvQs = ViewBindings.findChildViewById(rootView, id);
      if (tvQs == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every lookup succeeds. A root of another type
      // raises ClassCastException here instead of the missing-view exception.
      return new ActivityAddVillageBinding((LinearLayout) rootView, bbuConfirm, etCs, etDy, etHs,
          etLd, etQs, ivBack, tvComplete, tvDy, tvLd, tvName, tvQs, tvTitle);
    }
    // After a break, the int id is converted to its resource name in "package:id/entry" form, so
    // the message reads "Missing required view with ID: " followed by a name ending in
    // ":id/et_dy".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
