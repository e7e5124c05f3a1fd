/*
 * Edits either the profile description or the nickname, chosen by comparing the "title" intent
 * extra with two string resources. The description is only returned to the caller as the "content"
 * result. The nickname is trimmed, sent to the server through UserModel, and returned as
 * "contentNick" once the update succeeds. onCreate must inflate the layout and call bindViews
 * before init and initData, because both read the bound views and the title.
 */
package com.minevo.doudou.ui.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseActivity;
import com.minevo.doudou.base.TitleBar;
import com.minevo.xchat_android_library.utils.KeyboardUtils;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.user.UserModel;
import com.minevo.xchat_android_core.user.bean.UserInfo;
import com.minevo.xchat_android_library.utils.ResourceUtils;

public class ModifyInfoActivity extends BaseActivity {
    /**
     * Anchor view for the Snackbar shown when the nickname is empty.
     */
    private CoordinatorLayout coordinatorLayout;
    /**
     * Copied from the intent in init; it selects the edit mode and is also shown as the title bar
     * text.
     */
    private String title;
    private EditText descriptionEdit;
    private EditText nickEdit;

    private void bindViews() {
        TextView titleView = findViewById(R.id.tv_title);
        descriptionEdit = findViewById(R.id.et_content);
        nickEdit = findViewById(R.id.et_content_nick);
        coordinatorLayout = findViewById(R.id.layout_coordinator);
    }

    /**
     * Calls equals on the title directly, so the "title" extra must be present; the description is
     * limited to 60 characters and the nickname to 15, and the nickname field is shown only in
     * nickname mode.
     */
    private void init() {
        title = getIntent().getStringExtra("title");
        if (title.equals(getString(R.string.text_user_info_desc))) {
            descriptionEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(60)});
        } else if (title.equals(getString(R.string.text_user_info_nick))){
            nickEdit.setVisibility(View.VISIBLE);
            descriptionEdit.setVisibility(View.GONE);
            nickEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        }
        initTitleBar(title);
    }

    /**
     * Pre-fills the visible field from the cached user info and puts the cursor at the end; with
     * no cached info or an empty title the fields stay blank, and any title other than the
     * description one fills the nickname.
     */
    private void initData() {
        long uid = AuthModel.get().getCurrentUid();
        UserInfo cacheUserInfo = UserModel.get().getCacheUserInfoByUid(uid);
        if (!StringUtil.isEmpty(title) && cacheUserInfo != null) {
            if (title.equals(getString(R.string.text_user_info_desc))) {
                if (!TextUtils.isEmpty(cacheUserInfo.getUserDesc())) {
                    descriptionEdit.setText(cacheUserInfo.getUserDesc());
                    descriptionEdit.setSelection(descriptionEdit.length());
                }
            } else {
                nickEdit.setText(cacheUserInfo.getNick());
                nickEdit.setSelection(nickEdit.length());
            }
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void initTitleBar(String ptitle) {
        super.initTitleBar(ptitle);
        TitleBar mTitleBar = findViewById(R.id.title_bar);
        mTitleBar.setActionTextColor(R.color.text_color_primary);
        mTitleBar.addAction(new TitleBar.TextAction(ResourceUtils.getString(R.string.ui_login_modifyinfoactivity_01)) {
            @Override
            public void performAction(View v) {
                String content = descriptionEdit.getText().toString();
                // The nickname is trimmed and then stripped of newlines, so "  Bob\n" becomes
                // "Bob", while the description is returned unchanged.
                String contentNick = nickEdit.getText().toString().trim().replaceAll("\\n","");

                if (ptitle.equals(getString(R.string.text_user_info_desc))) {
                    KeyboardUtils.hideSoftInput(getApplicationContext(), descriptionEdit);
                    Intent intent = new Intent();
                    intent.putExtra("content", content);
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (ptitle.equals(getString(R.string.text_user_info_nick))) {
                    KeyboardUtils.hideSoftInput(getApplicationContext(), nickEdit);
                    // An empty nickname is never sent and only shows a Snackbar; otherwise the
                    // result is set and the screen closed only after the server update succeeds.
                    if(!contentNick.isEmpty()){
                        UserInfo updateUserInfo = new UserInfo();
                        //昵称修改
                        updateUserInfo.setNick(contentNick);
                        updateUserInfo.setUid(AuthModel.get().getCurrentUid());
                        // doOnError shows the failure message and the empty error consumer absorbs
                        // the error; the request is tied to the activity lifecycle through
                        // bindToLifecycle.
                        UserModel.get().requestUpdateUserInfo(updateUserInfo)
                                .compose(bindToLifecycle())
                                .doOnError(throwable -> toast(throwable.getMessage()))
                                .subscribe(userInfo1 -> {
                                    Intent intent2 = new Intent();
                                    intent2.putExtra("contentNick",contentNick);
                                    setResult(RESULT_OK, intent2);
                                    finish();
                                }, throwable -> {});
                    }else{
                        Snackbar.make(coordinatorLayout, ResourceUtils.getString(R.string.ui_login_modifyinfoactivity_03),Snackbar.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }


    private void initExtras() {

    }

    @Override
    public boolean isValid() {
        // Matches the 60-character limit set on the description in init.
        return descriptionEdit.length() <= 60;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_info);
        bindViews();
        initExtras();
        init();
        initData();
    }

}
