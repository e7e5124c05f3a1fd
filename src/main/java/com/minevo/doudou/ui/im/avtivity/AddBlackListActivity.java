/*
 * Screen showing one user's avatar and nickname, with a button that adds that user to the
 * blacklist or removes them from it. The account comes from the launch intent or onNewIntent,
 * becomes "0" when empty, and drives every action. onResume sets the button and title texts from
 * FriendModel's blacklist and fills the profile from the cached user info. Clicks ask for
 * confirmation first, then call AddBlackListPresenter, whose callbacks (showEmptyState after
 * adding, showLoading after removing) update the texts and show a toast.
 */
package com.minevo.doudou.ui.im.avtivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minevo.common.core.config.UriProvider;
import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseMvpActivity;
import com.minevo.doudou.common.widget.dialog.ConfirmDialog;
import com.minevo.doudou.image.ImageLoader;
import com.minevo.doudou.PageNavigator;
import com.minevo.doudou.utils.EmojiFilter;
import com.minevo.xchat_android_core.user.UserModel;
import com.minevo.xchat_android_core.user.bean.UserInfo;
import com.minevo.xchat_android_library.base.mvp.CreatePresenter;
import com.minevo.xchat_android_library.utils.ResourceUtils;
import com.minevo.xchat_android_library.utils.ToastUtils;

import java.util.List;

/**
 * 点击用户头像，加入或者从黑名单移除
 */
@CreatePresenter(AddBlackListPresenter.class)
public class AddBlackListActivity extends BaseMvpActivity<BlackListView, AddBlackListPresenter> implements BlackListView, View.OnClickListener {
    private ImageView backButton;
    private TextView addBlackListButton;
    private TextView titleView;
    private TextView nameView;
    private ImageView avatarView;
    private RelativeLayout rlContent;

    /**
     * Account id as a decimal string; an empty or missing extra becomes "0", so the Long.valueOf
     * calls never see an empty string.
     */
    private String account;

    private void showAddConfirmDialog() {
        getDialogManager().showConfirmDialog(ResourceUtils.getString(R.string.im_avtivity_addblacklistactivity_06),
                true, new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOk() {
                        // An account equal to UriProvider.JAVA_WEB_CALL_RECORD is refused with a
                        // toast and never reaches the presenter.
                        if (String.valueOf(UriProvider.JAVA_WEB_CALL_RECORD).equals(account)){
                            ToastUtils.show(ResourceUtils.getString(R.string.im_avtivity_addblacklistactivity_07));
                            return;
                        }
                        getMvpPresenter().addBlackList(account);
                    }
                });
    }

    private void showRemoveConfirmDialog() {
        getDialogManager().showConfirmDialog(ResourceUtils.getString(R.string.im_avtivity_addblacklistactivity_05),
                true, new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOk() {
                        getMvpPresenter().removeBlackList(account);
                    }
                });
    }

    private void loadUserInfo() {
        // Only the local cache is read; when the user is not cached, the avatar and name are left
        // as the layout set them.
        UserInfo userInfo = UserModel.get().getCacheUserInfoByUid(Long.valueOf(account));
        if (userInfo == null) {
            return;
        }
        ImageLoader.loadAvatar(this, userInfo.getAvatar(), avatarView, true);
        nameView.setText(EmojiFilter.filter(userInfo.getNick()));
    }

    public static void start(Context context, String account) {
        Intent intent = new Intent();
        intent.putExtra("account", account);
        intent.setClass(context, AddBlackListActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a running instance in the task, which gets the new
        // account through onNewIntent instead of a second screen being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }



    @Override
    public void showLoading(boolean status) {
        // Gets true when a removal succeeded; the negation makes updateButtons show the same state
        // onResume shows for an account absent from the list.
        updateButtons(!status);
        toast(ResourceUtils.getString(status ? R.string.im_avtivity_addblacklistactivity_010 : R.string.im_avtivity_addblacklistactivity_011));
    }

    /**
     * true means the account is on the blacklist, since onResume passes
     * blackList.contains(account); the flag picks one of two string resources for the button and
     * one of two for the title.
     */
    void updateButtons(boolean status) {
        addBlackListButton.setText(ResourceUtils.getString(status ? R.string.im_avtivity_addblacklistactivity_01 : R.string.im_avtivity_addblacklistactivity_02));
        titleView.setText(ResourceUtils.getString(status ? R.string.im_avtivity_addblacklistactivity_03 : R.string.im_avtivity_addblacklistactivity_04));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_content) { // 进入个人信息页面
            if (!TextUtils.isEmpty(account)) {
                PageNavigator.openUserInfoPage(this, Long.valueOf(account));
            }
        } else if (v.getId() == R.id.tv_add_black_list) { // 加入或移出黑名单
            // Membership is read again from FriendModel at click time, not taken from the button's
            // current text.
            if (!FriendModel.getInstance().getBlackList2().contains(account)) {
                showAddConfirmDialog();
            } else {
                showRemoveConfirmDialog();
            }
        } else if (v.getId() == R.id.iv_back) { // 返回
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nim_add_black_list);
        account = getIntent().getStringExtra("account");

        if (TextUtils.isEmpty(account)) {
            account = "0";
        }

        rlContent = findViewById(R.id.rl_content);
        nameView = findViewById(R.id.tv_name);
        titleView = findViewById(R.id.tv_title);
        addBlackListButton = findViewById(R.id.tv_add_black_list);
        backButton = findViewById(R.id.iv_back);
        avatarView = findViewById(R.id.iv_avatar);

        backButton.setOnClickListener(this);
        rlContent.setOnClickListener(this);
        addBlackListButton.setOnClickListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest launch; onResume, which follows,
        // then refreshes the texts and profile for the new account.
        setIntent(intent);
        account = intent.getStringExtra("account");
        if (TextUtils.isEmpty(account)) {
            account = "0";
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        List<String> blackList = FriendModel.getInstance().getBlackList2();
        // When FriendModel returns null, the texts stay unchanged but the profile still loads.
        if (blackList != null) {
            updateButtons(blackList.contains(account));
        }
        loadUserInfo();
    }

    @Override
    public void showEmptyState(boolean status) {
        // Gets true when adding succeeded, which shows the on-blacklist state.
        updateButtons(status);
        toast(ResourceUtils.getString(status ? R.string.im_avtivity_addblacklistactivity_08 : R.string.im_avtivity_addblacklistactivity_09));
    }
}
