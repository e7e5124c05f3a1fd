/*
 * Opens the shared web page screen as a centered window with its own layout, which adds a close
 * button.
 */
package com.minevo.doudou.ui.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;

import com.minevo.doudou.R;

/**
 * 相亲 - 游戏规则
 */
public class DatingRuleWebViewActivity extends CommonWebViewActivity {

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, DatingRuleWebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Gravity is set before the parent's onCreate builds the content, and the layout from
        // getLayoutResId must contain iv_close for the close listener below.
        getWindow().setGravity(Gravity.CENTER);
        super.onCreate(savedInstanceState);

        findViewById(R.id.iv_close).setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_dating_rule_web_view;
    }
}
