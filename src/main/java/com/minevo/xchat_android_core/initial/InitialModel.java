/*
 * Loads app-wide startup configuration from the client init endpoint and caches it in memory and
 * in DemoCache. It also pushes parts of it into other models, shared preferences and AppConfig. A
 * connectivity receiver registered in the constructor retries init whenever the network is
 * available, until a request succeeds and the receiver is unregistered. The success and requesting
 * flags decide whether a new request may start. Splash data is stored together with a locally
 * downloaded picture. The two getters serve cached data and start background refreshes based on
 * the saved timestamp.
 */
package com.minevo.xchat_android_core.initial;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.minevo.xchat_android_core.DemoCache;
import com.minevo.xchat_android_core.R;
import com.minevo.xchat_android_core.base.BaseModel;
import com.minevo.xchat_android_core.bean.response.ServiceResult;
import com.minevo.xchat_android_core.certification.BoradBindPhoneCertificationModel;
import com.minevo.xchat_android_core.certification.BoradCertificationModel;
import com.minevo.xchat_android_core.certification.CertificationModel;
import com.minevo.xchat_android_core.initial.bean.InitInfo;
import com.minevo.xchat_android_core.public_chat_hall.manager.PublicChatHallDataManager;
import com.minevo.xchat_android_core.utils.CurrentTimeUtils;
import com.minevo.xchat_android_core.utils.SharedPreferenceUtils;
import com.minevo.xchat_android_core.withdraw.WithdrawModel;
import com.minevo.xchat_android_library.net.rxnet.RxNet;
import com.minevo.xchat_android_library.utils.config.BasicConfig;
import com.minevo.xchat_android_library.utils.NetworkUtils;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import common.config.app.AppConfig;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.Future;

import org.greenrobot.eventbus.EventBus;

import retrofit2.http.GET;

public class InitialModel extends BaseModel implements IInitialModel {

    private static final String TAG = "InitialModel";
    /**
     * 1000 * 60 * 60 * 24 = 86,400,000 ms, one day; splash data saved earlier than that is
     * ignored.
     */
    private static final long TIME_EXPIRED = 1000 * 60 * 60 * 24;
    private static volatile IInitialModel model;
    private final Api api;
    private InitInfo initInfo;
    /**
     * Becomes true on the first successful request and is never reset here; it only blocks calls
     * that pass false.
     */
    private boolean success;
    /**
     * Set when init builds a request and cleared by doFinally when that request ends or is
     * disposed; while true, init returns an error.
     */
    private boolean requesting;
    /**
     * Becomes null once a successful request unregisters it.
     */
    private BroadcastReceiver receiver;

    public static IInitialModel get() {
        if (model == null) {
            synchronized (InitialModel.class) {
                if (model == null) {
                    model = new InitialModel();
                }
            }
        }
        return model;
    }

