/*
 * Binds the album_fragment_null layout: a CoordinatorLayout root that must contain an
 * AppCompatButton with ID btn_camera. inflate creates the tree and hands the root to bind. bind
 * either returns a binding with both views or throws a NullPointerException naming the missing
 * button.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.yanghai.R;

public final class AlbumFragmentNullBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatButton btnCamera;

  private AlbumFragmentNullBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatButton btnCamera) {
    this.rootView = rootView;
    this.btnCamera = btnCamera;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumFragmentNullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumFragmentNullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added separately when requested, so bind works on the root and a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.album_fragment_null, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumFragmentNullBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only required child; a miss breaks out with id still set to it.
      id = R.id.btn_camera;
      AppCompatButton btnCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnCamera == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CoordinatorLayout.
      return new AlbumFragmentNullBinding((CoordinatorLayout) rootView, btnCamera);
    }
    // Turns the failing ID into its resource name so the message identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
