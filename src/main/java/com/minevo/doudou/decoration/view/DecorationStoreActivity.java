/*
 * Runs a decoration store screen with three swipeable pages (car, headwear, background) for the
 * user given in the launch intent, and lets that user preview, buy or gift the selected item. The
 * page fragments report their selection back through the public select and show-preview methods;
 * these store the item on the shared DecorationDetailViewModel and recompute isFirstPurchase. The
 * purchase type comes separately through setSelectedType. Buy and send buttons pass through
 * checkAndConfirm and showConfirmDialog, whose OK action either sends the item to a friend or
 * calls the matching buy method. Loading user info at startup fills presenter.user, and no confirm
 * dialog opens until that is set.
 */
package com.minevo.doudou.decoration.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseBindingActivity;
import com.minevo.doudou.common.widget.dialog.ConfirmDialog;
import com.minevo.doudou.decoration.view.shop.CarTabAdapter;
import com.minevo.doudou.databinding.CarDetailBindingBase;
import com.minevo.doudou.ui.TabPagerAdapter;
import com.minevo.doudou.ui.webview.CommonWebViewActivity;
import com.minevo.doudou.ui.widget.magicindicator.MagicIndicatorHelper;
import com.minevo.doudou.ui.widget.magicindicator.util.DisplayUtils;
import com.minevo.doudou.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.minevo.doudou.image.ImageLoader;
import com.minevo.doudou.decoration.viewmodel.DecorationDetailViewModel;
import com.minevo.doudou.decoration.viewmodel.SendDecorationViewModel;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.decoration.backgroud.bean.BgInfo;
import com.minevo.xchat_android_core.decoration.car.CarModel;
import com.minevo.xchat_android_core.decoration.car.bean.CarInfo;
import com.minevo.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.minevo.xchat_android_core.decoration.headwear.throwable.HeadwearPulledOffShelvesException;
import com.minevo.xchat_android_core.home.bean.TabInfo;
import com.minevo.xchat_android_core.user.UserModel;
import com.minevo.xchat_android_core.utils.HeadWearUtil;
import com.minevo.xchat_android_core.utils.net.BalanceNotEnoughExeption;
import com.minevo.xchat_android_library.presenter.CreatePresenter;
import com.minevo.xchat_android_library.utils.ResourceUtils;
import com.trello.rxlifecycle4.android.ActivityEvent;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

@CreatePresenter(R.layout.activity_decoration_store)
public class DecorationStoreActivity extends BaseBindingActivity<CarDetailBindingBase> implements CarTabAdapter.OnTabClickListener {

    private long userId;
    private boolean isSelf;
    /**
     * Starts true and is recomputed by each select call, then cleared after any successful
     * purchase. It chooses between two dialog descriptions and two success tips.
     */
    private boolean isFirstPurchase = true;
    /**
     * Stays 0 until setSelectedType is called. With 0, checkAndConfirm still opens the dialog, but
     * OK in buy mode matches no type and does nothing.
     */
    private int selectedType;
    /**
     * Initial pager page from the intent, also handed to each fragment's newInstance.
     */
    private int position;
    /**
     * Shared holder of the current car, headwear, background, user and redirect state. It is
     * created in init, so every other method assumes init has run.
     */
    private DecorationDetailViewModel presenter;
    private CarShopFragment carFragment;
    private HeadWearShopFragment headwearFragment;
    private DecorationBgFragment backgroundFragment;

    /**
     * Opens the store on the first page (position defaults to 0 in init).
     */
    public static void start(Context context, long uid) {
        Intent intent = new Intent(context, DecorationStoreActivity.class);
        intent.putExtra("userId", uid);
        context.startActivity(intent);
    }

