/*
 * Builds presenters by reflection from the class named in a view's @CreatePresenter annotation.
 * fromAnnotation reads that annotation once, and createPresenter makes a new instance on each
 * call.
 */
package com.minevo.xchat_android_library.base.mvp;

import com.minevo.xchat_android_library.base.MvpPresenter;
import com.minevo.xchat_android_library.base.MvpView;

public class PresenterFactory<V extends MvpView, P extends MvpPresenter<V>>
    implements PresenterProvider<V, P> {

  private final Class<P> presenterClass;

  private PresenterFactory(Class<P> presenterClass) {
    this.presenterClass = presenterClass;
  }

  public static <V extends MvpView, P extends MvpPresenter<V>> PresenterFactory<V, P> fromAnnotation(
      Class<?> clazz) {
    CreatePresenter annotation = clazz.getAnnotation(CreatePresenter.class);
    Class<? extends MvpPresenter> presenterClass = null;
    if (annotation != null) {
      presenterClass = annotation.value();
    }

    // When the class has no @CreatePresenter, this returns null rather than a factory, so callers
    // must handle a missing factory.
    return presenterClass != null
        ? new PresenterFactory((Class<? extends MvpPresenter>) presenterClass) : null;
  }

  @Override
  public P createPresenter() {
    P p = null;
    try {
      // This needs an accessible no-argument constructor; any reflective failure is rethrown as a
      // RuntimeException carrying the cause.
      p = presenterClass.newInstance();
    } catch (Exception e) {
      e.printStackTrace();
      throw new RuntimeException("Presenter 创建失败，检查是否声明了@CreatePresenter(xxx.class)注解！！！----", e);
    }
    return p;
  }
}
