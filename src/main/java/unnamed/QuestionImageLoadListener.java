/*
 * Passes a question photo that finished loading to QuestionImageFitter together with the target
 * ImageView and its layout parameters, which decide how the bitmap is fitted to the view. Started,
 * cancelled and failed loads are ignored, so the view keeps whatever it showed.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dranetra.application.YGTApplication;

class QuestionImageLoadListener implements ImageLoadingListener {
    final MyQuestionAdapter owner;
    final ImageView imageView;

    QuestionImageLoadListener(MyQuestionAdapter owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The cast requires the ImageView's parent to be a LinearLayout, and the application
        // instance is passed as the context instead of the adapter's.
        QuestionImageFitter.fitBitmapToView(YGTApplication.getInstance(), this.imageView, (LinearLayout.LayoutParams) this.imageView.getLayoutParams(), loadedImage);

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }
}
