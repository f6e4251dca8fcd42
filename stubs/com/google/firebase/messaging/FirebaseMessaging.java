// Stand-in for Firebase Cloud Messaging (not served here, and no messaging server here): keeps
// the set of topics the app is subscribed to.
package com.google.firebase.messaging;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class FirebaseMessaging {
    public static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    public final Set<String> topics = ConcurrentHashMap.newKeySet();
    /** Runs topic tasks. */
    public final TaskRunner j = new TaskRunner();

    /** The instance. */
    public static FirebaseMessaging c() {
        return INSTANCE;
    }

    /** Subscribes to a topic. */
    public void i(String topic) {
        topics.add(topic);
    }

    public static final class TaskRunner {
        /** Runs the task. */
        public void o(Runnable task) {
            task.run();
        }
    }
}
