// Stand-in for the mobile ads SDK's client (no ad network here): the request configuration in
// force, swapped under lock.
package adsclient;

import ads.AdRequestConfig;

import java.util.ArrayList;

public final class AdsClient {
    public static final AdsClient INSTANCE = new AdsClient();
    public final Object lock = new Object();
    public AdRequestConfig requestConfiguration = new AdRequestConfig(-1, -1, null, new ArrayList<>());

    public static AdsClient getInstance() {
        return INSTANCE;
    }
}
