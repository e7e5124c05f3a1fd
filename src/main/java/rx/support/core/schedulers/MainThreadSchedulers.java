package rx.support.core.schedulers;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Where the work of the models and the IM manager runs before its result is handed to the main
 * thread: requests and message streams on the I/O threads, building messages on the computation
 * threads.
 */
public class MainThreadSchedulers {

    /** For requests (followed by observeOn the main thread). */
    public static Scheduler scheduler() {
        return Schedulers.io();
    }

    /** For the IM message streams. */
    public static Scheduler background() {
        return Schedulers.io();
    }

    /** For building messages. */
    public static Scheduler worker() {
        return Schedulers.computation();
    }
}
