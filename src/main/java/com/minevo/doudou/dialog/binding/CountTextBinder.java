/*
 * Shows a numeric string on a TextView, formatted by TimeUtils, or hides the view when the value
 * is zero.
 */
package com.minevo.doudou.dialog.binding;

import android.view.View;
import android.widget.TextView;

import com.minevo.xchat_android_library.utils.TimeUtils;

public class CountTextBinder {

    public static void setCountText(TextView textView, String count) {

        long countInt = 0L;

        try {
            countInt = Long.parseLong(count);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null or unparsable string leaves countInt at 0, so it also hides the view.
        if (countInt == 0) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(TimeUtils.format(countInt));
        }
    }
}
