/*
 * Gives direct access to the views of the activity_gold_box layout. inflate loads the layout and
 * hands the new root to bind. bind looks up each required child by ID and builds a holder whose
 * view fields are fixed for its lifetime. If a child cannot be found, binding stops with a
 * NullPointerException naming that resource, so the IDs looked up here must stay in step with the
 * layout.
 */
package com.minevo.doudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.opensource.svgaplayer.SVGAImageView;
import com.minevo.doudou.R;

public final class ActivityGoldBoxBinding implements ViewBinding {

  private final FrameLayout rootView;

  public final FrameLayout container;

  public final ImageView moreIcon;

  public final SVGAImageView svgaView;

  public final TextView diamondBoxText;

  public final TextView diamondBoxInHitText;

  public final TextView goldBoxText;

  public final TextView goldBoxInHitText;

  private ActivityGoldBoxBinding(FrameLayout rootView, FrameLayout container,
      FrameLayout fragmentContainer, ImageView moreIcon, SVGAImageView svgaImageView,
      TextView diamondBox, TextView diamondBoxInHit, TextView goldBox, TextView goldBoxInHit) {
    this.rootView = rootView;
    this.container = container;
    this.moreIcon = moreIcon;
    this.svgaView = svgaImageView;
    this.diamondBoxText = diamondBox;
    this.diamondBoxInHitText = diamondBoxInHit;
    this.goldBoxText = goldBox;
    this.goldBoxInHitText = goldBoxInHit;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent layout params and stays detached until the
   * caller adds it somewhere.
   */
  public static ActivityGoldBoxBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityGoldBoxBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation itself never attaches; the parent is used only for layout params and attaching is
    // done below with addView. Passing attachToParent as true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_gold_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to FrameLayout, so handing in any other view type throws ClassCastException
   * before any lookup runs.
   */
  public static ActivityGoldBoxBinding bind(View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to the single error path below. Since id
    // always holds the ID being looked up, the message names the first missing view in lookup
    // order.
    missingId: {
      FrameLayout rootView1 = (FrameLayout) rootView;

      id = R.id.fl_container;
      FrameLayout container = (FrameLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView moreIcon = (ImageView) rootView.findViewById(id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.svga_image_view;
      SVGAImageView svgaImageView = (SVGAImageView) rootView.findViewById(id);
      if (svgaImageView == null) {
        break missingId;
      }

      id = R.id.tv_diamond_box;
      TextView diamondBox = (TextView) rootView.findViewById(id);
      if (diamondBox == null) {
        break missingId;
      }

      id = R.id.tv_diamond_box_in_hit;
      TextView diamondBoxInHit = (TextView) rootView.findViewById(id);
      if (diamondBoxInHit == null) {
        break missingId;
      }

      id = R.id.tv_gold_box;
      TextView goldBox = (TextView) rootView.findViewById(id);
      if (goldBox == null) {
        break missingId;
      }

      id = R.id.tv_gold_box_in_hit;
      TextView goldBoxInHit = (TextView) rootView.findViewById(id);
      if (goldBoxInHit == null) {
        break missingId;
      }

      return new ActivityGoldBoxBinding((FrameLayout) rootView, rootView1, container, moreIcon,
          svgaImageView, diamondBox, diamondBoxInHit, goldBox, goldBoxInHit);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
