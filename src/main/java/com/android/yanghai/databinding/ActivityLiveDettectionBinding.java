/*
 * Gives typed access to the fourteen views of the activity_live_dettection layout, which sit under
 * a RelativeLayout root and include a WebView, a NiceStateLayout and a WebViewErrorView alongside
 * plain layouts, images, a ProgressBar and a TextView. Each inflate overload builds the tree and
 * passes its root to bind, the single place where views are looked up. bind checks the ids one by
 * one in field order and builds the binding only if every view is present, otherwise it throws a
 * NullPointerException naming the first missing id. The binding holds its views in final fields.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.yanghai.R;
import com.android.yanghai.widget.WebViewErrorView;
import com.android.yanghai.widget.nvs.view.NiceStateLayout;

public final class ActivityLiveDettectionBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; unlike the other layouts' bindings, no public field aliases
   * the root here.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout aboutLayout1;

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
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llOperation;

  @NonNull
  public final NiceStateLayout nslContent;

  @NonNull
  public final ImageView prev;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared as plain View, so any view class carrying the view_toolbar id satisfies the lookup
   * without a type check.
   */
  @NonNull
  public final View viewToolbar;

  @NonNull
  public final WebView webView;

  @NonNull
  public final WebViewErrorView wvError;

  /**
   * Private so instances come only from bind, which has checked all fourteen views against null
   * before calling it.
   */
  private ActivityLiveDettectionBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout aboutLayout1, @NonNull LinearLayout aboutLayout3,
      @NonNull ProgressBar downloadProgressbar, @NonNull LinearLayout errorLayout,
      @NonNull ImageView finish, @NonNull LinearLayout ivWebMenu, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llOperation, @NonNull NiceStateLayout nslContent,
      @NonNull ImageView prev, @NonNull TextView tvTitle, @NonNull View viewToolbar,
      @NonNull WebView webView, @NonNull WebViewErrorView wvError) {
    this.rootView = rootView;
    this.aboutLayout1 = aboutLayout1;
    this.aboutLayout3 = aboutLayout3;
    this.downloadProgressbar = downloadProgressbar;
    this.errorLayout = errorLayout;
    this.finish = finish;
    this.ivWebMenu = ivWebMenu;
    this.llContent = llContent;
    this.llOperation = llOperation;
    this.nslContent = nslContent;
    this.prev = prev;
    this.tvTitle = tvTitle;
    this.viewToolbar = viewToolbar;
    this.webView = webView;
    this.wvError = wvError;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveDettectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the root's layout parameters are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveDettectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root even when a parent is given;
    // bind needs that root, and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_live_dettection, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveDettectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block makes every null lookup jump straight to the error path with id still
    // naming that view, so the return inside is reached only with all fourteen found.
    missingId: {
      id = R.id.about_layout1;
      RelativeLayout aboutLayout1 = ViewBindings.findChildViewById(rootView, id);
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
      // The lookup result is cast to the declared type on assignment, so the view with this id
      // must be a LinearLayout or a ClassCastException is thrown before the null check.
      LinearLayout ivWebMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivWebMenu == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_operation;
      LinearLayout llOperation = ViewBindings.findChildViewById(rootView, id);
      if (llOperation == null) {
        break missingId;
      }

      id = R.id.nsl_content;
      // Like every typed lookup here, a view with this id of another class throws
      // ClassCastException on assignment instead of taking the missing-view path.
      NiceStateLayout nslContent = ViewBindings.findChildViewById(rootView, id);
      if (nslContent == null) {
        break missingId;
      }

      id = R.id.prev;
      ImageView prev = ViewBindings.findChildViewById(rootView, id);
      if (prev == null) {
        break missingId;
      }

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

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.wv_error;
      WebViewErrorView wvError = ViewBindings.findChildViewById(rootView, id);
      if (wvError == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all lookups succeed, so a wrong root type is
      // detected last.
      return new ActivityLiveDettectionBinding((RelativeLayout) rootView, aboutLayout1,
          aboutLayout3, downloadProgressbar, errorLayout, finish, ivWebMenu, llContent, llOperation,
          nslContent, prev, tvTitle, viewToolbar, webView, wvError);
    }
    // Example: if about_layout3 is missing, the loop stops there with id equal to
    // R.id.about_layout3, and the later ids such as web_view are never checked, so only that first
    // name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
