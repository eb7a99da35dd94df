/*
 * Image-loader displayer that crops each loaded bitmap to a circle before it is shown. display
 * passes the bitmap to toRoundedBitmap, which cuts the largest centred circle out of it. It then
 * wraps the result in a drawable and sets it on the ImageAware.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class CircleCropDisplayer implements BitmapDisplayer {
  protected final int cornerRadius;
  
  public CircleCropDisplayer() {
    this(0);
  }
  
  public CircleCropDisplayer(int cornerRadiusPixels) {
    this.cornerRadius = cornerRadiusPixels;
  }
  
  public static Bitmap toRoundedBitmap(Bitmap bitmap) {
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(output);
    // The square's side is the shorter edge, and the square is centred: a 200x100 bitmap gives
    // side 100, offsets 50 and 0, rect (50,0,150,100) and radius 50.
    int side = width > height ? height : width;
    final Paint paint = new Paint();
    int diff_x = (width - side) / 2;
    int diff_y = (height - side) / 2;
    final Rect rect = new Rect(diff_x, diff_y, side + diff_x, side + diff_y);
    final RectF rectF = new RectF(rect);
    float radius = (side / 2);
    paint.setAntiAlias(true);
    canvas.drawRoundRect(rectF, radius, radius, paint);
    // SRC_IN keeps source pixels only where the circle was painted, so the output keeps the
    // input's size and is transparent outside the circle.
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    canvas.drawBitmap(bitmap, rect, rect, paint);
    return output;
  }
  
  public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
    // A null imageAware fails this check and gets the exception.
    if (imageAware instanceof ImageAware) {
      Drawable drawable = new BitmapDrawable(toRoundedBitmap(bitmap));
      imageAware.setImageDrawable(drawable);
    } else {
      throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
    } 
  }
}
