package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dranetra.camera.CameraContainerFragment;

/**
 * The camera page's delayed work: 1 and 7 (after the page shows) and 5 (a retry) focus on the
 * centre, 6 takes the waiting shot.
 */
public class MessageHandler extends Handler {
    final CameraContainerFragment fragment;

    public MessageHandler(CameraContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (fragment.getActivity() == null) {
            return;
        }
        switch (msg.what) {
            case 1:
            case 5:
            case 7:
                fragment.touchFocus(0, 0, CameraContainerFragment.FOCUS_TYPE_AUTO);
                break;
            case 6:
                fragment.takePhoto();
                break;
            default:
                break;
        }
    }
}
