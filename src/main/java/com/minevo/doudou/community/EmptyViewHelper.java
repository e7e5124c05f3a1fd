package com.minevo.doudou.community;

import android.content.Context;
import android.view.View;

/**
 * The class through which callers reach the empty-state view of EmptyViewHelper.kt.
 */
public final class EmptyViewHelper {
    private EmptyViewHelper() {
    }

    /**
     * A full-size empty-state view with the community hint for type (see EmptyViewHelper.kt).
     */
    public static View createEmptyView(Context context, int type) {
        return EmptyViewHelperKt.createEmptyView(context, type);
    }
}
