/*
 * Holds a key, a boxed default and a source number, all fixed at construction. ofLong boxes a long
 * default as Long and always passes source 1.
 */
package ads.internal;

/**
 * A named setting with its default value.
 */
public class ConfigFlag {
    public final String key;
    public final Object defaultValue;
    public final int source;

    public ConfigFlag(String key, Object defaultValue, int source) {
        this.key = key;
        this.defaultValue = defaultValue;
        this.source = source;
    }

    public static ConfigFlag ofLong(String key, long defaultValue) {
        return new ConfigFlag(key, defaultValue, 1);
    }
}
