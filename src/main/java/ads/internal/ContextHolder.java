/*
 * Mutable holder for one Context, null until a caller sets the field.
 */
package ads.internal;

import android.content.Context;

public class ContextHolder {
    public Context context;
}
