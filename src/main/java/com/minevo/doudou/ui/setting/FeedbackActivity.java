/*
 * Collects a feedback message and a contact detail from two text fields and submits them through
 * HomeModel when the user taps the title bar's text action. onCreate sets the layout and title,
 * binds the views, and only then installs the submit action, which reads those views. If either
 * field is empty, nothing is sent and a Snackbar hint appears. Otherwise the request's outcome
 * routes to showError or showSuccessAndFinish.
 */
package com.minevo.doudou.ui.setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.material.snackbar.Snackbar;
import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseActivity;
import com.minevo.doudou.base.TitleBar;
import com.minevo.xchat_android_library.utils.KeyboardUtils;
import com.minevo.xchat_android_core.home.HomeModel;
import com.minevo.xchat_android_library.utils.ResourceUtils;

public class FeedbackActivity extends BaseActivity {
    private EditText contentEdit;
    private EditText contactEdit;
    private TitleBar titleBar;
    private LinearLayout feedbackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initTitleBar(ResourceUtils.getString(R.string.ui_setting_feedbackactivity_01));

        // bindViews must run before setupSubmitAction, because that method uses titleBar and its
        // handler reads contentEdit, contactEdit and feedbackLayout; in the other order these
        // fields would still be null.
        bindViews();
        initData();
        setupSubmitAction();
    }

    private void bindViews() {
        contentEdit = findViewById(R.id.edt_content);
        contactEdit = findViewById(R.id.edt_contact);
        titleBar = findViewById(R.id.title_bar);
        feedbackLayout = findViewById(R.id.feedback_layout);
    }

    private void initData() {

    }

    private void setupSubmitAction() {
        titleBar.setActionTextColor(getResources().getColor(R.color.text_1A1A1A));
        titleBar.addAction(new TitleBar.TextAction(ResourceUtils.getString(R.string.ui_setting_feedbackactivity_02)) {
            @Override
            @SuppressLint("CheckResult")
            public void performAction(View view) {
                // Both fields are required. With content "hi" and a blank contact, the keyboard is
                // hidden for both inputs and the hint is shown instead of sending.
                if (contentEdit.getText().toString().length() == 0 || contactEdit.getText().toString().length() == 0) {
                    KeyboardUtils.hideSoftInput(FeedbackActivity.this, contentEdit);
                    KeyboardUtils.hideSoftInput(FeedbackActivity.this, contactEdit);
                    Snackbar.make(feedbackLayout, R.string.text_feed_back_tips, Snackbar.LENGTH_SHORT).show();
                    return;
                }

                // The request is composed with bindToLifecycle, so the stream is ended with the
                // activity rather than outliving it. The two-argument callback receives either a
                // result or a throwable and branches on the throwable.
                HomeModel.get().commitFeedback(contentEdit.getText().toString(), contactEdit.getText().toString())
                        .compose(bindToLifecycle())
                        .subscribe((result, throwable) -> {
                            if (throwable != null) {
                                showError(throwable.getMessage());
                            } else {
                                showSuccessAndFinish();
                            }
                        });
            }
        });
    }

    /**
     * Shows the throwable's message as a toast; getMessage can return null when the throwable
     * carries no message.
     */
    public void showError(String erro) {
        toast(erro);
    }

    public void showSuccessAndFinish() {
        getDialogManager().showProgressDialog(this, ResourceUtils.getString(R.string.ui_setting_feedbackactivity_03));
        toast(ResourceUtils.getString(R.string.ui_setting_feedbackactivity_04));
        finish();
    }
}
