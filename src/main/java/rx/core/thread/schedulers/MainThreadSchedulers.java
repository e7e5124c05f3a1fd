package rx.core.thread.schedulers;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;

/**
 * The Android main thread, where the IM SDK is called.
 */
public class MainThreadSchedulers {

    public static Scheduler get() {
        return AndroidSchedulers.mainThread();
    }
}
