/*
 * Empty class with no fields or methods of its own.
 */
package f.c.a.request.target;

public class TargetHelper {
}