    public static void startWithPosition(Context context, long uid, int position) {
        Intent intent = new Intent(context, DecorationStoreActivity.class);
        intent.putExtra("userId", uid);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    public void onTabClick(int index) {
        // Only moves the pager; the binding's page index is updated afterwards by the page-change
        // listener set up in init.
        mBinding.viewPager.setCurrentItem(index);
    }

    @Override
    protected void init() {
        // A missing extra gives userId 0, which is then compared with the current uid and used for
        // loading user info.
        userId = getIntent().getLongExtra("userId", 0);
        position = getIntent().getIntExtra("position", 0);
        mBinding.setClick(this);
        presenter = new DecorationDetailViewModel(mBinding);
        // isSelf is pushed both into the binding and into the presenter so layout and view-model
        // agree on own-store mode.
        isSelf = userId == AuthModel.get().getCurrentUid();
        mBinding.setMine(isSelf);
        presenter.mine = isSelf;
        List<TabInfo> tabs = new ArrayList<>(2);
        tabs.add(new TabInfo(1, ResourceUtils.getString(R.string.decoration_view_decorationstoreactivity_01)));
        tabs.add(new TabInfo(2, ResourceUtils.getString(R.string.decoration_view_decorationstoreactivity_02)));
        tabs.add(new TabInfo(3, ResourceUtils.getString(R.string.decoration_view_decorationstoreactivity_03)));
        CarTabAdapter adapter = new CarTabAdapter(this, tabs, 0);
        adapter.setLineColor(ContextCompat.getColor(this, R.color.color_26a3fa));
        adapter.setSelectedColor(ContextCompat.getColor(this, R.color.color_333333));
        adapter.setNormalColor(ContextCompat.getColor(this, R.color.color_999999));
        adapter.setRoundRadius(2f);
        adapter.setLineHeight(4f);
        adapter.setLineWidth(17f);
        adapter.setTextSize(12f);
        adapter.setListener(this);
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdjustMode(true);
        navigator.setLeftPadding(DisplayUtils.dip2px(this, 30));
        navigator.setRightPadding(DisplayUtils.dip2px(this, 30));
        navigator.setAdapter(adapter);
        mBinding.magicIndicator.setNavigator(navigator);
        // Links indicator and pager so that swipes move the indicator; taps move the pager through
        // onTabClick.
        MagicIndicatorHelper.bind(mBinding.magicIndicator, mBinding.viewPager);
        List<Fragment> fragments = new ArrayList<>();
        // All three fragments get the same position and the userId converted to a string; the
        // fields keep references so the buy flows can call refreshData later.
        carFragment = CarShopFragment.newInstance(position, userId + "");
        headwearFragment = HeadWearShopFragment.newInstance(position, userId + "");
        backgroundFragment = DecorationBgFragment.newInstance(position, userId + "");
        fragments.add(carFragment);
        fragments.add(headwearFragment);
        fragments.add(backgroundFragment);
        String[] titleList = {ResourceUtils.getString(R.string.decoration_view_decorationstoreactivity_04), ResourceUtils.getString(R.string.decoration_view_decorationstoreactivity_05)};
        mBinding.viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, titleList));
        mBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Publishes the selected page to the binding, which is the only place the page
                // index reaches the layout.
                mBinding.setPageIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Selecting the start page before the limit is set. With three pages, a limit of 3 keeps
        // every fragment alive while swiping, so the stored fragment references stay attached.
        mBinding.viewPager.setCurrentItem(position);
        mBinding.viewPager.setOffscreenPageLimit(3);
        loadUserInfo();
    }

    public void setSelectedType(int selectedType) {
        this.selectedType = selectedType;
    }

    /**
     * Only items with a positive id are previewed. A non-empty effect plays as SVGA; otherwise the
     * static picture is loaded into the same SVGA view.
     */
    public void showBackgroundPreview(BgInfo bg) {
        if (bg != null && bg.getId() > 0) {
            mBinding.layoutPreview.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(bg.getEffect())) {
                playSvgaEffect(bg.getEffect());
            } else {
                ImageLoader.loadImage(this, bg.getPic(), mBinding.svgaPreview);
            }
            // Tapping the mask calls the same clear method used for cars, which is also what back
            // press uses to close the preview.
            mBinding.previewMask.setOnClickListener(v -> presenter.clearCarPreview());
        }
    }

    public void selectBackground(BgInfo bg) {
        if (bg != null && bg.getId() > 0) {
            presenter.bg = bg;
            // Any status other than 3 counts as a first purchase. Example: status 3 gives false,
            // so the confirm dialog and success tip use the non-first-purchase texts.
            isFirstPurchase = bg.getStatus() != 3;
            presenter.bindBg();
        }
    }

    /**
     * Unlike the background preview, always plays the effect as SVGA with no static-image
     * fallback.
     */
    public void showCarPreview(CarInfo car) {
        if (car != null && car.getCarId() > 0) {
            mBinding.layoutPreview.setVisibility(View.VISIBLE);
            playSvgaEffect(car.getEffect());
            mBinding.previewMask.setOnClickListener(view -> presenter.clearCarPreview());
        }
    }

    public void selectCar(CarInfo carInfo) {
        if (carInfo != null && carInfo.getCarId() > 0) {
            presenter.car = carInfo;
            // Only buyType 1 is treated as a first purchase; the same rule is used for headwear
            // below.
            isFirstPurchase = carInfo.getBuyType() == 1;
            presenter.bindCar();
        }
    }

    public void selectHeadwear(HeadWearInfo headWear) {
        if (headWear != null && headWear.getHeadwearId() > 0) {
            presenter.headWear = headWear;
            isFirstPurchase = headWear.getBuyType() == 1;
            presenter.bindHeadWear();
        }
    }

    @Override
    public void onBackPressed() {
        // While a preview is showing, back closes it instead of leaving the screen.
        if (mBinding.layoutPreview.getVisibility() == View.VISIBLE) {
            presenter.clearCarPreview();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the switch then adds this screen's actions.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_edit: //编辑我的
                MyDecorationActivity.start(this, 0);
                break;
            case R.id.tv_buy: //购买
                checkAndConfirm(false);
                break;
            case R.id.tv_send:
                checkAndConfirm(true);
                break;
            case R.id.tv_go_send:
                // With a redirect set, gifting opens a web page for the selected type. Otherwise
                // the friend picker receives all three current selections along with the type.
                if (presenter.hasRedirect) {
                    CommonWebViewActivity.start(this, presenter.getRedirectLink(selectedType));
                } else {
                    SelectFriendActivity.start(this, selectedType, presenter.car, presenter.headWear, presenter.bg);
                }
                break;
        }
    }

    // 1 = 头饰, 2 = 座驾, 3 = 背景
    private void checkAndConfirm(boolean send) {
        // Returns silently when the item for the chosen type has not been selected; a type outside
        // 1–3 passes every check.
        if (selectedType == 2 && presenter.car == null) {
            return;
        }
        if (selectedType == 1 && presenter.headWear == null) {
            return;
        }
        if (selectedType == 3 && presenter.bg == null) {
            return;
        }
        showConfirmDialog(send);
    }

    @SuppressLint("CheckResult")
    private void loadUserInfo() {
        // Subscription is tied to the activity lifecycle. On error userInfo is null and is still
        // stored, so showConfirmDialog keeps returning early.
        UserModel.get().getUserInfo(userId, true)
                .compose(bindToLifecycle())
                .subscribe((userInfo, throwable) -> {
                    presenter.user = userInfo;
                    if (userInfo != null) {
                        ImageLoader.loadImage(this, userInfo.getAvatar(), mBinding.ivAvatar);
                        //设置头饰
                        HeadWearInfo userHeadWearInfo = userInfo.getUserHeadwear();
                        // Headwear is drawn only when it has a non-empty effect; otherwise the
                        // headwear view is left as laid out.
                        if (userHeadWearInfo != null && !TextUtils.isEmpty(userHeadWearInfo.getEffect())) {
                            HeadWearUtil.loadHeadWear(R.id.head_tag_id, userHeadWearInfo, mBinding.ivHeadwear);
                        }
                    }
                });
    }

    /**
     * Decoding is asynchronous. A malformed URL is caught and only printed, leaving the preview
     * layer visible but empty until the user dismisses it.
     */
    private void playSvgaEffect(String url) {
        try {
            URL fullUrl = new URL(url);
            SVGAParser.Companion.shareParser().decodeFromURL(fullUrl, new SVGAParser.ParseCompletion() {

                @Override
                public void onError() {
                    Toast.makeText(DecorationStoreActivity.this, ResourceUtils.getString(R.string.decoration_view_decorationstoreactivity_024), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    // The preview may have been closed while decoding; in that case the finished
                    // animation is dropped instead of being shown in a hidden view.
                    if (mBinding.layoutPreview.getVisibility() == View.GONE) {
                        return;
                    }
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                    mBinding.svgaPreview.setLoops(-1);
                    mBinding.svgaPreview.setImageDrawable(drawable);
                    mBinding.svgaPreview.startAnimation();
                    mBinding.svgaPreview.setClearsAfterStop(true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("CheckResult")
    private void buyCar(CarInfo car) {
        // The progress dialog is dismissed first in the callback, so every result branch starts
        // with it gone.
        getDialogManager().showProgressDialog(this, ResourceUtils.getString(R.string.decoration_view_decorationstoreactivity_017), true);
        // Bound until DESTROY, so the result is still handled while the activity is stopped but
        // not destroyed.
        CarModel.get().buyThisCar(car.getCarId())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe((carResult, throwable) -> {
                    getDialogManager().dismissDialog();
                    if (throwable != null) {
                        Toast.makeText(this, ResourceUtils.getString(R.string.decoration_view_decorationstoreactivity_018), Toast.LENGTH_SHORT).show();
                    } else if (carResult != null && carResult.getCode() == 2103) {
                        getDialogManager().showBalanceNotEnoughDialog();
                    } else if (carResult != null && carResult.getCode() == 6202) {
                        getDialogManager().showOkDialog(ResourceUtils.getString(R.string.decoration_view_decorationstoreactivity_019), true, null);
                    } else if (carResult != null && carResult.isSuccess()) {
                        if (isFirstPurchase) {
                            getDialogManager().showTipsDialog(ResourceUtils.getString(R.string.decoration_view_decorationstoreactivity_020));
                        } else {
                            getDialogManager().showTipsDialog(ResourceUtils.getString(R.string.decoration_view_decorationstoreactivity_021));
                        }
                        // Cleared so that a repeat purchase of the same selection shows the
                        // non-first texts in the dialog and tip.
                        isFirstPurchase = false;
                        // Refresh only when the fragment has built its adapter, to avoid
                        // refreshing a page that never loaded.
                        if (carFragment != null && carFragment.getAdapter() != null) {
                            carFragment.refreshData();
                        }
                    } else if (carResult != null && !carResult.isSuccess()) {
                        Toast.makeText(this, ResourceUtils.getString(R.string.decoration_view_decorationstoreactivity_022) + carResult.getCode() + carResult.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, ResourceUtils.getString(R.string.decoration_view_decorationstoreactivity_023), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    // 购买头饰
    @SuppressLint("CheckResult")
    private void buyHeadwear() {
        // presenter.headWear is non-null here because checkAndConfirm required it for type 1
        // before the dialog opened.
        presenter.buyHeadWear(presenter.headWear.getHeadwearId() + "", "1")
                .compose(bindToLifecycle())
                .subscribe((s, throwable) -> {
                    // Errors are split by type: low balance, pulled-off-shelves, or a toast of the
                    // raw message.
                    if (throwable != null) {
                        if (throwable instanceof BalanceNotEnoughExeption) {
                            getDialogManager().showBalanceNotEnoughDialog();
                        } else if (throwable instanceof HeadwearPulledOffShelvesException) {
                            getDialogManager().showOkDialog(ResourceUtils.getString(R.string.decoration_view_decorationstoreactivity_014), true, null);
                        } else {
                            toast(throwable.getMessage());
                        }
                    } else {
                        if (isFirstPurchase) {
                            getDialogManager().showTipsDialog(ResourceUtils.getString(R.string.decoration_view_decorationstoreactivity_015));
                        } else {
                            getDialogManager().showTipsDialog(ResourceUtils.getString(R.string.decoration_view_decorationstoreactivity_016));
                        }
                        isFirstPurchase = false;
                        if (headwearFragment != null && headwearFragment.getAdapter() != null) {
                            headwearFragment.refreshData();
                        }
                    }
                });
    }

    // 购买背景
    @SuppressLint("CheckResult")
    private void buyBackground() {
        presenter.buyBg()
                .compose(bindToLifecycle())
                .subscribe((s, throwable) -> {
                    if (throwable != null) {
                        if (throwable instanceof BalanceNotEnoughExeption) {
                            getDialogManager().showBalanceNotEnoughDialog();
                        } else if (throwable instanceof HeadwearPulledOffShelvesException) {
                            getDialogManager().showOkDialog(ResourceUtils.getString(R.string.decoration_view_decorationstoreactivity_011), true, null);
                        } else {
                            toast(throwable.getMessage());
                        }
                    } else {
                        if (isFirstPurchase) {
                            getDialogManager().showTipsDialog(ResourceUtils.getString(R.string.decoration_view_decorationstoreactivity_012));
                        } else {
                            getDialogManager().showTipsDialog(ResourceUtils.getString(R.string.decoration_view_decorationstoreactivity_013));
                        }
                        isFirstPurchase = false;
                        // After a background purchase the view-model updates the renew state
                        // instead of the fragment being refreshed.
                        presenter.showRenew();
                    }
                });
    }

    private void showConfirmDialog(boolean forFriend) {
        // Blocks the dialog until loadUserInfo has stored a user; a failed load keeps it blocked.
        if (presenter.user == null) {
            return;
        }
        // The description text depends on type, first-purchase flag and whether the item is a
        // gift.
        SpannableString spec = presenter.buildDescription(selectedType, isFirstPurchase, forFriend);
        getDialogManager().showOkCancelDialog(ResourceUtils.getString(R.string.decoration_view_decorationstoreactivity_06), spec, ResourceUtils.getString(R.string.decoration_view_decorationstoreactivity_07), ResourceUtils.getString(R.string.decoration_view_decorationstoreactivity_08), new ConfirmDialog.ConfirmDialogListener2() {
            @Override
            public void onCancel() {
                getDialogManager().dismissDialog();
            }

            @SuppressLint("CheckResult")
            @Override
            public void onOk() {
                if (forFriend) {
                    // Gifting passes all three selections and the screen's userId as a string; the
                    // view-model decides which one to use from selectedType.
                    SendDecorationViewModel.getInstance().sendDecoration(selectedType, presenter.headWear,
                            presenter.car, presenter.bg, userId + "")
                            .compose(bindToLifecycle())
                            .subscribe((s, throwable) -> {
                                if (throwable != null) {
                                    if (throwable instanceof BalanceNotEnoughExeption) {
                                        getDialogManager().showBalanceNotEnoughDialog();
                                    } else if (throwable instanceof HeadwearPulledOffShelvesException) {
                                        getDialogManager().showOkDialog(ResourceUtils.getString(R.string.decoration_view_decorationstoreactivity_09), true, null);
                                    } else {
                                        toast(throwable.getMessage());
                                    }
                                } else {
                                    getDialogManager().showTipsDialog(ResourceUtils.getString(R.string.decoration_view_decorationstoreactivity_010));
                                }
                            });
                    // Stops here so a gift never also triggers a purchase for the current user.
                    return;
                }
                // Dispatches by type; any value other than 1, 2 or 3 makes OK do nothing.
                if (selectedType == 1) { //头饰
                    buyHeadwear();
                } else if (selectedType == 2) { //座驾
                    buyCar(presenter.car);
                } else if (selectedType == 3) { //背景
                    buyBackground();
                }
            }
        });
    }
}
