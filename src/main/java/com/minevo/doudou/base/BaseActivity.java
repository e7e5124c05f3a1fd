/*
 * Base activity that the app's screens extend. It applies a stored language to the base context
 * and shows loading, no-data, reload and network-error states, either as a single fragment tagged
 * STATUS_TAG inside R.id.status_layout or through the StatusLayout that wraps R.id.loading_more.
 * It hands key presses, the home menu item and activity results to the visible BaseFragment before
 * handling them itself. Between onResume and onPause it receives NIM broadcast messages, parses
 * their JSON "body", and dispatches on the first and second codes to gift, rank and red-packet
 * dialogs. Those dialogs are fed from queues that an 800 ms timer and dismiss-listener chains
 * drain, and onDestroy tears them down.
 */
package com.minevo.doudou.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.orhanobut.logger.Logger;
import com.minevo.doudou.R;
import com.minevo.doudou.avroom.activity.AVRoomActivity;
import com.minevo.doudou.avroom.redpackage.RedPackageGoRoomDialog;
import com.minevo.doudou.avroom.redpackage.RedPackageOpenDialog;
import com.minevo.doudou.common.widget.StatusLayout;
import com.minevo.doudou.common.widget.dialog.ConfirmDialog;
import com.minevo.doudou.ui.BaseNetworkFragment;
import com.minevo.doudou.ui.LoadingFragment;
import com.minevo.doudou.ui.NetworkErrorFragment;
import com.minevo.doudou.ui.NoDataFragment;
import com.minevo.doudou.ui.ReloadFragment;
import com.minevo.doudou.reciever.ConnectiveChangedReceiver;
import com.minevo.doudou.radiodating.TopBroadDataWrapper;
import com.minevo.doudou.ui.login.AddUserInfoActivity;
import com.minevo.doudou.ui.login.LoginActivity;
import com.minevo.doudou.ui.login.RegisterActivity;
import com.minevo.doudou.ui.login.ThirdLoginBinderActivity;
import com.minevo.doudou.ui.setting.LocaleUtils;
import com.minevo.doudou.ui.widget.TitleToolbar;
import com.minevo.doudou.ui.widget.dialog.AllServiceLevelOneDialog;
import com.minevo.doudou.ui.widget.dialog.AllServiceLevelThreeDialog;
import com.minevo.doudou.ui.widget.dialog.AllServiceLevelTwoDialog;
import com.minevo.doudou.ui.widget.dialog.AllServiceRankDialog;
import com.minevo.doudou.ui.widget.dialog.AllServiceGiftDialog;
import com.minevo.xchat_android_core.UserUtils;
import com.minevo.xchat_android_core.bean.BaseProtocol;
import com.minevo.xchat_android_core.initial.InitialModel;
import com.minevo.xchat_android_core.manager.AvRoomDataManager;
import com.minevo.xchat_android_core.noble.AllServiceGiftProtocol;
import com.minevo.xchat_android_core.noble.AllServiceRankProtocol;
import com.minevo.xchat_android_core.public_chat_hall.bean.TopBroadInfo;
import com.minevo.xchat_android_core.redpackage.RedPackageNotifyInfo;
import com.minevo.xchat_android_core.room.bean.RoomInfo;
import com.minevo.xchat_android_core.statistic.StatisticManager;
import com.minevo.xchat_android_library.utils.ActivityUtils;
import com.minevo.xchat_android_library.utils.config.BasicConfig;
import com.minevo.xchat_android_library.utils.encrypt.DESUtils;
import com.minevo.xchat_android_library.utils.KeyboardUtils;
import com.minevo.xchat_android_library.utils.NetworkUtils;
import com.minevo.xchat_android_library.utils.ParseUtil;
import com.minevo.xchat_android_library.utils.ResourceUtils;
import com.minevo.xchat_android_library.utils.ToastUtils;
import com.minevo.xchat_android_library.utils.LogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 基类 activity
 */
public abstract class BaseActivity extends UI implements IDataStatus, ConnectiveChangedReceiver.ConnectiveChangedListener, View.OnClickListener {

    private static final Object TAG = "BaseActivity";

    protected Context context;

    protected TitleBar mTitleBar;

    protected TitleToolbar mToolBar;

    /**
     * Created in onCreate, then disposed and set to null in onDestroy, so subclasses can only add
     * subscriptions between those two callbacks.
     */
    protected CompositeDisposable mCompositeDisposable;

