/*
 * Config flag for the rendering timeout, 60000 ms (60 seconds) by default.
 */
package ads.internal;

public final class RenderingConfig {

    public static final ConfigFlag RENDERING_TIMEOUT_MS = ConfigFlag.ofLong("gads:rendering:timeout_ms", 60000L);
}
