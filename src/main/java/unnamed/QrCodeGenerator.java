/*
 * Builds QR code bitmaps with ZXing and can place an icon in the middle. createQrCode encodes the
 * text at the requested pixel size with the highest error correction, copies the bit matrix into
 * an opaque black-and-white ARGB bitmap, then hands it with the icon to overlayBitmap, which draws
 * the icon at the center, scaled to a quarter of the code's width.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QrCodeGenerator {

    /**
     * 图像合成
     *
     * @description 将map叠加在gap上面，叠加之后作为一张新的图片返回
     */
    private static Bitmap overlayBitmap(Bitmap gap, Bitmap map) {
        if (gap == null) {
            return null;
        } else if (map == null) {
            return gap;
        }
        int gapW = gap.getWidth();
        int gapH = gap.getHeight();

        int mapW = map.getWidth();
        int mapH = map.getHeight();
        if (gapW == 0 || gapH == 0) {
            return null;
        } else if (mapW == 0 || mapH == 0) {
            return gap;
        }

        // The scaled icon width is a quarter of the background width: a 400 px code and a 200 px
        // icon give (400 / 4) / 200 = 0.5, so the icon is drawn 100 px wide.
        float scaleSize = (gapW * 1.0f / 4) / mapW;

        Bitmap result = Bitmap.createBitmap(gapW, gapH, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(gap, 0, 0, null);
            // Scaling about the center while drawing the icon centered in unscaled coordinates
            // keeps it centered: on a 400x400 code a 200x200 icon spans 100..300, which shrinks by
            // 0.5 around 200 to 150..250.
            canvas.scale(scaleSize, scaleSize, gapW / 2, gapH / 2);
            canvas.drawBitmap(map, (gapW - mapW) / 2, (gapH - mapH) / 2, null);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        } catch (Exception e) {
            e.getStackTrace();
            return null;
        }
        return result;
    }

    /**
     * 二维码生成
     *
     * @param url    二维码内容
     * @param width  二维码宽
     * @param height 二维码高
     * @param icon   若在二维码中间放置图标, 则传入此图标的bitmap对象, 使用后会被回收
     * @param method 未使用
     * @return 二维码bitmap, 失败时为null
     */
    public static Bitmap createQrCode(String url, int width, int height, Bitmap icon, String method) {
        Bitmap bitmap = null;
        try {
            if (url == null || "".equals(url)) {
                return null;
            }

            // 配置参数
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // 容错级别 这里选择最高H级别
            // 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, width, height, hints);

            int[] pixels = new int[width * height];
            // 二维矩阵转为一维像素数组,也就是一直横着排了
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            if (icon != null) {
                bitmap = QrCodeGenerator.overlayBitmap(bitmap, icon);
            }

            // The icon is recycled whenever one was given, even if the overlay returned null, so
            // the caller must not draw it afterwards; method is ignored, and any exception yields
            // null.
            if (icon != null && !icon.isRecycled()) {
                icon.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        }

        return bitmap;
    }
}
