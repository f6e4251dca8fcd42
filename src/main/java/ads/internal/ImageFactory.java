/*
 * Turns a loaded bitmap into a NativeImage that carries the stored uri, scale, width and height.
 */
package ads.internal;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

public final class ImageFactory implements Transform {
    public final String uri;
    public final double scale;
    public final int width;
    public final int height;

    public ImageFactory(String uri, double scale, int width, int height) {
        this.uri = uri;
        this.scale = scale;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object apply(Object obj) {
        // The input must be a Bitmap, or the cast throws ClassCastException; the drawable is built
        // against the system Resources.
        return new NativeImage(new BitmapDrawable(Resources.getSystem(), (Bitmap) obj), Uri.parse(uri), this.scale, this.width, this.height);
    }
}
