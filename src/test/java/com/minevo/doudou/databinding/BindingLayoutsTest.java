/*
 * Inflates each layout without attaching it, using a throwaway FrameLayout as parent, and wraps
 * the root in a binding class directly. Each test then checks what the binding wires up: click
 * handlers set through its variable, views it exposes as fields, and text bound from a background
 * item. executePendingBindings is called after each variable change so the change is applied
 * before views are clicked or read.
 */
package com.minevo.doudou.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.minevo.doudou.BR;
import com.minevo.doudou.R;
import com.minevo.xchat_android_core.decoration.backgroud.bean.BgInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The hand-written bindings over their layouts: mapBindings finds every view by its tag or id, and
 * the click variable reaches the views the screens switch on.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    private View inflate(int layout) {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        // The parent supplies layout params for the root. attachToRoot false returns the layout's
        // own root, which the binding constructors take.
        return inflater.inflate(layout, new FrameLayout(RuntimeEnvironment.getApplication()), false);
    }

    @Test
    public void thirdLoginBinderHandsClicksToTheScreen() {
        View root = inflate(R.layout.activity_third_login_binder);
        LoginBinding binding = new LoginBinding(null, root);
        // Constructing the binding registers it on the root, so DataBindingUtil returns this same
        // object.
        assertSame(binding, DataBindingUtil.getBinding(root));
        List<Integer> clicked = new ArrayList<>();
        // setVariable returns true only for a variable this layout declares. The lambda records
        // the id of each view clicked.
        assertTrue(binding.setVariable(BR.clickListener, (View.OnClickListener) v -> clicked.add(v.getId())));
        binding.executePendingBindings();
        binding.btnGetCode.performClick();
        binding.ibRegister.performClick();
        binding.tvAreaCode.performClick();
        // The order of ids proves that each of the three views forwards its own click to the one
        // listener.
        assertEquals(List.of(R.id.btn_get_code, R.id.ib_register, R.id.tv_area_code), clicked);
        binding.etPhone.setText("13800000000");
        assertEquals("13800000000", binding.etPhone.getText().toString());
        // views found by id carry no click handler
        assertTrue(!binding.cbAgreement.hasOnClickListeners());
    }

    @Test
    public void registerBindingClicksAndClearing() {
        View root = inflate(R.layout.activity_register);
        ActivityRegisterBinding binding = new ActivityRegisterBindingImpl(null, root);
        List<Integer> clicked = new ArrayList<>();
        binding.setClick(v -> clicked.add(v.getId()));
        binding.executePendingBindings();
        binding.ivEyes.performClick();
        // iv_back is reached through findViewById on the root, and it gets the same handler as the
        // binding field ivEyes.
        root.findViewById(R.id.iv_back).performClick();
        assertEquals(List.of(R.id.iv_eyes, R.id.iv_back), clicked);
        // a null handler takes the clicks away again
        binding.setClick(null);
        binding.executePendingBindings();
        assertTrue(!binding.ivEyes.hasOnClickListeners());
        assertNull(binding.getClickListener());
    }

    @Test
    public void labBindingFindsItsViews() {
        View root = inflate(R.layout.activity_lab);
        ActivityLabBinding binding = new ChannelSettingBinding(null, root);
        // Checking rbTest makes the group report R.id.test, which ties the rbTest and
        // rgEnvironment fields to that layout's radio button and group.
        binding.rbTest.setChecked(true);
        assertEquals(R.id.test, binding.rgEnvironment.getCheckedRadioButtonId());
        assertSame(root, binding.getRoot());
    }

    @Test
    public void themeItemShowsTheBackgroundItsAdapterPasses() {
        View root = inflate(R.layout.item_room_theme);
        ItemRoomThemeBinding binding = new ItemRoomThemeBinding(null, root);
        BgInfo bg = new BgInfo();
        bg.setName("bg_night");
        // RoomThemeAdapter binds its rows under variable id 1; other ids are not this layout's
        assertFalse(binding.setVariable(BR.userInfo, bg));
        // Variable id 1 is accepted. After the pending bindings run, the name text comes from bg,
        // and getBgInfo returns the same object that was set.
        assertTrue(binding.setVariable(1, bg));
        binding.executePendingBindings();
        assertEquals("bg_night", binding.tvName.getText().toString());
        assertSame(bg, binding.getBgInfo());
    }
}
