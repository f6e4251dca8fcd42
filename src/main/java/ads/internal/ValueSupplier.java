/*
 * Supplies one Object on demand; the interface fixes no caching or null rules.
 */
package ads.internal;

public interface ValueSupplier {
    Object get();
}
