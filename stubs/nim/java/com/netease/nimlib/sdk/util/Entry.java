// Stand-in for the NIM IM SDK (com.netease.nimlib.sdk.util.Entry): a key/value pair, e.g. one
// element of a chat room queue.
package com.netease.nimlib.sdk.util;

public class Entry<K, V> {
    public final K key;
    public final V value;

    public Entry(K key, V value) {
        this.key = key;
        this.value = value;
    }
}
