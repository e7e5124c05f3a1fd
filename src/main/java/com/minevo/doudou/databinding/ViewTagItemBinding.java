/*
 * Gives direct access to a tag item row: an icon, a bold name and a count. inflate loads
 * view_tag_item and delegates to bind. bind finds the three children by ID in a fixed order and
 * casts the root to LinearLayout. The first child that is missing aborts with a
 * NullPointerException carrying its resource name.
 */
package com.minevo.doudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.minevo.doudou.R;
import com.minevo.xchat_android_library.widget.MediumBlodTextView;

public final class ViewTagItemBinding implements ViewBinding {

  private final LinearLayout rootView;

  public final ImageView iconImage;

  public final MediumBlodTextView nameText;

  public final TextView numText;

  private ViewTagItemBinding(LinearLayout rootView, ImageView iconImage, MediumBlodTextView nameText,
      TextView numText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.nameText = nameText;
    this.numText = numText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the row detached, with no parent layout params.
   */
  public static ViewTagItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewTagItemBinding inflate(LayoutInflater inflater, ViewGroup parent, 
      boolean attachToParent) {
    // The parent is used only for layout params, and attaching is done below with addView. An
    // attachToParent of true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.view_tag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewTagItemBinding bind(View rootView) {
    int id;
    // id is updated before each lookup, so breaking out of the block reports exactly the view that
    // was not found.
    missingId: {
      id = R.id.iv_tag_item_img;
      ImageView iconImage = (ImageView) rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.tv_tag_item_name;
      MediumBlodTextView nameText = (MediumBlodTextView) rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_tag_item_num;
      TextView numText = (TextView) rootView.findViewById(id);
      if (numText == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all three children are found, and throws
      // ClassCastException for any other root type.
      return new ViewTagItemBinding((LinearLayout) rootView, iconImage, nameText, numText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
