/*
 * Binds the toast layout to a holder whose layoutToast field is the root itself, plus two
 * looked-up children: an inner container and the content text. inflate creates the layout and
 * defers to bind. bind casts the root, resolves the two children in order, and throws, naming the
 * first missing id, if either is absent.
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

public final class ItemLayoutToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root, reachable under its layout name as well as through getRoot.
   */
  @NonNull
  public final LinearLayout layoutToast;

  @NonNull
  public final LinearLayout layoutToastItem;

  @NonNull
  public final TextView toastContent;

  private ItemLayoutToastBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutToast, @NonNull LinearLayout layoutToastItem,
      @NonNull TextView toastContent) {
    this.rootView = rootView;
    this.layoutToast = layoutToast;
    this.layoutToastItem = layoutToastItem;
    this.toastContent = toastContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the toast view is built with no container layout parameters.
   */
  @NonNull
  public static ItemLayoutToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.item_layout_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayoutToastBinding bind(@NonNull View rootView) {
    // The root view itself is the layout_toast container.
    LinearLayout layoutToast = (LinearLayout) rootView;
    // The cast above runs before any lookup, so a root that is not a LinearLayout fails with a
    // class cast before ids are checked.
    int id;
    missingId: {
      id = R.id.layout_toast_item;
      LinearLayout layoutToastItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutToastItem == null) {
        break missingId;
      }

      // For example, if toast_content is absent but layout_toast_item is present, id is left at
      // R.id.toast_content and the message names it.
      id = R.id.toast_content;
      TextView toastContent = ViewBindings.findChildViewById(rootView, id);
      if (toastContent == null) {
        break missingId;
      }

      // Root is passed twice, once as root and once as layoutToast; both fields refer to the same
      // view.
      return new ItemLayoutToastBinding((LinearLayout) rootView, layoutToast, layoutToastItem,
          toastContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
