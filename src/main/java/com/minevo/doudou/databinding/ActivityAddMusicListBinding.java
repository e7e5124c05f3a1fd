/*
 * Abstract data binding for the activity_add_music_list layout. It holds nine of the views it is
 * given and a click-listener variable whose setter a subclass implements. Static factories inflate
 * the layout through ViewDataBinding, which builds the concrete binding for that layout and
 * returns it as this type.
 */
package com.minevo.doudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.minevo.doudou.R;

public abstract class ActivityAddMusicListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivAction;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final RecyclerView rvMusicList;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Protected so the implementing subclass can read it when binding; this class itself never
   * assigns it, so it starts null.
   */
  protected OnClickListener mClickListener;

  /**
   * The view arguments are positional and several share a type, so reordering same-typed
   * parameters would compile but silently swap which view each field refers to.
   */
  protected ActivityAddMusicListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, TextView tvTitle, ImageView ivAction, LinearLayout llContainer,
      ImageView ivCover, ImageView ivGif, ImageView ivAdd, LinearLayout llBottomLayout,
      ImageView ivDelete, RecyclerView rvMusicList, TextView tvEmpty, RelativeLayout rlDelete,
      View vLine) {
    // ViewDataBinding keeps the binding component, the root view and the number of observable
    // local fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.ivAction = ivAction;
    this.llContainer = llContainer;
    this.ivCover = ivCover;
    this.ivAdd = ivAdd;
    this.ivDelete = ivDelete;
    this.rvMusicList = rvMusicList;
    this.tvEmpty = tvEmpty;
  }

  public abstract void setClickListener(@Nullable OnClickListener clickListener);

  @NonNull
  public static ActivityAddMusicListBinding inflate(@NonNull LayoutInflater inflater) {
    // Falls back to the app-wide default component from DataBindingUtil when the caller has none.
    return inflateInternal(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddMusicListBinding inflateInternal(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attach set to false, so the caller must add getRoot() to a
    // container itself; the cast assumes the layout's binding extends this class.
    return (ActivityAddMusicListBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.activity_add_music_list, null, false, component);
  }
}
