/*
 * Callback that receives one AppEvent and declares no checked exceptions.
 */
package events;

public interface EventCallback {
    void handle(AppEvent event);
}
