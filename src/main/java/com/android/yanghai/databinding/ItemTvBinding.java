/*
 * Wraps the item_tv layout, whose root is a single ButtonBgUi with no child views to look up;
 * inflate builds the view, and bind only checks it for null and casts it.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.yanghai.R;
import com.android.yanghai.widget.ButtonBgUi;

public final class ItemTvBinding implements ViewBinding {
  @NonNull
  private final ButtonBgUi rootView;

  private ItemTvBinding(@NonNull ButtonBgUi rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ButtonBgUi getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTvBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTvBinding bind(@NonNull View rootView) {
    // With no ids to check, this null test and the cast below are the only failure paths; the test
    // runs before the cast, so a null root is reported by its parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemTvBinding((ButtonBgUi) rootView);
  }
}
