/*
 * Binds the album_dialog_floder layout, which consists of a single RecyclerView that is also its
 * root. inflate creates it and calls bind, which rejects a null root and casts it, so
 * rvContentList and getRoot() refer to one and the same view.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.android.yanghai.R;

public final class AlbumDialogFloderBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvContentList;

  private AlbumDialogFloderBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rvContentList) {
    this.rootView = rootView;
    this.rvContentList = rvContentList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumDialogFloderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumDialogFloderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the RecyclerView itself, not the parent, reaches bind; attaching
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.album_dialog_floder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumDialogFloderBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass through the casts unchanged and be stored in both
    // fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup happens here: the list is the root, and a root of another type raises
    // ClassCastException.
    RecyclerView rvContentList = (RecyclerView) rootView;

    return new AlbumDialogFloderBinding((RecyclerView) rootView, rvContentList);
  }
}
