/*
 * Answers a canOpenURLs message. For each comma-separated entry it checks whether some installed
 * activity can handle that URL, then sends the map of results back as an openableURLs event.
 */
package ads.internal;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class CanOpenUrlsHandler implements GmsgHandler {
    public static final CanOpenUrlsHandler INSTANCE = new CanOpenUrlsHandler();

    @Override
    public final void handle(Object obj, Map map) {
        WebViewHost host = (WebViewHost) obj;
        String urls = (String) map.get("urls");
        if (TextUtils.isEmpty(urls)) {
            AdLog.warn("URLs missing in canOpenURLs GMSG.");
            return;
        }
        HashMap results = new HashMap();
        PackageManager packageManager = host.getContext().getPackageManager();
        for (String entry : urls.split(",")) {
            // Each entry is url or url;action, and the limit of 2 keeps any further semicolons
            // inside the action. For example "tel:1;android.intent.action.DIAL" tests DIAL on
            // tel:1.
            String[] parts = entry.split(";", 2);
            String url = parts[0].trim();
            String action = parts.length > 1 ? parts[1].trim() : "android.intent.action.VIEW";
            Boolean canOpen = packageManager.resolveActivity(new Intent(action, Uri.parse(url)), PackageManager.MATCH_DEFAULT_ONLY) != null;
            // The key is the raw entry, not the trimmed url, so the reply matches what the sender
            // listed; duplicate entries end up as a single key.
            results.put(entry, canOpen);
            AdLog.verbose("/canOpenURLs;" + entry + ";" + canOpen);
        }
        ((JsBridge) host).sendEvent("openableURLs", results);
    }
}
