/*
 * Shows the launch screen. onCreate finishes at once unless this activity is the task root;
 * otherwise it loads an optional splash picture, grants the privacy policy to MobSDK, and starts
 * the fade whose end action opens the main screen. For two specific channel values, it also asks
 * the version service whether to set the check flag. Tapping the picture can open the main screen
 * with the picture's link instead, and the skipped flag stops the timed path from opening it a
 * second time.
 */
package com.minevo.doudou.other.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.mob.MobSDK;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.minevo.doudou.MainActivity;
import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseActivity;
import com.minevo.xchat_android_core.glide.GlideApp;
import com.minevo.xchat_android_core.initial.InitialModel;
import com.minevo.xchat_android_core.initial.SplashComponent;
import com.minevo.xchat_android_core.statistic.StatUtil;
import com.minevo.xchat_android_core.version.VersionModel;
import com.minevo.xchat_android_library.utils.VersionUtil;
import com.minevo.xchat_android_library.utils.config.BasicConfig;
import com.minevo.xchat_android_library.utils.ResourceUtils;

public class SplashActivity extends BaseActivity implements View.OnClickListener {

    private SplashComponent splashComponent;

    private ImageView splashImage;

    /**
     * Set only by onClick when it opens the main screen itself; the animation's end action reads
     * it to avoid a second start.
     */
    private boolean skipped = false;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        setSwipeBackEnable(false);
        // A launch into a task that already has a root is dropped here, before any view setup or
        // animation.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        splashImage = findViewById(R.id.iv_activity);
        splashImage.setOnClickListener(this);
        if (savedInstanceState != null) {
            // After recreation the stored intent is replaced with an empty one, so getIntent
            // returns no extras from the earlier launch.
            setIntent(new Intent());
        }

        initSplash();
        //检查渠道信息
        checkChannelVersion();
        StatUtil.onEvent("app_launch", ResourceUtils.getString(R.string.other_activity_splashactivity_01));
    }

    @Override
    protected void onNewIntent( Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    protected void initSplash() {
        loadSplashImage();

        submitPrivacyPolicy();
    }

    private void animateAndEnterMain() {
        // The image starts dimmed at 0.4 alpha and fades to full over 500 ms.
        splashImage.setAlpha(0.4f);

        splashImage.animate()
                .alpha(1f)
                .setDuration(500)
                .setStartDelay(0).start();

        // The end action opens the main screen and finishes, unless a tap has already done so and
        // set skipped.
        splashImage.animate()
                .setDuration(1000)
                .withEndAction(() -> {
                    if (skipped) return;
                    MainActivity.start(this);
                    finish();
                })
                .setStartDelay(500)
                .start();
    }

    /**
     * 提交隐私政策
     */
    private void submitPrivacyPolicy() {
        // 用户同意隐私条款
        MobSDK.submitPolicyGrantResult(true, null);
    }

    /**
     * 检查渠道信息
     */
    @SuppressLint("CheckResult")
    private void checkChannelVersion() {
        // Reads the channel from BasicConfig and compares it with two literal values; any other
        // channel skips the version request entirely.
        if ("oppo".equals(BasicConfig.INSTANCE.getChannel()) || "vivo".equals(BasicConfig.INSTANCE.getChannel())) {

            VersionModel.get().getVersion(VersionUtil.getVersionName(this))
                    .subscribe(versionInfo -> {
                AbsNimLog.e(versionInfo.toString());
                        // Only status 2 sets the check flag; nothing here clears it, so an earlier
                        // true value stays.
                        if (versionInfo.getStatus() == 2) {
                            BasicConfig.INSTANCE.setCheck(true);
                        }
                    });
        }
    }

    private void loadSplashImage() {

        splashComponent = InitialModel.get().getLocalSplashVo();
        // Without a stored component or a non-empty picture URL, the layout's own image stays and
        // the animation still runs.
        if (splashComponent != null && !TextUtils.isEmpty(splashComponent.getPict())) {
            GlideApp.with(this).load(splashComponent.getPict())
                    .into(splashImage);
        }

        animateAndEnterMain();
    }

    @Override
    public void onClick( View v) {
        int i = v.getId();
        if (i == R.id.iv_activity) {
            // A tap does nothing unless the stored component has a non-empty link and a nonzero
            // type; in that case skipped cancels the timed path.
            if (splashComponent == null) return;
            String link = splashComponent.getLink();
            int type = splashComponent.getType();
            if (TextUtils.isEmpty(link) || type == 0) return;
            skipped = true;
            Intent intent = new Intent();
            intent.putExtra("url", link);
            intent.putExtra("type", type);
            // The link and type travel as the extras "url" and "type" on the intent passed to
            // MainActivity.startWithIntent.
            MainActivity.startWithIntent(this,intent);
            finish();
        }
    }

    /**
     * Starts a plain splash launch from any context; AgentActivity calls this when the main screen
     * is not running or no user is cached.
     */
    public static void start( Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        context.startActivity(intent);
    }
}
