/*
 * Single-method function from one Object to another, with no type parameters.
 */
package ads.internal;

public interface Transform {
    Object apply(Object obj);
}
