/*
 * Sizes an ImageView for a question picture by clamping the bitmap's pixel height between a
 * minimum and a maximum, then shows it center-cropped. The bounds default to 80 and 120 dp. When
 * the screen height is known, they become 160 and 240 pixels scaled from a 1280-pixel screen.
 * Width is left as the given layout params have it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

public class QuestionImageFitter {
    public static void fitBitmapToView(Context context, ImageView imageView,
                                       ViewGroup.LayoutParams params, Bitmap photoBitmap) {

        if (context == null || imageView == null || photoBitmap == null || params == null) {
            return;
        }

        if (photoBitmap != null) {
            try {
                double height = photoBitmap.getHeight();

                double screenHeight = CommonUtil.getScreenHeight(context);
                double bitmapHeight = height;
                double maxHeight = DensityUtils.dpToPx(120.0f);
                double minHeight = DensityUtils.dpToPx(80.0f);
                AppLog.logWarning("MyQuestionUtil", "init screenHeight:" + screenHeight + " bitmapHeight:" + bitmapHeight
                        + " minHeight:" + minHeight + " maxHeight:" + maxHeight);
                // Example: a 1920-pixel screen gives bounds of 240 and 360, so a 500-pixel bitmap
                // is shown 360 high and a 100-pixel one 240 high.
                if (screenHeight > 0) {
                    minHeight = 160.0 * screenHeight / 1280;
                    maxHeight = 240.0 * screenHeight / 1280;
                    AppLog.logWarning("MyQuestionUtil", " 屏幕高度不为空 根据比例算出: minHeight:" + minHeight
                            + " maxHeight:" + maxHeight);
                }
                if (bitmapHeight < minHeight) //放大
                {

                    AppLog.logVerbose("MyQuestionUtil", "图片高度太小 放大图片: bitmapHeight:" + bitmapHeight
                            + " minHeight:" + minHeight);
                    bitmapHeight = minHeight;
                } else if (bitmapHeight > maxHeight) {
                    AppLog.logVerbose("MyQuestionUtil", "图片高度太大缩小图片: bitmapHeight:" + bitmapHeight
                            + " maxHeight:" + maxHeight);
                    bitmapHeight = maxHeight;
                }

                // Truncated to int and written into the caller's params object before it is
                // applied.
                params.height = (int) bitmapHeight;
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageBitmap(photoBitmap);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
