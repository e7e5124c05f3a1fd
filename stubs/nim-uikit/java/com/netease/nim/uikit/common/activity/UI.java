// Stand-in for NIM UIKit (com.netease.nim.uikit.common.activity.UI), the base of the app's
// activities (BaseActivity): an RxAppCompatActivity with tool bar helpers, fragment switching,
// runtime permission checks, swipe-from-the-left-edge to go back, and dark status bar icons
// unless the screen says otherwise (blackStatusBar).
package com.netease.nim.uikit.common.activity;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class UI extends RxAppCompatActivity {
    private static final int PERMISSION_REQUEST = 0x4e49;

    /** Gets called once the permissions asked by checkPermission are granted. */
    public interface CheckPermListener {
        void superPermission();
    }

    private Toolbar toolbar;
    private CheckPermListener pendingPermListener;
    private int pendingRationale;
    private boolean swipeBackEnable = true;
    private float swipeStartX = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyStatusBarIcons();
    }

    /** Whether the status bar shows dark ("black") icons; screens with a dark top return false. */
    public boolean blackStatusBar() {
        return true;
    }

    private void applyStatusBarIcons() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (blackStatusBar()) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    // ---------------- tool bar ----------------

    public void setToolBar(int toolBarId, ToolBarOptions options) {
        toolbar = findViewById(toolBarId);
        if (toolbar == null) return;
        if (options.titleId != 0) {
            toolbar.setTitle(options.titleId);
        } else if (options.titleString != null) {
            toolbar.setTitle(options.titleString);
        }
        if (options.logoId != 0) toolbar.setLogo(options.logoId);
        setSupportActionBar(toolbar);
        if (options.isNeedNavigate) {
            if (options.navigateId != 0) toolbar.setNavigationIcon(options.navigateId);
            toolbar.setNavigationOnClickListener(v -> onNavigateUpClicked());
        }
    }

    public Toolbar getToolBar() {
        return toolbar;
    }

    public void setSubTitle(String subTitle) {
        if (toolbar != null) toolbar.setSubtitle(subTitle);
    }

    protected void onNavigateUpClicked() {
        onBackPressed();
    }

    // ---------------- fragments ----------------

    /** Shows the fragment in its container (replacing what was there) and returns it. */
    public TFragment switchContent(TFragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction().replace(fragment.getContainerId(), fragment).commitAllowingStateLoss();
        try {
            fm.executePendingTransactions();
        } catch (Exception ignored) {
            // a transaction already running executes it
        }
        return fragment;
    }

    // ---------------- permissions ----------------

    /**
     * Runs the listener when all the permissions are granted; otherwise asks for them first, and
     * shows the rationale text (resString) when they are refused.
     */
    public void checkPermission(CheckPermListener listener, int resString, String... perms) {
        List<String> missing = new ArrayList<>();
        for (String p : perms) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        if (missing.isEmpty()) {
            if (listener != null) listener.superPermission();
            return;
        }
        pendingPermListener = listener;
        pendingRationale = resString;
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), PERMISSION_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST) return;
        CheckPermListener listener = pendingPermListener;
        pendingPermListener = null;
        boolean granted = grantResults.length > 0;
        for (int r : grantResults) granted &= r == PackageManager.PERMISSION_GRANTED;
        if (granted) {
            if (listener != null) listener.superPermission();
        } else if (pendingRationale != 0) {
            Toast.makeText(this, pendingRationale, Toast.LENGTH_LONG).show();
        }
    }

    // ---------------- swipe back ----------------

    /** Whether a swipe from the left edge to the right finishes the screen. */
    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnable) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    swipeStartX = ev.getX() <= ScreenUtil.dip2px(20) ? ev.getX() : -1;
                    break;
                case MotionEvent.ACTION_UP:
                    if (swipeStartX >= 0 && ev.getX() - swipeStartX > getWindow().getDecorView().getWidth() / 3f) {
                        swipeStartX = -1;
                        onBackPressed();
                        return true;
                    }
                    swipeStartX = -1;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    swipeStartX = -1;
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
