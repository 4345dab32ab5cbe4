/*
 * Binds the item_todo_list row, which has a RelativeLayout root holding a ButtonBgUi, an ImageView
 * and a TextView. inflate builds the view and delegates to bind. bind looks up the children in
 * order and stops at the first missing one, throwing with its resource name; otherwise it passes
 * every reference to the private constructor.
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
import com.android.yanghai.widget.ButtonBgUi;

public final class ItemTodoListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ButtonBgUi bbuType;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Refers to the same object as rootView; bind takes it from the root instead of searching for an
   * id, so it can never be missing.
   */
  @NonNull
  public final RelativeLayout llAll;

  @NonNull
  public final TextView tvTitle;

  private ItemTodoListBinding(@NonNull RelativeLayout rootView, @NonNull ButtonBgUi bbuType,
      @NonNull ImageView ivIcon, @NonNull RelativeLayout llAll, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bbuType = bbuType;
    this.ivIcon = ivIcon;
    this.llAll = llAll;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTodoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTodoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_todo_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTodoListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bbu_type;
      ButtonBgUi bbuType = ViewBindings.findChildViewById(rootView, id);
      if (bbuType == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // The root itself is cast rather than looked up. The cast runs before tv_title is checked,
      // so a root of another class throws ClassCastException even when tv_title is missing.
      RelativeLayout llAll = (RelativeLayout) rootView;

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemTodoListBinding((RelativeLayout) rootView, bbuType, ivIcon, llAll, tvTitle);
    }
    // Here id is bbu_type, iv_icon or tv_title, whichever lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
