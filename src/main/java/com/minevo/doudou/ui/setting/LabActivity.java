/*
 * A debug screen that switches the stored server environment flag and overrides the stored channel
 * name, both through shared preferences. On open, the radio group reflects the saved "enviroment"
 * value. Changing the selection writes 0 or 1, shows a toast, starts a logout and closes the
 * screen. The three channel buttons each write a value under "test_channel" and echo it in
 * tvChannelResult.
 */
package com.minevo.doudou.ui.setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.RadioGroup;

import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseActivity;
import com.minevo.doudou.databinding.ActivityLabBinding;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_library.utils.ResourceUtils;
import com.minevo.xchat_android_library.utils.ToastUtils;
import com.minevo.xchat_android_library.utils.config.BasicConfig;
import com.minevo.xchat_android_library.utils.preference.SharedPreferenceUtils;

/**
 * 基础调试页
 */
public class LabActivity extends BaseActivity {
    private ActivityLabBinding binding;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
        binding = ActivityLabBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // A stored 0 checks the product button; any other stored value, such as 1, checks the test
        // button.
        if (SharedPreferenceUtils.getInstance().getInt("enviroment") == 0) {
            binding.rbProduct.setChecked(true);
        } else {
            binding.rbTest.setChecked(true);
        }

        binding.rgEnvironment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the test radio id maps to 1. Every other checked id stores 0, so the
                // product option needs no case of its own.
                if (checkedId == R.id.test) {
                    SharedPreferenceUtils.getInstance().putInt("enviroment", 1);
                } else {
                    SharedPreferenceUtils.getInstance().putInt("enviroment", 0);
                }
                ToastUtils.show(ResourceUtils.getString(R.string.ui_setting_labactivity_01));
                // The logout result is not observed: subscribe has no callbacks, and the screen
                // closes right after subscribing.
                AuthModel.get().logout().subscribe();
                LabActivity.this.finish();
            }
        });
        binding.tvChannel.setText("你当前的渠道是:" + BasicConfig.INSTANCE.getChannel());
        binding.btnSetChannel.setOnClickListener(v ->
        {
            // A null input text stores null under "test_channel"; otherwise the typed text is
            // stored, which may be empty.
            SharedPreferenceUtils.getInstance().putString("test_channel", binding.etChannel.getText() == null ? null : binding.etChannel.getText().toString());
            binding.tvChannelResult.setText("当前设置渠道为:" + binding.etChannel.getText() + ",大退生效!");

        });

        binding.btnDefaultChannel.setOnClickListener(v ->
        {
            // The button's own label is the value written, so changing the label text changes the
            // channel that gets stored.
            SharedPreferenceUtils.getInstance().putString("test_channel", binding.btnDefaultChannel.getText().toString());
            binding.tvChannelResult.setText("当前设置渠道为:" + binding.btnDefaultChannel.getText() + ",大退生效!");

        });

        binding.btnOtherChannel.setOnClickListener(v ->
        {
            SharedPreferenceUtils.getInstance().putString("test_channel", binding.btnOtherChannel.getText().toString());
            binding.tvChannelResult.setText("当前设置渠道为:" + binding.btnOtherChannel.getText() + ",大退生效!");
        });
    }
}
