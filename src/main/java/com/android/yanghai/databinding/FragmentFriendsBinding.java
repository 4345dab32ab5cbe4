/*
 * Binds the fragment_friends layout, rooted in a LinearLayout, to typed fields for its required
 * child views. The flow runs inflate to bind to the private constructor: bind finds each child by
 * id in order and throws a NullPointerException naming the first id that cannot be found. Since
 * the constructor is reached only after all lookups succeed, every field is non-null, and the root
 * is exposed only through getRoot.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.yanghai.R;
import com.android.yanghai.widget.nvs.view.NiceStateLayout;

public final class FragmentFriendsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar downloadProgressbar;

  /**
   * The implicit cast in bind requires the view under friends_webview to be a WebView or a
   * subclass.
   */
  @NonNull
  public final WebView friendsWebview;

  /**
   * Typed as the project's NiceStateLayout, so the layout must declare that class, or a subclass,
   * under nsl_content, or bind throws ClassCastException.
   */
  @NonNull
  public final NiceStateLayout nslContent;

  private FragmentFriendsBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar downloadProgressbar, @NonNull WebView friendsWebview,
      @NonNull NiceStateLayout nslContent) {
    this.rootView = rootView;
    this.downloadProgressbar = downloadProgressbar;
    this.friendsWebview = friendsWebview;
    this.nslContent = nslContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes attachToParent false, so the null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root rather than parent. A non-null
    // parent must be given whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFriendsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The labeled block carries the failing id to the error path. With both download_progressbar
    // and nsl_content absent, download_progressbar is named because it is checked first.
    missingId: {
      id = R.id.download_progressbar;
      ProgressBar downloadProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressbar == null) {
        break missingId;
      }

      id = R.id.friends_webview;
      WebView friendsWebview = ViewBindings.findChildViewById(rootView, id);
      if (friendsWebview == null) {
        break missingId;
      }

      id = R.id.nsl_content;
      NiceStateLayout nslContent = ViewBindings.findChildViewById(rootView, id);
      if (nslContent == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, and any other root type throws ClassCastException.
      return new FragmentFriendsBinding((LinearLayout) rootView, downloadProgressbar, friendsWebview,
          nslContent);
    }
    // Resolves the id into a name such as com.android.yanghai:id/nsl_content so the thrown message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
