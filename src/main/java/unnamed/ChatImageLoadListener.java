/*
 * Receives a chat image bitmap from the image loader, resizes the target ImageView to the bitmap's
 * aspect ratio and then shows it; cancelled, failed and started events leave the view unchanged.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ChatImageLoadListener implements ImageLoadingListener {
    final ChatAdapter owner;
    final ImageView imageView;

    ChatImageLoadListener(ChatAdapter owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // A zero width would make the height division below divide by zero, so such bitmaps are
        // skipped.
        if (null != bitmap && 0 != bitmap.getWidth()) {
            // The larger of the view's current width and the screen width minus twice dipToPx(50);
            // with a 1080 px screen and 150 px for 50 dp, that is 1080 - 300 = 780 unless the view
            // is already wider.
            int width = Math.max(imageView.getWidth(), CommonUtil.getScreenWidth(owner.context) - CommonUtil.dipToPx(owner.context, 50.0F) * 2);
            // Integer math keeps the ratio: a 400 x 300 bitmap at width 780 gives 780 * 300 / 400
            // = 585.
            int height = width * bitmap.getHeight() / bitmap.getWidth();
            // The cast requires the ImageView's parent to be a FrameLayout, as in the chat image
            // layouts.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            imageView.setLayoutParams(layoutParams);
            imageView.setImageBitmap(bitmap);
        }

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }
}
