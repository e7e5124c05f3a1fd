package app.rx.thread.scheduler;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The scheduler for CPU work off the main thread.
 */
public class WorkerSchedulers {

    public static Scheduler worker() {
        return Schedulers.computation();
    }
}
