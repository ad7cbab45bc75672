/*
 * Generic interface with no members, used as the value type in CodecRegistry.
 */
package f.c.a.registry;

public interface ResourceCodec<T, Z> {
}