    /**
     * The fragment tag shared by every show* method that replaces R.id.status_layout. hideStatus
     * finds and removes the current status fragment by this tag.
     */
    private static final String STATUS_TAG = "STATUS_TAG";
    /**
     * 是否进入前台
     */
    private boolean isResume;
    /**
     * Created lazily by getDialogManager, so one ConfirmDialog is reused for the life of the
     * activity.
     */
    private ConfirmDialog mDialogManager;

    /**
     * 全服礼物列表
     */
    private ArrayList<AllServiceGiftProtocol.DataBean> mGiftList = new ArrayList<>();

    /**
     * 全服排行列表
     */
    private ArrayList<AllServiceRankProtocol.DataBean> rankList = new ArrayList<>();

    /**
     * 等级3全服
     */
    private ArrayList<AllServiceGiftProtocol.DataBean> mLevel3giftList = new ArrayList<>();

    /**
     * Keeps every lower-level gift dialog that showLowerGiftDialog shows, so onDestroy can dismiss
     * any that are still open. Entries are only ever added.
     */
    private ArrayList<AllServiceGiftDialog> mGiftDialogs = new ArrayList<>();

    /**
     * Created once and reused, so the instance registered in onResume is the same one unregistered
     * in onPause.
     */
    private BroadcastObserver observer;

    /**
     * The level-3 gift dialog that is showing or was shown last. onBackPressed and onDestroy check
     * it first.
     */
    private AllServiceLevelThreeDialog level3GiftDialog;

    private AllServiceRankDialog allServiceRankDialog;

    /**
     * The subscription of the current 800 ms gift timer. showAllServiceGift replaces it, and
     * onDestroy disposes it separately from mCompositeDisposable.
     */
    private Disposable giftDisposable;

    /**
     * True only until the first tick of a newly created gift timer runs. That first tick must show
     * the head of mGiftList without removing it.
     */
    private boolean isCreateGiftDisposable;

