/*
 * Applies the ask-question info result to the fragment's screen. It stores the model on the
 * fragment, then either shows the monthly-card layout with the credit balance or hides it, and may
 * also open a tip dialog or the change-device dialog. The progress dialog is dismissed first on
 * every outcome, success or error.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.dranetra.fragments.AskTeacherFragment;
import com.dranetra.model.AskQuestInfoModel;

public class AskTeacherInfoCallback implements ResultCallback {
    final AskTeacherFragment fragment;

    public AskTeacherInfoCallback(AskTeacherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public <T> void onSuccess(T result, int action) {
        DialogManager.getInstance().dismiss();
        // Null results, and results of any other type, leave the screen unchanged once the dialog
        // is dismissed.
        if (null == result) return;
        if (result instanceof AskQuestInfoModel) {
            AskTeacherFragment.setAskQuestInfo(fragment, (AskQuestInfoModel) result);
            // There are three cases: no monthly card shows the layout; a usable card hides it; an
            // unusable card shows it and opens the change-device dialog.
            if (!AskTeacherFragment.getAskQuestInfo(fragment).has_moncard) {
                fragment.monthlyLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(AskTeacherFragment.getAskQuestInfo(fragment).credit)) {
                    fragment.xuedouText.setText(AskTeacherFragment.getAskQuestInfo(fragment).credit + "学豆");
                }
                if (StringUtil.isNotBlank(AskTeacherFragment.getAskQuestInfo(fragment).msg)) {
                    AskTeacherFragment.showTipDialogOf(fragment, AskTeacherFragment.getAskQuestInfo(fragment).msg);
                }
            } else {
                if (AskTeacherFragment.getAskQuestInfo(fragment).moncard_canuse) {
                    fragment.monthlyLayout.setVisibility(View.GONE);
                } else {
                    fragment.monthlyLayout.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(AskTeacherFragment.getAskQuestInfo(fragment).credit)) {
                        fragment.xuedouText.setText(AskTeacherFragment.getAskQuestInfo(fragment).credit + "学豆");
                    }
                    AskTeacherFragment.showChangeDeviceDialogOf(fragment);
                }
                // The tip message is shown whenever it is not blank, whichever card case applied.
                if (StringUtil.isNotBlank(AskTeacherFragment.getAskQuestInfo(fragment).msg)) {
                    AskTeacherFragment.showTipDialogOf(fragment, AskTeacherFragment.getAskQuestInfo(fragment).msg);
                }
            }
        }
    }

    @Override
    public void onError(Exception e) {
        DialogManager.getInstance().dismiss();
        ErrorMessages.showNetworkBusy();
    }
}
