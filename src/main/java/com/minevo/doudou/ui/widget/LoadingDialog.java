/*
 * A dialog that shows the dialog_loading layout and starts the comm_loading animation on its
 * iv_loading image once created. It can be dismissed by the back key or by touching outside.
 */
package com.minevo.doudou.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;

import com.minevo.doudou.R;

/**
 * 加载中的弹窗
 *
 */
public class LoadingDialog extends AppCompatDialog {

    private ImageView loadingView;
    private Context context;

    public LoadingDialog(Context context) {
        super(context, R.style.ErbanUserInfoDialog);
        this.context = context;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // initView must run first, because initData animates the view that initView looks up.
        initView();
        initData();
    }

    private void initView() {
        loadingView = (ImageView) findViewById(R.id.iv_loading);

    }

    private void initData() {
        Animation loadAnimation = AnimationUtils.loadAnimation(context, R.anim.comm_loading);
        loadingView.setAnimation(loadAnimation);
        loadAnimation.start();
    }
}