    /**
     * Returns DESUtils.encrypt(data). If encryption throws, the stack trace is printed and an
     * empty string is returned instead.
     */
    public String DESAndBase64(String data) {
        String result = "";
        try {
            result = DESUtils.encrypt(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public View.OnClickListener getLoadListener() {
        // Each retry view built by showNetworkErr, showNoData and showReload gets this listener,
        // so a tap on retry calls onReloadDate.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReloadDate();
            }
        };
    }

    /**
     * 获取分页控件的点击事件
     */
    @Override
    public View.OnClickListener getLoadMoreListener() {
        return null;
    }

    /**
     * 当点击重试时需要实现此方法，以便可以进行对应的逻辑实现
     */
    public void onReloadDate() {
    }

    /**
     * 当在您当前页设置following主题色时，请填充此返回值为colorPrimary值，否则请返回<=0的值。
     */
    protected int setBgColor() {
        return 0;
    }

    /**
     * 获取无网络的监听事件
     */
    @Override
    public View.OnClickListener getNoMobileLiveDataListener() {
        return null;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        mCompositeDisposable = new CompositeDisposable();
        // The value of setBgColor is used as a drawable resource id for the window background, and
        // only when it is positive. The default of 0 leaves the theme background unchanged.
        if (setBgColor() > 0) getWindow().setBackgroundDrawableResource(setBgColor());
    }

    /**
     * The first call builds the dialog with setDialogCancelable(false). Later calls return the
     * same instance.
     */
    public ConfirmDialog getDialogManager() {
        if (mDialogManager == null) {
            mDialogManager = new ConfirmDialog(this);
            mDialogManager.setDialogCancelable(false);
        }
        return mDialogManager;
    }

    protected void updateBottomBar(boolean show) {

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate. It reads the saved "LANGUAGE" and "COUNTRY" from SPUtils, and a
        // non-empty language wraps the base context in that Locale so resources resolve in the
        // chosen language. For example, LANGUAGE "en" with COUNTRY "US" gives Locale("en","US").
        // An empty language keeps the system context.
        String LANG_KEY = SPUtils.getInstance().getString("LANGUAGE");
        String LANG_KEY_C = SPUtils.getInstance().getString("COUNTRY");
        if (!TextUtils.isEmpty(LANG_KEY)) {
            super.attachBaseContext(LocaleUtils.wrapContext(newBase, new Locale(LANG_KEY, LANG_KEY_C)));
        } else {
            super.attachBaseContext(newBase);
        }
    }

    protected int getStatusBarHeight() {
        try {
            // Reads the status_bar_height field of the internal dimen class by reflection to get
            // its resource id, then converts that id to pixels. Any failure, such as the class or
            // field being absent, is printed and yields 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            return getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public boolean isValid() {
        // False once the activity is finishing or destroyed. The dialog and timer code checks this
        // before showing UI.
        return !isFinishing() && !isDestroyed();
    }

    protected boolean shouldConfigStatusBar() {
        return true;
    }

    public boolean checkNetToast() {
        // Shows a short toast only when the network is unavailable, and returns the availability
        // either way, so callers can write if (!checkNetToast()) return.
        boolean net = isNetworkAvailable();
        if (!net) {
            ToastUtils.showShort(this, R.string.str_network_not_capable);
        }
        return net;
    }

    public boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable(this);
    }

    public boolean isTopActive() {
        if (isTopActivity()) {
            // True only when this activity is on top and no fragment is currently added. A null or
            // empty fragment list counts as true, and the first added fragment makes it false.
            List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
            if (fragmentList == null || fragmentList.size() == 0) {
                return true;
            } else {
                for (int i = 0, size = fragmentList.size(); i < size; i++) {
                    if (fragmentList.get(i) != null && fragmentList.get(i).isAdded()) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否是当前的Activity在前台
     */
    public boolean isTopActivity() {
        return ActivityUtils.isTopActivity(this);
    }

    @Override
    public void wifiChange2MobileData() {

    }

    @Override
    public void mobileDataChange2Wifi() {

    }

    @Override
    public void change2NoConnection() {
        isTopActive();
    }

    @Override
    public void connectiveWifi() {
        isTopActive();
    }

    @Override
    public void connectiveMobileData() {
        isTopActive();
    }


    protected boolean checkActivityValid() {
        return ActivityUtils.isActivityValid(this);
    }

    private void configStatusBar() {
        //is after 5.0
        int version = Build.VERSION.SDK_INT;
        if (version >= 21) {
            Window window = getWindow();
            //5.0以上
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.primary));
        } else if (version >= 19) {
            //5.0以下
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            com.readystatesoftware.systembartint.SystemBarTintManager tintManager = new com.readystatesoftware.systembartint.SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.primary);
        }
    }

    protected void onLeftClickListener() {
        finish();
    }

    /**
     * 优先交给当前可见的 BaseFragment 处理按键
     **/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first visible fragment gets the key first. The activity's default handling runs only
        // when that fragment is not a BaseFragment or returns false.
        Fragment lastFragment = this.getTopFragment();
        if (lastFragment != null && lastFragment instanceof BaseFragment) {
            if (((BaseFragment) lastFragment).onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (featureId == Window.FEATURE_ACTION_BAR && menu != null) {
            // When the action bar overflow menu is a MenuBuilder, it calls the hidden
            // setOptionalIconsVisible(true) by reflection so item icons appear. If reflection
            // fails, the exception is swallowed and the menu opens without icons.
            if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
                try {
                    Method m = menu.getClass().getDeclaredMethod(
                            "setOptionalIconsVisible", Boolean.TYPE);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                } catch (Exception e) {

                }
            }
        }
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Fragment lastFragment = this.getTopFragment();
        // The visible BaseFragment receives the result directly, and the activity's own handling
        // then still runs.
        if (lastFragment != null && lastFragment instanceof BaseFragment) {
            lastFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 返回键菜单项优先交给当前可见的 BaseFragment 处理，否则按返回处理
     **/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item goes to the visible BaseFragment first and otherwise falls back to
        // onBackPressed. Either way true is returned, so home is always consumed here.
        if (item.getItemId() == android.R.id.home) {
            Fragment lastFragment = this.getTopFragment();
            if (lastFragment != null && lastFragment instanceof BaseFragment) {
                if (lastFragment.onOptionsItemSelected(item)) {
                    return true;
                }
            }
            this.onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    public void initTitleBar() {
        initTitleBar("");
    }

    public void initTitleBar(String title) {
        // Does nothing if the layout has no R.id.title_bar. The left arrow calls
        // onLeftClickListener, which finishes the activity unless a subclass overrides it.
        mTitleBar = this.findViewById(R.id.title_bar);
        if (mTitleBar != null) {
            mTitleBar.setTitle(title);
            mTitleBar.setTitleColor(getResources().getColor(R.color.color_title));
            mTitleBar.setLeftImageResource(R.drawable.arrow_left);
            mTitleBar.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLeftClickListener();
                }
            });
            mTitleBar.setDividerVisiable(false);
            //透明背景
            mTitleBar.setBackgroundColor(Color.parseColor("#00000000"));
        }
    }

    public void initToolBar(int titleResId) {
        initToolBar(getString(titleResId));
    }

    public void initToolBar(CharSequence title) {
        // Does nothing when R.id.toolbar is missing. The navigation arrow uses the same
        // onLeftClickListener as the title bar.
        mToolBar = this.findViewById(R.id.toolbar);
        if (mToolBar != null) {
            mToolBar.setCenterTitle(title);
            mToolBar.setNavigationIcon(R.drawable.arrow_left);
            mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLeftClickListener();
                }
            });
        }
    }

    /**
     * show the loading view
     */
    @Override
    public void showLoading(View loading) {
        // This overload and the other View-taking overloads below end in empty bodies. The
        // no-argument show* methods reach the fragment-based overloads instead.
        showLoading(loading, 0, 0);
    }

    /**
     * show the loading view with custom layout.
     */
    @Override
    public void showLoading(View loading, int imageResId, int text) {

    }

    /**
     * show the no data view
     */
    @Override
    public void showNoData(View loading, int imageResId, CharSequence text) {

    }

    /**
     * show the no login view
     */
    @Override
    public void showNoLogin() {

    }

    @Override
    public void showPageError(View loading, int type) {

    }

    /**
     * show the reload view
     */
    @Override
    public void showReload(View loading, int imageResId, int text) {

    }

    /**
     * show the loading view
     */
    @Override
    public void showLoading() {
        // Goes to showLoading(int, int), which puts a LoadingFragment into R.id.status_layout.
        showLoading(0, 0);
    }

    /**
     * show the no data view
     */
    @Override
    public void showNoData() {
        showNoData(0, "");
    }

    /**
     * show the no data view
     *
     * @param text the text
     */
    @Override
    public void showNoData(CharSequence text) {
        showNoData(0, text);
    }

    /**
     * show the reload view
     */
    @Override
    public void showReload() {
        showReload(0, 0);
    }

    @Override
    public void showPageError(int type) {
        // Needs R.id.loading_more in the layout. That view's parent is cast to StatusLayout, which
        // then draws the error with the listener from getLoadMoreListener (null by default). The
        // method returns early when the activity is no longer valid or the view is absent.
        if (!checkActivityValid()) return;

        // 使用 status layout
        View more = findViewById(R.id.loading_more);
        if (more == null) {
            LogUtil.logMessage(this, "xuwakao, showReload more is NULL");
            return;
        }
        StatusLayout statusLayout = (StatusLayout) more.getParent();
        statusLayout.showPageError(type, getLoadMoreListener());
    }

    @Override
    public void showPageLoading() {
        // Works like showPageError but shows the StatusLayout's loading state.
        if (!checkActivityValid()) return;

        // 使用 status layout
        View more = findViewById(R.id.loading_more);
        if (more == null) {
            LogUtil.logMessage(this, "xuwakao, showReload more is NULL");
            return;
        }
        StatusLayout statusLayout = (StatusLayout) more.getParent();
        statusLayout.showPageLoading();
    }

    @SuppressLint("ResourceType")
    @Override
    public void showNetworkErr() {
        if (!checkActivityValid()) return;
        // The status container must exist and carry a positive id, because that id is the target
        // of the fragment transaction. Otherwise the method logs and returns.
        View loadLayout = this.findViewById(R.id.status_layout);
        if (loadLayout == null || loadLayout.getId() <= 0) {
            LogUtil.logMessage(this, "xuwakao, had not set layout id ");
            return;
        }

        BaseNetworkFragment fragment = new NetworkErrorFragment();
        fragment.setOnRetryClickListener(getLoadListener());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace, not add, keeps at most one fragment tagged STATUS_TAG in the container, so
        // switching from loading to error swaps the view. hideStatus depends on that single tagged
        // fragment.
        transaction.replace(loadLayout.getId(), fragment, STATUS_TAG);
        transaction.commit();
    }

    @SuppressLint("ResourceType")
    @Override
    public void showLoading(int imageResId, int text) {
        if (!checkActivityValid()) return;
        View loadLayout = this.findViewById(R.id.status_layout);
        if (loadLayout == null || loadLayout.getId() <= 0) {
            LogUtil.logMessage(this, "xuwakao, had not set layout id ");
            return;
        }

        Fragment fragment = new LoadingFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(loadLayout.getId(), fragment, STATUS_TAG);
        transaction.commit();
    }

    @SuppressLint("ResourceType")
    @Override
    public void showNoData(int imageResId, CharSequence text) {
        if (!checkActivityValid()) return;
        View loadLayout = this.findViewById(R.id.status_layout);
        if (loadLayout == null || loadLayout.getId() <= 0) {
            LogUtil.logMessage(this, "xuwakao, had not set layout id ");
            return;
        }

        // The image resource and text go to NoDataFragment, and retry is wired to onReloadDate
        // through getLoadListener. showNoData() passes 0 and "".
        BaseNetworkFragment fragment = NoDataFragment.newInstance(imageResId, text);
        fragment.setOnRetryClickListener(getLoadListener());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(loadLayout.getId(), fragment, STATUS_TAG);
        transaction.commit();
    }

    @SuppressLint("ResourceType")
    @Override
    public void showReload(int imageResId, int text) {
        if (!checkActivityValid()) return;
        View loadLayout = this.findViewById(R.id.status_layout);
        if (loadLayout == null || loadLayout.getId() <= 0) {
            LogUtil.logMessage(this, "xuwakao, had not set layout id ");
            return;
        }

        // Same flow as showNoData, using ReloadFragment. showReload() passes 0 for both the image
        // and the text.
        BaseNetworkFragment fragment = ReloadFragment.newInstance(imageResId, text);
        fragment.setOnRetryClickListener(getLoadListener());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(loadLayout.getId(), fragment, STATUS_TAG);
        transaction.commit();
    }

    @Override
    public void hideStatus() {
        // Clears both status mechanisms. It hides the StatusLayout around R.id.loading_more when
        // present and removes the fragment tagged STATUS_TAG when one exists.
        View more = findViewById(R.id.loading_more);
        if (more != null) {
            ((StatusLayout) more.getParent()).hideStatus();
        }
        Fragment loadInfo = getSupportFragmentManager().findFragmentByTag(STATUS_TAG);
        if (loadInfo != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(loadInfo);
            transaction.commit();
        }
    }

    /**
     * Pop the stack has the specified Fragment ,
     *
     * @param tag poll the Fragment back
     */
    public void popFragment(String tag) {
        // The flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE. Every back-stack entry above the
        // named one is popped along with it. Nothing is popped if no entry has that name.
        getSupportFragmentManager().popBackStackImmediate(tag, 1);
    }

    /**
     * Gets the first visible Fragment
     *
     * @return Fragment
     */
    public Fragment getTopFragment() {
        // Returns the first fragment, in FragmentManager order, whose isVisible() is true, or
        // null. onKeyDown, onActivityResult and onOptionsItemSelected route through this.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList != null) {
            for (Fragment fragment : fragmentList) {
                if (fragment != null && fragment.isVisible()) {
                    return fragment;
                }
            }
        }
        return null;
    }

    public String getTopFragmentName() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Returns the name of the newest back-stack entry, for example the third entry when the
        // count is 3, or null when the back stack is empty.
        if (supportFragmentManager.getBackStackEntryCount() > 0) {
            return supportFragmentManager.getBackStackEntryAt(supportFragmentManager
                    .getBackStackEntryCount() - 1).getName();
        }
        return null;
    }

    /**
     * Gets the last BaseFragment in the list
     *
     * @return Fragment
     */
    private Fragment getLastFragment() {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList != null && fragmentList.size() > 0) {
            for (int i = fragmentList.size() - 1; i >= 0; i--) {
                Fragment fragment = fragmentList.get(i);
                if (fragment != null && fragment instanceof BaseFragment) {
                    return fragment;
                }
            }
        }
        return null;
    }

    /**
     * Keyboard pops up
     *
     * @param editText the editText
     */
    public void showIME(View editText) {
        View focus = editText;
        // A null argument falls back to the currently focused view. If nothing has focus, the
        // keyboard is not requested.
        if (focus == null) {
            focus = getCurrentFocus();
            if (focus == null) {
                return;
            }
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(focus, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Current Activity focus on hiding the keyboard
     */
    public void hideIME() {
        View v = getCurrentFocus();
        if (null != v) {
            hideIME(v);
        }
    }

    /**
     * designated  EditText focus  Hide the keyboard
     */
    public void hideIME(View editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Closes the soft keyboard through the view's window token with flags 0, so the view only
        // needs to be attached to this window.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    public void onBackPressed() {
        // Each back press closes at most one layer. An open level-3 gift dialog is dismissed
        // first, then an open rank dialog, and only when neither is showing does the activity's
        // back handling run. Dismissing starts each dialog's dismiss listener, which may show the
        // next queued item.
        hideIME();
        //如果等级3特效显示中，则点击返回只退出特效显示
        if (level3GiftDialog != null && level3GiftDialog.isShowing()) {
            try {
                level3GiftDialog.dismiss();
            } catch (Exception e) {
                LogUtil.logError(this, e);
            }
            return;
        }

        //如果全服排行特效显示中，则点击返回只退出特效显示
        if (this.allServiceRankDialog != null && this.allServiceRankDialog.isShowing()) {
            try {
                this.allServiceRankDialog.dismiss();
            } catch (Exception e) {
                LogUtil.logError(this, e);
            }
            return;
        }

        // An exception from the default back handling is logged rather than propagated.
        try {
            super.onBackPressed();
        } catch (Exception e) {
            LogUtil.logError(this, e);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        // Both the shared disposables and the gift timer are disposed here, so no tick calls
        // showLowerGiftDialog after destruction.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            mCompositeDisposable = null;
        }

        if (giftDisposable != null) {
            giftDisposable.dispose();
            giftDisposable = null;
        }

        if (level3GiftDialog != null && level3GiftDialog.isShowing()) {
            // The dismiss listener is removed before dismissing. Otherwise dismissing would start
            // the chain in showGiftDialog and open the next queued dialog during destruction. The
            // rank dialog below is handled the same way.
            level3GiftDialog.setOnDismissListener(null);
            level3GiftDialog.dismiss();
            level3GiftDialog = null;
        }

        if (allServiceRankDialog != null && allServiceRankDialog.isShowing()) {
            allServiceRankDialog.setOnDismissListener(null);
            allServiceRankDialog.dismiss();
            allServiceRankDialog = null;
        }

        // Dismisses each lower-level gift dialog ever shown that is still on screen.
        for (AllServiceGiftDialog dialog : mGiftDialogs) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        super.onDestroy();
        AbsNimLog.i(this.getClass().getName(), "onDestroy");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing isResume and unregistering the broadcast observer together means the gift, rank
        // and red-packet dialogs only pop up on the foreground screen.
        isResume = false;
        registerNimBroadcastMessage(false);//取消接收云信广播消息
        StatisticManager.Instance().onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers the same observer instance that onPause unregisters, and pairs
        // StatisticManager onResume with the onPause call above.
        isResume = true;
        registerNimBroadcastMessage(true);//注册接收云信广播消息
        StatisticManager.Instance().onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 注册或取消接收云信广播消息
     */
    private void registerNimBroadcastMessage(boolean register) {
        // The observer is created on first use, so the register and unregister calls always pass
        // the same object to the NIM message service.
        if (observer == null) {
            observer = new BroadcastObserver(this);
        }
        NIMSDK.getMsgServiceObserve().observeBroadcastMessage(observer, register);
    }

    /**
     * 处理云信广播消息
     */
    protected void onReceivedNimBroadcastMessage(String content) {
        BaseProtocol baseProtocol = null;
        // Malformed JSON is swallowed and leaves baseProtocol null, so bad messages are dropped
        // without error.
        try {
            baseProtocol = JSON.parseObject(content, BaseProtocol.class);
        } catch (Exception ignore) {
        }
        if (baseProtocol == null) {
            return;
        }
        // Dispatches on getFirst, and most branches then check getSecond. Every branch first
        // requires isResume.
        switch (baseProtocol.getFirst()) {
            case 28:
                if (!isResume)
                    break;
                // The data is parsed for any second code, but a TopBroadDataWrapper is posted on
                // EventBus only when second is 283.
                TopBroadInfo.DataBean topBroadData = JSON.parseObject(String.valueOf(baseProtocol.getData()), TopBroadInfo.DataBean.class);
                if (baseProtocol.getSecond() == 283) {
                    EventBus.getDefault().post(new TopBroadDataWrapper(topBroadData));
                }
                break;
            case 3://全服礼物
                if (!isResume)
                    break;
                // Messages are ignored on the AddUserInfoActivity screen. A gift also needs a
                // non-null gift URL and second code 32 before it is queued.
                if (this instanceof AddUserInfoActivity) {
                    return;
                }
                AllServiceGiftProtocol.DataBean allServiceGiftData = JSON.parseObject(String.valueOf(baseProtocol.getData()), AllServiceGiftProtocol.DataBean.class);
                if (allServiceGiftData != null && allServiceGiftData.getGiftUrl() != null) {
                    switch (baseProtocol.getSecond()) {
                        case 32:
                            // getLevelNum goes through ParseUtil.toInteger. Level 3 joins
                            // mLevel3giftList and its one-at-a-time dialog chain, while every
                            // other level, including unparsable ones, joins mGiftList for the 800
                            // ms timer.
                            if (ParseUtil.toInteger(allServiceGiftData.getLevelNum()) != 3) {
                                mGiftList.add(allServiceGiftData);
                                showAllServiceGift();
                            } else {
                                mLevel3giftList.add(allServiceGiftData);
                                showLevel3GiftDialog();
                            }
                            break;
                    }
                }
                break;

            case 46://红包
                if (!isResume)
                    break;
                // Only second codes 463 and 464 can show a red-packet dialog. The return
                // statements below also skip the InitialModel refresh further down.
                int second = baseProtocol.getSecond();
                if (second == 463 || second == 464) {
                    if (this instanceof AddUserInfoActivity) {
                        return;
                    }
                    if (this instanceof LoginActivity || this instanceof RegisterActivity || this instanceof ThirdLoginBinderActivity) {
                        return;
                    }

                    // No dialog is shown without logged-in user info, or on the add-info, login,
                    // register and third-login binding screens.
                    if (UserUtils.getUserInfo() == null) {
                        return;
                    }

                    RedPackageNotifyInfo redPackageNotifyInfo = new Gson().fromJson(String.valueOf(baseProtocol.getData()), RedPackageNotifyInfo.class);
                    RoomInfo mCurrentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
                    // Inside AVRoomActivity, when the current room's uid equals the packet's room
                    // uid, the open dialog appears in place. Everywhere else the dialog offers to
                    // go to the room instead.
                    if (mCurrentRoomInfo != null && mCurrentRoomInfo.getUid() == redPackageNotifyInfo.getRoomUid() && this instanceof AVRoomActivity) {
                        RedPackageOpenDialog.factory.newInstance(redPackageNotifyInfo)
                                .show(this);
                    } else {
                        RedPackageGoRoomDialog.creator.newInstance(redPackageNotifyInfo)
                                .show(this);
                    }
                }
                // Every 46 message that reaches this point, for example second 465, which skips
                // the dialogs, triggers InitialModel.get().init(true).
                if (!isResume)
                    break;
                InitialModel.get()
                        .init(true).subscribe();
                break;
            case 49:
                if (!isResume)
                    break;
                // Refreshes InitialModel with init(true) and discards the result.
                InitialModel.get()
                        .init(true).subscribe();
                break;
            case 55://全服排行榜
                if (!isResume)
                    break;
                // The entry is always queued. A new rank dialog opens only when none is showing
                // and the activity is valid. Otherwise the dismiss chain in showRankDialog picks
                // the entry up later.
                AllServiceRankProtocol.DataBean allServiceRankData = JSON.parseObject(String.valueOf(baseProtocol.getData()), AllServiceRankProtocol.DataBean.class);
                rankList.add(allServiceRankData);
                if (allServiceRankDialog == null || !allServiceRankDialog.isShowing()) {
                    if (isValid()) {
                        showRankDialog();
                    }
                }
                break;
        }
    }

    /**
     * BroadcastObserver，NOTE：静态内部类防止内存泄漏
     */
    private static class BroadcastObserver implements Observer<BroadcastMessage> {

        /**
         * The activity is held weakly, so a registration that outlives the activity does not keep
         * it in memory. A cleared reference drops the message.
         */
        private WeakReference<BaseActivity> mReference;

        BroadcastObserver(BaseActivity mBaseActivity) {
            mReference = new WeakReference<>(mBaseActivity);
        }

        @Override
        public void onEvent(BroadcastMessage message) {
            if (message != null) {
                String content = message.getContent();
                Logger.d(ResourceUtils.getString(R.string.doudou_base_baseactivity_01) + content);
                if (TextUtils.isEmpty(content)) {
                    return;
                }

                // The content must be non-empty, the activity must still be alive and valid, and
                // the JSON must parse to an object. Any failed step returns silently.
                BaseActivity activity = mReference.get();
                if (activity == null) {
                    return;
                }

                if (activity.isValid()) {

                    JSONObject obj = null;
                    try {
                        obj = JSON.parseObject(content);
                    } catch (Exception ignore) {
                    }
                    if (obj == null) {
                        return;
                    }
                    // Only messages with a non-empty "body" string reach the activity. That string
                    // is a second JSON document parsed as BaseProtocol.
                    if (obj.containsKey("body")) {
                        String data = obj.getString("body");
                        if (TextUtils.isEmpty(data)) {
                            return;
                        }
                        activity.onReceivedNimBroadcastMessage(data);
                    }
                }
            }
        }
    }

    public void toast(int resId) {
        toast(resId, Toast.LENGTH_SHORT);
    }

    /**
     * The int parameter named Toast is the duration passed to ToastUtils. The resource variant
     * shows on the activity, while the string variant below uses the application context from
     * BasicConfig.
     */
    public void toast(int resId, int Toast) {
        ToastUtils.showResource(this, resId, Toast);
    }

    public void toast(String content) {
        toast(content, Toast.LENGTH_SHORT);
    }

    public void toast(String content, int Toast) {
        ToastUtils.showText(BasicConfig.INSTANCE.getAppContext(), content, Toast);
    }

    private void showLowerGiftDialog() {
        // Always shows the head of mGiftList and never removes it. The timer in showAllServiceGift
        // removes the head on its next tick. Each dialog is also recorded for onDestroy.
        if (mGiftList.size() == 0) {
            return;
        }
        if (isValid()) {
            AllServiceGiftDialog giftDialog = generateAllServiceGiftDialog(context, mGiftList.get(0));
            giftDialog.show();
            mGiftDialogs.add(giftDialog);
        }
    }

    private AllServiceGiftDialog generateAllServiceGiftDialog(Context context, AllServiceGiftProtocol.DataBean allServiceGiftData) {
        AllServiceGiftDialog giftDialog;
        // Level 2 gets the level-two dialog and level 3 the level-three dialog. Anything else,
        // including 1 or a value that fails to parse, falls through to the level-one dialog.
        switch (ParseUtil.toInteger(allServiceGiftData.getLevelNum())) {
            case 2:
                giftDialog = new AllServiceLevelTwoDialog(context, allServiceGiftData);
                break;
            case 3:
                giftDialog = new AllServiceLevelThreeDialog(context, allServiceGiftData);
                break;
            default:
                giftDialog = new AllServiceLevelOneDialog(context, allServiceGiftData);
                break;
        }
        return giftDialog;
    }

    private void showGiftDialog() {
        if (mLevel3giftList.size() == 0) {
            return;
        }
        // Takes the head of mLevel3giftList and removes it before showing, so the queue holds only
        // items still waiting.
        level3GiftDialog = new AllServiceLevelThreeDialog(context, mLevel3giftList.get(0));
        // Dismissing shows the next queued item while the activity is valid. An empty queue ends
        // the chain at the size check above. If the activity is invalid, the queue is cleared.
        level3GiftDialog.setOnDismissListener(dialog -> {
            if (isValid()) {
                showGiftDialog();
            } else {
                mLevel3giftList.clear();
            }
        });
        mLevel3giftList.remove(0);
        level3GiftDialog.show();
    }

    private void showAllServiceGift() {
        // A new 800 ms timer starts when none was ever created, or when this gift is the only one
        // queued. Trace: gift A arrives, and tick 0 shows A. If B arrives before 800 ms, the list
        // size is 2 and no new timer starts. Tick 800 removes A and shows B, and tick 1600 removes
        // B, empties the list and ends the timer.
        if (giftDisposable == null || mGiftList.size() == 1) {
            isCreateGiftDisposable = true;
            giftDisposable = Observable.interval(0L, 800L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(aLong -> {
                        // On every tick after the first, the head that the previous tick showed is
                        // dropped before takeWhile checks whether anything remains.
                        if (mGiftList.size() > 0) {
                            if (!isCreateGiftDisposable) {
                                mGiftList.remove(0);
                            }
                        }
                        isCreateGiftDisposable = false;
                    })
                    .takeWhile(aLong -> mGiftList.size() > 0)
                    .subscribe(aLong -> {
                        if (isValid()) {
                            showLowerGiftDialog();
                        }
                    });
        }
    }

    private void showLevel3GiftDialog() {
        // Starts the level-3 chain only when no level-3 dialog is showing, because a showing
        // dialog's dismiss listener shows the next item. While one is showing, a null at the head
        // of the queue dismisses it.
        if (level3GiftDialog == null || !level3GiftDialog.isShowing()) {
            showGiftDialog();
        } else if (mLevel3giftList.get(0) == null) {
            if (isValid()) {
                level3GiftDialog.dismiss();
            }
        }
    }

    /**
     * Follows the same queue-and-chain rule as showGiftDialog. The head of rankList is removed
     * before its dialog shows, and each dismiss shows the next entry while the activity is valid,
     * or clears rankList otherwise.
     */
    private void showRankDialog() {
        if (rankList.size() == 0) {
            return;
        }
        allServiceRankDialog = new AllServiceRankDialog(this, rankList.get(0));
        allServiceRankDialog.setOnDismissListener(dialog -> {
            if (isValid()) {
                showRankDialog();
            } else {
                rankList.clear();
            }
        });
        rankList.remove(0);
        allServiceRankDialog.show();
    }

    public void showLoginDialog() {
        // Delegates to KeyboardUtils.showLoginDialog with this activity.
        KeyboardUtils.showLoginDialog(this);
    }
}
