/*
 * Binds the views of the webmain layout, whose root is a RelativeLayout, to typed final fields
 * that callers use instead of repeated id lookups. Either inflate overload inflates the layout and
 * passes the root to bind. bind looks up each required child by id in a fixed order and builds the
 * instance through the private constructor. A lookup that finds nothing stops the build and throws
 * an exception that names that id's resource.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.yanghai.R;
import com.android.yanghai.widget.WebViewErrorView;
import com.android.yanghai.widget.nvs.view.NiceStateLayout;

public final class WebmainBinding implements ViewBinding {
  /**
   * The root returned by getRoot; bind stores this same object in the public rootView field too.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final LinearLayout aboutLayout3;

  @NonNull
  public final ProgressBar downloadProgressbar;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final ImageView finish;

  @NonNull
  public final LinearLayout ivWebMenu;

  @NonNull
  public final FrameLayout llContent;

  @NonNull
  public final LinearLayout llOperation;

  @NonNull
  public final NiceStateLayout nslContent;

  @NonNull
  public final ImageView prev;

  @NonNull
  public final RelativeLayout rlTitle;

  /**
   * The same RelativeLayout as rootView_, exposed as a public field; bind fills both from the one
   * root passed in.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewToolbar;

  @NonNull
  public final WebViewErrorView wvError;

  /**
   * Only bind calls this private constructor, and only after every lookup has succeeded, so no
   * field is ever null.
   */
  private WebmainBinding(@NonNull RelativeLayout rootView_, @NonNull LinearLayout aboutLayout3,
      @NonNull ProgressBar downloadProgressbar, @NonNull LinearLayout errorLayout,
      @NonNull ImageView finish, @NonNull LinearLayout ivWebMenu, @NonNull FrameLayout llContent,
      @NonNull LinearLayout llOperation, @NonNull NiceStateLayout nslContent,
      @NonNull ImageView prev, @NonNull RelativeLayout rlTitle, @NonNull RelativeLayout rootView,
      @NonNull TextView tvTitle, @NonNull View viewToolbar, @NonNull WebViewErrorView wvError) {
    this.rootView_ = rootView_;
    this.aboutLayout3 = aboutLayout3;
    this.downloadProgressbar = downloadProgressbar;
    this.errorLayout = errorLayout;
    this.finish = finish;
    this.ivWebMenu = ivWebMenu;
    this.llContent = llContent;
    this.llOperation = llOperation;
    this.nslContent = nslContent;
    this.prev = prev;
    this.rlTitle = rlTitle;
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.viewToolbar = viewToolbar;
    this.wvError = wvError;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static WebmainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches, so parent only supplies layout params. When attachToParent is true
   * the root is added afterwards, which needs a non-null parent or addView throws
   * NullPointerException.
   */
  @NonNull
  public static WebmainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.webmain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebmainBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error can name it.
    int id;
    // Each step assigns id before searching, so after a break id holds the first missing view. For
    // example, if about_layout3 is present but download_progressbar is absent, the error names
    // download_progressbar.
    missingId: {
      id = R.id.about_layout3;
      // findChildViewById searches the root's descendants for the id and returns null when the
      // inflated layout has no view with it.
      LinearLayout aboutLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (aboutLayout3 == null) {
        break missingId;
      }

      id = R.id.download_progressbar;
      ProgressBar downloadProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressbar == null) {
        break missingId;
      }

      id = R.id.error_layout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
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

      id = R.id.ll_content;
      FrameLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_operation;
      LinearLayout llOperation = ViewBindings.findChildViewById(rootView, id);
      if (llOperation == null) {
        break missingId;
      }

      id = R.id.nsl_content;
      NiceStateLayout nslContent = ViewBindings.findChildViewById(rootView, id);
      if (nslContent == null) {
        break missingId;
      }

      id = R.id.prev;
      ImageView prev = ViewBindings.findChildViewById(rootView, id);
      if (prev == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      // The root itself is the rootView field, so it is cast rather than looked up and cannot
      // trigger the missing-id path. A root that is not a RelativeLayout throws ClassCastException
      // here.
      RelativeLayout rootView1 = (RelativeLayout) rootView;

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }

      id = R.id.wv_error;
      WebViewErrorView wvError = ViewBindings.findChildViewById(rootView, id);
      if (wvError == null) {
        break missingId;
      }

      // The root is passed twice: once as the getRoot value and once as the rootView field.
      return new WebmainBinding((RelativeLayout) rootView, aboutLayout3, downloadProgressbar,
          errorLayout, finish, ivWebMenu, llContent, llOperation, nslContent, prev, rlTitle,
          rootView1, tvTitle, viewToolbar, wvError);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
