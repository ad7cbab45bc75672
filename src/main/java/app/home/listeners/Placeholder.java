/*
 * Declares an empty class with no fields or methods.
 */
package app.home.listeners;

public class Placeholder {
}
