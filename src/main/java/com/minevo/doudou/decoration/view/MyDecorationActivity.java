/*
 * Presents the user's own decorations on three swipeable pages (cars, headwear, backgrounds), with
 * a shared price bar and buy button at the bottom. The public methods showUsingCar,
 * showHeadWearPrice and showBgPrice fill that bar and remember the chosen item, and setTabType
 * records which page is active. onClick then uses tabType to send the buy button to the matching
 * purchase flow. A car overlay, inflated from a ViewStub on first use, plays an SVGA effect or
 * shows a picture. hideCarView, the close icon and the back key all hide it again.
 */
package com.minevo.doudou.decoration.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseBindingActivity;
import com.minevo.doudou.databinding.MyDecorationBinding;
import com.minevo.doudou.decoration.view.shop.BuyCarDialog;
import com.minevo.doudou.decoration.view.shop.CarTabAdapter;
import com.minevo.doudou.image.ImageLoader;
import com.minevo.doudou.ui.widget.magicindicator.MagicIndicator;
import com.minevo.doudou.ui.widget.magicindicator.MagicIndicatorHelper;
import com.minevo.doudou.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.minevo.xchat_android_core.decoration.backgroud.bean.BgInfo;
import com.minevo.xchat_android_core.decoration.car.CarModel;
import com.minevo.xchat_android_core.decoration.car.bean.CarInfo;
import com.minevo.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.minevo.xchat_android_core.home.bean.TabInfo;
import com.minevo.xchat_android_library.presenter.CreatePresenter;
import com.minevo.xchat_android_library.utils.ResourceUtils;
import com.trello.rxlifecycle4.android.ActivityEvent;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

@CreatePresenter(R.layout.activity_my_decoration)
public class MyDecorationActivity extends BaseBindingActivity<MyDecorationBinding> implements CarView, View.OnClickListener, CarTabAdapter.OnTabClickListener {
    private int position;
    private boolean mIsFirstLoad = true;
    private ImageView backIcon;
    private MagicIndicator indicator;
    private ViewPager viewPager;
    private MyHeadWearFragment headWearFragment;
    private MyCarFragment carFragment;
    private MyBgFragment bgFragment;
    private ViewStub carStub;
    private SVGAImageView svgaPlay;
    private TextView cancelView;
    private TextView buyNowView;
    private RelativeLayout carLayout;
    private BuyCarDialog buyDialog;
    private CarInfo selectedCar;
    private HeadWearInfo selectedHeadWear;
    private BgInfo selectedBg;
    private TextView actionText;
    private TextView priceText;
    private TextView daysText;
    private LinearLayout priceLayout;
    /**
     * Says which page's selection the buy button acts on: 1 is headwear, 2 is car and 3 is
     * background. It starts at 2 to match the car page at index 0.
     */
    private int tabType = 2;

