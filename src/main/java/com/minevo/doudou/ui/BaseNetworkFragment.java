/*
 * Base for the status fragments: it keeps a retry click listener that the host sets and subclasses
 * read, and it shows a network toast through the application context, so no attached activity is
 * needed.
 */
package com.minevo.doudou.ui;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.minevo.doudou.R;
import com.minevo.xchat_android_library.utils.config.BasicConfig;

public abstract class BaseNetworkFragment extends Fragment {
    protected View.OnClickListener clickListener;

    public void showNetworkUnavailableToast() {
        Toast.makeText(BasicConfig.INSTANCE.getAppContext(),
                R.string.str_network_not_capable, Toast.LENGTH_SHORT).show();
    }

    public void setOnRetryClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }
}
