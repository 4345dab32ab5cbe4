/*
 * Turns the item_select_village layout into an object with typed references to its views. Both
 * inflate overloads build the tree from R.layout.item_select_village and pass its root to bind.
 * bind looks up each required child by id, stops at the first one absent and reports it by
 * resource name. Only bind reaches the private constructor, so an instance holds eleven non-null
 * public view fields plus the root. The root must be a LinearLayout and is also stored as llAll,
 * so llAll and getRoot() return the same object.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.yanghai.R;
import com.android.yanghai.widget.ButtonBgUi;

public final class ItemSelectVillageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonBgUi bbuQs;

  @NonNull
  public final ButtonBgUi bbuWDHHS;

  @NonNull
  public final ButtonBgUi bbuYBBHS;

  @NonNull
  public final ButtonBgUi bbuYCJHS;

  @NonNull
  public final ButtonBgUi bbuYDHHS;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivModify;

  /**
   * Not found by id: bind stores the root view itself here, so this is the same LinearLayout that
   * getRoot() returns.
   */
  @NonNull
  public final LinearLayout llAll;

  @NonNull
  public final TextView tvCS;

  @NonNull
  public final TextView tvHS;

  @NonNull
  public final TextView tvLdDy;

  /**
   * Parameters are positional and repeat types (five ButtonBgUi and three TextView), so two
   * swapped arguments in bind would still compile but point fields at the wrong views.
   */
  private ItemSelectVillageBinding(@NonNull LinearLayout rootView, @NonNull ButtonBgUi bbuQs,
      @NonNull ButtonBgUi bbuWDHHS, @NonNull ButtonBgUi bbuYBBHS, @NonNull ButtonBgUi bbuYCJHS,
      @NonNull ButtonBgUi bbuYDHHS, @NonNull ImageView ivDelete, @NonNull ImageView ivModify,
      @NonNull LinearLayout llAll, @NonNull TextView tvCS, @NonNull TextView tvHS,
      @NonNull TextView tvLdDy) {
    this.rootView = rootView;
    this.bbuQs = bbuQs;
    this.bbuWDHHS = bbuWDHHS;
    this.bbuYBBHS = bbuYBBHS;
    this.bbuYCJHS = bbuYCJHS;
    this.bbuYDHHS = bbuYDHHS;
    this.ivDelete = ivDelete;
    this.ivModify = ivModify;
    this.llAll = llAll;
    this.tvCS = tvCS;
    this.tvHS = tvHS;
    this.tvLdDy = tvLdDy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectVillageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes do not become layout parameters; pass the
    // container to the other overload when the container will hold the item.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectVillageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout parameters from it, and attaching is done by
    // hand below; with attachToParent true, a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_select_village, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectVillageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is set before every lookup, so a break leaves it naming the first missing view in this
    // order. A view with the right id but another class instead throws ClassCastException at its
    // assignment, because each lookup's type is inferred from its local variable.
    missingId: {
      id = R.id.bbu_qs;
      ButtonBgUi bbuQs = ViewBindings.findChildViewById(rootView, id);
      if (bbuQs == null) {
        break missingId;
      }

      id = R.id.bbu_WDHHS;
      ButtonBgUi bbuWDHHS = ViewBindings.findChildViewById(rootView, id);
      if (bbuWDHHS == null) {
        break missingId;
      }

      id = R.id.bbu_YBBHS;
      ButtonBgUi bbuYBBHS = ViewBindings.findChildViewById(rootView, id);
      if (bbuYBBHS == null) {
        break missingId;
      }

      id = R.id.bbu_YCJHS;
      ButtonBgUi bbuYCJHS = ViewBindings.findChildViewById(rootView, id);
      if (bbuYCJHS == null) {
        break missingId;
      }

      id = R.id.bbu_YDHHS;
      ButtonBgUi bbuYDHHS = ViewBindings.findChildViewById(rootView, id);
      if (bbuYDHHS == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_modify;
      ImageView ivModify = ViewBindings.findChildViewById(rootView, id);
      if (ivModify == null) {
        break missingId;
      }

      // Unchecked cast: a root that is not a LinearLayout throws ClassCastException here, after
      // the seven lookups above have passed.
      LinearLayout llAll = (LinearLayout) rootView;

      id = R.id.tv_CS;
      TextView tvCS = ViewBindings.findChildViewById(rootView, id);
      if (tvCS == null) {
        break missingId;
      }

      id = R.id.tv_HS;
      TextView tvHS = ViewBindings.findChildViewById(rootView, id);
      if (tvHS == null) {
        break missingId;
      }

      id = R.id.tv_ld_dy;
      TextView tvLdDy = ViewBindings.findChildViewById(rootView, id);
      if (tvLdDy == null) {
        break missingId;
      }

      return new ItemSelectVillageBinding((LinearLayout) rootView, bbuQs, bbuWDHHS, bbuYBBHS,
          bbuYCJHS, bbuYDHHS, ivDelete, ivModify, llAll, tvCS, tvHS, tvLdDy);
    }
    // Example: if bbu_qs and bbu_WDHHS are found and bbu_YBBHS is not, id still holds
    // R.id.bbu_YBBHS and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
