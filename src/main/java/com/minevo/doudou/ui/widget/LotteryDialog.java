package com.minevo.doudou.ui.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.minevo.doudou.R;
import com.minevo.xchat_android_core.activity.bean.LotteryInfo;

/**
 * Shows the text of a lottery activity that arrived by message; OK closes it.
 */
public class LotteryDialog {

    public static void start(Context context, LotteryInfo info) {
        if (info == null) return;
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(info.getContent())
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
