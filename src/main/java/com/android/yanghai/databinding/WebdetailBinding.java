/*
 * Binds the webdetail layout: a RelativeLayout root containing a WebView, a ProgressBar, two
 * ImageViews, three LinearLayouts and a plain View. After inflate, bind looks up all eight
 * children by ID, from about_layout1 through wv1, and returns a holder only when every one is
 * present. The first absent child ends binding with a NullPointerException that names it. The
 * holder keeps each view in a public final field and returns the root it was built from via
 * getRoot.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.yanghai.R;

public final class WebdetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout aboutLayout1;

  @NonNull
  public final LinearLayout aboutLayout3;

  @NonNull
  public final ProgressBar downloadProgressbar;

  @NonNull
  public final ImageView finish;

  /**
   * Typed as LinearLayout, so the view under iv_web_menu must be a LinearLayout or a subclass; the
   * assignment in bind casts it and throws ClassCastException otherwise.
   */
  @NonNull
  public final LinearLayout ivWebMenu;

  @NonNull
  public final ImageView prev;

  /**
   * Typed only as View, so any widget under view_toolbar is accepted, and callers must cast it to
   * use anything beyond View methods.
   */
  @NonNull
  public final View viewToolbar;

  @NonNull
  public final WebView wv1;

  private WebdetailBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout aboutLayout1,
      @NonNull LinearLayout aboutLayout3, @NonNull ProgressBar downloadProgressbar,
      @NonNull ImageView finish, @NonNull LinearLayout ivWebMenu, @NonNull ImageView prev,
      @NonNull View viewToolbar, @NonNull WebView wv1) {
    this.rootView = rootView;
    this.aboutLayout1 = aboutLayout1;
    this.aboutLayout3 = aboutLayout3;
    this.downloadProgressbar = downloadProgressbar;
    this.finish = finish;
    this.ivWebMenu = ivWebMenu;
    this.prev = prev;
    this.viewToolbar = viewToolbar;
    this.wv1 = wv1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebdetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebdetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.webdetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebdetailBinding bind(@NonNull View rootView) {
    int id;
    // There are eight lookups, done in field order. For example, if prev and wv1 are both absent,
    // id is left at R.id.prev when the break happens, and only prev is reported.
    missingId: {
      id = R.id.about_layout1;
      LinearLayout aboutLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (aboutLayout1 == null) {
        break missingId;
      }

      id = R.id.about_layout3;
      LinearLayout aboutLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (aboutLayout3 == null) {
        break missingId;
      }

      id = R.id.download_progressbar;
      ProgressBar downloadProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressbar == null) {
        break missingId;
      }

      id = R.id.finish;
      ImageView finish = ViewBindings.findChildViewById(rootView, id);
      if (finish == null) {
        break missingId;
      }

      id = R.id.iv_web_menu;
      LinearLayout ivWebMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivWebMenu == null) {
        break missingId;
      }

      id = R.id.prev;
      ImageView prev = ViewBindings.findChildViewById(rootView, id);
      if (prev == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }

      id = R.id.wv1;
      WebView wv1 = ViewBindings.findChildViewById(rootView, id);
      if (wv1 == null) {
        break missingId;
      }

      // No field reuses the root, so the root is cast only once, after all eight children are
      // found; a root that is not a RelativeLayout then throws ClassCastException.
      return new WebdetailBinding((RelativeLayout) rootView, aboutLayout1, aboutLayout3,
          downloadProgressbar, finish, ivWebMenu, prev, viewToolbar, wv1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
