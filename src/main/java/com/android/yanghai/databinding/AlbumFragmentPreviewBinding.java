/*
 * Holds typed references to the views of the album_fragment_preview layout: a CoordinatorLayout
 * root with a checkbox, a bottom RelativeLayout bar, a toolbar and a FixViewPager. Callers can
 * inflate the layout through either inflate overload, both of which end in bind, or they can pass
 * an already inflated root straight to bind. bind resolves the four child ids in a fixed order and
 * builds the instance only when every one is found. Otherwise it throws, naming the first id that
 * was absent.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.yanghai.R;
import com.android.yanghai.album.widget.photoview.FixViewPager;

public final class AlbumFragmentPreviewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbAlbumCheck;

  @NonNull
  public final RelativeLayout layoutGalleryPreviewBottom;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FixViewPager viewPager;

  private AlbumFragmentPreviewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatCheckBox cbAlbumCheck,
      @NonNull RelativeLayout layoutGalleryPreviewBottom, @NonNull Toolbar toolbar,
      @NonNull FixViewPager viewPager) {
    this.rootView = rootView;
    this.cbAlbumCheck = cbAlbumCheck;
    this.layoutGalleryPreviewBottom = layoutGalleryPreviewBottom;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumFragmentPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout parameters from a container, and attachToParent
    // has to stay false because attaching would call addView on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumFragmentPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent. A non-null parent still supplies layout parameters, and attaching is done by
    // hand below, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.album_fragment_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumFragmentPreviewBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each lookup, so after a break it still holds the id that failed. For
    // example, if the checkbox is found but layout_gallery_preview_bottom is not, the message
    // names layout_gallery_preview_bottom, and toolbar and view_pager are never searched.
    missingId: {
      id = R.id.cb_album_check;
      AppCompatCheckBox cbAlbumCheck = ViewBindings.findChildViewById(rootView, id);
      if (cbAlbumCheck == null) {
        break missingId;
      }

      id = R.id.layout_gallery_preview_bottom;
      RelativeLayout layoutGalleryPreviewBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutGalleryPreviewBottom == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      FixViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast throws ClassCastException if the
      // root is not a CoordinatorLayout.
      return new AlbumFragmentPreviewBinding((CoordinatorLayout) rootView, cbAlbumCheck,
          layoutGalleryPreviewBottom, toolbar, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
