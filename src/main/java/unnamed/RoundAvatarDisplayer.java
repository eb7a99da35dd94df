package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * the widget which performs display of loaded bitmap in {@link android.widget.ImageView }, round the image's corner
 */
public class RoundAvatarDisplayer implements BitmapDisplayer {
    protected final int cornerRadius;

    public RoundAvatarDisplayer() {
        this(0);
    }

    /**
     * Creates new {@link RoundAvatarDisplayer } object for specified rounded radius of corner
     */
    public RoundAvatarDisplayer(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    /**
     * only accept imageaware as the second parameter
     */
    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // Any non-null imageAware passes this check, so only null reaches the exception.
        if (imageAware instanceof ImageAware) {
            // The rounding is done entirely by CircleCropDisplayer.toRoundedBitmap.
            imageAware.setImageDrawable(new BitmapDrawable(CircleCropDisplayer.toRoundedBitmap(bitmap)));
        } else {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        }
    }
}
