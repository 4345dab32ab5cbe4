/*
 * Binds the item_check layout, whose root is a RelativeLayout, to an ImageView, a TextView, two
 * plain Views and the root itself exposed as rlAll. The inflate overloads pass the inflated view
 * to bind. bind resolves the children in order and throws a NullPointerException naming the first
 * missing ID. The holder only keeps final references set by the private constructor.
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

public final class ItemCheckBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Refers to the root view itself, because bind fills it by casting rootView, not by lookup.
   */
  @NonNull
  public final RelativeLayout rlAll;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View view;

  @NonNull
  public final View view1;

  private ItemCheckBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivIcon,
      @NonNull RelativeLayout rlAll, @NonNull TextView tvName, @NonNull View view,
      @NonNull View view1) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.rlAll = rlAll;
    this.tvName = tvName;
    this.view = view;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. The addView call below adds the view to the
    // parent.
    View root = inflater.inflate(R.layout.item_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup exits this block with id naming that view, skipping the constructor.
    missingId: {
      // id is set before each lookup, so when several views are missing the first in this order is
      // reported.
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // findChildViewById does not check rootView itself, so the root is cast instead. This cast
      // runs between lookups, so a root that is not a RelativeLayout throws ClassCastException
      // here, before any later missing ID is reported.
      RelativeLayout rlAll = (RelativeLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view. rlAll and the first argument are the same
      // object.
      return new ItemCheckBinding((RelativeLayout) rootView, ivIcon, rlAll, tvName, view, view1);
    }
    // For example, a missing view1 gives a name of the form package:id/view1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
