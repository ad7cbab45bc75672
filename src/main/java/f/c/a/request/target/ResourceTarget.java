/*
 * Abstract BaseTarget subtype with the same type parameter and no added members.
 */
package f.c.a.request.target;

public abstract class ResourceTarget<Z> extends BaseTarget<Z> {
}
