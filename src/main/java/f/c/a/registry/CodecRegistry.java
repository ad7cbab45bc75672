/*
 * Maps a pair of classes, held in a MultiClassKey, to a ResourceCodec. placeholderKey is one
 * shared key created empty.
 */
package f.c.a.registry;

import f.c.a.cache.MultiClassKey;

import java.util.HashMap;
import java.util.Map;

public class CodecRegistry {
    public static final MultiClassKey placeholderKey = new MultiClassKey();
    public final Map<MultiClassKey, ResourceCodec<?, ?>> codecs = new HashMap<>();
}
