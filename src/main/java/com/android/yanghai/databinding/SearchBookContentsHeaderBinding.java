/*
 * Wraps the search_book_contents_header layout, whose root is itself a TextView with no child
 * views to look up, so bind only checks and casts the root and getRoot returns it.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.yanghai.R;

public final class SearchBookContentsHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private SearchBookContentsHeaderBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBookContentsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBookContentsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true with a null parent, the call fails at addView.
    View root = inflater.inflate(R.layout.search_book_contents_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBookContentsHeaderBinding bind(@NonNull View rootView) {
    // This explicit guard turns a null root into an NPE with the message "rootView". Any non-null
    // view that is not a TextView fails the cast below with ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SearchBookContentsHeaderBinding((TextView) rootView);
  }
}
