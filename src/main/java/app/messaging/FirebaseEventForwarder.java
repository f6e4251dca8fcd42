/*
 * Relays messaging analytics to the measurement SDK under the "fcm" origin, and does nothing while
 * the static EventFilter switch is off. logEvent drops an event whose name is in the blocked name
 * set or whose bundle holds any blocked parameter key, and tags "_cmp" events before logging.
 * setUserProperty queues a task on the SDK's client that sets the "_ln" property.
 */
package app.messaging;

import android.os.Bundle;

import filtering.EventFilter;

import measurement.MeasurementSdk;

import measurementcore.MeasurementClient;
import measurementcore.SetUserPropertyTask;

import java.util.Iterator;
import java.util.Objects;

/**
 * Forwards FCM analytics events and user properties to the measurement SDK.
 */
public final class FirebaseEventForwarder implements AnalyticsListener {

  /**
   * Volatile so a value stored by one thread is visible to the others; nothing in this class
   * assigns it.
   */
  public static volatile FirebaseEventForwarder instance;
  public final MeasurementSdk analytics;

  public FirebaseEventForwarder(MeasurementSdk sdk) {
    Objects.requireNonNull(sdk, "null reference");
    analytics = sdk;
  }

  @Override
  public final void logEvent(String name, Bundle bundle) {
    if (EventFilter.isEnabled()) {
      if (!EventFilter.blockedEventNames.contains(name)) {
        // Events carrying any blocked parameter key are dropped.
        Iterator<String> keys = EventFilter.blockedParamKeys.iterator();
        while (keys.hasNext()) {
          if (bundle.containsKey(keys.next())) {
            return;
          }
        }
        if ("_cmp".equals(name)) {
          if (!EventFilter.isEnabled()) {
            return;
          }
          Iterator<String> iterator = EventFilter.blockedParamKeys.iterator();
          while (iterator.hasNext()) {
            String key = iterator.next();
            if (bundle.containsKey(key)) {
              return;
            }
          }
          // Written into the caller's own bundle, so the caller still sees the added "_cis" key
          // after logEvent returns.
          bundle.putString("_cis", "fcm_integration");
        }

        analytics.logEvent("fcm", name, bundle);
      }
    }
  }

  @Override
  public final void setUserProperty(Object value) {
    if (EventFilter.isEnabled()) {
      MeasurementClient client = this.analytics.client;
      Objects.requireNonNull(client);
      client.execute(new SetUserPropertyTask(client, "fcm", "_ln", value));
    }
  }
}
