/*
 * Shows the about page: a titled bar, the application's icon and its version name in a formatted
 * string.
 */
package com.minevo.doudou.ui.user;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseActivity;
import com.minevo.xchat_android_library.utils.VersionUtil;

/**
 * The "about" page of the settings: the app's icon and version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initTitleBar(getString(R.string.about_title));
        ImageView ivLogo = findViewById(R.id.iv_logo);
        // The logo is the application icon that the package manager loads for this app, so no
        // separate image resource is needed.
        ivLogo.setImageDrawable(getApplicationInfo().loadIcon(getPackageManager()));
        TextView tvVersion = findViewById(R.id.tv_version);
        // The version name comes from VersionUtil and is inserted into the about_version format
        // string.
        tvVersion.setText(getString(R.string.about_version, VersionUtil.getVersionName(this)));
    }
}
