/*
 * View binding for dialog_key_deficiency. bind looks up four required child views by ID and throws
 * at the first one that is absent. Otherwise it builds the binding around the root. Both inflate
 * overloads inflate the layout and then delegate to bind.
 */
package com.minevo.doudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.minevo.doudou.R;

public final class DialogKeyDeficiencyBinding implements androidx.viewbinding.ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView stvBuy;

  @NonNull
  public final TextView tvContent;

  private DialogKeyDeficiencyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull TextView stvBuy, @NonNull TextView tvContent, @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.stvBuy = stvBuy;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKeyDeficiencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKeyDeficiencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater returning the layout's own root instead of the parent,
    // while the parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.dialog_key_deficiency, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKeyDeficiencyBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.stvBuy;
      TextView stvBuy = rootView.findViewById(id);
      if (stvBuy == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      // A missing tv_hint also makes bind fail.
      id = R.id.tv_hint;
      TextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      return new DialogKeyDeficiencyBinding((ConstraintLayout) rootView, ivClose, stvBuy, tvContent,
          tvHint);
    }
    // For example, if stvBuy is absent, id is still R.id.stvBuy and the message ends with that
    // resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
