/*
 * Immutable key-value entry that can be serialized; setValue always throws
 * UnsupportedOperationException.
 */
package ads.internal;

import java.io.Serializable;

public final class SerializableEntry extends BaseMapEntry implements Serializable {
    /**
     * Key and value are stored as given, and serializing the entry succeeds only if both are
     * serializable.
     */
    public final Object key;
    public final Object value;

    public SerializableEntry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final Object getKey() {
        return key;
    }

    @Override
    public final Object getValue() {
        return value;
    }

    @Override
    public final Object setValue(Object o) {
        throw new UnsupportedOperationException();
    }
}
