/*
 * Binds the album_activity_main layout, whose root is a FrameLayout with no required children.
 * bind performs no ID lookups; it only checks the root for null and casts it, so the inflate
 * overloads succeed whenever the layout's top view is a FrameLayout.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.yanghai.R;

public final class AlbumActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout albumRootFrameLayout;

  private AlbumActivityMainBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout albumRootFrameLayout) {
    this.rootView = rootView;
    this.albumRootFrameLayout = albumRootFrameLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added to the parent separately, so bind always gets the FrameLayout
    // itself; attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.album_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumActivityMainBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass through both casts and be stored, because casting
    // null does not throw.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // albumRootFrameLayout is the root itself, so it and getRoot() return the same object.
    FrameLayout albumRootFrameLayout = (FrameLayout) rootView;

    return new AlbumActivityMainBinding((FrameLayout) rootView, albumRootFrameLayout);
  }
}
