/*
 * Shared singleton callback whose handle method null-checks the event and then throws a
 * NullPointerException through throw null on each call.
 */
package app.messaging;

import events.AppEvent;
import events.EventCallback;

import java.util.Objects;

public final class FailingCallback implements EventCallback {
    public static final FailingCallback INSTANCE = new FailingCallback();

    // Rejects every event it receives.
    @Override
    public final void handle(AppEvent event) {
        Objects.requireNonNull(event);
        throw null;
    }
}
