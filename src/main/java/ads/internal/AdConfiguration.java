/*
 * Declares a public class that has no members of its own.
 */
package ads.internal;

public class AdConfiguration {
}
