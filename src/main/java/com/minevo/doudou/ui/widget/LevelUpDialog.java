/*
 * Activity that start launches with a name and a mode flag in its Intent. init reads them back to
 * fill the title and content, spins an image, and finishes on the close button or after five
 * seconds.
 */
package com.minevo.doudou.ui.widget;

import android.content.Context;
import android.content.Intent;

import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseBindingActivity;
import com.minevo.doudou.databinding.DialogLevelUpBinding;
import com.minevo.xchat_android_library.presenter.CreatePresenter;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observable;

@CreatePresenter(R.layout.dialog_level_up)
public class LevelUpDialog extends BaseBindingActivity<DialogLevelUpBinding> {


    public static void start(Context context,String name,boolean isExper) {
        Intent intent = new Intent(context, LevelUpDialog.class);
        // Needed because start may be called with a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("name", name);
        intent.putExtra("isExper", isExper);
        context.startActivity(intent);
    }

    @Override
    protected void init() {

        mBinding.ivRotate.animate().rotation(360).setDuration(3000).start();

        mBinding.btnClose.setOnClickListener(v -> finish());

        // Defaults to true, so a launch without the flag takes the first branch.
        boolean isExper = getIntent().getBooleanExtra("isExper",true);
        mBinding.setIsExper(isExper);

        if(isExper){
            // A missing name extra is null and concatenates as the text "null".
            mBinding.tvTitle.setText(ResourceUtils.getString(R.string.ui_widget_levelupdialog_01)+getIntent().getStringExtra("name")+" —");
            mBinding.tvContent.setText(ResourceUtils.getString(R.string.ui_widget_levelupdialog_02));
        }else{
            mBinding.tvTitle.setText(ResourceUtils.getString(R.string.ui_widget_levelupdialog_03));
            mBinding.tvContent.setText(getIntent().getStringExtra("name"));
        }

        // 5 秒后自动关闭
        Observable.interval(5000, 1000, TimeUnit.MILLISECONDS).take(1L).compose(bindToLifecycle()).subscribe((s) -> {
            // take(1) keeps only the first tick, which arrives after the 5000 ms initial delay, so
            // the 1000 ms period never applies.
            finish();
        });
    }
}
