/*
 * Binds the album_fragment_album layout: a CoordinatorLayout root holding two buttons and a
 * RecyclerView. Callers inflate it, optionally attaching it to a parent, and the root then goes
 * through bind, which looks up btn_preview, btn_switch_dir and rv_content_list in that order. A
 * missing view stops the sequence and produces a NullPointerException that carries that view's
 * resource name; otherwise all three references are stored once in final fields.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.yanghai.R;

public final class AlbumFragmentAlbumBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnPreview;

  @NonNull
  public final Button btnSwitchDir;

  @NonNull
  public final RecyclerView rvContentList;

  private AlbumFragmentAlbumBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnPreview, @NonNull Button btnSwitchDir,
      @NonNull RecyclerView rvContentList) {
    this.rootView = rootView;
    this.btnPreview = btnPreview;
    this.btnSwitchDir = btnSwitchDir;
    this.rvContentList = rvContentList;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumFragmentAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumFragmentAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the layout's top view for bind; the parent only supplies layout
    // params unless it is attached below.
    View root = inflater.inflate(R.layout.album_fragment_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumFragmentAlbumBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is assigned before its lookup, so after a break id names the view that failed.
    missingId: {
      id = R.id.btn_preview;
      Button btnPreview = ViewBindings.findChildViewById(rootView, id);
      if (btnPreview == null) {
        break missingId;
      }

      id = R.id.btn_switch_dir;
      Button btnSwitchDir = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchDir == null) {
        break missingId;
      }

      // If both buttons resolve but this lookup does not, the exception message names
      // rv_content_list.
      id = R.id.rv_content_list;
      RecyclerView rvContentList = ViewBindings.findChildViewById(rootView, id);
      if (rvContentList == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a CoordinatorLayout.
      return new AlbumFragmentAlbumBinding((CoordinatorLayout) rootView, btnPreview, btnSwitchDir,
          rvContentList);
    }
    // Converts the failing numeric ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
