/*
 * Hosts a web page given by the url extra, adding payment-app hand-off, image saving, file
 * choosing, sharing and title-bar actions driven by the page. onCreate reads the extras, binds the
 * views, configures the WebView and its clients, then loads the page. Loads this class starts pass
 * the URL to JsBridge.exposeTo first; reload and back navigation do not. Page data arrives as
 * JsNavInfo on RxBus and is kept in webJsBean, which the title actions, copy and share handlers
 * read. EventBus events reload the page or call page scripts, and subclasses swap the layout
 * through getLayoutResId.
 */
package com.minevo.doudou.ui.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.trello.rxlifecycle4.android.ActivityEvent;
import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseActivity;
import com.minevo.doudou.base.TitleBar;
import com.minevo.doudou.ui.im.ImRouterHandler;
import com.minevo.doudou.ui.widget.ShareDialog;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.certification.event.CertificationResultEvent;
import com.minevo.xchat_android_core.web.event.WebViewRefreshEvent;
import com.minevo.xchat_android_core.share.ShareModel;
import com.minevo.xchat_android_core.utils.net.RxHelper;
import com.minevo.xchat_android_core.web.bean.WebJsBeanInfo;
import com.minevo.xchat_android_library.bus.RxBus;
import com.minevo.xchat_android_library.utils.ClickUtils;
import com.minevo.xchat_android_library.utils.ResourceUtils;
import com.minevo.xchat_android_library.utils.ToastUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 具有打开其他应用的跳转和下载等功能
 */
