/*
 * When the dialog is cancelled, cancels the activity's pending certification request if one
 * exists; a null request means there is nothing to stop.
 */
package unnamed;

import android.content.DialogInterface;

import com.dranetra.activity.MyCertificationActivity;

public class CertificationCancelListener implements DialogInterface.OnCancelListener {

	final MyCertificationActivity activity;

	public CertificationCancelListener(final MyCertificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if(MyCertificationActivity.getCertRequest(activity) != null) {
			MyCertificationActivity.getCertRequest(activity).cancel();
		}
	}

}
