package app.messaging;

import android.os.Bundle;

/**
 * Receives Firebase Cloud Messaging (FCM) analytics events and user properties.
 */
public interface AnalyticsListener {

  /**
   * Forwards an event name and its parameters; the bundle is read and may be changed.
   */
  void logEvent(String name, Bundle bundle);

  void setUserProperty(Object value);
}
