/*
 * Gives typed access to the activity_photo_list layout: a RelativeLayout root with a back
 * ImageView, an indicator TextView and a PhotoViewPager. Inflating and binding an existing tree
 * both pass through bind. bind looks the three views up in the order iv_back, tv_indicate,
 * viewpager and stops at the first one not found. The fields refer to the same view objects as the
 * tree, so changes made through them appear in the shown layout.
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
import com.android.yanghai.widget.PhotoViewPager;

public final class ActivityPhotoListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvIndicate;

  @NonNull
  public final PhotoViewPager viewpager;

  private ActivityPhotoListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull TextView tvIndicate, @NonNull PhotoViewPager viewpager) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvIndicate = tvIndicate;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is left detached; the caller adds getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true the addView below does it, and a null
    // parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_photo_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoListBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // When more than one view is missing, only the first in lookup order is reported; with both
    // tv_indicate and viewpager absent, the message names tv_indicate.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_indicate;
      TextView tvIndicate = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicate == null) {
        break missingId;
      }

      id = R.id.viewpager;
      PhotoViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Succeeds only if rootView is a RelativeLayout; otherwise the cast throws
      // ClassCastException.
      return new ActivityPhotoListBinding((RelativeLayout) rootView, ivBack, tvIndicate, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