    private InitialModel() {
        api = RxNet.create(Api.class);
        final IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean isConnect = NetworkUtils.isNetworkAvailable(context);
                if (!requesting && isConnect) {
                    // Passing true lets this retry run even after an earlier success; its result
                    // and errors are discarded because caching happens inside init.
                    init(true).subscribe(result -> {}, throwable -> {});
                }
            }
        };
        // If registration throws, the model still works, but no connectivity-triggered retries
        // happen.
        try {
            BasicConfig.INSTANCE.getAppContext().registerReceiver(receiver, filter);
        } catch (Exception e) {

        }
    }

    @Override
    public Single<ServiceResult<InitInfo>> init(boolean isCloseHttpCache) {
        // Example: after a success, init(false) returns an error while init(true) starts a new
        // request; any call during an in-flight request returns an error.
        if ((!isCloseHttpCache && success) || requesting) {
            return Single.error(new Exception(ResourceUtils.getString(R.string.xchat_android_core_initial_initialmodel_01)));
        }
        // Set before anyone subscribes, so a second call made right after this one is rejected.
        requesting = true;
        return api.init().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> requesting = false)
                .doOnSuccess(initInfoServiceResult -> {
                    success = true;
                    if (receiver != null) {
                        // Unregistering and nulling happen once, on the first success, so later
                        // successes skip this and connectivity changes no longer trigger requests.
                        BasicConfig.INSTANCE.getAppContext().unregisterReceiver(receiver);
                        receiver = null;
                    }
                    if (initInfoServiceResult != null) {
                        // The server timestamp goes to CurrentTimeUtils before the data is cached.
                        CurrentTimeUtils.initTime(initInfoServiceResult.getTimestamp());
                        InitInfo initInfo = initInfoServiceResult.getData();
                        cacheInitData(initInfo);
                        // Posted after cacheInitData, so subscribers that read getCacheInitInfo
                        // see the new values.
                        EventBus.getDefault().post(new InitInfoUpdateEvent());
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private void downloadSplashPicture(String url) {
        if (TextUtils.isEmpty(url))
            return;
        String oldUrl = DemoCache.readSplashPicture();
        if (url.equals(oldUrl) && new File(url).exists()) {
            return;
        }
        Single.create(emitter -> {
            // Integer.MIN_VALUE for both sizes asks Glide for the original image size; future.get
            // blocks, which is why this runs on the io scheduler.
            Future<File> future = Glide.with(BasicConfig.INSTANCE.getAppContext()).asFile().load(url).submit(Integer.MIN_VALUE, Integer.MIN_VALUE);
            try {
                File file = future.get();
                if (file != null)
                    DemoCache.saveSplashPicture(file.getAbsolutePath());
                emitter.onSuccess(true);
            } catch (Exception e) {
                // An empty saved path makes getLocalSplashVo return null until a later download
                // succeeds.
                DemoCache.saveSplashPicture("");
                emitter.onError(e);
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(result -> {}, throwable -> {});
    }

    /**
     * Fields that are zero or empty are skipped, so earlier stored values stay in place; the three
     * certification types are always overwritten.
     */
    private void cacheInitData(InitInfo initInfo) {
        if (initInfo == null)
            return;
        this.initInfo = initInfo;
        // 初始化信息存本地
        DemoCache.saveInitInfo(initInfo);
        // This timestamp drives both expiry checks: one day in getLocalSplashVo and ten minutes in
        // getCacheInitInfo.
        DemoCache.saveInitInfoSavingTime(System.currentTimeMillis());
        if ((initInfo).getSplashVo() != null) {
            DemoCache.saveSplashInfo((initInfo).getSplashVo());
            // 下载图片 仅缓存
            downloadSplashPicture((initInfo).getSplashVo().getPict());
        }
        if ((initInfo).getTax() != null) {
            WithdrawModel.get().setTaxInfo((initInfo).getTax());
        }
        if ((initInfo).getExchangeGoldRate() != 0) {
            SharedPreferenceUtils.setExchangeGoldRate((initInfo).getExchangeGoldRate());
        }
        if ((initInfo).getExchangeRate() != 0) {
            SharedPreferenceUtils.setExchangeRate((initInfo).getExchangeRate());
        }
        // The uid alone decides whether both the chat hall id and uid are updated.
        if (!TextUtils.isEmpty((initInfo).getPublicChatRoomUid())) {
            PublicChatHallDataManager.get().setPublicChatHallId((initInfo).getPublicChatRoomId());
            PublicChatHallDataManager.get().setPublicChatHallUid((initInfo).getPublicChatRoomUid());
        }
        if ((initInfo).getSystemMessageUid() != 0) {
            AppConfig.systemMessageUid = (initInfo).getSystemMessageUid();
        }
        if ((initInfo).getSecretaryUid() != 0) {
            AppConfig.secretaryUid = (initInfo).getSecretaryUid();
        }
        if (!TextUtils.isEmpty((initInfo).getHallMessageUid())) {
            AppConfig.hallMessageUid = (initInfo).getHallMessageUid();
        }
        CertificationModel.get().setCertificationType((initInfo).getCertificationType());
        BoradCertificationModel.get().setCertificationType((initInfo).getBroadCertified());
        BoradBindPhoneCertificationModel.get().setCertificationType((initInfo).getBroadBindPhone());
    }

    @Override
    public SplashComponent getLocalSplashVo() {
        // For example, data saved 25 hours ago exceeds TIME_EXPIRED, so no splash is shown.
        if (System.currentTimeMillis() - DemoCache.readInitInfoSavingTime() > TIME_EXPIRED) {
            return null;
        }
        SplashComponent component = DemoCache.readSplashInfo();
        if (component == null)
            return null;
        String path = DemoCache.readSplashPicture();
        if (TextUtils.isEmpty(path))
            return null;
        File file = new File(path);
        // A missing file starts a background re-download for a later launch, but this call still
        // returns null.
        if (!file.exists()) {
            downloadSplashPicture(component.getPict());
            return null;
        }
        return component;
    }

    @Override
    public InitInfo getCacheInitInfo() {
        // 缓存超过10分钟则重新请求
        if (System.currentTimeMillis() - DemoCache.readInitInfoSavingTime() > 600000L) {
            init(true).subscribe(result -> {}, throwable -> {});
        }
        // The in-memory copy set by cacheInitData is preferred over the disk copy.
        if (initInfo != null) {
            return initInfo;
        }
        InitInfo info = DemoCache.readInitInfo();
        // With no cached data anywhere, a request is started and an empty InitInfo is returned, so
        // callers never receive null.
        if (info == null) {
            init(true).subscribe(result -> {}, throwable -> {});
            info = new InitInfo();
        }
        return info;
    }

    private interface Api {

        /**
         * Returns the init data wrapped with a server timestamp, which init feeds to
         * CurrentTimeUtils.
         */
        @GET("/client/init")
        Single<ServiceResult<InitInfo>> init();
    }
}
