/*
 * Callback that receives a source object and a raw Map of message parameters.
 */
package ads.internal;

import java.util.Map;

public interface GmsgHandler {
    void handle(Object obj, Map map);
}
