/*
 * Shows the shared web page screen as a sheet anchored to the bottom of the screen, or as a
 * centered dialog when the center extra is true. The static starters pack the url, height,
 * title-bar color, dark mode and center flag into the intent. onCreate lets the parent build and
 * load the page first, then resizes the window and restyles the inherited title bar from those
 * extras.
 */
package com.minevo.doudou.ui.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.minevo.doudou.R;
import com.minevo.doudou.base.TitleBar;
import com.minevo.doudou.ui.widget.TopRoundLinearLayout;

/**
 * 画面底部弹起的链接跳转
 */

public class BottomDialogWebViewActivity extends CommonWebViewActivity {

    public static void startDialog(Context context, String url, int height, int titleBarColor, boolean darkMode) {
        startInternal(context, url, height, titleBarColor, darkMode, false);
    }

    public static void start(Context context, String url) {
        startInternal(context, url, 0, Color.WHITE, false, false);
    }

    /**
     * A height of 0 leaves the extra out, so onCreate falls back to its two-thirds default; start
     * relies on this by passing 0.
     */
    private static void startInternal(Context context, String url, int height, int titleBarColor, boolean darkMode, boolean center) {
        Intent intent = new Intent(context, BottomDialogWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("titleBarColor", titleBarColor);
        intent.putExtra("darkMode", darkMode);
        intent.putExtra("center", center);

        if (height != 0) {
            intent.putExtra("height", height);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first: the parent's onCreate sets the content view from getLayoutResId and
        // assigns titleBar, which the styling below uses.
        super.onCreate(savedInstanceState);
        // The default divides before it multiplies, so the integer result rounds down first; a
        // screenHeight of 1000 gives 333 * 2 = 666.
        int height = getIntent().getIntExtra("height", ScreenUtil.screenHeight / 3 * 2);
        int titleBarColor = getIntent().getIntExtra("titleBarColor", Color.WHITE);
        boolean darkMode = getIntent().getBooleanExtra("darkMode", false);
        boolean center = getIntent().getBooleanExtra("center", false);

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        getWindow().setGravity(Gravity.BOTTOM);

        // The final size and gravity come from this pair: centered windows get
        // ScreenUtil.getDialogWidth() and CENTER, others full width at the bottom.
        getWindow().setLayout(center ? ScreenUtil.getDialogWidth() : ViewGroup.LayoutParams.MATCH_PARENT, height);
        getWindow().setGravity(center ? Gravity.CENTER : Gravity.BOTTOM);

        // The title bar is 30 dp tall when centered and 50 dp otherwise.
        titleBar.setHeight(ScreenUtil.dip2px(center ? 30 : 50));
        titleBar.setPadding(0, 0, 0, 0);
        titleBar.setBackgroundColor(titleBarColor);
        if (darkMode) {
            titleBar.setLeftImageResource(R.drawable.arrow_left_white);
            titleBar.setTitleColor(Color.WHITE);
            titleBar.setDividerColor(Color.TRANSPARENT);
        }

        // Centered mode turns off the rounded top of the root layout and paints the title bar and
        // its divider one fixed color. It also adds a close action that finishes the activity even
        // when the page has history.
        if (center) {
            TopRoundLinearLayout contentLayout = findViewById(R.id.root_view);
            contentLayout.setTopRound(false);
            int color = Color.parseColor("#B13EFD");
            titleBar.setDividerColor(color);
            titleBar.setBackgroundColor(color);
            titleBar.setTitleColor(Color.WHITE);
            titleBar.setTitleSize(13);
            titleBar.setLeftImageResource(R.drawable.arrow_left_white);
            titleBar.setLeftPadding(0, 0, ScreenUtil.dip2px(10), 0);
            titleBar.setRightLayoutPadding(ScreenUtil.dip2px(10), 0, 0, 0);
            titleBar.addAction(new TitleBar.ImageAction(R.drawable.ic_white_cancel) {
                @Override
                public void performAction(View view) {
                    finish();
                }
            });
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bottom_dialog_web_view;
    }
}
