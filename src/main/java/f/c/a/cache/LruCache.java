/*
 * Least-recently-used map with a size budget. Entries live in an access-ordered LinkedHashMap, and
 * trimToSize removes them from the oldest end until currentSize fits, calling onItemEvicted for
 * each one.
 */
package f.c.a.cache;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache<T, Y> {
    /**
     * The true flag orders entries by access, so a get moves an entry to the end and the
     * iterator's first entry is the least recently used.
     */
    public final LinkedHashMap<T, Y> cache = new LinkedHashMap<>(100, 0.75f, true);
    public int currentSize = 0;
    public int maxSize;

    public LruCache(int size) {
        this.maxSize = size;
    }

    /**
     * By default every item weighs 1, so sizes count entries. Subclasses can override this to
     * weigh items differently.
     */
    public int getSize(Y item) {
        return 1;
    }

    public void onItemEvicted(T key, Y item) {
    }

    // Evicts least recently used entries until the total size is at most the given size.
    public void trimToSize(int size) {
        while (this.currentSize > size) {
            // currentSize must equal the summed sizes of the entries. Example: entries A, B, C and
            // D of size 1, then A read again, gives the order B, C, D, A, so trimToSize(2) removes
            // B and then C.
            Map.Entry<T, Y> entry = this.cache.entrySet().iterator().next();
            Y value = entry.getValue();
            this.currentSize -= getSize(value);
            T key = entry.getKey();
            this.cache.remove(key);
            onItemEvicted(key, value);
        }
    }
}
