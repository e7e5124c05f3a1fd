// Stand-in for Realm (io.realm.internal.RealmObjectProxy), which cannot run on the JVM: the interface of the
// proxy classes Realm generates for managed objects. The in-memory stand-in makes no proxies, so no object
// implements it; model constructors only test for it.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
