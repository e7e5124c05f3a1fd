/*
 * Lets a user edit the permission flags of one hall member. The member comes in as a serializable
 * intent extra through start. onCreate shows the avatar and nickname and asks the presenter to
 * load that member's permissions, and the presenter replies through the AuthView callbacks.
 * renderAuthList builds one AuthSettingAdapter row per AuthInfo inside a LinearLayout and keeps
 * both lists. Both the title-bar save action and the back handler read those lists: saving joins
 * the checked codes into one comma-separated string, and going back compares each row against the
 * loaded status to decide whether to ask before leaving.
 */
package com.minevo.doudou.module_hall.hall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseMvpActivity;
import com.minevo.doudou.base.TitleBar;
import com.minevo.doudou.common.widget.dialog.ConfirmDialog;
import com.minevo.doudou.hall.contract.AuthView;
import com.minevo.doudou.image.ImageLoader;
import com.minevo.doudou.module_hall.hall.adapter.AuthSettingAdapter;
import com.minevo.doudou.module_hall.hall.presenter.AuthSettingPresenter;
import com.minevo.xchat_android_core.module_hall.hall.bean.AuthInfo;
import com.minevo.xchat_android_core.module_hall.hall.bean.MemberInfo;
import com.minevo.xchat_android_library.base.mvp.CreatePresenter;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(AuthSettingPresenter.class)
public class AuthSettingActivity extends BaseMvpActivity<AuthView, AuthSettingPresenter> implements AuthView {

    @BindView(R.id.iv_avatar)
    ImageView mAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_auth_group)
    LinearLayout mLlAuthGroup;

    /**
     * Member being edited, read from the intent in onCreate. Its uid keys both the load and the
     * save request. When it is missing, the activity finishes instead of loading.
     */
    private MemberInfo memberInfo;
    /**
     * One adapter per rendered AuthInfo, in the same order. It is cleared and rebuilt on every
     * non-empty render.
     */
    private List<AuthSettingAdapter> adapters = new ArrayList<>();
    /**
     * Baseline list from the last non-empty render, used by onBackPressed to detect unsaved
     * changes. It stays null until the first non-empty list arrives.
     */
    private List<AuthInfo> authInfos;

    /**
     * Collects each row's checked code, skipping empty ones, and sends them joined by commas. For
     * example, rows returning "a", "" and "b" produce "a,b". When nothing is checked, an empty
     * string is sent.
     */
    private void saveAuthSettings() {
        StringBuilder auths = new StringBuilder();
        for (AuthSettingAdapter adapter : adapters) {
            String authCode = adapter.getCheckedAuthCode();
            if (!TextUtils.isEmpty(authCode)) {
                auths.append(authCode).append(",");
            }
        }
        if (auths.length()>0) {
            // Every append ends with a comma, so whenever anything was appended the last comma is
            // the trailing one, and removing it leaves the bare joined list.
            auths.deleteCharAt(auths.lastIndexOf(","));
        }
        getMvpPresenter().saveAuths(memberInfo.getUid(), auths.toString());
    }

    private void setupTitleBar() {
        initTitleBar(ResourceUtils.getString(R.string.hall_activity_authsettingactivity_01));
        mTitleBar.setActionTextColor(ContextCompat.getColor(this, R.color.appColor));
        mTitleBar.addAction(new TitleBar.TextAction(ResourceUtils.getString(R.string.hall_activity_authsettingactivity_02)) {
            @Override
            public void performAction(View view) {
                saveAuthSettings();
            }
        });
    }

    /**
     * A null or empty list leaves the current rows and the baseline untouched, so an empty reply
     * does not wipe what is shown.
     */
    private void renderAuthList(List<AuthInfo> authInfoList) {
        if (authInfoList == null || authInfoList.size() == 0) {
            return;
        }
        
        authInfos = authInfoList;
        // Views and adapters are cleared together so they stay index-aligned and a second reply
        // does not append duplicate rows.
        mLlAuthGroup.removeAllViews();
        adapters.clear();
        for (AuthInfo info : authInfoList) {
            AuthSettingAdapter adapter = new AuthSettingAdapter(AuthSettingActivity.this, mLlAuthGroup,info);
            adapters.add(adapter);
            mLlAuthGroup.addView(adapter.getRootView());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_setting);
        ButterKnife.bind(this);
        setupTitleBar();
        // The key must match the one used in start.
        this.memberInfo = (MemberInfo) getIntent().getSerializableExtra("memberInfo");
        if (memberInfo != null) {
            ImageLoader.loadAvatar(this, memberInfo.getAvatar(), mAvatar, true);
            tvName.setText(memberInfo.getNick());
            getMvpPresenter().loadAuths(memberInfo.getUid());
        } else {
            // Without a member there is nothing to load or save, so the screen closes.
            finish();
        }
    }


    public static void start(Context context, MemberInfo memberInfo) {
        Intent intent = new Intent(context, AuthSettingActivity.class);
        intent.putExtra("memberInfo", memberInfo);
        context.startActivity(intent);
    }

    @Override
    public void showEmpty() {
        toast(ResourceUtils.getString(R.string.hall_activity_authsettingactivity_03));
        finish();
    }

    @Override
    public void showAuthError(String error) {
        toast(error);
    }

    @Override
    public void showAuthList(List<AuthInfo> authInfoList) {
        renderAuthList(authInfoList);
    }

    @Override
    public void showAuthTip(String msg) {
        toast(msg);
    }

    /**
     * The title-bar back button goes through onBackPressed, so the unsaved-change check covers it
     * as well as the system back key.
     */
    @Override
    protected void onLeftClickListener() {
        onBackPressed();
    }

    /**
     * OK closes the screen without saving; cancel does nothing and keeps the screen open.
     */
    public void showLeaveConfirmDialog() {
        String title = ResourceUtils.getString(R.string.hall_activity_authsettingactivity_04);
        SpannableString content = new SpannableString(title);
        getDialogManager().showOkCancelDialog(ResourceUtils.getString(R.string.hall_activity_authsettingactivity_05)
                , content
                , ResourceUtils.getString(R.string.hall_activity_authsettingactivity_06)
                , ResourceUtils.getString(R.string.hall_activity_authsettingactivity_07)
                , new ConfirmDialog.ConfirmDialogListener2() {
                    @Override
                    public void onOk() {
                        finish();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Ask before leaving when any auth status was changed
        boolean shouldShow = false;
        // With nothing loaded or no rows, there is nothing to compare, so back exits directly.
        if (authInfos != null && authInfos.size() > 0
                && adapters != null && adapters.size() > 0) {
            // A row counts as changed when an AuthInfo with the same code has a status different
            // from the row's checked value. The outer loop stops at the first changed row.
            for (AuthSettingAdapter adapter : adapters) {
                if (shouldShow) {
                    break;
                }

                for (AuthInfo authInfo : authInfos) {
                    if (authInfo.getCode().equals(adapter.getAuthCode())
                            && authInfo.getStatus()!= adapter.getCheckedValue()) {
                        shouldShow = true;
                        break;
                    }
                }
            }
        }

        if (shouldShow) {
            showLeaveConfirmDialog();
        } else {
            super.onBackPressed();
        }
    }
}
