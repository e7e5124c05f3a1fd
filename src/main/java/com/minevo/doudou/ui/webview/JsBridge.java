/*
 * Exposes native actions to page JavaScript under the name androidJsObj; exposeTo attaches them
 * only for pages on the host of UriProvider.JAVA_WEB_URL. Getter methods return strings or JSON
 * built from the current user, device, channel and room. Action methods open app screens, share,
 * copy text, or post events that other code handles, such as TaroPayResultEvent on EventBus and
 * JsNavInfo on RxBus. The bridge keeps the hosting activity, a position set from native code
 * through setPosition, and the recorder and file that startRecode and stopRecode share and that
 * must be used in that order. Calls from JavaScript arrive on a WebView background thread, not the
 * main thread.
 */
package com.minevo.doudou.ui.webview;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.line.Line;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.orhanobut.logger.Logger;
import com.minevo.doudou.PageNavigator;
import com.minevo.doudou.R;
import com.minevo.doudou.avroom.activity.AVRoomActivity;
import com.minevo.doudou.base.BaseActivity;
import com.minevo.doudou.decoration.view.DecorationStoreActivity;
import com.minevo.doudou.pay.activity.ChargeActivity;
import com.minevo.doudou.ui.im.avtivity.NimP2PMessageActivity;
import com.minevo.doudou.ui.im.ImRouterHandler;
import com.minevo.doudou.ui.widget.ShareDialog;
import com.minevo.doudou.ui.widget.dialog.ShareImageDialog;
import com.minevo.xchat_android_core.UriProvider;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.file.FileModel;
import com.minevo.xchat_android_core.manager.AvRoomDataManager;
import com.minevo.xchat_android_core.room.bean.RoomInfo;
import com.minevo.xchat_android_core.share.ShareModel;
import com.minevo.xchat_android_core.user.UserModel;
import com.minevo.xchat_android_core.user.bean.UserInfo;
import com.minevo.xchat_android_core.utils.net.RxHelper;
import com.minevo.xchat_android_core.web.bean.WebJsBeanInfo;
import com.minevo.xchat_android_library.record.AudioRecordConfig;
import com.minevo.xchat_android_library.record.ExtAudioRecorder;
import com.minevo.xchat_android_library.utils.ChannelUtil;
import com.minevo.xchat_android_library.utils.DeviceIdUtil;
import com.minevo.xchat_android_library.utils.DeviceUtil;
import com.minevo.xchat_android_library.utils.LogHelper;
import com.minevo.xchat_android_library.utils.PackageUtil;
import com.minevo.xchat_android_library.utils.ResourceUtils;
import com.minevo.xchat_android_library.utils.ToastUtils;
import com.minevo.xchat_android_library.utils.VersionUtil;
import com.minevo.xchat_android_library.utils.config.BasicConfig;

