// Stand-in for Realm (io.realm.RealmConfiguration), which cannot run on the JVM: names the (in-memory)
// Realm that Realm.getDefaultInstance opens.
package io.realm;

public class RealmConfiguration {

    static final String DEFAULT_REALM_NAME = "default.realm";

    private final String realmFileName;

    private RealmConfiguration(String realmFileName) {
        this.realmFileName = realmFileName;
    }

    public String getRealmFileName() {
        return realmFileName;
    }

    public static class Builder {
        private String name = DEFAULT_REALM_NAME;

        public Builder name(String name) {
            if (name == null || name.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            this.name = name;
            return this;
        }

        /**
         * Keeps only the name; Realm's builder also takes a directory, schema version and
         * encryption key.
         */
        public RealmConfiguration build() {
            return new RealmConfiguration(name);
        }
    }
}
