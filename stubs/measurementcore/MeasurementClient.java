// Stand-in for Firebase Analytics' client (not served here): runs tasks on its own executor and
// holds the user properties they set.
package measurementcore;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MeasurementClient {
    public final ExecutorService executor = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "measurement");
        thread.setDaemon(true);
        return thread;
    });
    public final Map<String, Object> userProperties = Collections.synchronizedMap(new HashMap<>());

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
