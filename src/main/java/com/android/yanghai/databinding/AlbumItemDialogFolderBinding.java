/*
 * Binds the album_item_dialog_folder layout, whose RelativeLayout root holds an image, a radio
 * button and a title text. Inflation always goes through bind. bind resolves
 * iv_gallery_preview_image, rb_gallery_preview_check and tv_gallery_preview_title in that order
 * and stops at the first one that is missing. The resulting object only exposes the views and
 * keeps no other state.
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
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.yanghai.R;

public final class AlbumItemDialogFolderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivGalleryPreviewImage;

  @NonNull
  public final AppCompatRadioButton rbGalleryPreviewCheck;

  @NonNull
  public final TextView tvGalleryPreviewTitle;

  private AlbumItemDialogFolderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivGalleryPreviewImage,
      @NonNull AppCompatRadioButton rbGalleryPreviewCheck, @NonNull TextView tvGalleryPreviewTitle) {
    this.rootView = rootView;
    this.ivGalleryPreviewImage = ivGalleryPreviewImage;
    this.rbGalleryPreviewCheck = rbGalleryPreviewCheck;
    this.tvGalleryPreviewTitle = tvGalleryPreviewTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumItemDialogFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumItemDialogFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false regardless of attachToParent. Passing parent still lets the
    // inflater build layout parameters for it, and the explicit addView below is the only attach
    // step.
    View root = inflater.inflate(R.layout.album_item_dialog_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumItemDialogFolderBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup so the throw after the block can report it. For example,
    // a layout lacking only tv_gallery_preview_title fails after the first two lookups succeed,
    // and the exception message carries that resource's full name.
    missingId: {
      id = R.id.iv_gallery_preview_image;
      ImageView ivGalleryPreviewImage = ViewBindings.findChildViewById(rootView, id);
      if (ivGalleryPreviewImage == null) {
        break missingId;
      }

      id = R.id.rb_gallery_preview_check;
      AppCompatRadioButton rbGalleryPreviewCheck = ViewBindings.findChildViewById(rootView, id);
      if (rbGalleryPreviewCheck == null) {
        break missingId;
      }

      id = R.id.tv_gallery_preview_title;
      TextView tvGalleryPreviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGalleryPreviewTitle == null) {
        break missingId;
      }

      // The constructor is private, so this return is the only way to get an instance, and it is
      // reached only with all three views non-null.
      return new AlbumItemDialogFolderBinding((RelativeLayout) rootView, ivGalleryPreviewImage,
          rbGalleryPreviewCheck, tvGalleryPreviewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
