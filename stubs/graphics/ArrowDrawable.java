// Stand-in for AndroidX's DrawerArrowDrawable (not served here): one solid bar that slides
// with the drawer's position, 0 closed and 1 open.
package graphics;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class ArrowDrawable extends Drawable {
    public final Paint paint = new Paint();
    public float position;

    public ArrowDrawable() {
        // The color here is always white, whereas DrawerArrowDrawable takes its color from the
        // theme or from setColor.
        paint.setColor(0xFFFFFFFF);
    }

    public void setPosition(float position) {
        this.position = position;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float shift = position * b.width() / 4;
        canvas.drawRect(b.left + b.width() / 8f + shift, b.top + b.height() * 3 / 8f,
                b.right - b.width() / 8f - shift, b.bottom - b.height() * 3 / 8f, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return 48;
    }

    @Override
    public int getIntrinsicHeight() {
        return 48;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        paint.setColorFilter(filter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
