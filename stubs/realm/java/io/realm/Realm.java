// Stand-in for Realm (io.realm.Realm), which needs its Gradle bytecode transformer and native libraries and
// cannot run on the JVM. A small working in-memory database instead: objects copied in are kept per model
// class until deleted (for as long as the process lives); queries return the stored objects, which - like
// Realm's managed objects - are changed in place inside a write transaction. Writes need a transaction, and
// one transaction runs at a time. Realm.init must be called first, as with Realm.
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Realm {

    private static volatile Context applicationContext;
    private static volatile RealmConfiguration defaultConfiguration;

    private final RealmStore store;
    private boolean inTransaction;
    private Map<Class<?>, List<Object>> beforeTransaction;

    private Realm(RealmStore store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = defaultConfiguration;
        if (applicationContext == null || configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm(RealmStore.named(configuration.getRealmFileName()));
    }

    public void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        store.writeLock.lock();
        inTransaction = true;
        beforeTransaction = store.snapshot();
    }

    public void commitTransaction() {
        checkInTransaction();
        inTransaction = false;
        beforeTransaction = null;
        store.changed();
        store.writeLock.unlock();
    }

    /** Undoes the objects added and deleted since beginTransaction (changes made to stored objects stay). */
    public void cancelTransaction() {
        checkInTransaction();
        store.restore(beforeTransaction);
        inTransaction = false;
        beforeTransaction = null;
        store.writeLock.unlock();
    }

    /** Releases this instance; a write transaction still open is cancelled, as Realm does on close. */
    public void close() {
        if (inTransaction) {
            cancelTransaction();
        }
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    /** Runs the transaction and commits it; if it throws, it is cancelled and the exception passed on. */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            if (inTransaction) {
                cancelTransaction();
            }
            throw e;
        }
        if (inTransaction) {
            commitTransaction();
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(store, clazz);
    }

    public <E extends RealmObject> List<E> copyToRealm(Iterable<E> objects) {
        checkInTransaction();
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            stored.add(store.insert(object, false));
        }
        return stored;
    }

    /** Stores the object, replacing the stored one with the same @PrimaryKey value; returns the stored object. */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        return store.insert(object, true);
    }

    public void delete(Class<? extends RealmObject> clazz) {
        checkInTransaction();
        store.deleteAll(clazz);
    }

    private void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }
}
