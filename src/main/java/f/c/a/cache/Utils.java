/*
 * Static helpers for thread checks, bitmap memory size and list copying. The thread checks compare
 * the calling thread's Looper with the main Looper, and assertMainThread turns a failed check into
 * an IllegalArgumentException.
 */
package f.c.a.cache;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Utils {
    /**
     * Lowercase hexadecimal digits, indexed by a value from 0 to 15.
     */
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
    public static final char[] scratchChars = new char[64];

    public static void assertMainThread() {
        if (!isOnMainThread()) {
            throw new IllegalArgumentException("You must call this method on the main thread");
        }
    }

    @TargetApi(19)
    public static int getBitmapByteSize(Bitmap bitmap) {
        try {
            // getAllocationByteCount is available from API 19. If it throws a
            // NullPointerException, the size falls back to rows times bytes per row, so a height
            // of 100 with 400 row bytes gives 40000.
            return bitmap.getAllocationByteCount();
        } catch (NullPointerException e) {
            return bitmap.getHeight() * bitmap.getRowBytes();
        }
    }

    public static <T> List<T> copyOf(Collection<T> collection) {
        // The list is sized up front and filled in iteration order, so later changes to the source
        // collection do not affect it.
        ArrayList<T> arrayList = new ArrayList<>(collection.size());
        for (T item : collection) {
            arrayList.add(item);
        }
        return arrayList;
    }

    public static boolean isNotMainThread() {
        return !isOnMainThread();
    }

    public static boolean isOnMainThread() {
        // A thread with no Looper gets null here, which does not equal the main Looper, so it
        // counts as not main.
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
