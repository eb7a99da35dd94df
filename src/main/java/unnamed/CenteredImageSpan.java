/*
 * Image span that draws its bitmap vertically centred on the text line and sets the line's font
 * metrics so the line is exactly as tall as the image.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {

    private String tag;

    public CenteredImageSpan(Context context, Bitmap bitmap, String tag) {
        super(context, bitmap);
        this.tag = tag;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // Offsets the image by half the leftover line height. Example: top 0, bottom 60, image
        // bottom 40 gives a shift of 10.
        int transY = ((bottom - top) - drawable.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int fontHeight = pfm.bottom - pfm.top;
            int drHeight = rect.bottom - rect.top;
            // The ascent and descent are chosen to sum to the drawable's height. Example: image 40
            // high, font 32 high gives bottom 28 and top 12, so ascent is -28 and descent is 12.
            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;

            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        // The span's width is the right edge of the drawable's bounds.
        return rect.right;
    }
}
