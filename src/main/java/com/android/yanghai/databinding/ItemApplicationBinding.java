/*
 * Binds the item_application layout, whose root is a RelativeLayout, to typed references for a
 * ButtonBgUi, an ImageView, a LinearLayout, a RelativeLayout and a TextView. Inflation goes
 * through bind, which finds each child by ID in order and throws naming the first one missing. The
 * holder only keeps final references.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.yanghai.R;
import com.android.yanghai.widget.ButtonBgUi;

public final class ItemApplicationBinding implements ViewBinding {
  /**
   * Must be a RelativeLayout, because bind casts the passed view to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ButtonBgUi bbuSize;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llServiceReceipt;

  /**
   * Found by lookup among the root's descendants, so this is a view distinct from the root even
   * though both are RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout rlAll;

  @NonNull
  public final TextView tvName;

  private ItemApplicationBinding(@NonNull RelativeLayout rootView, @NonNull ButtonBgUi bbuSize,
      @NonNull ImageView ivIcon, @NonNull LinearLayout llServiceReceipt,
      @NonNull RelativeLayout rlAll, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.bbuSize = bbuSize;
    this.ivIcon = ivIcon;
    this.llServiceReceipt = llServiceReceipt;
    this.rlAll = rlAll;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemApplicationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params. Attaching is left to the addView call below.
    View root = inflater.inflate(R.layout.item_application, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemApplicationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each null result breaks out with id naming the view that failed, skipping the constructor.
    missingId: {
      // Because id is set before each lookup, the exception names the first absent ID in this
      // order: bbu_size, iv_icon, ll_service_receipt, rl_all, tv_name.
      id = R.id.bbu_size;
      ButtonBgUi bbuSize = ViewBindings.findChildViewById(rootView, id);
      if (bbuSize == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_service_receipt;
      LinearLayout llServiceReceipt = ViewBindings.findChildViewById(rootView, id);
      if (llServiceReceipt == null) {
        break missingId;
      }

      id = R.id.rl_all;
      RelativeLayout rlAll = ViewBindings.findChildViewById(rootView, id);
      if (rlAll == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view.
      return new ItemApplicationBinding((RelativeLayout) rootView, bbuSize, ivIcon,
          llServiceReceipt, rlAll, tvName);
    }
    // For example, a missing tv_name yields a name of the form package:id/tv_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
