/*
 * Attaches one required int to a type declaration, readable through getAnnotation at runtime.
 */
package com.minevo.xchat_android_library.presenter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE) //注解放置的目标位置为TYPE，即类，接口或者enum声明
@Retention(RetentionPolicy.RUNTIME) //注解在哪个阶段执行 RUNTIME
public @interface TypeIntValue {
  int value();
}
