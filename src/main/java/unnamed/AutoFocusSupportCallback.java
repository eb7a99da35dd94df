package unnamed;

import com.dranetra.camera.CameraContainerFragment;

/**
 * Focusing on touch is offered only when the camera can auto focus.
 */
public class AutoFocusSupportCallback implements CameraController.SupportAutoFocusCallback {
    final CameraContainerFragment fragment;

    public AutoFocusSupportCallback(CameraContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSupportAutoFocus(boolean supported) {
        fragment.autoFocusEnabled = supported;
    }
}
