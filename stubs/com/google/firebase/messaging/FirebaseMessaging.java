// Stand-in for Firebase Cloud Messaging (not served here, and no messaging server here): keeps
// the set of topics the app is subscribed to.
package com.google.firebase.messaging;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class FirebaseMessaging {
    public static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    public final Set<String> topics = ConcurrentHashMap.newKeySet();
    /** Runs topic tasks. */
    public final TaskRunner topicsSubscriberTask = new TaskRunner();

    /** The instance. */
    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** Subscribes to a topic. */
    public void subscribeToTopic(String topic) {
        // The topic is added at once and nothing is returned; Firebase returns a Task.
        topics.add(topic);
    }

    public static final class TaskRunner {
        /** Runs the task. */
        public void onSuccessTask(Runnable task) {
            task.run();
        }
    }
}
