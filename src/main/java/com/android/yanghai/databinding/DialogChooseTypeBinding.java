/*
 * Binds the dialog_choose_type layout: a LinearLayout root holding a RecyclerView and a text view
 * with id tv_tis. bind looks up rv_choose_type and then tv_tis. Only when both are found does it
 * return a binding; otherwise it throws NullPointerException with the missing id's resource name.
 * It uses the same rv_choose_type id as the dialog_check binding, but each binding searches only
 * the root it is given.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.yanghai.R;

public final class DialogChooseTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvChooseType;

  @NonNull
  public final TextView tvTis;

  private DialogChooseTypeBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvChooseType, @NonNull TextView tvTis) {
    this.rootView = rootView;
    this.rvChooseType = rvChooseType;
    this.tvTis = tvTis;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters here, and the view is added to it below only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_choose_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_choose_type;
      RecyclerView rvChooseType = ViewBindings.findChildViewById(rootView, id);
      if (rvChooseType == null) {
        break missingId;
      }

      id = R.id.tv_tis;
      TextView tvTis = ViewBindings.findChildViewById(rootView, id);
      if (tvTis == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new DialogChooseTypeBinding((LinearLayout) rootView, rvChooseType, tvTis);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
