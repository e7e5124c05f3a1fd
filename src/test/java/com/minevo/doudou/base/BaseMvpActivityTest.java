/*
 * Checks the presenter lifecycle that BaseMvpActivity gives to the class named in
 * @CreatePresenter. Setting up the activity yields a presenter whose view is that same activity.
 * Driving the activity through pause, stop and destroy clears the presenter's view and runs its
 * destroy hook.
 */
package com.minevo.doudou.base;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.minevo.xchat_android_library.base.mvp.CreatePresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * BaseMvpActivity makes the presenter named by @CreatePresenter, attaches the activity as its view
 * and detaches / destroys it with the activity.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseMvpActivityTest {

    /**
     * Presenter whose flag records whether the destroy hook ran, so the test can still check it
     * after the activity is gone.
     */
    public static class CountingPresenter extends BaseMvpPresenter<TestActivity> {
        boolean destroyed;

        @Override
        public void onDestroyPresenter() {
            // super is called so the base presenter's own teardown still runs; the flag is set
            // only after that returns.
            super.onDestroyPresenter();
            destroyed = true;
        }
    }

    /**
     * The presenter type comes only from this annotation; the empty body means every behaviour
     * checked here is inherited from BaseMvpActivity.
     */
    @CreatePresenter(CountingPresenter.class)
    public static class TestActivity extends BaseMvpActivity<TestActivity, CountingPresenter> {
    }

    @Test
    public void presenterFollowsTheActivity() {
        ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class).setup();
        TestActivity activity = controller.get();
        CountingPresenter presenter = activity.getMvpPresenter();
        assertNotNull(presenter);
        assertSame(activity, presenter.getMvpView());

        // After the full teardown the presenter must no longer point at the activity, and its
        // destroy hook must have run.
        controller.pause().stop().destroy();
        assertNull(presenter.getMvpView());
        assertTrue(presenter.destroyed);
    }
}
