package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dranetra.application.YGTApplication;

/**
 * Resizes the record image view to fit a loaded bitmap. Cancel, failure and start events do
 * nothing.
 */
class MicroGuidanceImageListener implements ImageLoadingListener {
  final MicroGuidanceAdapter owner;
  final ImageView contentImage;
  
  MicroGuidanceImageListener(MicroGuidanceAdapter microguidanceAdapter) {
    this.owner = microguidanceAdapter;
    this.contentImage = microguidanceAdapter.holder.contentImage;
  }
  
  @Override
  public void onLoadingCancelled(String imageUri , View view) {}
  
  @Override
  public void onLoadingComplete(String imageUri , View view , Bitmap bitmap) {
    if (bitmap != null) {
      // The target is the content image of the row this load was requested for, taken when the
      // listener was made. It must sit in a RelativeLayout, or the params cast throws.
      QuestionImageFitter.fitBitmapToView(YGTApplication.getInstance() , 
        this.contentImage , 
        (RelativeLayout.LayoutParams)this.contentImage.getLayoutParams() , 
        bitmap);
    }
  }
  
  @Override
  public void onLoadingFailed(String imageUri , View view , FailReason failReason) {}
  
  @Override
  public void onLoadingStarted(String imageUri , View view) {}
}
