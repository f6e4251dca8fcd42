/*
 * Sends a named event with a raw Map of parameters to its implementer.
 */
package ads.internal;

import java.util.Map;

public interface JsBridge {
    void sendEvent(String name, Map params);
}
