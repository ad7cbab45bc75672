/*
 * Map key made of two classes, equal only when both classes match in the same order. The fields
 * are public and mutable, so a key must not change while it is stored in a hash map.
 */
package f.c.a.cache;


public class MultiClassKey {
    public Class<?> first;
    public Class<?> second;

    /**
     * Leaves both classes null until they are assigned.
     */
    public MultiClassKey() {
    }

    public MultiClassKey(Class<?> first, Class<?> second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || MultiClassKey.class != obj.getClass()) {
            return false;
        }
        MultiClassKey multiClassKey = (MultiClassKey) obj;
        // Order matters, so (A, B) and (B, A) are different keys. A null first in this key throws
        // NullPointerException.
        return this.first.equals(multiClassKey.first) && this.second.equals(multiClassKey.second);
    }

    @Override
    public int hashCode() {
        // Both fields must be non-null here. Example: class hashes 3 and 5 give 3*31+5 = 98, while
        // the swapped pair gives 5*31+3 = 158.
        return (this.first.hashCode() * 31) + this.second.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder startBuilder = new StringBuilder("MultiClassKey{first=");
        startBuilder.append(this.first);
        startBuilder.append(", second=");
        startBuilder.append(this.second);
        startBuilder.append('}');
        return startBuilder.toString();
    }
}
