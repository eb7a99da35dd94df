/*
 * Starts the frame animation of the given image view when run.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.dranetra.activity.HomeActivity;

public class HomeAnimationRunnable
    implements Runnable
{

    final HomeActivity activity;
    final ImageView imageView;

    public HomeAnimationRunnable(HomeActivity homeactivity, ImageView imageview)
    {
        activity = homeactivity;
        imageView = imageview;
    }

    @Override
    public void run()
    {
        // The drawable must be an AnimationDrawable; a null or different drawable throws, and the
        // exception is only printed.
        try
        {
            ((AnimationDrawable)imageView.getDrawable()).start();
            return;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
