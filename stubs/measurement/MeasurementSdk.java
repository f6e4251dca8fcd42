// Stand-in for Firebase Analytics (not served here): keeps the events it is given.
package measurement;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import measurementcore.MeasurementClient;

public final class MeasurementSdk {
    public final MeasurementClient client = new MeasurementClient();
    /** Each logged event as {origin, name, params}. */
    public final List<Object[]> events = new ArrayList<>();

    public synchronized void logEvent(String origin, String name, Bundle params) {
        events.add(new Object[]{origin, name, params});
    }
}
