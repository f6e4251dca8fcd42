/*
 * Bridges a JSON callback to a future. A response completes the future with the object, and an
 * error fails it with a JsonFailure that carries the message.
 */
package ads.internal;

import org.json.JSONObject;

public final class JsonMessageForwarder implements JsonResponseCallback {
    public final ResultFuture listener;

    public JsonMessageForwarder(ResultFuture future) {
        this.listener = future;
    }

    @Override
    public final void onResponse(JSONObject json) {
        this.listener.set(json);
    }

    @Override
    public final void onError(String message) {
        this.listener.setException(new JsonFailure(message));
    }
}
