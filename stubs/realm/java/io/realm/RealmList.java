// Stand-in for Realm (io.realm.RealmList), which cannot run on the JVM: the list type of model fields. Not
// attached to a Realm it is a plain list (as an unmanaged RealmList is); Gson fills it like any collection.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.RandomAccess;

public class RealmList<E> extends AbstractList<E> implements RandomAccess {

    private final List<E> items = new ArrayList<>();

    public RealmList() {
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public E set(int index, E element) {
        return items.set(index, element);
    }

    @Override
    public void add(int index, E element) {
        items.add(index, element);
    }

    @Override
    public E remove(int index) {
        return items.remove(index);
    }
}
