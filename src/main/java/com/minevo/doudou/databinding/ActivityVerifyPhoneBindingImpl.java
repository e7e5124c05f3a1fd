/*
 * Binds the verify-phone layout's views to typed fields. The constructor gathers ten views into
 * slots and hands them to the superclass. A dirty-flag word tracks pending work: invalidateAll
 * sets it and requests a rebind, and executeBindings clears it.
 */
package com.minevo.doudou.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.minevo.doudou.R;
import com.minevo.doudou.base.TitleBar;

/**
 * Verify phone screen binding. The ids fill slots 1 to 9, and slot 0 is
 * llRoot, the only view not listed by id.
 */
public class ActivityVerifyPhoneBindingImpl extends ActivityVerifyPhoneBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // The slot numbers here must match the array indexes cast in the private constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_bar, 1);
    sViewsWithIds.put(R.id.tv_area_code, 2);
    sViewsWithIds.put(R.id.et_phone, 3);
    sViewsWithIds.put(R.id.code_layout, 4);
    sViewsWithIds.put(R.id.et_code, 5);
    sViewsWithIds.put(R.id.btn_get_code, 6);
    sViewsWithIds.put(R.id.btn_regist, 7);
    sViewsWithIds.put(R.id.text, 8);
    sViewsWithIds.put(R.id.ll_text, 9);
  }

  @NonNull
  private final LinearLayout llRoot;

  private long mDirtyFlags = -1L;

  public ActivityVerifyPhoneBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 10 sizes the bindings array for slots 0 through 9.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private ActivityVerifyPhoneBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      @NonNull Object[] bindings) {
    // Arguments follow the superclass's parameter order, not slot order; for example, slot 6 is
    // the first view passed and slot 1 is the eighth.
    super(bindingComponent, root, 0, (TextView) bindings[6], (TextView) bindings[7],
        (LinearLayout) bindings[4], (EditText) bindings[5], (EditText) bindings[3],
        (LinearLayout) bindings[9], (TextView) bindings[8], (TitleBar) bindings[1],
        (TextView) bindings[2]);
    this.llRoot = (LinearLayout) bindings[0];
    this.llRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Any nonzero value, this 0x2 included, makes hasPendingBindings return true until
      // executeBindings runs.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only variable id 3 is accepted; any other id returns false, telling the caller it was not
    // set.
    if (3 == variableId) {
      setClickListener((OnClickListener) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setClickListener(@Nullable OnClickListener clickListener) {
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    // No observable fields are tracked, so a field change never triggers a rebind.
    return false;
  }
}
