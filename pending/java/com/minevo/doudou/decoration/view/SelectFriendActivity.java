package com.minevo.doudou.decoration.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.minevo.doudou.R;
import com.minevo.doudou.ui.TabPagerAdapter;
import com.minevo.doudou.base.BaseBindingActivity;
import com.minevo.doudou.base.TitleBar;
import com.minevo.doudou.common.widget.dialog.ConfirmDialog;
import com.minevo.doudou.databinding.SelectFriendBinding;
import com.minevo.doudou.decoration.view.shop.CarTabAdapter;
import com.minevo.doudou.home.fragment.AttentionListFragment;
import com.minevo.doudou.ui.im.friend.FriendListFragment;
import com.minevo.doudou.ui.relation.RelationListFragment;
import com.minevo.doudou.ui.search.SearchActivity;
import com.minevo.doudou.ui.widget.magicindicator.MagicIndicatorHelper;
import com.minevo.doudou.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.minevo.doudou.decoration.viewmodel.SendDecorationViewModel;
import com.minevo.xchat_android_core.decoration.backgroud.bean.BgInfo;
import com.minevo.xchat_android_core.decoration.car.bean.CarInfo;
import com.minevo.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.minevo.xchat_android_core.home.bean.TabInfo;
import com.minevo.xchat_android_library.presenter.CreatePresenter;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the recipient of a decoration from three lists. type 1 = headwear, 2 = car, 3 =
 * background. type 4 sends nothing; it returns the picked user to the caller.
 */
@CreatePresenter(R.layout.activity_select_friend)
public class SelectFriendActivity extends BaseBindingActivity<SelectFriendBinding> implements CarTabAdapter.OnTabClickListener {

    private int type;
    private CarInfo car;
    private HeadWearInfo headWear;
    private BgInfo bg;
    /**
     * Three pages, so every list fragment stays alive.
     */
    private int pageLimit = 3;
    private String[] titles = {ResourceUtils.getString(R.string.decoration_view_selectfriendactivity_01), ResourceUtils.getString(R.string.decoration_view_selectfriendactivity_02), ResourceUtils.getString(R.string.decoration_view_selectfriendactivity_03)};
    private int mOperatorType = 0;
    /**
     * Page order must match titles and the tabs built in init. type != 4 is the mode flag passed
     * to every list.
     */
    private List<Fragment> createFragments() {

        List<Fragment> fragments = new ArrayList<>();

        fragments.add(FriendListFragment.newInstance(type != 4, type));
        fragments.add(AttentionListFragment.newInstance(type != 4, type));
        fragments.add(RelationListFragment.newInstance(type != 4, type));

        return fragments;

    }
    /**
     * The "isCar" extra holds the type int. The items travel as Serializable extras and may be
     * null when unused.
     */
    public static void start(Context context, int type, CarInfo car, HeadWearInfo headWear, BgInfo bg) {
        Intent intent = new Intent(context, SelectFriendActivity.class);
        intent.putExtra("isCar", type);
        intent.putExtra("carInfo", car);
        intent.putExtra("wearInfo", headWear);
        intent.putExtra("bgInfo", bg);
        context.startActivity(intent);
    }

