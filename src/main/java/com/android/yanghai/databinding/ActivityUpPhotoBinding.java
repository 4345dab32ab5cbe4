/*
 * Binds the activity_up_photo layout, which has a RelativeLayout root holding a ButtonBgUi and a
 * RecyclerView. inflate passes the inflated root to bind, which finds both children and then
 * builds the binding.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.yanghai.R;
import com.android.yanghai.widget.ButtonBgUi;

public final class ActivityUpPhotoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ButtonBgUi bbuConfirm;

  @NonNull
  public final RecyclerView rvPhototList;

  private ActivityUpPhotoBinding(@NonNull RelativeLayout rootView,
      @NonNull ButtonBgUi bbuConfirm, @NonNull RecyclerView rvPhototList) {
    this.rootView = rootView;
    this.bbuConfirm = bbuConfirm;
    this.rvPhototList = rvPhototList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens by addView afterwards, so
    // bind always gets the layout root. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_up_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpPhotoBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.bbu_confirm;
      ButtonBgUi bbuConfirm = ViewBindings.findChildViewById(rootView, id);
      if (bbuConfirm == null) {
        break missingId;
      }

      id = R.id.rv_photot_list;
      RecyclerView rvPhototList = ViewBindings.findChildViewById(rootView, id);
      if (rvPhototList == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, matching getRoot's return type; a root of another
      // class throws ClassCastException.
      return new ActivityUpPhotoBinding((RelativeLayout) rootView, bbuConfirm, rvPhototList);
    }
    // If bbu_confirm is missing, rv_photot_list is never looked up and the message names
    // bbu_confirm. If only rv_photot_list is missing, id holds R.id.rv_photot_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
