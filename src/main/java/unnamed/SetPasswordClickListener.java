/*
 * Click handler for a dialog shown on MyMaterialActivity: it dismisses the dialog first and then
 * starts the set-password activity, with that activity as the intent's context.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.dranetra.activity.MyMaterialActivity;
import com.dranetra.activity.SetPasswordActivity;

/**
 * 设置密码点击监听器
 */
public class SetPasswordClickListener implements View.OnClickListener {

    final MyMaterialActivity activity;
    final Dialog dialog;

    public SetPasswordClickListener(MyMaterialActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.startActivity(new Intent(activity, SetPasswordActivity.class));
}

}
