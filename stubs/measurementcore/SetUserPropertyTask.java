// Stand-in for Firebase Analytics' user property task (not served here).
package measurementcore;

public final class SetUserPropertyTask implements Runnable {
    public final MeasurementClient client;
    public final String origin;
    public final String name;
    public final Object value;

    public SetUserPropertyTask(MeasurementClient client, String origin, String name, Object value) {
        this.client = client;
        this.origin = origin;
        this.name = name;
        this.value = value;
    }

    @Override
    public void run() {
        client.userProperties.put(name, value);
    }
}
