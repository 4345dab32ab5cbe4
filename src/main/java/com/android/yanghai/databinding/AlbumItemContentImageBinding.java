/*
 * Binds the album_item_content_image layout: a RelativeLayout root with a checkbox and an
 * ImageView. The inflate overloads produce the root and pass it to bind. bind checks
 * cb_album_check first and iv_album_content_image second, and returns a binding only if both
 * exist. The shared id variable lets the failure message name whichever lookup came back null.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.yanghai.R;

public final class AlbumItemContentImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbAlbumCheck;

  @NonNull
  public final ImageView ivAlbumContentImage;

  private AlbumItemContentImageBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatCheckBox cbAlbumCheck, @NonNull ImageView ivAlbumContentImage) {
    this.rootView = rootView;
    this.cbAlbumCheck = cbAlbumCheck;
    this.ivAlbumContentImage = ivAlbumContentImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumItemContentImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, so the root comes back detached and without
    // layout parameters derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumItemContentImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.album_item_content_image, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumItemContentImageBinding bind(@NonNull View rootView) {
    int id;
    // Because the lookups run in order and stop at the first miss, a layout lacking both ids
    // reports cb_album_check.
    missingId: {
      id = R.id.cb_album_check;
      AppCompatCheckBox cbAlbumCheck = ViewBindings.findChildViewById(rootView, id);
      if (cbAlbumCheck == null) {
        break missingId;
      }

      id = R.id.iv_album_content_image;
      ImageView ivAlbumContentImage = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumContentImage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, even when both
      // children were found.
      return new AlbumItemContentImageBinding((RelativeLayout) rootView, cbAlbumCheck,
          ivAlbumContentImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
