/*
 * Edits the hall's name. onCreate prefills the field from HallManager. The title-bar action trims
 * the text, checks it and asks HallNamePresenter to update the name, and the presenter replies
 * through the ManagerView callbacks. The error callback shows a fixed message, stores the string
 * it receives as the hall name in HallManager, and closes the screen.
 */
package com.minevo.doudou.module_hall.hall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseMvpActivity;
import com.minevo.doudou.base.TitleBar;
import com.minevo.doudou.common.widget.LimitEditText;
import com.minevo.doudou.hall.HallManager;
import com.minevo.doudou.hall.contract.ManagerView;
import com.minevo.doudou.module_hall.hall.presenter.HallNamePresenter;
import com.minevo.xchat_android_library.base.mvp.CreatePresenter;
import com.minevo.xchat_android_library.utils.ResourceUtils;
import com.minevo.xchat_android_library.utils.ToastUtils;

@CreatePresenter(HallNamePresenter.class)
public class HallNameSettingActivity extends BaseMvpActivity<ManagerView, HallNamePresenter> implements ManagerView {

    @BindView(R.id.et_hall_name)
    LimitEditText etHallName;

    /**
     * Rejects an empty name and anything longer than 15 chars. For example, 16 chars shows the
     * second message, while exactly 15 goes to the presenter. length counts UTF-16 units, so a
     * character outside the basic plane counts as two.
     */
    private void saveHallName(String name) {
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(ResourceUtils.getString(R.string.hall_activity_hallnamesettingactivity_03));
            return;
        }
        if (name.length() > 15) {
            ToastUtils.show(ResourceUtils.getString(R.string.hall_activity_hallnamesettingactivity_04));
            return;
        }
        getMvpPresenter().updateHallName(name);
    }

    private void setupActions() {
        mTitleBar.setActionTextColor(ContextCompat.getColor(this, R.color.appColor));
        mTitleBar.addAction(new TitleBar.TextAction(ResourceUtils.getString(R.string.hall_activity_hallnamesettingactivity_02)) {
            @Override
            public void performAction(View view) {
                // Trimming makes a whitespace-only entry count as empty.
                saveHallName(etHallName.getText().toString().trim());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hall_name);
        ButterKnife.bind(this);
        initTitleBar(ResourceUtils.getString(R.string.hall_activity_hallnamesettingactivity_01));
        setupActions();
        // The field is prefilled only when a stored name exists, and setTextAutoCursor is used for
        // it.
        String currName = HallManager.get().getHallName();
        if (!TextUtils.isEmpty(currName)) {
            etHallName.setTextAutoCursor(currName);
        }
    }

    @OnClick(R.id.iv_edit_clear)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_edit_clear:
                etHallName.setText("");
                break;
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, HallNameSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void showManagerName(String s) {
        toast(s);
    }

    /**
     * The received string becomes the stored hall name before the screen closes, so the next
     * prefill shows it.
     */
    @Override
    public void showManagerError(String s) {
        ToastUtils.show(ResourceUtils.getString(R.string.hall_activity_hallnamesettingactivity_05));
        HallManager.get().setHallName(s);
        finish();
    }
}
