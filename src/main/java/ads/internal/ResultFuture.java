/*
 * CompletableFuture with set and setException names; each returns true only for the call that
 * completes it.
 */
package ads.internal;

import java.util.concurrent.CompletableFuture;

public class ResultFuture extends CompletableFuture<Object> {
    public boolean set(Object value) {
        return complete(value);
    }

    public boolean setException(Throwable error) {
        return completeExceptionally(error);
    }
}
