// Stand-in for Firebase Messaging's unsubscribe task (not served here).
package topics;

import com.google.firebase.messaging.FirebaseMessaging;

public final class TopicUnsubscriber implements Runnable {
    public final String topic;

    public TopicUnsubscriber(String topic) {
        this.topic = topic;
    }

    @Override
    public void run() {
        FirebaseMessaging.getInstance().topics.remove(topic);
    }
}
