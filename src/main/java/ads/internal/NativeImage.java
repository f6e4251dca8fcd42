/*
 * Immutable description of one ad image: its drawable, source Uri, scale, width and height. The
 * constructor stores each argument as given, with no range or null checks.
 */
package ads.internal;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public final class NativeImage {
    public final Drawable drawable;
    public final Uri uri;
    public final double scale;
    public final int width;
    public final int height;

    public NativeImage(Drawable drawable, Uri uri, double scale, int width, int height) {
        this.drawable = drawable;
        this.uri = uri;
        this.scale = scale;
        this.width = width;
        this.height = height;
    }
}
