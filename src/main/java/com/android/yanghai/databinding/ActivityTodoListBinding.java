/*
 * Binds the activity_todo_list layout. inflate builds the tree, bind looks up ten children by id
 * (including a ButtonBgUi, a ConstraintLayout, a FrameLayout and a ViewPager), and the private
 * constructor stores them beside the LinearLayout root. Instances come only from bind, so a
 * binding exists only when every id has resolved. Each field is final, so it points at the same
 * view for the binding's whole lifetime.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.android.yanghai.R;
import com.android.yanghai.widget.ButtonBgUi;

public final class ActivityTodoListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonBgUi bbuSize;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView ivBack;

  /**
   * bind casts the view under rl_type_1 to ConstraintLayout, so the layout must declare that class
   * for this id.
   */
  @NonNull
  public final ConstraintLayout rlType1;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvLocal;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvType1;

  @NonNull
  public final TextView tvType2;

  @NonNull
  public final ViewPager vpContent;

  /**
   * Arguments arrive from bind in this order. The five TextView parameters sit together, so
   * swapping two of them would compile but mix up their views.
   */
  private ActivityTodoListBinding(@NonNull LinearLayout rootView, @NonNull ButtonBgUi bbuSize,
      @NonNull FrameLayout flContent, @NonNull ImageView ivBack,
      @NonNull ConstraintLayout rlType1, @NonNull TextView tvError, @NonNull TextView tvLocal,
      @NonNull TextView tvTitle, @NonNull TextView tvType1, @NonNull TextView tvType2,
      @NonNull ViewPager vpContent) {
    this.rootView = rootView;
    this.bbuSize = bbuSize;
    this.flContent = flContent;
    this.ivBack = ivBack;
    this.rlType1 = rlType1;
    this.tvError = tvError;
    this.tvLocal = tvLocal;
    this.tvTitle = tvTitle;
    this.tvType1 = tvType1;
    this.tvType2 = tvType2;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTodoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTodoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root rather than parent, which is what bind
    // needs, while the parent still shapes the root's layout params. With attachToParent true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.activity_todo_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTodoListBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.bbu_size;
      ButtonBgUi bbuSize = ViewBindings.findChildViewById(rootView, id);
      if (bbuSize == null) {
        break missingId;
      }

      id = R.id.fl_content;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // The id constant is rl_type_1, while the TextView ids below are tv_type1 and tv_type2. Each
      // constant must match its layout id exactly for the lookup to find it.
      id = R.id.rl_type_1;
      ConstraintLayout rlType1 = ViewBindings.findChildViewById(rootView, id);
      if (rlType1 == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_local;
      TextView tvLocal = ViewBindings.findChildViewById(rootView, id);
      if (tvLocal == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_type1;
      TextView tvType1 = ViewBindings.findChildViewById(rootView, id);
      if (tvType1 == null) {
        break missingId;
      }

      id = R.id.tv_type2;
      TextView tvType2 = ViewBindings.findChildViewById(rootView, id);
      if (tvType2 == null) {
        break missingId;
      }

      id = R.id.vp_content;
      ViewPager vpContent = ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The cast to LinearLayout throws
      // ClassCastException if the bound view is of another class.
      return new ActivityTodoListBinding((LinearLayout) rootView, bbuSize, flContent, ivBack,
          rlType1, tvError, tvLocal, tvTitle, tvType1, tvType2, vpContent);
    }
    // Example: with bbu_size present but fl_content absent, the second lookup breaks out with id
    // set to R.id.fl_content. Later ids such as iv_back are never looked up, and only fl_content
    // appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
