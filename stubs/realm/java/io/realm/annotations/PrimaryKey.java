// Stand-in for Realm (io.realm.annotations.PrimaryKey), which cannot run on the JVM: marks the field that
// identifies an object, which copyToRealmOrUpdate matches on.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
