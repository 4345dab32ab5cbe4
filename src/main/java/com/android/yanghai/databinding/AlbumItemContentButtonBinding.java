/*
 * Binds the album_item_content_button layout, a RelativeLayout root holding one ImageView. inflate
 * builds the view tree and hands its root to bind. bind looks up iv_album_content_button and wraps
 * both views, or throws NullPointerException naming that id when it is absent.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.yanghai.R;

public final class AlbumItemContentButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAlbumContentButton;

  private AlbumItemContentButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAlbumContentButton) {
    this.rootView = rootView;
    this.ivAlbumContentButton = ivAlbumContentButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumItemContentButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumItemContentButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches by itself. The root is added to parent only when attachToParent
    // is true, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.album_item_content_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumItemContentButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_album_content_button;
      ImageView ivAlbumContentButton = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumContentButton == null) {
        break missingId;
      }

      // Reached only when the image view was found; the cast fails with ClassCastException if
      // rootView is not a RelativeLayout.
      return new AlbumItemContentButtonBinding((RelativeLayout) rootView, ivAlbumContentButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
