// Stand-in for Realm (io.realm.RealmResults), which cannot run on the JVM: the objects a query matches. Like
// Realm's results it is live: after the Realm changes it shows the current matches.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class RealmResults<E> extends AbstractList<E> {

    private final RealmStore store;
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions;
    private List<E> matches;
    private long seenVersion = -1;

    RealmResults(RealmStore store, Class<E> clazz, List<Predicate<Object>> conditions) {
        this.store = store;
        this.clazz = clazz;
        this.conditions = new ArrayList<>(conditions);
    }

    private synchronized List<E> matches() {
        long version = store.version();
        if (matches == null || version != seenVersion) {
            List<E> found = new ArrayList<>();
            for (Object row : store.rows(clazz)) {
                if (conditions.stream().allMatch(c -> c.test(row))) {
                    found.add(clazz.cast(row));
                }
            }
            matches = found;
            seenVersion = version;
        }
        return matches;
    }

    @Override
    public E get(int index) {
        return matches().get(index);
    }

    @Override
    public int size() {
        return matches().size();
    }
}
