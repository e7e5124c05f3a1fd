/*
 * Activity that displays a message over an in-rank or out-of-rank background, closes from its
 * close icon, and records a no-remind choice from its checkbox.
 */
package com.minevo.doudou.ui.widget;

import android.content.Context;
import android.content.Intent;

import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseBindingActivity;
import com.minevo.doudou.databinding.DialogRankChangeBinding;
import com.minevo.xchat_android_core.DemoCache;
import com.minevo.xchat_android_library.presenter.CreatePresenter;

@CreatePresenter(R.layout.dialog_rank_change)
public class RankChangeDialog extends BaseBindingActivity<DialogRankChangeBinding> {

    public static void start(Context context, String message, boolean isIn) {
        Intent intent = new Intent(context, RankChangeDialog.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("message", message);
        // The isIn argument is stored under the isTopOne key that init reads.
        intent.putExtra("isTopOne", isIn);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        String message = getIntent().getStringExtra("message");
        // Defaults to true, which gives the in-rank background when the extra is absent.
        Boolean isTopOne = getIntent().getBooleanExtra("isTopOne", true);

        mBinding.ivRankBg.setImageResource(isTopOne ? R.drawable.bg_in_rank_top : R.drawable.bg_out_rank_top);
        mBinding.tvMessage.setText(message);
        mBinding.ivClose.setOnClickListener(v -> {
            finish();
        });
        mBinding.cbNoRemind.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Stored inverted and on each change: checking the box saves false.
            DemoCache.setNoticeRankChanged(!isChecked);
        });
    }
}
