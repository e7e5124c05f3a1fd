/*
 * Binds RoomHomeFragment's six views by id and clears them on unbind. If a view is missing or has
 * the wrong type, binding fails with the field name in the message.
 */
package com.minevo.doudou.home.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.minevo.doudou.R;
import com.minevo.doudou.ui.widget.magicindicator.MagicIndicator;

public class RoomHomeFragment_ViewBinding implements Unbinder {

	/**
	 * Non-null while bound; unbind sets it to null.
	 */
	private RoomHomeFragment target;

	public RoomHomeFragment_ViewBinding(RoomHomeFragment target, View view) {
		this.target = target;

		target.mIndicator = Utils.findRequiredViewAsType(view, R.id.magic_indicator_bottom, "field 'mIndicator'", MagicIndicator.class);
		target.searchIcon = Utils.findRequiredViewAsType(view, R.id.tv_toolbar_room_pager_search, "field 'searchIcon'", TextView.class);
		target.homeIcon = Utils.findRequiredViewAsType(view, R.id.tv_toolbar_room_pager_home, "field 'homeIcon'", TextView.class);
		target.mViewPager = Utils.findRequiredViewAsType(view, R.id.vp_room, "field 'mViewPager'", ViewPager.class);
		target.findHeaderView = Utils.findRequiredViewAsType(view, R.id.view_find_header, "field 'findHeaderView'", FindHeaderView.class);
		target.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
	}

	@Override
	public void unbind() {
		RoomHomeFragment target = this.target;
		// A second unbind throws, because target is already null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling the fields drops the fragment's references to the views.
		target.mIndicator = null;
		target.searchIcon = null;
		target.homeIcon = null;
		target.mViewPager = null;
		target.findHeaderView = null;
		target.refreshLayout = null;
	}
}
