// Stand-in for Realm (io.realm.RealmQuery), which cannot run on the JVM: conditions on the fields of one
// model class (by their Java field names), all of which an object must meet.
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class RealmQuery<E> {

    private final RealmStore store;
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();

    RealmQuery(RealmStore store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return addEquality(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return addEquality(fieldName, value);
    }

    private RealmQuery<E> addEquality(String fieldName, Object value) {
        conditions.add(row -> RealmStore.equalValues(RealmStore.valueOf(row, fieldName), value));
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(store, clazz, conditions);
    }

    /** The first match in insertion order, or null. */
    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }
}
