/*
 * Declares an empty public class with no fields or methods.
 */
package events;

public class AppEvent {
}
