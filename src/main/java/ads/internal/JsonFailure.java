/*
 * Checked exception that carries only a message and no cause.
 */
package ads.internal;

public final class JsonFailure extends Exception {
    public JsonFailure(String message) {
        super(message);
    }
}
