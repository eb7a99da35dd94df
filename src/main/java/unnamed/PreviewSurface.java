/*
 * Contract for a preview view: it supplies its View and accepts the camera to preview.
 */
package unnamed;

import android.hardware.Camera;
import android.view.View;

import java.io.IOException;

public interface PreviewSurface {
    // 返回一个UI
    View getView();

    void setPreviewCamera(final Camera preview) throws IOException;

}
