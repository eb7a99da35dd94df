/*
 * Click handler for the bind phone dialog: it closes the dialog, opens SetPasswordActivity with
 * the phone number, and then finishes BindPhoneActivity.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.dranetra.activity.BindPhoneActivity;
import com.dranetra.activity.SetPasswordActivity;

public class BindPhoneDialogClickListener
    implements android.view.View.OnClickListener
{

    final BindPhoneActivity activity;
    final Dialog dialog;
    final String phone;

    public BindPhoneDialogClickListener(BindPhoneActivity bindphoneactivity, Dialog dialog, String phone)
    {
        activity = bindphoneactivity;
        this.dialog = dialog;
        this.phone = phone;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
        Intent intent = new Intent(activity, SetPasswordActivity.class);
        // The number is passed under the extra key "bind_phone_number".
        intent.putExtra("bind_phone_number", phone);
        activity.startActivity(intent);
        activity.finish();
    }
}
