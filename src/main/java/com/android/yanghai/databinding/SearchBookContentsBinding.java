/*
 * Wraps the search_book_contents layout: a LinearLayout root with a Button, an EditText and a
 * ListView, each exposed as a final field. Either inflate overload inflates the layout and passes
 * the root to bind. bind resolves the three children in a fixed order and returns the holder only
 * when all of them are present. getRoot then hands back that same root.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.yanghai.R;

public final class SearchBookContentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button queryButton;

  @NonNull
  public final EditText queryTextView;

  @NonNull
  public final ListView resultListView;

  private SearchBookContentsBinding(@NonNull LinearLayout rootView, @NonNull Button queryButton,
      @NonNull EditText queryTextView, @NonNull ListView resultListView) {
    this.rootView = rootView;
    this.queryButton = queryButton;
    this.queryTextView = queryTextView;
    this.resultListView = resultListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBookContentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBookContentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_book_contents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBookContentsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so after a break it holds the first absent ID. For example,
    // if query_button and query_text_view are found but result_list_view is not, the exception
    // names result_list_view.
    missingId: {
      id = R.id.query_button;
      Button queryButton = ViewBindings.findChildViewById(rootView, id);
      if (queryButton == null) {
        break missingId;
      }

      id = R.id.query_text_view;
      EditText queryTextView = ViewBindings.findChildViewById(rootView, id);
      if (queryTextView == null) {
        break missingId;
      }

      id = R.id.result_list_view;
      ListView resultListView = ViewBindings.findChildViewById(rootView, id);
      if (resultListView == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a root that is not a
      // LinearLayout throws ClassCastException instead of the missing-view message.
      return new SearchBookContentsBinding((LinearLayout) rootView, queryButton, queryTextView,
          resultListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
