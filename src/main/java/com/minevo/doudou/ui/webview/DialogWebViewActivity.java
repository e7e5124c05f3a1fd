/*
 * Shows a web page in a window sized by the showTitle extra, with an optional title bar filled
 * from the page title. start packs the url and flag into the Intent. onCreate reads them, sizes
 * the window and calls initData to set up the WebView. It then loads the url with a Referer
 * header, or finishes when the url is empty. initData gives the page a JsBridge only on the app's
 * web host, rechecks that on each navigation, and hands WeChat pay links to an external app. The
 * activity stays registered on EventBus while it lives and closes when a TaroPayResultEvent
 * arrives.
 */
package com.minevo.doudou.ui.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseActivity;
import com.minevo.xchat_android_core.Constants;
import com.minevo.xchat_android_library.utils.ClickUtils;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DialogWebViewActivity extends BaseActivity {

    /**
     * Opens without the title bar and goes through the overload below, so it shares that method's
     * double-click guard.
     */
    public static void start(Context context, String url) {
        start(context, url, false);
    }

    private String url;
    private WebView webView;
    private FrameLayout titleLayout;
    private TextView titleView;
    private WebChromeClient webChromeClient;

    public static void start(Context context, String url, boolean showTitle) {
        // 防止快速重复点击
        if (ClickUtils.isFastClick(500L)) {
            return;
        }
        Intent intent = new Intent(context, DialogWebViewActivity.class);
        // The keys url and showTitle must match the ones onCreate reads back.
        intent.putExtra("url", url);
        intent.putExtra("showTitle", showTitle);
        context.startActivity(intent);
    }

    protected int getLayoutId() {
        return R.layout.activity_dialog_web_view;
    }

    @Override
    public AssetManager getAssets() {
        // Below API 23 the asset manager is taken from the activity's resources instead of the
        // inherited lookup.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return getResources().getAssets();
        }
        return super.getAssets();
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first; the activity closes only when there is no
        // earlier page to return to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private void initViews() {
        webView = findViewById(R.id.webview);
        titleLayout = findViewById(R.id.layout_title);
        titleView = findViewById(R.id.tv_title);
        // Back and close icons both call goBackOrFinish, so close also steps back through the
        // history before it finishes.
        findViewById(R.id.iv_back).setOnClickListener(view -> goBackOrFinish());
        findViewById(R.id.iv_close).setOnClickListener(view -> goBackOrFinish());
    }

    private void goBackOrFinish() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initData() {
        //启用javascript
        webView.getSettings().setJavaScriptEnabled(true);
        //启用DOM存储
        webView.getSettings().setDomStorageEnabled(true);
        // One bridge instance serves every page this WebView shows; exposeTo decides per url
        // whether it is attached.
        JsBridge jsBridge = new JsBridge(webView, this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Checked here for the first url, which onCreate must have set before it calls initData.
        JsBridge.exposeTo(webView, jsBridge, url);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView webView, final SslErrorHandler handler, SslError error) {
                // Either button cancels the handler, so a page with a certificate error stays
                // unloaded whichever button the user picks.
                runOnUiThread(() -> {
                    AlertDialog.Builder builder = new AlertDialog.Builder(DialogWebViewActivity.this);
                    builder.setTitle(ResourceUtils.getString(R.string.ui_webview_dialogwebviewactivity_02));
                    builder.setMessage(ResourceUtils.getString(R.string.ui_webview_dialogwebviewactivity_03));
                    builder.setPositiveButton(ResourceUtils.getString(R.string.ui_webview_dialogwebviewactivity_04), (dialog, which) -> handler.cancel());
                    builder.setNegativeButton(ResourceUtils.getString(R.string.ui_webview_dialogwebviewactivity_05), (dialog, which) -> handler.cancel());
                    builder.create().show();
                });
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // WeChat pay links are handed to an external app instead of the WebView. If no app
                // takes them, a toast is shown. Returning true keeps the WebView from loading the
                // link in both cases.
                if (s.startsWith("weixin://wap/pay")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(s));
                        startActivity(intent);
                    } catch (Exception e) {
                        toast(ResourceUtils.getString(R.string.ui_webview_dialogwebviewactivity_06));
                    }
                    return true;
                }
                // Every other url rechecks the bridge before the default handling lets the WebView
                // load it.
                JsBridge.exposeTo(webView, jsBridge, s);
                return super.shouldOverrideUrlLoading(webView, s);
            }
        });
        webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Runs even when the title bar is hidden, so the text is set but not shown.
                titleView.setText(title);
            }
        };
        webView.setWebChromeClient(webChromeClient);

        // The token is appended to the default agent string with no space before it.
        String userAgent = webView.getSettings().getUserAgentString() + "yinbaoAppAndroid";
        webView.getSettings().setUserAgentString(userAgent);
        registerForContextMenu(webView);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Touches outside the window do not finish the activity.
        setFinishOnTouchOutside(false);
        // Views must be bound before anything below touches titleLayout or webView.
        initViews();
        EventBus.getDefault().register(this);
        url = getIntent().getStringExtra("url");
        boolean showTitle = getIntent().getBooleanExtra("showTitle", false);
        // With a title, the height is 79% of ScreenUtil.screenHeight, truncated to an int: 2000 px
        // gives 1580. Without a title, the window wraps its content.
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                showTitle ? (int) (ScreenUtil.screenHeight * 0.79D) : WindowManager.LayoutParams.WRAP_CONTENT);
        titleLayout.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        webView.setBackgroundColor(showTitle ? Color.WHITE : Color.TRANSPARENT);
        AbsNimLog.e("mylog", url);
        initData();
        // An empty or missing url shows a toast and finishes instead of loading; initData has
        // already run in both cases.
        if (!TextUtils.isEmpty(url)) {
            Map<String, String> map = new HashMap<>();
            // Headers passed to loadUrl apply only to this first request; later navigations use
            // the WebView defaults.
            map.put("Referer", Constants.WXPAY_REFERER);
            webView.loadUrl(url, map);
        } else {
            toast(ResourceUtils.getString(R.string.ui_webview_dialogwebviewactivity_01));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so a destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaroPayResultEvent(TaroPayResultEvent event) {
        // Finishes whatever value the page passed to checkResultFinish.
        finish();
    }
}
