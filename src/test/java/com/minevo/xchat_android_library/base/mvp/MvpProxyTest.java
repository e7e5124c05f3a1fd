/*
 * Checks that MvpProxy, built from a factory that reads @CreatePresenter on the view class,
 * creates the presenter and gives it the view on onResume. It also checks that onDestroy takes the
 * view away and disposes streams bound with bindToLifecycle.
 */
package com.minevo.xchat_android_library.base.mvp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.minevo.xchat_android_library.base.MvpPresenter;
import com.minevo.xchat_android_library.base.MvpView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.subjects.PublishSubject;

@RunWith(RobolectricTestRunner.class)
public class MvpProxyTest {

    public static class TestPresenter extends MvpPresenter<MvpView> {
    }

    /**
     * fromAnnotation reads this annotation to find the presenter class to create.
     */
    @CreatePresenter(TestPresenter.class)
    static class TestView implements MvpView {
    }

    @Test
    public void presenterFollowsTheViewAndDropsItsStreamsOnDestroy() {
        MvpProxy<MvpView, TestPresenter> proxy =
                new MvpProxy<>(PresenterFactory.<MvpView, TestPresenter>fromAnnotation(TestView.class));
        TestView view = new TestView();
        proxy.onResume(view);
        TestPresenter presenter = proxy.getMvpPresenter();
        assertSame(view, presenter.getMvpView());

        PublishSubject<Integer> source = PublishSubject.create();
        // Bound to the presenter's lifecycle; the subscription stays open until the presenter is
        // destroyed.
        Disposable subscription = source.compose(presenter.<Integer>bindToLifecycle()).subscribe();
        assertTrue(source.hasObservers());

        proxy.onDestroy();
        assertNull(presenter.getMvpView());
        // The source loses its observer, so destroying the presenter cancels the upstream
        // subscription, not only the downstream one.
        assertFalse(source.hasObservers());
        assertTrue(subscription.isDisposed());
    }
}
