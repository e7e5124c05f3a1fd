package com.minevo.doudou.utils.net;

import com.minevo.xchat_android_library.utils.LogUtil;
import com.minevo.xchat_android_library.utils.ToastUtils;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Error side effect of a request: logs the error and, when asked (the default), shows its message
 * as a toast.
 */
public class NetErrorConsumer implements Consumer<Throwable> {

    private final boolean showToast;

    public NetErrorConsumer() {
        this(true);
    }

    public NetErrorConsumer(boolean showToast) {
        this.showToast = showToast;
    }

    @Override
    public void accept(Throwable throwable) {
        LogUtil.logError(this, throwable);
        if (showToast) {
            ToastUtils.showError(throwable);
        }
    }
}
