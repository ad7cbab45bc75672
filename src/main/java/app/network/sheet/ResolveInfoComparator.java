/*
 * Orders ResolveInfo entries by descending preferredOrder and provides one shared instance for
 * sorting.
 */
package app.network.sheet;

import android.content.pm.ResolveInfo;

import java.util.Comparator;

public final class ResolveInfoComparator implements Comparator {
    public static final ResolveInfoComparator instance = new ResolveInfoComparator();

    // higher preferredOrder sorts first
    @Override
    public final int compare(Object first, Object second) {
        ResolveInfo info = (ResolveInfo) first;
        ResolveInfo info1 = (ResolveInfo) second;
        // For preferredOrder values 5 and 2, this gives 2 - 5 = -3, so the entry with 5 comes
        // first.
        return info1.preferredOrder - info.preferredOrder;
    }
}