@SuppressLint("CheckResult")
public class CommonWebViewActivity extends BaseActivity implements View.OnClickListener, ShareDialog.ShareActionListener {
    private ProgressBar progressBar;
    /**
     * Protected so subclasses can restyle it; it is assigned in initViews, so it stays null until
     * the base onCreate has run.
     */
    protected TitleBar titleBar;
    private TextView rightTitleView;
    private ImageView shareView;
    private WebView webView;
    /**
     * The URL from the launching intent; the refresh event reloads this one, not the page
     * currently shown.
     */
    private String url;
    /**
     * Simulated progress. progressRunnable adds 3 every 10 ms starting at 0 (0, 3, …, 93, 96) and
     * stops after about 32 steps; only onPageFinished sets 100.
     */
    private int progress;
    /**
     * Created on the thread that constructs the activity; onDestroy clears it, along with
     * progressRunnable, after removing pending posts.
     */
    private Handler handler = new Handler();
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (progress < 96) {
                progress += 3;
                progressBar.setProgress(progress);
                // Re-posts itself through the field, which is why onDestroy removes callbacks
                // before it clears the field.
                handler.postDelayed(progressRunnable, 10);
            }
        }
    };
    /**
     * Single-Uri file callback, answered in onActivityResult for request code 5173.
     */
    private ValueCallback<Uri> uploadCallback;
    /**
     * Pending chooser callback for request code 5174. Only one is kept, and a newer request
     * cancels the older one with null.
     */
    private ValueCallback<Uri[]> fileCallback;

    /**
     * Looks up views in the layout from getLayoutResId, which must therefore contain webview,
     * title, progress_bar, tv_title_right and img_share. Must run before initData, which uses
     * them.
     */
    private void initViews() {
        webView = findViewById(R.id.webview);
        titleBar = findViewById(R.id.title);
        progressBar = findViewById(R.id.progress_bar);
        rightTitleView = findViewById(R.id.tv_title_right);
        shareView = findViewById(R.id.img_share);
        shareView.setOnClickListener(this);
    }

    /**
     * Configures the settings, the bridge and both clients, and wires the back arrow. position
     * must already be set, because the bridge receives it here.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initData() {
        // Starts the fake progress before any page is requested.
        handler.post(progressRunnable);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // The bridge is created before the clients, because their URL interception passes it to
        // JsBridge.exposeTo.
        jsBridge = new JsBridge(webView, this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, mixed HTTP content on HTTPS pages is handled in compatibility
            // mode; the constant does not exist below that level.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        jsBridge.setPosition(position);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                // Jumps to 100 and hides the bar. If the page finishes before the runnable reaches
                // 96, the runnable keeps updating the hidden bar until it does.
                progressBar.setProgress(100);
                progressBar.setVisibility(View.GONE);
                super.onPageFinished(webView, url);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }

            // Checks each URL in this order. Alipay schemes and weixin pay URLs go to an external
            // app through ACTION_VIEW. wx.tenpay.com URLs are loaded here with extraHeaders so the
            // Referer is sent. http(s) URLs get the default handling. Anything else returns true
            // and is not loaded, so a tel: link does nothing.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //优先拦截微信，支付宝的微信支付
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    // If the external app cannot be started, for example because none handles the
                    // scheme, a dialog is shown instead; returning true keeps the WebView from
                    // loading the URL itself.
                    try {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    } catch (Exception e) {
                        new AlertDialog.Builder(context)
                                .setMessage(ResourceUtils.getString(R.string.m63))
                                .setPositiveButton(ResourceUtils.getString(R.string.m62), null)
                                .show();
                    }
                    return true;
                } else if (url.startsWith("weixin://wap/pay?")) {
                    try {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    } catch (Exception e) {
                        new AlertDialog.Builder(context)
                                .setMessage(ResourceUtils.getString(R.string.m64))
                                .setPositiveButton(ResourceUtils.getString(R.string.m62), null)
                                .show();
                    }
                    return true;
                } else if (url.contains("wx.tenpay.com")) {
                    JsBridge.exposeTo(view, jsBridge, url);
                    //处理含有referer参数的请求
                    view.loadUrl(url, extraHeaders);
                    // 微信H5支付方式url跳转回传referer
                    return true;
                } else if (url.startsWith("http") || url.startsWith("https")) {
                    JsBridge.exposeTo(view, jsBridge, url);
                    // The default WebViewClient handling returns false, so the WebView loads the
                    // URL itself.
                    return super.shouldOverrideUrlLoading(view, url);
                }
                return true;
            }
        });
        // Only the title and the file chooser are customised; the bar is driven by
        // progressRunnable, not by onProgressChanged.
        chromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                titleBar.setTitle(title);
            }

            @Override
            @TargetApi(21)
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // An earlier unanswered request is cancelled with null before the new callback is
                // stored.
                if (fileCallback != null) {
                    fileCallback.onReceiveValue(null);
                    fileCallback = null;
                }
                fileCallback = filePathCallback;
                Intent intent = fileChooserParams.createIntent();
                try {
                    // 5174 is matched in onActivityResult. If no app can pick files, the callback
                    // is dropped and false tells the WebView the request was not handled.
                    startActivityForResult(intent, 5174);
                } catch (ActivityNotFoundException e) {
                    fileCallback = null;
                    return false;
                }
                return true;
            }
        };
        webView.setWebChromeClient(chromeClient);
        if (titleBar != null) {
            titleBar.setTitleColor(getResources().getColor(R.color.back_font));
            titleBar.setLeftImageResource(R.drawable.arrow_left);

            // The back arrow walks the page history first and closes the screen only when there is
            // none, as onBackPressed does.
            titleBar.setLeftClickListener(view -> {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            });
        }

        // 增加一个小尾巴，给App用的
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + "ananAppAndroid");
        // Lets a long press on the WebView open onCreateContextMenu.
        registerForContextMenu(webView);
    }

    /**
     * A second call within 500 ms is dropped by the fast-click check. The referer becomes the
     * Referer header, which is sent only when a wx.tenpay.com URL is intercepted, not on the first
     * load.
     */
    public static void startWithReferer(Context context, String url, String referer) {
        if (ClickUtils.isFastClick(500L)) {
            return;
        }
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("wxRefer", referer);
        context.startActivity(intent);
    }

    /**
     * Same fast-click guard as startWithReferer, with only the url extra.
     */
    public static void start(Context context, String url) {
        if (ClickUtils.isFastClick(500L)) {
            return;
        }
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Receiver for the most recent image download; each save registers a new one and overwrites
     * this field.
     */
    private BroadcastReceiver downloadReceiver;

    @Override
    public void onCopyUrl() {
        WebJsBeanInfo webJsBeanInfo = webJsBean;
        if (webJsBeanInfo != null) {
            WebJsBeanInfo.DataBean data = webJsBeanInfo.getData();
            if (data != null) {
                String link = data.getShowUrl();
                String append = "shareUid=" + AuthModel.get().getCurrentUid();
                if (link.contains("?")) {
                    if (link.endsWith("?")) {
                        link += append;
                    } else {
                        link += "&" + append;
                    }
                } else {
                    link += "?" + append;
                }
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", link));
            }
        }
        com.blankj.utilcode.util.ToastUtils.showShort(ResourceUtils.getString(R.string.m84));
    }

    @Override
    public void onPlatformShare(Platform platform) {
        if(webJsBean!=null){
            ShareModel.get().shareH5(webJsBean.getData(),platform).compose(RxHelper.handleSchedulers()).doOnError(throwable -> {
                toast(throwable.getMessage());
            }).subscribe(resultStr -> {
                toast(resultStr);
                webView.reload();
            });
        }
    }

    @Override
    public AssetManager getAssets() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //6.0以下
            return getResources().getAssets();
        } else {
            //6.0及以上
            return super.getAssets();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        initTitleBar("");
        Intent extras = getIntent();
        url = extras.getStringExtra("url");
        AbsNimLog.e("mylog", url);
        boolean startFromIncome = extras.getBooleanExtra("startFromIncome", false);
        // Stored one higher than the extra, so a missing extra gives 1 and an extra of 2 gives 3;
        // initData hands it to the bridge.
        position = extras.getIntExtra("position", 0) + 1;
        String refer = extras.getStringExtra("wxRefer");
        // Only a non-null wxRefer adds a Referer header.
        if (refer != null) {
            extraHeaders.put("Referer", refer);
        }
        initViews();
        initData();
        // The first load sends no extra headers, even when a Referer was given.
        loadUrl(url, null);
        // Page data posted on RxBus is handled on the main thread until onDestroy. Each non-null
        // info replaces webJsBean and refreshes the right-hand title actions.
        RxBus.get().observe(JsNavInfo.class).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(e -> {
                    WebJsBeanInfo webJsBeanInfo = e.getInfo();
                    if (webJsBeanInfo != null) {
                        webJsBean = webJsBeanInfo;
                        updateTitleAction(webJsBeanInfo.getData());
                    }
                });
        // Enables the @Subscribe handlers at the end of the class; onDestroy undoes the
        // registration.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        WebView.HitTestResult result = webView.getHitTestResult();
        if (result.getType() == WebView.HitTestResult.IMAGE_TYPE || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            menu.add(0, 1, 0, ResourceUtils.getString(R.string.ui_webview_commonwebviewactivity_05)).setOnMenuItemClickListener(item -> {
                checkPermission(() -> {
                    String url = result.getExtra();
                    if (URLUtil.isValidUrl(url)) {
                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                        request.allowScanningByMediaScanner();
                        String fileName = getString(R.string.app_name) + System.currentTimeMillis() + ".png";
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, "/" + fileName);
                        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                        registerDownloadReceiver(downloadManager.enqueue(request), fileName);
                    } else {
                        ToastUtils.showToast(context, ResourceUtils.getString(R.string.ui_webview_commonwebviewactivity_06));
                    }
                }, R.string.ask_again, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
                return false;
            });
        }
    }

    /**
     * Waits for the completion broadcast of this one download; ACTION_DOWNLOAD_COMPLETE fires for
     * every download, so the id is compared first. On a match it asks the media scanner and
     * MediaStore to add the image, prints any failure, and shows the saved path in a toast either
     * way.
     */
    private void registerDownloadReceiver(long downloadId, final String fileName) {
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (id == downloadId) {
                    String directory = picturesDir + "/" + fileName;
                    try {
                        // 通知图库更新
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(directory))));
                        android.provider.MediaStore.Images.Media.insertImage(getContentResolver(), picturesDir, fileName, ResourceUtils.getString(R.string.ui_webview_commonwebviewactivity_07));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ToastUtils.showToast(ResourceUtils.getString(R.string.ui_webview_commonwebviewactivity_08) + directory);
                }
            }
        };
        registerReceiver(downloadReceiver, intentFilter);
    }

    /**
     * Computed once when the class loads and shared by every instance.
     */
    private static final String picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();

    @Override
    protected void onDestroy() {
        // Pending progress posts are removed before the fields are cleared, so the runnable cannot
        // run after destruction.
        if (handler != null) {
            handler.removeCallbacks(progressRunnable);
            progressRunnable = null;
            handler = null;
        }

        // Pairs with the register call in onCreate.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Public entry for loading a page. The URL is given to JsBridge.exposeTo before loading, and a
     * null header map means a plain load.
     */
    public void loadUrl(String url, Map<String, String> extraHeaders) {
        JsBridge.exposeTo(webView, jsBridge, url);
        if (extraHeaders != null) {
            webView.loadUrl(url, extraHeaders);
        } else {
            webView.loadUrl(url);
        }
    }

    /**
     * Latest page data from RxBus, read by the title actions, copy and share handlers; null until
     * the first JsNavInfo event.
     */
    private WebJsBeanInfo webJsBean;
    private JsBridge jsBridge;
    private WebChromeClient chromeClient;

    /**
     * The action type comes from webJsBean while the texts come from data. Type 1 shows a text
     * that loads data's link in this WebView, then hides itself but keeps its space. Type 2 shows
     * the share icon. Type 3 shows a text that routes through ImRouterHandler. Any other type
     * changes nothing.
     */
    private void updateTitleAction(WebJsBeanInfo.DataBean data) {
        int type = webJsBean.getType();
        switch (type) {
            case 1://跳转
                rightTitleView.setVisibility(View.VISIBLE);
                rightTitleView.setText(data.getTitle());
                rightTitleView.setOnClickListener(v -> {
                    JsBridge.exposeTo(webView, jsBridge, data.getLink());
                    webView.loadUrl(data.getLink());
                    v.setVisibility(View.INVISIBLE);
                });
                break;
            case 2:// 分享
                shareView.setVisibility(View.VISIBLE);
                break;
            case 3:// 跳转
                rightTitleView.setVisibility(View.VISIBLE);
                rightTitleView.setText(data.getTitle());
                rightTitleView.setOnClickListener(v -> ImRouterHandler.routeImAction(CommonWebViewActivity.this, data.getRouterType(), String.valueOf(data.getRouterVal())));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Subclasses return their own layout here. onCreate passes it to setContentView, so it must
     * keep the view ids that initViews looks up.
     */
    protected int getLayoutResId() {
        return R.layout.activity_common_web_view;
    }

    @Override
    @SuppressLint("NewApi")
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 5173) {
            if (null == uploadCallback)
                return;
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            uploadCallback.onReceiveValue(result);
            uploadCallback = null;

        } else if (requestCode == 5174) {
            if (fileCallback == null) {
                return;
            }
            fileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
            fileCallback = null;
        }
    }

    /**
     * The position extra plus one, passed to the JsBridge in initData.
     */
    private int position;
    /**
     * Holds only a Referer taken from the wxRefer extra, and is sent only when a wx.tenpay.com URL
     * is intercepted.
     */
    Map<String, String> extraHeaders = new HashMap<>(); // 微信支付方式 referer 需要制定来源

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_share) {
            ShareDialog shareDialog = new ShareDialog(this);
            shareDialog.setShareType(4);
            shareDialog.setActionListener(this);
            if (hasWindowFocus()) {
                shareDialog.show();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaroPayResultEvent(TaroPayResultEvent event) {
        if (webView != null) {
            webView.evaluateJavascript("taroPayResultCallback(" + event.getValue() + ")", null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecieveNeedRefreshWebView(WebViewRefreshEvent event) {
        if (!StringUtil.isEmpty(url)) {
            loadUrl(url, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareViewRedError(String result) {
        toast(result);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleCertificationResultEvent(CertificationResultEvent event) {
        webView.evaluateJavascript("renderByStatus(" + event.getStatus() + ")", null);
    }
}
