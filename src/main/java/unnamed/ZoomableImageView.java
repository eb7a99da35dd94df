/*
 * Abstract ImageView that draws its bitmap through two matrices. baseMatrix rotates the bitmap and
 * fits it centered in the view, with the scale capped at 3. supportMatrix holds the extra zoom and
 * pan applied on top. getImageViewMatrix combines them, and each change is pushed with
 * setImageMatrix. Images arrive through setImageInfo. If the view has no width yet, the call is
 * parked and replayed from onLayout, which also refits the base matrix and then calls the subclass
 * hook onLayoutChanged.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageView;

public abstract class ZoomableImageView extends ImageView
{
    /**
     * Receives each bitmap that setBitmapInternal replaces with a different, non-null one.
     */
    public interface Recycler
    {
        void recycle(Bitmap bitmap);
    }

    /**
     * baseMatrix is rebuilt by computeBaseMatrix. supportMatrix is applied after it, so a support
     * scale of 1 means the fitted size.
     */
    protected Matrix baseMatrix=new Matrix();
    protected Matrix supportMatrix=new Matrix();
    /**
     * Bounds from the last onLayout call.
     */
    public int left;
    public int right;
    public int top;
    public int bottom;

    /**
     * Reused by getImageViewMatrix, and each call overwrites it. A caller must not keep the
     * returned matrix across calls.
     */
    private final Matrix drawMatrix=new Matrix();
    private final float[] matrixValues=new float[9];

    private Recycler recycler;

    /**
     * Holds the bitmap and rotation currently shown; setBitmapInternal updates it in place.
     */
    protected final RotatableBitmap imageInfo = new RotatableBitmap(null);

    /**
     * Set in onLayout and -1 until the first layout. getMaxScale divides by these.
     */
    int viewWidth=-1;

    int viewHeight=-1;

    protected Handler handler=new Handler();

    /**
     * Upper limit for zoomTo, recomputed at the end of each setImageInfo that is not deferred.
     */
    float maxScale;

    /**
     * Holds at most one deferred setImageInfo call; a later deferral overwrites an earlier one.
     */
    private Runnable pendingRunnable=null;

    public ZoomableImageView(Context context)
    {
        super(context);
        initialize();
    }

    public ZoomableImageView(Context context,AttributeSet attrs)
    {
        super(context,attrs);
        initialize();
    }

    /**
     * Records the new bitmap and rotation before the recycle step. Because of the old != bitmap
     * check, the recycler is never handed the bitmap now being displayed.
     */
    private void setBitmapInternal(Bitmap bitmap,int rotation)
    {
        super.setImageBitmap(bitmap);
        Drawable drawable = getDrawable();
        if (drawable != null)
            drawable.setDither(true);

        Bitmap old = imageInfo.getBitmap();
        imageInfo.setBitmap(bitmap);
        imageInfo.setRotation(rotation);

        // Hand the replaced bitmap to the recycler, if one is set.
        if ((old != null)
                && (old != bitmap)
                && (recycler != null))
            recycler.recycle(old);
    }

    /**
     * For example, a 1080x1920 view with a 540x480 bitmap gives width ratio 2 and height ratio 4.
     * The scale is therefore 2, and the translation is (0, 480), which centers the 1080x960
     * result.
     */
    private void computeBaseMatrix(RotatableBitmap imageInfo,Matrix matrix)
    {
        float width=getWidth();
        float height=getHeight();
        float bitmapWidth=imageInfo.getDisplayWidth();
        float bitmapHeight=imageInfo.getDisplayHeight();
        matrix.reset();

        // Each ratio is capped at 3 before taking the smaller, so small bitmaps are enlarged at
        // most three times.
        float scale = Math.min(Math.min(width / bitmapWidth, 3), Math.min(
                height / bitmapHeight, 3));

        // Rotation comes first, so the scale and centering use the display (rotated) width and
        // height.
        matrix.postConcat(imageInfo.getRotationMatrix());
        matrix.postScale(scale, scale);
        matrix.postTranslate((width - bitmapWidth * scale) / 2F,
                (height - bitmapHeight * scale) / 2F);
    }

    private void initialize()
    {
        // Only MATRIX scale type makes ImageView honour setImageMatrix.
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    protected float getValue(Matrix matrix)
    {
        return getValue(matrix, Matrix.MSCALE_X);
    }

    /**
     * Fills the shared scratch array, so the value must be read before any other getValue call.
     */
    protected float getValue(Matrix matrix,int whichValue)
    {
        matrix.getValues(matrixValues);
        return matrixValues[whichValue];
    }

    public abstract void onLayoutChanged();

    /**
     * Zooms about the view's center.
     */
    protected void zoomTo(float scale)
    {
        float cx = getWidth() / 2F;
        float cy = getHeight() / 2F;
        zoomTo(scale, cx, cy);
    }

    protected void translateBy(float dx, float dy)
    {
        supportMatrix.postTranslate(dx, dy);
    }

    /**
     * deltaScale is relative to the current support scale. For example, at scale 2 a request for 1
     * posts a 0.5 scale about the given point. Only the upper bound is enforced here.
     */
    protected void zoomTo(float newScale,float centerX,float centerY)
    {
        // ensure the new scale is in limits
        if (newScale>maxScale)
        {
            newScale=maxScale;
        }

        float oldScale=getScale();
        float deltaScale=newScale/oldScale;

        supportMatrix.postScale(deltaScale,deltaScale,centerX,centerY);
        setImageMatrix(getImageViewMatrix());
        // Zooming about a point can leave gaps at the edges, so the image is re-centered or pulled
        // back to the borders after each zoom.
        centerImage(true,true);
    }

    /**
     * Copies the given bitmap and rotation into the field imageInfo through setBitmapInternal. It
     * refits baseMatrix, optionally clears the user's zoom and pan, then redraws and recomputes
     * maxScale.
     */
    public void setImageInfo(RotatableBitmap imageInfo, boolean initializeSupportMatrix)
    {
        int width=getWidth();
        // The fit depends on the view size, so before layout the call is stored and onLayout
        // replays it.
        if (width<=0)
        {
            pendingRunnable=new CallbackInvoker(this,imageInfo,initializeSupportMatrix);
            return;
        }
        if (imageInfo.getBitmap() != null)
        {
            computeBaseMatrix(imageInfo,baseMatrix);
            setBitmapInternal(imageInfo.getBitmap(), imageInfo.getRotation());
        }
        else
        {
            // With no bitmap, the base matrix becomes identity and setImageBitmap(null) clears the
            // field, which also recycles the previous bitmap.
            baseMatrix.reset();
            setImageBitmap(null);
        }

        // Passing false keeps the current zoom and pan on top of the new base fit.
        if (initializeSupportMatrix)
        {
            supportMatrix.reset();
        }

        setImageMatrix(getImageViewMatrix());
        invalidate();
        maxScale=getMaxScale();
    }

    /**
     * Works on the bitmap bounds mapped through the full matrix. Along each requested axis,
     * content smaller than the view is centered. Larger content is only moved so that no gap shows
     * at either edge.
     */
    protected void centerImage(boolean horizontal,boolean vertical)
    {
        if (imageInfo.getBitmap()==null)
        {
            return;
        }

        Matrix matrix = getImageViewMatrix();
        RectF rect = new RectF(0, 0, imageInfo.getBitmap().getWidth(), imageInfo.getBitmap().getHeight());
        matrix.mapRect(rect);

        float height = rect.height();
        float width = rect.width();

        float deltaX = 0;
        float deltaY = 0;

        if (vertical)
        {
            int viewHeight=getHeight();
            if (height<viewHeight)
            {
                // For example, content height 500 in a 1000-high view with top at 100 gives deltaY
                // = (1000-500)/2-100 = 150.
                deltaY=(viewHeight-height)/2-rect.top;
            }
            else if (rect.top>0)
            {
                deltaY=-rect.top;
            }
            else if (rect.bottom<viewHeight)
            {
                deltaY=getHeight()-rect.bottom;
            }
        }

        if (horizontal)
        {
            int viewWidth = getWidth();
            if (width < viewWidth)
            {
                deltaX=(viewWidth-width)/2-rect.left;
            }
            else if (rect.left>0)
            {
                deltaX=-rect.left;
            }
            else if (rect.right<viewWidth)
            {
                deltaX=viewWidth-rect.right;
            }
        }

        // The shift goes into supportMatrix, so it survives later refits of baseMatrix.
        translateBy(deltaX, deltaY);
        setImageMatrix(getImageViewMatrix());
    }

    /**
     * Allows four times the larger ratio of display size to view size. For example, a 2000x1000
     * display in a 1000x1000 view gives ratios 2 and 1, so the maximum is 8.
     */
    protected float getMaxScale()
    {
        if (imageInfo.getBitmap()==null)
        {
            return 1F;
        }

        float fw=(float)imageInfo.getDisplayWidth()/(float)viewWidth;
        float fh=(float)imageInfo.getDisplayHeight()/(float)viewHeight;
        return Math.max(fw,fh)*4;
    }

    public Matrix getImageViewMatrix()
    {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(supportMatrix);
        return drawMatrix;
    }

    /**
     * Reads only supportMatrix, so 1 means the fitted size regardless of the base scale.
     */
    protected float getScale()
    {
        return getValue(supportMatrix);
    }

    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event)
    {
        // Tracks the first back press and consumes it, so the decision is made on key-up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            event.startTracking();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode,KeyEvent event)
    {
        boolean handled=false;
        // When zoomed in, back resets to the fitted size and is consumed. Otherwise it goes to the
        // default handling.
        if (keyCode==KeyEvent.KEYCODE_BACK && getScale()>1F)
        {
            zoomTo(1F);
            handled=true;
        }
        else
        {
            handled=super.onKeyUp(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onLayout(boolean changed,int left,int top,int right,int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        this.left=left;
        this.right=right;
        this.top=top;
        this.bottom=bottom;
        viewWidth=right-left;
        viewHeight=bottom-top;

        // The field is cleared before running, so a deferral made during the run is kept rather
        // than wiped.
        Runnable pending=pendingRunnable;
        if (pending!=null)
        {
            pendingRunnable=null;
            pending.run();
        }

        // The view size may have changed, so the base fit is rebuilt while the existing zoom and
        // pan are kept.
        if (imageInfo.getBitmap() != null)
        {
            computeBaseMatrix(imageInfo, baseMatrix);
            setImageMatrix(getImageViewMatrix());
        }
        onLayoutChanged();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap)
    {
        // Every plain setImageBitmap call, including null, is treated as an unrotated image and
        // goes through the recycling path.
        setBitmapInternal(bitmap, 0);
    }

    public void setRecycler(Recycler recycler)
    {
        this.recycler = recycler;
    }

}
