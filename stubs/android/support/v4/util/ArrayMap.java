/* Stand-in for com.android.support's android.support.v4.util.ArrayMap (AppAuth 0.7.1 links against it). */
package android.support.v4.util;

import java.util.LinkedHashMap;

public class ArrayMap<K, V> extends LinkedHashMap<K, V> {
    public ArrayMap() {
    }

    public ArrayMap(int capacity) {
        super(capacity);
    }
}
