// Stand-in for Realm (io.realm.RealmObject), which cannot run on the JVM: the base of the classes the
// in-memory Realm stand-in stores.
package io.realm;

public abstract class RealmObject {
}
