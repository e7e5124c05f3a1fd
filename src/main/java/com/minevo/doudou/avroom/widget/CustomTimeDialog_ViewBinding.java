/*
 * Wires a CustomTimeDialog's views after its layout is inflated. The constructor looks up the edit
 * field and the cancel and confirm views under the given source view. Both clicks go through
 * debouncing listeners to the dialog's onViewClicked, which tells them apart by view id. unbind
 * reverses this once: it clears the field and both listeners so the dialog's views are no longer
 * reached from here.
 */
package com.minevo.doudou.avroom.widget;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minevo.doudou.R;

public class CustomTimeDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Null afterwards marks the bindings as cleared, so a
   * second unbind throws.
   */
  private CustomTimeDialog target;

  private View viewCancel;

  private View viewOk;

  public CustomTimeDialog_ViewBinding(final CustomTimeDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with a message naming the field if the id is absent or the
    // view is not an EditText, so a broken layout fails at bind time.
    target.editTime = Utils.findRequiredViewAsType(source, R.id.edit_time, "field 'editTime'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    CustomTimeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTime = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
  }
}
