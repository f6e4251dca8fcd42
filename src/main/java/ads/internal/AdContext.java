/*
 * An empty public class, with no fields, constructors or methods.
 */
package ads.internal;

public class AdContext {
}
