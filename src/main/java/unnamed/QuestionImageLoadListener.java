package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dranetra.application.YGTApplication;

/**
 * The ImageView's parent must be a LinearLayout, because its layout params are cast to
 * LinearLayout.LayoutParams.
 */
class QuestionImageLoadListener implements ImageLoadingListener {
    final MyQuestionAdapter owner;
    final ImageView imageView;

    QuestionImageLoadListener(MyQuestionAdapter owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingCancelled(String arg0, View arg1) {

    }

    @Override
    public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
        // Fitting uses the application context rather than the adapter's context. Cancel and
        // failure leave the view unchanged.
        QuestionImageFitter.fitBitmapToView(YGTApplication.getInstance(), this.imageView, (LinearLayout.LayoutParams) this.imageView.getLayoutParams(), arg2);

    }

    @Override
    public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {

    }

    @Override
    public void onLoadingStarted(String arg0, View arg1) {

    }
}
