/*
 * Base activity that forwards its lifecycle to an MvpProxy whose presenter type comes from the
 * concrete subclass's @CreatePresenter annotation. Start and resume reach the proxy after the
 * framework call, while pause, stop and destroy reach it before, so the presenter sees teardown
 * first. Presenter state is stored in outState under "key_save_presenter" and read back in
 * onCreate only when the activity is recreated with a saved bundle.
 */
package com.minevo.xchat_android_library.base;

import android.os.Bundle;

import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;
import com.minevo.xchat_android_library.base.mvp.MvpProxy;
import com.minevo.xchat_android_library.base.mvp.PresenterFactory;

/**
 * MVP的activity抽象类
 */

public abstract class AbstractMvpActivity extends RxAppCompatActivity {

  //对应的代理类
  private MvpProxy mvpProxy = new MvpProxy(PresenterFactory.fromAnnotation(getClass()));
  /**
   * This holds the base class name rather than the subclass name, so every subclass logs under the
   * same prefix.
   */
  private final String className = AbstractMvpActivity.class.getName();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    log(className + " V onCreate...");
    log(className + " V onCreate... mProxy=" + mvpProxy);
    log(className + " V onCreate... this=" + this.hashCode());
    //activtiy由于意外情况销毁，且有Bundle值保存
    if(savedInstanceState != null){
      //获取Bundle中P的存储数据
      Bundle presenterSavedState = savedInstanceState.getBundle("key_save_presenter");
      mvpProxy.onRestoreInstanceState(presenterSavedState);
    }
  }

  @Override
  protected void onDestroy() {
    mvpProxy.onDestroy();
    super.onDestroy();
    log(className + " V onDestroy...");
  }

  @Override
  protected void onPause() {
    mvpProxy.onPause();
    super.onPause();
    log(className + " V onPause...");
  }

  @Override
  protected void onResume() {
    super.onResume();
    log(className + " V onResume...");
    // The cast requires each subclass to implement MvpView; otherwise onResume throws
    // ClassCastException.
    mvpProxy.onResume((MvpView)this);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    log(className + " V onSaveInstanceState...");
    // 保存Presenter的数据
    Bundle saveState = mvpProxy.onSaveInstanceState();
    outState.putBundle("key_save_presenter", saveState);
  }

  @Override
  protected void onStart() {
    super.onStart();
    log(className + " V onStart...");
    mvpProxy.onStart();
  }

  @Override
  protected void onStop() {
    mvpProxy.onStop();
    super.onStop();
    log(className + " V onStop...");
  }

  // 日志输出已关闭
  private void log(String msg) {
  }
}
