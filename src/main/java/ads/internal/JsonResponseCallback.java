/*
 * Receives either a parsed JSONObject on success or an error message on failure.
 */
package ads.internal;

import org.json.JSONObject;

public interface JsonResponseCallback {
    void onResponse(JSONObject json);

    void onError(String message);
}
