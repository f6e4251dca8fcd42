/*
 * An empty public class; it declares no fields or methods.
 */
package ads.internal;

public class UnifiedAdSpec {
}
