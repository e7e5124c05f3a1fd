// Stand-in internals for Realm, which cannot run on the JVM: the in-memory content of one Realm - per model
// class its objects, in insertion order - shared by every Realm instance opened on it.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {

    /**
     * Contents live only in this map for the life of the process; unlike Realm, nothing is written
     * to a file, so nothing survives a restart.
     */
    private static final Map<String, RealmStore> STORES = new HashMap<>();

    /** One writer at a time, as in Realm. */
    final ReentrantLock writeLock = new ReentrantLock();
    private final Map<Class<?>, List<Object>> tables = new HashMap<>();
    /** Bumped by every change, so live results know when to look again. */
    private long version;

    static synchronized RealmStore named(String name) {
        return STORES.computeIfAbsent(name, n -> new RealmStore());
    }

    synchronized long version() {
        return version;
    }

    synchronized void changed() {
        version++;
    }

    synchronized List<Object> rows(Class<?> clazz) {
        List<Object> table = tables.get(clazz);
        return table == null ? new ArrayList<>() : new ArrayList<>(table);
    }

    synchronized Map<Class<?>, List<Object>> snapshot() {
        Map<Class<?>, List<Object>> copy = new HashMap<>();
        tables.forEach((c, rows) -> copy.put(c, new ArrayList<>(rows)));
        return copy;
    }

    synchronized void restore(Map<Class<?>, List<Object>> snapshot) {
        tables.clear();
        tables.putAll(snapshot);
        version++;
    }

    synchronized void deleteAll(Class<?> clazz) {
        tables.remove(clazz);
        version++;
    }

    /** Stores a copy of the object and returns it; with update, the row with the same primary key is replaced. */
    synchronized <E> E insert(E object, boolean update) {
        List<Object> table = tables.computeIfAbsent(object.getClass(), c -> new ArrayList<>());
        for (Object row : table) {
            if (row == object) {
                return object;
            }
        }
        Field key = primaryKey(object.getClass());
        if (update && key == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        int existing = -1;
        if (key != null) {
            Object id = read(key, object);
            for (int i = 0; i < table.size(); i++) {
                if (equalValues(read(key, table.get(i)), id)) {
                    existing = i;
                    break;
                }
            }
            // A duplicate key gives IllegalArgumentException here, where Realm's copyToRealm
            // throws RealmPrimaryKeyConstraintException.
            if (existing >= 0 && !update) {
                throw new IllegalArgumentException("Primary key value already exists: " + id);
            }
        }
        E copy = copyOf(object);
        if (existing >= 0) {
            // The stored object is replaced by a new copy, so objects returned earlier keep their
            // old values; Realm instead updates the existing row, and its managed objects then
            // show the new values.
            table.set(existing, copy);
        } else {
            table.add(copy);
        }
        version++;
        return copy;
    }

    /** The value of the named field of a stored object. */
    static Object valueOf(Object row, String fieldName) {
        Field field = field(row.getClass(), fieldName);
        if (field == null) {
            throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '"
                    + row.getClass().getSimpleName() + "'.");
        }
        return read(field, row);
    }

    static boolean equalValues(Object a, Object b) {
        if (a instanceof Number && b instanceof Number
                && !(a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float)) {
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return a == null ? b == null : a.equals(b);
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    return f;
                }
            }
        }
        return null;
    }

    private static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals(name) && !Modifier.isStatic(f.getModifiers())) {
                    return f;
                }
            }
        }
        return null;
    }

    private static Object read(Field field, Object row) {
        try {
            field.setAccessible(true);
            return field.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A field-by-field copy, with its own RealmLists, as Realm copies an object into the Realm. */
    @SuppressWarnings("unchecked")
    private static <E> E copyOf(E object) {
        try {
            Constructor<?> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            E copy = (E) constructor.newInstance();
            for (Class<?> c = object.getClass(); c != null && c != RealmObject.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers())) {
                        continue;
                    }
                    f.setAccessible(true);
                    Object value = f.get(object);
                    // Only lists get their own instance; their elements, and fields holding other
                    // RealmObjects, are shared with the original, whereas Realm's copyToRealm
                    // copies linked objects in too.
                    if (value instanceof RealmList) {
                        RealmList<Object> list = new RealmList<>();
                        list.addAll((RealmList<?>) value);
                        value = list;
                    }
                    f.set(copy, value);
                }
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot copy " + object.getClass() + " into the Realm", e);
        }
    }
}
