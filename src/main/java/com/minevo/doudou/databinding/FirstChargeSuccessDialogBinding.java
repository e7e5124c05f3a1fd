/*
 * View binding for the first-charge success dialog: inflate builds the layout and hands its root
 * to bind, which checks six ids in order and fails on the first one absent. It uses the same
 * lookups as the first-charge dialog's binding minus the explain text. Besides the root, it keeps
 * the two item rows, the description and the action button.
 */
package com.minevo.doudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.minevo.doudou.R;

public final class FirstChargeSuccessDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout itemFirst;

  @NonNull
  public final LinearLayout itemSecond;

  @NonNull
  public final TextView describeText;

  @NonNull
  public final TextView nowButton;

  private FirstChargeSuccessDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgImage, @NonNull LinearLayout inspireLayout,
      @NonNull LinearLayout itemFirst, @NonNull LinearLayout itemSecond,
      @NonNull TextView describeText, @NonNull TextView nowButton) {
    this.rootView = rootView;
    this.itemFirst = itemFirst;
    this.itemSecond = itemSecond;
    this.describeText = describeText;
    this.nowButton = nowButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirstChargeSuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirstChargeSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters, but the inflater never attaches. Attaching, when
    // asked, happens once through addView, so a null parent works only when attachToParent is
    // false.
    View root = inflater.inflate(R.layout.dialog_first_charge_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstChargeSuccessDialogBinding bind(@NonNull View rootView) {
    int id;
    // Views found earlier in this block are dropped if a later one is missing; nothing is built
    // until all six are present.
    missingId: {
      id = R.id.iv_firstcharge_bg;
      ImageView bgImage = rootView.findViewById(id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.ll_firstcharge_inspire;
      LinearLayout inspireLayout = rootView.findViewById(id);
      if (inspireLayout == null) {
        break missingId;
      }

      id = R.id.ll_item_first;
      LinearLayout itemFirst = rootView.findViewById(id);
      if (itemFirst == null) {
        break missingId;
      }

      id = R.id.ll_item_second;
      LinearLayout itemSecond = rootView.findViewById(id);
      if (itemSecond == null) {
        break missingId;
      }

      id = R.id.tv_describe;
      TextView describeText = rootView.findViewById(id);
      if (describeText == null) {
        break missingId;
      }

      id = R.id.tv_firstcharge_now;
      TextView nowButton = rootView.findViewById(id);
      if (nowButton == null) {
        break missingId;
      }

      return new FirstChargeSuccessDialogBinding((ConstraintLayout) rootView, bgImage, inspireLayout,
          itemFirst, itemSecond, describeText, nowButton);
    }
    // getResourceName gives the package-qualified name, so the thrown message points at the exact
    // id that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
