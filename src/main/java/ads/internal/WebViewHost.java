/*
 * Gives access to the Context that a web view host runs in.
 */
package ads.internal;

import android.content.Context;

public interface WebViewHost {
    Context getContext();
}
