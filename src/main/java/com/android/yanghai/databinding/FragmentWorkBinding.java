/*
 * Binds the work screen layout: inflate loads R.layout.fragment_work and bind looks up ten
 * required child views, among them a WebView, a WebViewErrorView, a ProgressBar and a
 * NiceStateLayout, under a LinearLayout root. The constructor stores them as final public fields.
 * Binding is all-or-nothing: the first ID not found throws a NullPointerException naming that
 * resource.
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

public final class FragmentWorkBinding implements ViewBinding {
  /**
   * Root returned by getRoot(). bind casts the passed view to LinearLayout, so the layout's top
   * view must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout aboutLayout3;

  @NonNull
  public final ProgressBar downloadProgressbar;

  @NonNull
  public final WebView friendsWebview;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final LinearLayout ivWebMenu;

  @NonNull
  public final TextView messageTitle;

  @NonNull
  public final NiceStateLayout nslContent;

  @NonNull
  public final RelativeLayout rvTableBar;

  @NonNull
  public final LinearLayout workErrorLayout;

  @NonNull
  public final WebViewErrorView wvError;

  private FragmentWorkBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout aboutLayout3,
      @NonNull ProgressBar downloadProgressbar, @NonNull WebView friendsWebview,
      @NonNull ImageView ivMessage, @NonNull LinearLayout ivWebMenu, @NonNull TextView messageTitle,
      @NonNull NiceStateLayout nslContent, @NonNull RelativeLayout rvTableBar,
      @NonNull LinearLayout workErrorLayout, @NonNull WebViewErrorView wvError) {
    this.rootView = rootView;
    this.aboutLayout3 = aboutLayout3;
    this.downloadProgressbar = downloadProgressbar;
    this.friendsWebview = friendsWebview;
    this.ivMessage = ivMessage;
    this.ivWebMenu = ivWebMenu;
    this.messageTitle = messageTitle;
    this.nslContent = nslContent;
    this.rvTableBar = rvTableBar;
    this.workErrorLayout = workErrorLayout;
    this.wvError = wvError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root receives no LayoutParams from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Always inflates with attachToRoot false and attaches by hand, so bind gets the layout root
    // rather than the parent. A true attachToRoot needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_work, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkBinding bind(@NonNull View rootView) {
    // Set before each lookup, so the error path after the labeled block can name the view that was
    // missing.
    int id;
    // Lookups run in declaration order and break out on the first null. For example, if
    // friends_webview and wv_error are both absent, only friends_webview is reported.
    missingId: {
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

      id = R.id.friends_webview;
      // Each result is cast by the generic findChildViewById to the declared type, so a view with
      // this ID but a different class throws ClassCastException here.
      WebView friendsWebview = ViewBindings.findChildViewById(rootView, id);
      if (friendsWebview == null) {
        break missingId;
      }

      id = R.id.iv_message;
      ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.iv_web_menu;
      LinearLayout ivWebMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivWebMenu == null) {
        break missingId;
      }

      // message_title, nsl_content and rv_table_bar are also looked up by the message binding.
      // Each binding searches only below its own root, so the shared IDs do not clash.
      id = R.id.message_title;
      TextView messageTitle = ViewBindings.findChildViewById(rootView, id);
      if (messageTitle == null) {
        break missingId;
      }

      id = R.id.nsl_content;
      NiceStateLayout nslContent = ViewBindings.findChildViewById(rootView, id);
      if (nslContent == null) {
        break missingId;
      }

      id = R.id.rv_table_bar;
      RelativeLayout rvTableBar = ViewBindings.findChildViewById(rootView, id);
      if (rvTableBar == null) {
        break missingId;
      }

      id = R.id.work_error_layout;
      LinearLayout workErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (workErrorLayout == null) {
        break missingId;
      }

      id = R.id.wv_error;
      WebViewErrorView wvError = ViewBindings.findChildViewById(rootView, id);
      if (wvError == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The root cast to LinearLayout happens last.
      return new FragmentWorkBinding((LinearLayout) rootView, aboutLayout3, downloadProgressbar,
          friendsWebview, ivMessage, ivWebMenu, messageTitle, nslContent, rvTableBar,
          workErrorLayout, wvError);
    }
    // Converts the failing ID into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
