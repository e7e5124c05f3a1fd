/*
 * Builds the current user's profile page from a data-binding layout and sends taps on its entries
 * to other screens. initiate shows the cached user info. Each onResume then fetches fresh user
 * info and the user's hall and clan, and updates the binding and two visibility flags. The
 * userInfo field feeds the binding, the gender badge and the teen-mode entry, and is also replaced
 * when an OtherUserInfoEvent for the current user arrives. The EventBus registration runs from
 * onCreate to onDestroy.
 */
package com.minevo.doudou.home.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.minevo.doudou.PageNavigator;
import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseBindingFragment;
import com.minevo.doudou.databinding.FragmentMeBinding;
import com.minevo.doudou.decoration.view.DecorationStoreActivity;
import com.minevo.doudou.home.extra.HomeStub;
import com.minevo.doudou.module_hall.hall.activity.ClanRankActivity;
import com.minevo.doudou.module_hall.hall.activity.ModuleClanActivity;
import com.minevo.doudou.module_hall.hall.activity.ModuleHallActivity;
import com.minevo.doudou.teen.TeenModeCloseActivity;
import com.minevo.doudou.teen.TeenModeOpenActivity;
import com.minevo.doudou.ui.im.avtivity.FriendListActivity;
import com.minevo.doudou.ui.relation.AttentionListActivity;
import com.minevo.doudou.ui.relation.FansListActivity;
import com.minevo.doudou.ui.webview.CommonWebViewActivity;
import com.minevo.xchat_android_core.DemoCache;
import com.minevo.xchat_android_core.UriProvider;
import com.minevo.xchat_android_core.UserUtils;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.module_hall.hall.HallModel;
import com.minevo.xchat_android_core.module_hall.hall.bean.ClanInfo;
import com.minevo.xchat_android_core.module_hall.hall.bean.HallInfo;
import com.minevo.xchat_android_core.user.UserModel;
import com.minevo.xchat_android_core.user.bean.UserInfo;
import com.minevo.xchat_android_core.user.event.OtherUserInfoEvent;
import com.minevo.xchat_android_library.presenter.CreatePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@CreatePresenter(R.layout.fragment_me)
public class MeFragment extends BaseBindingFragment<FragmentMeBinding> {

