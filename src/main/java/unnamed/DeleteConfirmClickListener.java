/*
 * Confirm button of a dialog on the waiting screen. It always dismisses the dialog. It then calls
 * requestWaitDetailFor only when isAskerSelfFor is true, and otherwise shows the
 * toast_deatil_not_myselft text.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.dranetra.R;
import com.dranetra.fragments.QuestionWaitFragment;

public class DeleteConfirmClickListener implements View.OnClickListener {
    public DeleteConfirmClickListener(QuestionWaitFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        if(QuestionWaitFragment.isAskerSelfFor(fragment)){
            QuestionWaitFragment.requestWaitDetailFor(fragment);
        }else{
            ToastUtil.showShortToast(fragment.getResources()
                    .getText(R.string.toast_deatil_not_myselft).toString());
        }
    }
    final QuestionWaitFragment fragment;
    final AlertDialog dialog;
}
