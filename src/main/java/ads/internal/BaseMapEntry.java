/*
 * Abstract raw Map.Entry; concrete subclasses must supply getKey, getValue and setValue.
 */
package ads.internal;

import java.util.Map;

public abstract class BaseMapEntry implements Map.Entry {
}
