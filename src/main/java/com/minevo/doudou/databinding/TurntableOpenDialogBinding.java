/*
 * View binding for the turntable open dialog: inflate builds dialog_turntable_open, and bind looks
 * up the close icon, the content text and a background view in that order. It throws for the first
 * one missing. The constructor stores the root, the close button and the content text, while the
 * background view only has to be present.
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
import androidx.viewbinding.ViewBinding;

import com.minevo.doudou.R;

public final class TurntableOpenDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView contentText;

  private TurntableOpenDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull TextView contentText, @NonNull View rootView_) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.contentText = contentText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TurntableOpenDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TurntableOpenDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; when attachToParent is true, parent must be
    // non-null since addView is called on it.
    View root = inflater.inflate(R.layout.dialog_turntable_open, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TurntableOpenDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = com.vele.ananplay.R.id.tv_content;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      // The plain View type accepts whatever class view_bg has, so only its presence is checked.
      id = R.id.view_bg;
      View viewBg = rootView.findViewById(id);
      if (viewBg == null) {
        break missingId;
      }

      // Casting here assumes the layout root is a ConstraintLayout.
      return new TurntableOpenDialogBinding((ConstraintLayout) rootView, closeButton, contentText,
          viewBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with iv_close and tv_content present but view_bg missing, id ends at view_bg and
    // the message names it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