import java.io.File;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class JsBridge {

    private static final String TAG = "r";

    /**
     * Hosting activity, used as the context for screen launches, dialogs and resource lookups.
     */
    private BaseActivity activity;
    /**
     * The recorder and its output file live from startRecode until stopRecode clears them.
     */
    private ExtAudioRecorder audioRecorder;
    private File audioFile;
    /**
     * Set from native code and read by the page through getPosition; it is 0 until set.
     */
    private int position;

    public JsBridge(WebView webView, BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Gives the bridge to the page at url only when it is on the app's own web host; any other
     * page loses it. The change shows from that page's load on.
     */
    public static void exposeTo(WebView webView, JsBridge bridge, String url) {
        // Only hosts are compared, so scheme, port and path do not matter: http and https pages on
        // the same host both get the bridge, while a subdomain does not. A null url removes it.
        if (url != null && Objects.equals(Uri.parse(url).getHost(), Uri.parse(UriProvider.JAVA_WEB_URL).getHost())) {
            webView.addJavascriptInterface(bridge, "androidJsObj");
        } else {
            webView.removeJavascriptInterface("androidJsObj");
        }
    }

    @JavascriptInterface
    public void InviteRewardsObj(String json) {
        LogHelper.debug("InviteRewardsObj:json=" + json);
        try {
            // Malformed JSON or a failing dialog is caught and only logged, so the page gets no
            // error back.
            ShareImageDialog.ShareInfo info = new Gson().fromJson(json, ShareImageDialog.ShareInfo.class);
            ShareImageDialog.showShareDialog(activity, info);
        } catch (Exception e) {
            LogHelper.error(e, "iInviteRewardsObj");
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @JavascriptInterface
    public void checkResultFinish(int value) {
        // Any open DialogWebViewActivity finishes on this event, whatever the value.
        EventBus.getDefault().post(new TaroPayResultEvent().setValue(value));
    }

    @JavascriptInterface
    public void clipboardToPhone(String copy) {
        //获取剪贴板管理器：
        ClipboardManager cm = null;
        // Without an activity, nothing is copied and no toast is shown.
        if (activity != null) {
            cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        }
        //创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("text", copy);
        //将ClipData内容放到系统剪贴板里。
        if (cm != null) {
            cm.setPrimaryClip(mClipData);
            ToastUtils.show(ResourceUtils.getString(R.string.ui_webview_jsinterface_01));
        }
    }

    /**
     * 联系指定人
     */
    @JavascriptInterface
    public void contactSomeOne(String message) {
        NimP2PMessageActivity.start(activity, message);
    }

    /**
     * 获取应用版本名
     */
    @JavascriptInterface
    public String getAppVersion() {
        return VersionUtil.getVersionName(activity.getApplicationContext());
    }

    @JavascriptInterface
    public String getChannel() {
        return ChannelUtil.getChannel();
    }

    /**
     * h5获取国家语言等信息
     */
    @JavascriptInterface
    public String getCountryInfo() {
        Locale locale = activity.getResources().getConfiguration().locale;
        // The user is read from the local cache for the current uid.
        UserInfo userInfo = UserModel.get().getCacheUserInfoByUid(AuthModel.get().getCurrentUid());
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("text", ResourceUtils.getString(R.string.m61));
        // user_id carries the erbanNo and language carries the area code, both in one JSON string
        // together with the localized text.
        jsonObject.put("user_id", userInfo.getErbanNo());
        jsonObject.put("language", userInfo.getAreaCode());

        return jsonObject.toJSONString();
    }

    @JavascriptInterface
    public String getDeviceId() {
        return DeviceIdUtil.getDeviceId(BasicConfig.INSTANCE.getAppContext());
    }

    /**
     * 获取移动设备信息
     */
    @JavascriptInterface
    public String getDeviceInfo() {
        String language = SPUtils.getInstance().getString("LANGUAGE");
        String country = SPUtils.getInstance().getString("COUNTRY");

        // A stored language keeps the stored country. Only when no language is stored are both
        // taken from the system locale, so en and US give en-US.
        if (TextUtils.isEmpty(language)) {
            Locale locale = activity.getResources().getConfiguration().locale;
            language = locale.getLanguage();
            country = locale.getCountry();
        }
        String lang = language + "-" + country;

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("os", "android");
        jsonObject.put("os_version", android.os.Build.VERSION.RELEASE);
        jsonObject.put("app", "habu");
        //运营商
        jsonObject.put("isp_type", String.valueOf(DeviceUtil.getIspType(activity.getApplicationContext())));
        //网络类型
        jsonObject.put("net_type", String.valueOf(DeviceUtil.getNetType(activity.getApplicationContext())));
        jsonObject.put("model", DeviceUtil.getModel());
        jsonObject.put("app_version", VersionUtil.getVersionName(activity.getApplicationContext()));
        jsonObject.put("app_version_code", String.valueOf(PackageUtil.getVersionCode(activity.getApplicationContext())));
        jsonObject.put("device_id", DeviceIdUtil.getDeviceId(activity.getApplicationContext()));
        //渠道
        jsonObject.put("channel", ChannelUtil.getChannel());
        jsonObject.put("language", lang);
        return jsonObject.toJSONString();
    }

    /**
     * 获取当前版位
     */
    @JavascriptInterface
    public String getPosition() {
        return String.valueOf(position);
    }

    @JavascriptInterface
    public String getRoomUid() {
        RoomInfo info = AvRoomDataManager.get().mCurrentRoomInfo;
        // No current room, or a room uid of 0, yields an empty string rather than 0.
        if (info != null && info.getUid() != 0) {
            return String.valueOf(info.getUid());
        } else {
            return "";
        }
    }

    @JavascriptInterface
    public String getTicket() {
        return AuthModel.get().getTicket();
    }

    @JavascriptInterface
    public String getUid() {
        return String.valueOf(AuthModel.get().getCurrentUid());
    }

    /**
     * app初始化导航
     */
    @JavascriptInterface
    public void initNav(String json) {
        // The parsed bean is only relayed on RxBus, wrapped in JsNavInfo, for any subscriber to
        // that type.
        WebJsBeanInfo bean = JSON.parseObject(json, WebJsBeanInfo.class);
        com.minevo.xchat_android_library.bus.RxBus.get().post(new JsNavInfo().setInfo(bean));
    }

    /**
     * 跳转指定页面
     */
    @JavascriptInterface
    public void jumpAppointPage(String json) {
        Logger.e("jumpAppointPage: " + json);
        WebJsBeanInfo.DataBean bean = JSON.parseObject(json, WebJsBeanInfo.DataBean.class);
        // routerVal is passed on in its string form, together with routerType, to ImRouterHandler.
        ImRouterHandler.routeImAction(activity, bean.getRouterType(), String.valueOf(bean.getRouterVal()));
    }

    @JavascriptInterface
    public int loadingStatus() {
        // Returns 1 when BasicConfig reports check mode, else 0.
        return BasicConfig.INSTANCE.isCheck() ? 1 : 0;
    }

    @JavascriptInterface
    public void openChargePage() {
        if (activity != null) {
            ChargeActivity.startChargeActivity(activity);
        }
    }

    @JavascriptInterface
    public void openDecorateMallPage(int pos) {
        // pos is shifted down by one, so pos 1 opens index 0 and pos 3 opens index 2; 0 or below
        // is ignored.
        if (pos <= 0) return;
        DecorationStoreActivity.startWithPosition(activity, AuthModel.get().getCurrentUid(), pos - 1);
    }

    @JavascriptInterface
    public void openDialogWebview(String url) {
        // Goes through the start guard, so a second call within 500 ms is dropped.
        DialogWebViewActivity.start(activity, url);
    }

    @JavascriptInterface
    public void openPersonPage(String uid) {
        AbsNimLog.i(TAG, "openPersonPage：" + uid);
        // Empty or non-numeric uids only log; a uid of 123 opens user 123.
        if (TextUtils.isEmpty(uid)) return;
        try {
            long value = Long.parseLong(uid);
            PageNavigator.openUserInfoPage(activity, value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void openPurse() {
        AbsNimLog.i(TAG, "openPurse：");
    }

    @JavascriptInterface
    public void openRoom(String uid) {
        AbsNimLog.i(TAG, "openRoom：" + uid);
        // Same checks as openPersonPage: only a uid that parses as a long opens the room.
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        try {
            long value = Long.parseLong(uid);
            AVRoomActivity.start(activity, value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void openSharePage() {
        Log.e(TAG, "openSharePage: ");
        // Only a CommonWebViewActivity host, which also acts as the share listener, shows the
        // dialog; inside DialogWebViewActivity the call does nothing.
        if (activity != null && activity instanceof CommonWebViewActivity) {
            ShareDialog shareDialog = new ShareDialog(activity);
            shareDialog.setShareType(4);
            shareDialog.setActionListener((CommonWebViewActivity) activity);
            shareDialog.show();
        }
    }

    @JavascriptInterface
    @SuppressLint("CheckResult")
    public void requestTarotPay(String orderUrl) {
    }

    /**
     * 分享链接
     * @param type 1：line 2：facebook 3：微信好友 4：朋友圈
     */
    @JavascriptInterface
    public void shareLinkPage(int type) {
        Platform platform = null;
        switch (type) {
            case 1:
                platform = ShareSDK.getPlatform(Line.NAME);
                break;
            case 2:
                platform = ShareSDK.getPlatform(Facebook.NAME);
                break;
            case 3:
                platform = ShareSDK.getPlatform(Wechat.NAME);
                break;
            case 4:
                platform = ShareSDK.getPlatform(WechatMoments.NAME);
                break;
        }
        // Types other than 1 to 4 leave platform null, and nothing is shared.
        if (platform != null) {
            Bitmap shareThumbBitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.app_logo);
            // Subscribed with no handlers, so the share result and any error are not reported back
            // to the page.
            ShareModel.get().shareApp(platform, shareThumbBitmap)
                    .compose(RxHelper.handleSchedulers())
                    .subscribe();
        }
    }

    @JavascriptInterface
    public boolean startRecode() {
        AudioRecordConfig.Builder builder = new AudioRecordConfig.Builder();
        builder.setUncompressed(true);
        AudioRecordConfig config = builder.build();
        // A recorder left from an earlier call is stopped and released before a new one replaces
        // it.
        if (audioRecorder != null) {
            audioRecorder.stop();
            audioRecorder.release();
        }
        audioRecorder = new ExtAudioRecorder(config);

        // Files go to a wewawa folder in the app's external music directory; mkdir creates only
        // that last folder.
        File audioFilePath = new File(activity.getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC).getAbsolutePath()
                + File.separator + "wewawa");
        if (!audioFilePath.exists()) {
            boolean mkdirResult = audioFilePath.mkdir();
            Log.e(TAG, "startRecode: mkdirResult: " + mkdirResult);
        }
        // Each file is named wewawa-<current millis>.wav, so repeated recordings do not overwrite
        // one another.
        audioFile = new File(audioFilePath.getAbsolutePath(), "wewawa" + "-" + System.currentTimeMillis() + ".wav");
        Log.i(TAG, "startRecode: myRecAudioFile path: " + audioFile.getAbsolutePath());
        audioRecorder.setOutputFile(audioFile.getAbsolutePath());

        audioRecorder.prepare();//初始化录制音频所需配置

        audioRecorder.start();//开始录制音频
        return true;
    }

    @JavascriptInterface
    public String stopRecode() {
        // Without a preceding startRecode, or on a second call, null is returned and nothing is
        // uploaded.
        if (audioRecorder == null || audioFile == null) {
            return null;
        }

        audioRecorder.stop();//停止录制音频文件
        audioRecorder.release();//释放mediaRecorder资源
        audioRecorder = null;

        // blockingGet holds the calling JavaScript thread until the upload finishes. The local wav
        // is then deleted, and the string from uploadFile is returned.
        String url = FileModel.get().uploadFile(audioFile.getAbsolutePath()).blockingGet();
        audioFile.delete();
        audioFile = null;

        Log.i(TAG, "stopRecord: url: " + url);
        return url;
    }
}
