/*
 * Base chat screen. onCreate sets the subclass layout and toolbar, reads the peer account and an
 * optional SessionCustomization from the intent, then shows the subclass's MessageFragment.
 * Customization buttons become icons at the right of the toolbar and call back with the account.
 * Activity results go to the fragment and then to the customization; back presses go to the
 * fragment first.
 */
package com.minevo.doudou.ui.im.avtivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseActivity;

import java.util.List;

public abstract class BaseMessageActivity extends BaseActivity {

    protected MessageFragment messageFragment;

    protected String account;

    private SessionCustomization customization;

    // container
    protected abstract int getContentViewId();

    // 显示fragment
    protected abstract MessageFragment fragment();

    // 初始化
    protected abstract void initToolBar();

    @Override
    public boolean isValid() {

        // Valid only while the activity is neither finishing nor destroyed.
        return !isFinishing() && !isDestroyed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        initToolBar();
        parseIntent();
        // The value returned by switchContent is cast and kept so that results and back presses
        // can be forwarded to the fragment.
        messageFragment = (MessageFragment) switchContent(fragment()); // 显示信息界面
    }

    private void parseIntent() {
        account = getIntent().getStringExtra("account");
        customization = (SessionCustomization) getIntent().getSerializableExtra("customization");
        if (customization != null) {
            addRightCustomViewOnActionBar(this, customization.buttons);
        }
    }

    /**
     * 消息界面可以自定义的按钮回调
     */
    private void addRightCustomViewOnActionBar(UI uiCallback, List<SessionCustomization.OptionsButton> buttons) {
        // With no buttons, or no toolbar to hold them, the action bar is left untouched.
        if (buttons == null || 0 == buttons.size()) {
            return;
        }
        ViewGroup toolBar = getToolBar();
        if (toolBar == null) {
            return;
        }
        LinearLayout menuContainer = (LinearLayout) LayoutInflater.from(uiCallback).inflate(R.layout.nim_action_bar_custom_view, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

        for (final SessionCustomization.OptionsButton button : buttons) {
            ImageView imageView = new ImageView(uiCallback);
            imageView.setImageResource(button.iconId);
            imageView.setBackgroundResource(R.drawable.nim_nim_action_bar_button_selector);
            // Each icon gets 10dp of horizontal padding converted to pixels, and all icons share
            // one wrap-content, match-parent LayoutParams.
            int padding = ScreenUtil.dip2px(10);
            imageView.setPadding(padding, 0, padding, 0);
            // The lambda reads the account field when clicked, so it sees the value parsed from
            // the intent.
            imageView.setOnClickListener((View v) -> button.onClick(BaseMessageActivity.this, v, account));

            menuContainer.addView(imageView, params);
        }
        // The icon container is pinned to the right end of the toolbar and centered vertically.
        Toolbar.LayoutParams param = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        toolBar.addView(menuContainer, param);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (messageFragment != null) {
            messageFragment.onActivityResult(requestCode, resultCode, data);
        }

        if (customization != null) {
            customization.onActivityResult(this, requestCode, resultCode, data); // 处理自定义功能
        }
    }

    @Override
    public void onBackPressed() {
        if (messageFragment != null) {
            // A true return means the fragment consumed the back press, so the activity stays
            // open.
            if (messageFragment.onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }
}
