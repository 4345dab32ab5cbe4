/*
 * Wraps one search_book_contents_list_item row: a LinearLayout root holding two TextViews,
 * page_number_view and snippet_view. inflate builds the row under an optional parent and delegates
 * to bind. bind locates both text views and stores them with the root in final fields. If either
 * view is missing, bind fails fast with that view's resource name.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.yanghai.R;

public final class SearchBookContentsListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pageNumberView;

  @NonNull
  public final TextView snippetView;

  private SearchBookContentsListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView pageNumberView, @NonNull TextView snippetView) {
    this.rootView = rootView;
    this.pageNumberView = pageNumberView;
    this.snippetView = snippetView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBookContentsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBookContentsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching, so the row's layout params are resolved
    // against it. The row is added to parent only when attachToParent is true, which then requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.search_book_contents_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBookContentsListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.page_number_view;
      TextView pageNumberView = ViewBindings.findChildViewById(rootView, id);
      if (pageNumberView == null) {
        break missingId;
      }

      id = R.id.snippet_view;
      TextView snippetView = ViewBindings.findChildViewById(rootView, id);
      if (snippetView == null) {
        break missingId;
      }

      return new SearchBookContentsListItemBinding((LinearLayout) rootView, pageNumberView,
          snippetView);
    }
    // This line is reached only through a break. For example, if page_number_view is present but
    // snippet_view is absent, id is left at snippet_view, and its full resource name ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
