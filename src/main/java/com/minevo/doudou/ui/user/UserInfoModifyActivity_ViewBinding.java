/*
 * Connects UserInfoModifyActivity's bound fields and its onClick method to views found under a
 * given root. The constructor looks each view up by id, failing with the field or method name when
 * one is absent, and wires five rows to target.onClick through a debouncing listener. unbind
 * reverses this: it nulls the fields, detaches the listeners and may run only once.
 */
package com.minevo.doudou.ui.user;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minevo.doudou.R;
import com.minevo.doudou.ui.widget.SquareImageView;

public class UserInfoModifyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the bindings as already cleared.
   */
  private UserInfoModifyActivity target;

  /**
   * The clickable rows are kept only so unbind can remove their listeners.
   */
  private View avatarView;

  private View birthView;

  private View nickView;

  private View descView;

  private View audioRecordView;

  public UserInfoModifyActivity_ViewBinding(final UserInfoModifyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // mismatch fails here at bind time rather than later.
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", SquareImageView.class);
    target.rvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'rvPhotos'", RecyclerView.class);
    target.tvPhotoHint = Utils.findRequiredViewAsType(source, R.id.tv_photo_hint, "field 'tvPhotoHint'", TextView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvBirth = Utils.findRequiredViewAsType(source, R.id.tv_birth, "field 'tvBirth'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, com.vele.ananplay.R.id.tv_desc, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_avatar, "method 'onClick'");
    avatarView = view;
    // DebouncingOnClickListener filters clicks arriving in quick succession, so a burst of taps
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_birth, "method 'onClick'");
    birthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_nick, "method 'onClick'");
    nickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_desc, "method 'onClick'");
    descView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_audiorecord, "method 'onClick'");
    audioRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoModifyActivity target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civAvatar = null;
    target.rvPhotos = null;
    target.tvPhotoHint = null;
    target.tvNick = null;
    target.tvSex = null;
    target.tvBirth = null;
    target.tvDesc = null;

    // Detaching the listeners drops the anonymous classes' hold on the activity.
    avatarView.setOnClickListener(null);
    avatarView = null;
    birthView.setOnClickListener(null);
    birthView = null;
    nickView.setOnClickListener(null);
    nickView = null;
    descView.setOnClickListener(null);
    descView = null;
    audioRecordView.setOnClickListener(null);
    audioRecordView = null;
  }
}