    /**
     * Last known info for the current user; it may be null until the cache or the network supplies
     * it.
     */
    private UserInfo userInfo;

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initiate() {
        mBinding.setClickListener(this);
        userInfo = UserUtils.getUserInfo();
        // With no cached user, the binding and the gender badge are left alone until the fetch in
        // onResume returns.
        if (userInfo != null) {
            mBinding.setUserInfo(userInfo);
            setGenderBackground(mBinding.tvAge);
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void onResume() {
        super.onResume();
        // Runs on every resume, so data changed on other screens shows when the user comes back.
        // The result replaces both the binding and the field before the gender badge is redrawn,
        // and errors only print.
        UserModel.get().getUserInfo(AuthModel.get().getCurrentUid(), true)
                .compose(bindToLifecycle())
                .subscribe(userInfo -> {
                    mBinding.setUserInfo(userInfo);
                    this.userInfo = userInfo;
                    setGenderBackground(mBinding.tvAge);
                }, Throwable::printStackTrace);

        HallModel.get()
                .getUserHallAndClan(AuthModel.get().getCurrentUid())
                .compose(bindToLifecycle())
                .subscribe(info -> {
                    HallInfo hall = info.getHall();
                    ClanInfo clan = info.getClan();

                    // tvCity shows only when the user is in a clan with a positive id whose elder
                    // uid is the current user. tvFansCount shows when there is a hall with a
                    // positive id. Errors only print and leave both views as they were.
                    mBinding.tvCity.setVisibility(clan != null && clan.getId() > 0 && UserUtils.isMyself(clan.getElderUid()) ? View.VISIBLE : View.GONE);
                    mBinding.tvFansCount.setVisibility(hall != null && hall.getHallId() > 0 ? View.VISIBLE : View.GONE);
                }, Throwable::printStackTrace);
    }

    /**
     * Gender 1 gets the man badge; any other value, including 0, gets the woman badge. It reads
     * the field, so userInfo must be non-null before this is called.
     */
    private void setGenderBackground(TextView genderText) {
        if (userInfo.getGender() == 1) {
            genderText.setBackgroundResource(R.drawable.ic_age_man);
        } else {
            genderText.setBackgroundResource(R.drawable.ic_age_woman);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void otherUserInfoEvent(OtherUserInfoEvent event) {
        // Events about other users are ignored; only data whose uid matches the logged-in user
        // replaces the profile shown.
        if (event.getData() != null && event.getData().getUid() == UserUtils.getUserUid()) {
            userInfo = event.getData();
            mBinding.setUserInfo(userInfo);
            setGenderBackground(mBinding.tvAge);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_user_info:
                PageNavigator.openUserInfoPage(getActivity(), AuthModel.get().getCurrentUid());
                break;
            case R.id.ll_user_attentions:
                Intent intent = new Intent(getActivity(), AttentionListActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_user_fans:
                intent = new Intent(getActivity(), FansListActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_friends:
                startActivity(new Intent(mContext, FriendListActivity.class));
                break;
            case R.id.me_item_family:
                ModuleClanActivity.start(mContext);

                break;
            case R.id.me_item_wallet:
                PageNavigator.openWalletPage(getActivity());
                break;
            case R.id.me_item_level:
                // The web pages get the current uid appended as a query parameter.
                CommonWebViewActivity.start(getActivity(), UriProvider.JAVA_WEB_URL + "anan_vestBag/modules/level/index.html?uid=" + AuthModel.get().getCurrentUid());
                break;
            case R.id.me_item_invite_friend:
                CommonWebViewActivity.start(getActivity(), UriProvider.JAVA_WEB_URL + "anan_vestBag/activity/iInviteRewards/index.html?uid=" + AuthModel.get().getCurrentUid());
                // Also posts a HomeStub event when the invite reward status read from DemoCache is
                // false.
                if (!DemoCache.readInviteRewardStatus()) {
                    EventBus.getDefault().post(new HomeStub());
                }
                break;
            case R.id.me_item_decoration:
                DecorationStoreActivity.start(getActivity(), AuthModel.get().getCurrentUid());
                break;
            case R.id.me_item_help:
                PageNavigator.openFaqPage(getActivity());
                break;
            case R.id.me_item_setting:
                PageNavigator.openSettingPage(getActivity());
                break;
            case R.id.me_item_charm:
                String uri = UriProvider.JAVA_WEB_URL + "anan_vestBag/modules/level/charm.html?uid=" + AuthModel.get().getCurrentUid();
                CommonWebViewActivity.start(getActivity(), uri);
                break;
            case R.id.me_item_certification:
                // The real-name page opens only after the camera permission is granted through the
                // host activity.
                getBaseActivity().checkPermission(() -> {
                    String realNamePage = UriProvider.getMengshengRealNamePage();
                    CommonWebViewActivity.start(getActivity(), realNamePage);
                }, R.string.ask_camera, new String[]{"android.permission.CAMERA"});

                break;
            case R.id.me_item_hall:
                ModuleHallActivity.start(mContext);
                break;
            case R.id.me_item_family_rank:
                ClanRankActivity.Companion.launch(mContext);
                break;
            case R.id.me_item_teen_mode:
                // Does nothing while userInfo is still null. A user in teen mode gets
                // TeenModeOpenActivity; anyone else gets TeenModeCloseActivity.
                if (userInfo != null) {
                    if (userInfo.isTeenMode()) {
                        TeenModeOpenActivity.Companion.start(requireContext());
                    } else {
                        TeenModeCloseActivity.Companion.start(requireContext());
                    }
                }
                break;
            default:
        }
    }

}
