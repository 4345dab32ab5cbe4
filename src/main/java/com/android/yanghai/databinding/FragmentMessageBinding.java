/*
 * Binds the message screen layout: inflate loads R.layout.fragment_message and hands the result to
 * bind, which looks up ten required child views by ID and passes them with the LinearLayout root
 * to the private constructor as final public fields. Callers either start from a LayoutInflater
 * through inflate or call bind on a view they already inflated from this layout. Every lookup must
 * succeed. The first ID not found aborts binding with a NullPointerException naming that resource,
 * so a binding with a null field is never returned.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.yanghai.R;
import com.android.yanghai.widget.nvs.view.NiceStateLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentMessageBinding implements ViewBinding {
  /**
   * Root of the inflated tree, handed out by getRoot(). bind casts the passed view to
   * LinearLayout, so a root of any other type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView etLocationSearch;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final LinearLayout llSearchEdit;

  @NonNull
  public final TextView messageTitle;

  @NonNull
  public final NiceStateLayout nslContent;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final RecyclerView rvContentHorizontal;

  @NonNull
  public final RelativeLayout rvTableBar;

  @NonNull
  public final SmartRefreshLayout srlContent;

  @NonNull
  public final TextView tvNoMessage;

  private FragmentMessageBinding(@NonNull LinearLayout rootView, @NonNull TextView etLocationSearch,
      @NonNull LinearLayout llSearch, @NonNull LinearLayout llSearchEdit,
      @NonNull TextView messageTitle, @NonNull NiceStateLayout nslContent,
      @NonNull RecyclerView rvContent, @NonNull RecyclerView rvContentHorizontal,
      @NonNull RelativeLayout rvTableBar, @NonNull SmartRefreshLayout srlContent,
      @NonNull TextView tvNoMessage) {
    this.rootView = rootView;
    this.etLocationSearch = etLocationSearch;
    this.llSearch = llSearch;
    this.llSearchEdit = llSearchEdit;
    this.messageTitle = messageTitle;
    this.nslContent = nslContent;
    this.rvContent = rvContent;
    this.rvContentHorizontal = rvContentHorizontal;
    this.rvTableBar = rvTableBar;
    this.srlContent = srlContent;
    this.tvNoMessage = tvNoMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's own layout_* attributes get no LayoutParams from a container
    // and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Always inflates with attachToRoot false and adds the view by hand afterwards, so the root
    // handed to bind is the layout's own view, not the parent, while a non-null parent still
    // supplies LayoutParams. When attachToRoot is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_message, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageBinding bind(@NonNull View rootView) {
    // Holds the ID of the most recent lookup, so after a break the error path knows which view was
    // missing.
    int id;
    // Each lookup below breaks out of this block on null, and reaching the return means all ten
    // views were found. The checks run in this order, so only the first missing ID is reported.
    // For example, if both rv_content and tv_no_message are absent, the message names rv_content.
    missingId: {
      id = R.id.et_location_search;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and yields null when no view there has this ID.
      TextView etLocationSearch = ViewBindings.findChildViewById(rootView, id);
      if (etLocationSearch == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.ll_searchEdit;
      LinearLayout llSearchEdit = ViewBindings.findChildViewById(rootView, id);
      if (llSearchEdit == null) {
        break missingId;
      }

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

      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.rv_content_horizontal;
      RecyclerView rvContentHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (rvContentHorizontal == null) {
        break missingId;
      }

      id = R.id.rv_table_bar;
      RelativeLayout rvTableBar = ViewBindings.findChildViewById(rootView, id);
      if (rvTableBar == null) {
        break missingId;
      }

      id = R.id.srlContent;
      SmartRefreshLayout srlContent = ViewBindings.findChildViewById(rootView, id);
      if (srlContent == null) {
        break missingId;
      }

      id = R.id.tv_no_message;
      TextView tvNoMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvNoMessage == null) {
        break missingId;
      }

      // The cast of the root happens only after every lookup has passed, so a wrong root type
      // surfaces here rather than as a missing ID.
      return new FragmentMessageBinding((LinearLayout) rootView, etLocationSearch, llSearch,
          llSearchEdit, messageTitle, nslContent, rvContent, rvContentHorizontal, rvTableBar,
          srlContent, tvNoMessage);
    }
    // Converts the int ID into its package:type/entry resource name, ending for example in
    // id/et_location_search, so the exception names the view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
