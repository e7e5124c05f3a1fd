/*
 * Looks up an avatar ImageView, a name TextView and a RecyclerView in a root view and stores them
 * in the matching fields of an IncomeDetailActivity. unbind later nulls those fields and the held
 * target.
 */
package com.minevo.doudou.module_hall.income;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minevo.doudou.R;

public class IncomeDetailActivity_ViewBinding implements Unbinder {
  private IncomeDetailActivity target;

  public IncomeDetailActivity_ViewBinding(IncomeDetailActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by ID and casts it to the given type. If the view is missing, it
    // fails here with the quoted field name in the error.
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.m_avatar, "field 'mAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.vele.ananplay.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    IncomeDetailActivity target = this.target;
    // A second unbind call throws, because the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.tvName = null;
    target.recyclerView = null;
  }
}
