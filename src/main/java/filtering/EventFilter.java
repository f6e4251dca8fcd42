package filtering;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Which analytics events may pass: a switch, on at start, and the event names and parameter keys
 * that drop an event.
 */
public final class EventFilter {
    /**
     * volatile, so a switch flipped on one thread is seen by the next event on another.
     */
    public static volatile boolean enabled = true;
    /**
     * Static and shared by the whole process, so tests must clear these after use.
     */
    public static final Set<String> blockedEventNames = ConcurrentHashMap.newKeySet();
    public static final Set<String> blockedParamKeys = ConcurrentHashMap.newKeySet();

    public static boolean isEnabled() {
        return enabled;
    }
}
