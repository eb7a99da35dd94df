/*
 * Handles the scan-QR entry of the "more" popup. It closes the popup and opens the QR capture
 * screen, whose result comes back to the list activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.dranetra.activity.PriTeacherListActivity;
import com.dranetra.qrcode.QrCodeCaptureActivity;

public class ScanQrClickListener implements View.OnClickListener
{
    final PriTeacherListActivity activity;

    public ScanQrClickListener(PriTeacherListActivity act)
    {
        activity=act;
    }

    @Override
    public void onClick(View v)
    {
        PriTeacherListActivity.getMorePopup(activity).dismiss();
        // Android returns the result to the list activity's onActivityResult with request code
        // 1000, so that handler must check the same number.
        activity.startActivityForResult(new Intent(activity, QrCodeCaptureActivity.class),
                1000);
    }
}
