/*
 * Binds the fragment_file_normal layout, rooted in a RelativeLayout, to typed fields for its
 * required child views. inflate creates the tree and passes the root to bind. bind finds each
 * child by id and stops at the first one absent, throwing a NullPointerException that names that
 * resource. Because the constructor is private and called only after all lookups succeed, every
 * field of an instance is non-null.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.yanghai.R;

public final class FragmentFileNormalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView emptyView;

  /**
   * The lookup's generic return is cast on assignment, so the view under the progress id must be a
   * ProgressBar or a subclass.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rlNormalFile;

  private FragmentFileNormalBinding(@NonNull RelativeLayout rootView, @NonNull TextView emptyView,
      @NonNull ProgressBar progress, @NonNull RecyclerView rlNormalFile) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.progress = progress;
    this.rlNormalFile = rlNormalFile;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFileNormalBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with attachToParent false, so the null parent is never touched.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFileNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the layout's own root for bind. parent must
    // be non-null whenever attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_file_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFileNormalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each failed lookup breaks out with id still set. If both progress and rl_normal_file were
    // missing, progress would be reported because it is checked first.
    missingId: {
      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rl_normal_file;
      RecyclerView rlNormalFile = ViewBindings.findChildViewById(rootView, id);
      if (rlNormalFile == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, otherwise ClassCastException is
      // thrown here.
      return new FragmentFileNormalBinding((RelativeLayout) rootView, emptyView, progress,
          rlNormalFile);
    }
    // Converts the id into a name like com.android.yanghai:id/progress for a readable error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
