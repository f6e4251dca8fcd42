/*
 * Holds a zero constant and looks up a logger for this class when the class loads.
 */
package ads.internal;

import java.util.logging.Logger;

public final class LoggerConstants {

    public static final int NONE;

    static {
        NONE = 0;
        Logger.getLogger(LoggerConstants.class.getName());
    }
}
