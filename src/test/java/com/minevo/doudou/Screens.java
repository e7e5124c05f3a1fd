package com.minevo.doudou;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.minevo.xchat_android_core.TestBackend;
import com.minevo.xchat_android_library.utils.ClickUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the screen tests share: waiting on the main looper, screens closed after a test, the tap guard. */
public final class Screens {

    private static final List<ActivityController<?>> SHOWN = new ArrayList<>();

    private Screens() {
    }

    /** A few frames' time: what an idle must pass once frames come at the clock's pace. */
    private static final Duration FRAMES = Duration.ofMillis(40);

    /** Runs the main looper through a few frames: bindings and lists apply on frames, which come as the clock advances. */
    public static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(FRAMES);
    }

    /**
     * Frames come only as a test's clock advances, as on a device. Called before a room opens: the crown
     * seat's star animation runs without end, and Robolectric would otherwise move its clock on frame by frame for ever.
     * Bindings then apply on the next frame, which waits see once the clock has passed it.
     */
    public static void framesAtTheClocksPace() {
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
    }

    /** Runs the main looper (its clock moving 10 ms a step) until done, or 30 s have passed. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        TestBackend.settle(0);
    }

    /** The next start of that screen, waited for; starts of others on the way (an earlier test's answer may start one) are passed over. */
    public static Intent nextStarted(Class<?> page) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (page.getName().equals(next.getComponent().getClassName())) found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Starts the screen; {@link #closeScreens()} closes it, so it hears no event of later tests. */
    public static <T extends Activity> T shown(Class<T> type) {
        return shown(type, null);
    }

    public static <T extends Activity> T shown(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        SHOWN.add(0, controller);
        return controller.get();
    }

    /** Closes the screens started by {@link #shown}; answers still on their way land here, not in the next test. */
    public static void closeScreens() throws InterruptedException {
        for (ActivityController<?> controller : SHOWN) {
            controller.pause().stop().destroy();
        }
        SHOWN.clear();
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /**
     * A tap the app takes however soon after the last: the tap guard's last tap may come from an
     * earlier test (Robolectric's clock starts again with each test; moving it would age the init info),
     * and a bound (ButterKnife) click lets the next one through only by a main-looper post, which a test
     * that ended first leaves unrun and which a tap right after the last comes before.
     */
    public static void later() throws ReflectiveOperationException {
        Field last = ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }
}