    @Override
    public boolean isLoadable(){
        boolean mIsLoadData = mIsFirstLoad;
        mIsFirstLoad = false;
        return mIsLoadData;
    }
    /**
     * Does nothing until showCarView has inflated the overlay. After that it stops playback with
     * clearing, drops the drawable so the frame is released, and hides the overlay.
     */
    private void hideCarView() {
        if(carLayout != null) {
            svgaPlay.stopAnimation(true);
            svgaPlay.setImageDrawable(null);
            carLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A ViewStub can be inflated only once. The first call therefore inflates it and caches the
     * views and listeners, and later calls just make the existing overlay visible again.
     */
    private void showCarView() {
        if(carLayout == null) {
            carLayout = (RelativeLayout) carStub.inflate();
            carLayout.setOnClickListener(this);
            svgaPlay = (SVGAImageView) carLayout.findViewById(R.id.svga_car_play);
            buyNowView = (TextView) carLayout.findViewById(R.id.tv_buy_now);
            cancelView = (TextView) carLayout.findViewById(R.id.tv_buy_cancel);
            carLayout.findViewById(R.id.iv_close).setOnClickListener(v -> {
                if (carLayout != null) {
                    svgaPlay.stopAnimation(true);
                    svgaPlay.setImageDrawable(null);
                    carLayout.setVisibility(View.GONE);
                }
            });
            buyNowView.setOnClickListener(this);
            cancelView.setOnClickListener(this);
        } else {
            carLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onCarSelected(CarInfo carInfo) {
        buyCar(carInfo);
    }

    /**
     * Starts a car purchase only for a real car, meaning an id above 0. Buy type 0 is refused with
     * a toast before any dialog opens. Confirming in the dialog calls buyThisCar, and the
     * subscription is dropped when the activity is destroyed.
     */
    private void buyCar(CarInfo carInfo) {
        if(carInfo != null && carInfo.getCarId() > 0) {
            if(carInfo.getBuyType() == 0) {
                toast(R.string.decoration_permission_deny);
                return;
            }
            buyDialog = new BuyCarDialog(this, carInfo, carInfo1 -> CarModel.get().buyThisCar(carInfo1.getCarId()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe((result, error) -> {

                // The dialog is closed first whatever the outcome. The branches below are then
                // checked in order: an error, code 2103 (recharge dialog), code 6202 (OK dialog),
                // success, any other failed result (shown with its code and message), and finally
                // a null result.
                if(buyDialog != null) {
                    buyDialog.dismiss();
                }


                if(error != null) {
                    Toast.makeText(this, ResourceUtils.getString(R.string.decoration_view_mydecorationactivity_014), Toast.LENGTH_SHORT).show();
                } else if(result != null && result.getCode() == 2103) {
                    getDialogManager().showRechargeDialog();
                } else if(result != null && result.getCode() == 6202) {
                    getDialogManager().showOkDialog(ResourceUtils.getString(R.string.decoration_view_mydecorationactivity_015), true, null);
                }else if(result != null && result.isSuccess()) {
                    // On success the car fragment's adapter is given the bought car so its row can
                    // refresh. The tip text depends on whether the buy type is 1 or anything else.
                    if(carFragment != null && carFragment.getAdapter()!=null) {
                        carFragment.getAdapter().updateItem(carInfo1);
                    }
                    if(carInfo.getBuyType()==1){
                        getDialogManager().showTipDialog(ResourceUtils.getString(R.string.decoration_view_mydecorationactivity_016));
                    }else {
                        getDialogManager().showTipDialog(ResourceUtils.getString(R.string.decoration_view_mydecorationactivity_017));
                    }
                } else if(result != null && !result.isSuccess()){
                        Toast.makeText(this, ResourceUtils.getString(R.string.decoration_view_mydecorationactivity_018) + result.getCode() + result.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, ResourceUtils.getString(R.string.decoration_view_mydecorationactivity_019), Toast.LENGTH_SHORT).show();
                }
            }));
            buyDialog.show();
        }

    }

    @Override
    protected void init() {
        // The position extra picks the opening page and defaults to 0, the car page.
        position = getIntent().getIntExtra("position", 0);
        initViews();
    }

    private void initViews() {
        backIcon = mBinding.ivBack;
        viewPager = mBinding.viewPager;
        carStub = mBinding.carStub.getViewStub();
        indicator = mBinding.magicIndicator;
        actionText = mBinding.tvBuy;
        priceText = mBinding.tvPrice;
        daysText = mBinding.tvDays;
        priceLayout = mBinding.llPrice;

        actionText.setOnClickListener(this);
        List<TabInfo> titles = new ArrayList<>(2);
        titles.add(new TabInfo(1, ResourceUtils.getString(R.string.decoration_view_mydecorationactivity_01)));
        titles.add(new TabInfo(2, ResourceUtils.getString(R.string.decoration_view_mydecorationactivity_02)));
        titles.add(new TabInfo(3, ResourceUtils.getString(R.string.decoration_view_mydecorationactivity_03)));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        CarTabAdapter tabAdapter = new CarTabAdapter(this, titles, 0);
        tabAdapter.setListener(this);
        commonNavigator.setAdapter(tabAdapter);
        indicator.setNavigator(commonNavigator);

        MagicIndicatorHelper.bind(indicator, viewPager);
        backIcon.setOnClickListener(this);

        headWearFragment = new MyHeadWearFragment();
        carFragment = MyCarFragment.newInstance(this);
        bgFragment = new MyBgFragment();

        // A limit of 3 keeps every page within the retained range, so none of the three fragments
        // has its view destroyed while swiping.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new androidx.fragment.app.FragmentPagerAdapter(getSupportFragmentManager()) {


            @Override
            public androidx.fragment.app.Fragment getItem(int position) {
                // Index 0 is the car page, 1 headwear and 2 background. Any other index falls back
                // to the car page.
                if (position == 0) {
                    return carFragment;
                } else if(position == 1) {
                    return headWearFragment;
                } else if(position == 2) {
                    return bgFragment;
                }

                return carFragment;
            }

            @Override
            public int getCount() {
                return 3;
            }
        });

        viewPager.setCurrentItem(position);

    }

    public static void start(Context context, int position) {
        Intent intent = new Intent(context, MyDecorationActivity.class);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }


    @Override
    public void onBackPressed() {
        // A back press while the overlay is visible only hides it. Otherwise the overlay, if it
        // was ever inflated, is cleared and the activity closes as usual.
        if(carLayout != null && carLayout.getVisibility() == View.VISIBLE) {
            svgaPlay.clearAnimation();
            svgaPlay.setImageDrawable(null);
            carLayout.setVisibility(View.GONE);
        } else {
            if(carLayout != null && svgaPlay != null) {
                svgaPlay.clearAnimation();
                svgaPlay.setImageDrawable(null);
                carLayout.setVisibility(View.GONE);
            }
            super.onBackPressed();
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
            hideCarView();
        } else if(v.getId() == R.id.tv_buy_cancel) {
            hideCarView();
        } else if(v.getId() == R.id.tv_buy) {
            // The buy button acts only on the item of the page named by tabType, and only if that
            // page has reported a non-null selection. For cars the id must also be above 0.
            if(selectedCar != null && selectedCar.getCarId() > 0 && tabType == 2){
                onCarSelected(selectedCar);
            } else if(tabType == 1 && selectedHeadWear != null) {
                headWearFragment.buyHeadWear(selectedHeadWear);
            } else if(tabType == 3 && selectedBg != null){
                bgFragment.showBuyDialog(selectedBg);
            }
        }
    }

    @Override
    public void onTabClick(int position) {
        viewPager.setCurrentItem(position);
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public void showBgPrice(BgInfo bgInfo) {

        selectedBg = bgInfo;

        // selectedBg is stored before this check, so a null background also leaves the buy button
        // with nothing to do on the background page.
        if(bgInfo == null || bgInfo.getId() <= 0) {
            priceLayout.setVisibility(View.GONE);
            return;
        }

        priceLayout.setVisibility(View.VISIBLE);
        actionText.setVisibility(View.VISIBLE);
        daysText.setText("/" + bgInfo.getDays() + ResourceUtils.getString(R.string.decoration_view_mydecorationactivity_010));

        // Status 1 shows getRenewPrice and any other status shows getPrice, each with its own
        // action label. The days text is a slash, the day count and a unit string, so 7 days gives
        // "/7" followed by the unit text.
        if(bgInfo.getStatus() == 1) {
            priceText.setText(bgInfo.getRenewPrice() + "");
            actionText.setText(ResourceUtils.getString(R.string.decoration_view_mydecorationactivity_011));
        } else {
            priceText.setText(bgInfo.getPrice() + "");
            actionText.setText(ResourceUtils.getString(R.string.decoration_view_mydecorationactivity_012));
        }

    }

    public void showBg(BgInfo info) {
        // The overlay is shown before the id check, so an empty selection still opens it blank. A
        // non-empty effect URL is played as SVGA; otherwise the static picture is loaded into the
        // same view.
        showCarView();
        if(info == null || info.getId() <= 0)
            return;
        if(!TextUtils.isEmpty(info.getEffect())){
            playSvga(info.getEffect());
        }else {
            ImageLoader.loadImage(this, info.getPic(), svgaPlay);
        }
    }

    public void showHeadWearPrice(HeadWearInfo headWear) {
        selectedHeadWear = headWear;

        if(headWear == null || headWear.getHeadwearId() <= 0) {
            priceLayout.setVisibility(View.GONE);
            return;
        }

        priceLayout.setVisibility(View.VISIBLE);
        daysText.setText("/" + selectedHeadWear.getShowDays() + ResourceUtils.getString(R.string.decoration_view_mydecorationactivity_07));
        priceText.setText(selectedHeadWear.getShowPrice() + "");
        // Buy types 1 and 2 show the button, each with a different label. Any other type hides it,
        // so nothing can be bought for that item.
        switch (selectedHeadWear.getBuyType()) {
            case 1:
                actionText.setText(ResourceUtils.getString(R.string.decoration_view_mydecorationactivity_08));
                actionText.setVisibility(View.VISIBLE);
                break;
            case 2:
                actionText.setText(ResourceUtils.getString(R.string.decoration_view_mydecorationactivity_09));
                actionText.setVisibility(View.VISIBLE);
                break;
            default:
                actionText.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void showUsingCar(CarInfo car) {
        selectedCar = car;

        if(car == null || car.getCarId() <= 0)  {
            priceLayout.setVisibility(View.GONE);
            return;
        }

        priceLayout.setVisibility(View.VISIBLE);
        daysText.setText("/" + selectedCar.getShowDays() + ResourceUtils.getString(R.string.decoration_view_mydecorationactivity_04));
        priceText.setText(selectedCar.getShowPrice() + "");
        // Uses the same three-way rule as for headwear, with the car's own label strings.
        switch (selectedCar.getBuyType()) {
            case 1:
                actionText.setText(ResourceUtils.getString(R.string.decoration_view_mydecorationactivity_05));
                actionText.setVisibility(View.VISIBLE);
                break;
            case 2:
                actionText.setText(ResourceUtils.getString(R.string.decoration_view_mydecorationactivity_06));
                actionText.setVisibility(View.VISIBLE);
                break;
            default:
                actionText.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void showToast(String url) {
        // Reuses the car overlay to play the animation at the given URL.
        showCarView();
        playSvga(url);
    }

    /**
     * A string that is not a valid URL throws inside the try and is only logged, so nothing plays.
     * Parsing is asynchronous, and both callers show the overlay first, so carLayout is non-null
     * when onComplete runs.
     */
    private void playSvga(String url) {
        try {
            URL requestUrl =  new URL(url);
            SVGAParser parser = SVGAParser.Companion.shareParser();
            parser.decodeFromURL(requestUrl, new SVGAParser.ParseCompletion() {
                @Override
                public void onError() {
                    Toast.makeText(MyDecorationActivity.this, ResourceUtils.getString(R.string.decoration_view_mydecorationactivity_013), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    // If the overlay was hidden while the file was loading, the result is dropped
                    // instead of animating a hidden view.
                    if (carLayout.getVisibility() == View.GONE) {
                        return;
                    }
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                    svgaPlay.setLoops(-1);
                    svgaPlay.setImageDrawable(drawable);
                    svgaPlay.startAnimation();
                    // With clearing after stop, stopAnimation leaves no last frame on screen.
                    svgaPlay.setClearsAfterStop(true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
