/*
 * Concrete data binding for the login layout. It maps layout IDs to slots in a 25-entry bindings
 * array, passes the views to ActivityLoginBinding's constructor, and applies one click listener to
 * twelve views. Its only state is mDirtyFlags, guarded by synchronized(this): bit 0x1 marks a new
 * listener and bit 0x2 marks a full invalidation. setClickListener and invalidateAll set bits and
 * request a rebind, and executeBindings later takes and clears the flags. It reapplies the
 * listener when either bit was set.
 */
package com.minevo.doudou.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.minevo.doudou.R;
import com.minevo.doudou.base.TitleBar;
import com.minevo.doudou.common.widget.RectRoundImageView;
import com.minevo.xchat_android_library.widget.MediumBlodTextView;

public class ActivityLoginBindingImpl extends ActivityLoginBinding {

  /**
   * The layout has no included sub-layouts, so mapBindings receives null here.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps views that have IDs but no binding expressions to their slot in the bindings array (12 to
   * 24); mapBindings fills slots 0 to 11 from the views' binding tags.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cl_thrid_login_page, 12);
    sViewsWithIds.put(R.id.iv_logo, 13);
    sViewsWithIds.put(R.id.tv_wow_anan, 14);
    sViewsWithIds.put(R.id.tv_agreement, 15);
    sViewsWithIds.put(R.id.v_layer, 16);
    sViewsWithIds.put(R.id.cl_phone_login_page, 17);
    sViewsWithIds.put(R.id.title_bar, 18);
    sViewsWithIds.put(R.id.tv_title, 19);
    sViewsWithIds.put(R.id.ll_phone, 20);
    sViewsWithIds.put(R.id.et_phone, 21);
    sViewsWithIds.put(R.id.et_password, 22);
    sViewsWithIds.put(R.id.line1, 23);
    sViewsWithIds.put(R.id.tv_register_tip, 24);
  }

  /**
   * The initial all-ones value is replaced by 0x2 as soon as the constructor calls invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public ActivityLoginBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 25 is the slot count: the highest index used, 24, plus one.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
  }

  private ActivityLoginBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      @NonNull Object[] bindings) {
    super(bindingComponent, root, 0, (ConstraintLayout) bindings[17],
        (ConstraintLayout) bindings[12], (EditText) bindings[22], (EditText) bindings[21],
        (ImageButton) bindings[10], (TextView) bindings[7], (ImageView) bindings[8],
        (RectRoundImageView) bindings[13], (Guideline) bindings[23], (LinearLayout) bindings[20],
        (FrameLayout) bindings[0], (TitleBar) bindings[18], (CheckBox) bindings[15],
        (TextView) bindings[6], (ImageView) bindings[3], (TextView) bindings[9],
        (ImageView) bindings[4], (ImageView) bindings[2], (MediumBlodTextView) bindings[1],
        (MediumBlodTextView) bindings[5], (TextView) bindings[11], (TextView) bindings[24],
        (MediumBlodTextView) bindings[19], (MediumBlodTextView) bindings[14],
        (View) bindings[16]);
    // Clears the binding tags mapBindings used to locate these views; setRootTag then records this
    // binding on the root.
    this.backButton.setTag(null);
    this.titleText.setTag(null);
    this.logoImage.setTag(null);
    this.loadingContainer.setTag(null);
    this.forgetPasswordText.setTag(null);
    this.closeImage.setTag(null);
    this.registerText.setTag(null);
    this.eyeImage.setTag(null);
    this.clearImage.setTag(null);
    this.loginButton.setTag(null);
    this.quickLoginButton.setTag(null);
    this.hintText.setTag(null);
    setRootTag(root);
    // Sets the full-invalidate bit and schedules the first executeBindings, which applies the
    // listener once, even while it is still null.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Non-zero means a rebind was requested and executeBindings has not consumed it yet.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs, because a full invalidation already covers the listener bit.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 3 is the variable ID the layout uses for the click listener, the same one passed to
    // notifyPropertyChanged; any other ID returns false to say this layout has no such variable.
    if (3 == variableId) {
      setClickListener((OnClickListener) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    // The local field count passed to super is 0, so there are no observed fields and every change
    // notification is ignored.
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  public void setClickListener(@Nullable OnClickListener clickListener) {
    // The field is written before the flag is set, so the rebind that follows reads the new
    // listener.
    this.mClickListener = clickListener;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing under the lock means a setClickListener call that races with this bind
    // sets a fresh bit and triggers its own rebind instead of being lost.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    OnClickListener clickListener = mClickListener;
    // 0x3 tests both bits. For example, after construction the flags are 0x2, so the listener is
    // applied; after only setClickListener they are 0x1, so it is applied; with 0 nothing is
    // touched.
    if ((dirtyFlags & 0x3L) != 0) {
      this.backButton.setOnClickListener(clickListener);
      this.titleText.setOnClickListener(clickListener);
      this.logoImage.setOnClickListener(clickListener);
      this.forgetPasswordText.setOnClickListener(clickListener);
      this.closeImage.setOnClickListener(clickListener);
      this.registerText.setOnClickListener(clickListener);
      this.eyeImage.setOnClickListener(clickListener);
      this.clearImage.setOnClickListener(clickListener);
      this.loginButton.setOnClickListener(clickListener);
      this.quickLoginButton.setOnClickListener(clickListener);
      this.hintText.setOnClickListener(clickListener);
    }
  }
}
