/*
 * Hall search screen that reuses the search activity it extends, adding a launcher that passes an
 * int type under "key_type" and replacing the search box hint.
 */
package com.minevo.doudou.module_hall.hall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.minevo.doudou.R;
import com.minevo.xchat_android_library.utils.ResourceUtils;

/**
 * @Decription
 * 搜索厅
 */
public class HallSearchActivity extends SearchHallActivity {

    public static void startWithType(Context context, int type) {
        Intent intent = new Intent(context, HallSearchActivity.class);
        intent.putExtra("key_type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, which must have created searchEdit, because the hint is only
        // changed here.
        searchEdit.setHint(ResourceUtils.getString(R.string.hall_activity_hallsearchactivity_01));
    }
}
