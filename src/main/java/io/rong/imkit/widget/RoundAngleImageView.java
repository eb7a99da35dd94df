/*
 * Draws the view's bitmap clipped to a rounded rectangle. Corner radii come from XML attributes in
 * pixels, or, when the view is built without attributes, from a 6-unit default scaled by screen
 * density. The draw override replaces normal drawing entirely: a shader matrix scales the bitmap
 * to fit centred inside the view, and a rounded rect is filled with that shader. With no drawable,
 * nothing is drawn.
 */
package io.rong.imkit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import com.sea_monster.cache.CacheableImageView;

import io.rong.imkit.R;

public class RoundAngleImageView extends CacheableImageView {

    /**
     * Corner radii in pixels. The starting value of 6 is scaled by density only when no attributes
     * are supplied.
     */
    private int roundWidth = 6;
    private int roundHeight = 6;
    private Paint paint;

    public RoundAngleImageView(Context context) {
        super(context);
        init(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleImageView);
            // When attributes are present but this one is absent, the unscaled 6-pixel default is
            // kept rather than a density-scaled value.
            roundWidth = typedArray.getDimensionPixelSize(R.styleable.RoundAngleImageView_roundWidth, roundWidth);
            roundHeight = typedArray.getDimensionPixelSize(R.styleable.RoundAngleImageView_roundHeight, roundHeight);
            typedArray.recycle();
        } else {
            // Example: density 2.0 turns the default 6 into 12 pixels per radius. The int cast
            // truncates, so a density of 1.75 gives 10, not 10.5.
            float density = context.getResources().getDisplayMetrics().density;
            roundWidth = (int) (roundWidth * density);
            roundHeight = (int) (roundHeight * density);
        }

        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    /**
     * Does not call super.draw, so only the rounded bitmap is painted. getDrawable() must return a
     * BitmapDrawable or null.
     */
    @Override
    public void draw(Canvas canvas) {
        BitmapDrawable drawable = (BitmapDrawable) getDrawable();

        if (null != drawable) {
            // CLAMP repeats edge pixels into any part of the view the fitted bitmap leaves
            // uncovered, so letterbox bands are filled rather than left blank.
            BitmapShader shader = new BitmapShader(drawable.getBitmap(), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            RectF rect = new RectF(0.0f, 0.0f, getWidth(), getHeight());

            int width = drawable.getBitmap().getWidth();
            int height = drawable.getBitmap().getHeight();
            RectF drawableRect = new RectF(0.0f, 0.0f, width, height);

            Matrix matrix = new Matrix();
            // Example: a 200x100 bitmap in a 100x100 view is scaled by 0.5 to 100x50 and shifted
            // 25 down, leaving clamped bands above and below.
            matrix.setRectToRect(drawableRect, rect, Matrix.ScaleToFit.CENTER);
            shader.setLocalMatrix(matrix);

            // A fresh paint is made on each draw, carrying only anti-aliasing and the shader.
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(shader);

            canvas.drawRoundRect(rect, roundWidth, roundHeight, paint);
        }
    }
}