    @Override
    public void onTabClick(int index) {
        mBinding.viewPager.setCurrentItem(index);
    }
    /**
     * 展示发送的对话匡
     */
    public void showSendConfirm(String uid, String uri, String account) {
        // Each send type needs its matching item. A missing item or an unknown type shows nothing.
        String message = "";
        if(type == 2 && car != null) {
            message = ResourceUtils.getString(R.string.decoration_view_selectfriendactivity_07) + account + "“" + car.getName() + "”\n" + ResourceUtils.getString(R.string.decoration_view_selectfriendactivity_08) + car.getDays() + ResourceUtils.getString(R.string.decoration_view_selectfriendactivity_09);
        } else if(type == 1 && headWear != null) {
            message = ResourceUtils.getString(R.string.decoration_view_selectfriendactivity_010) + account + "“" + headWear.getName() + "”\n" + ResourceUtils.getString(R.string.decoration_view_selectfriendactivity_011) + headWear.getDays()+ ResourceUtils.getString(R.string.decoration_view_selectfriendactivity_012);
        } else if(type == 3 && bg != null) {
            message = ResourceUtils.getString(R.string.decoration_view_selectfriendactivity_013) + account + "“" + bg.getName() + "”\n" + ResourceUtils.getString(R.string.decoration_view_selectfriendactivity_014) + bg.getDays()+ ResourceUtils.getString(R.string.decoration_view_selectfriendactivity_015);
        } else if (type == 4){
            // the operator type passed by the caller decides the invite text
            String content = "";
            // Any other operator type leaves the invite text empty.
            if (101 == mOperatorType){
                content = getResources().getString(R.string.family_invite_friends_slogan);
            } else if (104 == mOperatorType){
                content = ResourceUtils.getString(R.string.decoration_view_selectfriendactivity_016);
            }
            getDialogManager().showUserConfirmDialog(uri, account, content, new
                    ConfirmDialog.ConfirmDialogListener2() {
                        @Override
                        public void onOk() {
                            // Hands the chosen uid and name back to the caller.
                            Intent intent = new Intent();
                            intent.putExtra("EXTRA_TARGET_UID", uid);
                            intent.putExtra("EXTRA_TARGET_NAME", account);
                            setResult(Activity.RESULT_OK, intent);
                            intent.putExtra("EXTRA_SESSION_TYPE", 1);
                            finish();
                        }

                        @Override
                        public void onCancel() {
                        }
            });
            // type 4 stops after its own dialog and never reaches the send dialog.
            return;

        } else {
            return;
        }

        // The spans start at index 5. The prefix string before account must be exactly 5
        // characters for them to cover the name. Example: a 4-character account spans 5 to 9.
        SpannableString spannableString = new SpannableString(message);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.2f);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
        spannableString.setSpan(sizeSpan, 5, 5 + account.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(colorSpan, 5, 5 + account.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        getDialogManager().showOkCancelDialog(ResourceUtils.getString(R.string.decoration_view_selectfriendactivity_017), spannableString, ResourceUtils.getString(R.string.decoration_view_selectfriendactivity_018), ResourceUtils.getString(R.string.decoration_view_selectfriendactivity_019), new
                ConfirmDialog.ConfirmDialogListener2() {
                    @Override
                    public void onOk() {
                        sendGift(uid);
                    }

                    @Override
                    public void onCancel() {
                        getDialogManager().dismissDialog();
                    }


                }

        );
    }



    /**
     * Bound with bindToLifecycle(); success shows a tip dialog.
     */
    private void sendGift(String uid) {
        SendDecorationViewModel.getInstance().sendDecoration(type, headWear, car,bg, uid).compose(bindToLifecycle())
                .doOnSuccess(sendGiftInfoNobleResult -> getDialogManager().showTipDialog(ResourceUtils.getString(R.string.decoration_view_selectfriendactivity_021)))
                .subscribe();

    }
    @Override
    public void init() {
        // type defaults to 1 when the extra is absent. KEY_SECOND_OPERATOR only matters for type
        // 4.
        type = getIntent().getIntExtra("isCar", 1);
        car = (CarInfo) getIntent().getSerializableExtra("carInfo");
        headWear = (HeadWearInfo) getIntent().getSerializableExtra("wearInfo");
        bg = (BgInfo) getIntent().getSerializableExtra("bgInfo");
        mOperatorType = getIntent().getIntExtra("KEY_SECOND_OPERATOR", 0);
        initTitleBar("");
        mBinding.titleBar.addAction(new TitleBar.Action() {
            @Override
            public String getText() {
                return null;
            }

            @Override
            public int getDrawable() {
                return R.drawable.ic_send_search;
            }

            @Override
            public void performAction(View view) {
                // Search gets the same mode flag and items, so a send from search behaves the
                // same.
                SearchActivity.startForSend(SelectFriendActivity.this, type != 4, type, car, headWear, bg);
            }
        });
        // Tab order must match the fragments and titles.
        List<TabInfo> tabs = new ArrayList<>(2);
        tabs.add(new TabInfo(1, ResourceUtils.getString(R.string.decoration_view_selectfriendactivity_04)));
        tabs.add(new TabInfo(2, ResourceUtils.getString(R.string.decoration_view_selectfriendactivity_05)));
        tabs.add(new TabInfo(3, ResourceUtils.getString(R.string.decoration_view_selectfriendactivity_06)));
        mBinding.viewPager.setOffscreenPageLimit(pageLimit);
        mBinding.viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), createFragments(), titles));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        CarTabAdapter tabAdapter = new CarTabAdapter(this, tabs, 3);
        tabAdapter.setListener(this);
        commonNavigator.setAdapter(tabAdapter);
        mBinding.indicator.setNavigator(commonNavigator);
        MagicIndicatorHelper.bind(mBinding.indicator, mBinding.viewPager);

    }
}
