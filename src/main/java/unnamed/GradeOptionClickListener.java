/*
 * Confirms a plan choice in a dialog on the monthly screen and opens the pay screen with a type
 * code. If shownView is visible, the price comes from either the default or the loaded monthly
 * info for the active grade level, chosen by whether getMonthlyType() is -2 or 2. That price is
 * then compared with the remaining credit to pick type 1, 2 or -1. If only otherView is visible,
 * type 3 is sent instead. In both branches the dialog is dismissed before launchPayActivity runs.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.dranetra.activity.AskTeaMonthlyActivity;

public class GradeOptionClickListener implements View.OnClickListener {

    final AskTeaMonthlyActivity activity;
    final Dialog dialog;
    final ImageView shownView;
    final ImageView otherView;
    
    public GradeOptionClickListener(AskTeaMonthlyActivity act, ImageView shownView, Dialog dialog, ImageView otherView) {
        this.activity = act;
        this.shownView = shownView;
        this.dialog = dialog;
        this.otherView = otherView;
    }
    
    @Override
    public void onClick(View v) {
        // shownView is tested first, so when both views are visible the price path wins. When
        // neither is visible, the click does nothing.
        if (shownView.isShown()) {
            // For each grade level, type -2 reads the default info and type 2 reads the loaded
            // info. With any other type, or a null info or a null grade entry, the stored price is
            // left unchanged.
            if (AskTeaMonthlyActivity.getGradeLevel(activity)== AskTeaMonthlyActivity.GradeLevel.xiaoxue) {
                if (AskTeaMonthlyActivity.getDefaultMonthlyInfo(activity)!= null && AskTeaMonthlyActivity.getDefaultMonthlyInfo(activity).mon_xiaoxue != null && AskTeaMonthlyActivity.getMonthlyType() == -2)
                    AskTeaMonthlyActivity.setMonthlyPrice(activity, AskTeaMonthlyActivity.getDefaultMonthlyInfo(activity).mon_xiaoxue.xuedou);
                if (AskTeaMonthlyActivity.getMonthlyInfo(activity)!= null && AskTeaMonthlyActivity.getMonthlyInfo(activity).mon_xiaoxue != null && AskTeaMonthlyActivity.getMonthlyType() == 2)
                    AskTeaMonthlyActivity.setMonthlyPrice(activity, AskTeaMonthlyActivity.getMonthlyInfo(activity).mon_xiaoxue.xuedou);
            } else if (AskTeaMonthlyActivity.getGradeLevel(activity) == AskTeaMonthlyActivity.GradeLevel.chuzhong) {
                if (AskTeaMonthlyActivity.getDefaultMonthlyInfo(activity)!= null && AskTeaMonthlyActivity.getDefaultMonthlyInfo(activity).mon_chuzhong != null && AskTeaMonthlyActivity.getMonthlyType() == -2)
                    AskTeaMonthlyActivity.setMonthlyPrice(activity, AskTeaMonthlyActivity.getDefaultMonthlyInfo(activity).mon_chuzhong.xuedou);
                if (AskTeaMonthlyActivity.getMonthlyInfo(activity)!= null && AskTeaMonthlyActivity.getMonthlyInfo(activity).mon_chuzhong != null && AskTeaMonthlyActivity.getMonthlyType() == 2)
                    AskTeaMonthlyActivity.setMonthlyPrice(activity, AskTeaMonthlyActivity.getMonthlyInfo(activity).mon_chuzhong.xuedou);
            } else if (AskTeaMonthlyActivity.getGradeLevel(activity) == AskTeaMonthlyActivity.GradeLevel.gaozhong) {
                if (AskTeaMonthlyActivity.getDefaultMonthlyInfo(activity)!= null && AskTeaMonthlyActivity.getDefaultMonthlyInfo(activity).mon_gaozhong != null && AskTeaMonthlyActivity.getMonthlyType() == -2)
                    AskTeaMonthlyActivity.setMonthlyPrice(activity, AskTeaMonthlyActivity.getDefaultMonthlyInfo(activity).mon_gaozhong.xuedou);
                if (AskTeaMonthlyActivity.getMonthlyInfo(activity)!= null && AskTeaMonthlyActivity.getMonthlyInfo(activity).mon_gaozhong != null && AskTeaMonthlyActivity.getMonthlyType() == 2)
                    AskTeaMonthlyActivity.setMonthlyPrice(activity, AskTeaMonthlyActivity.getMonthlyInfo(activity).mon_gaozhong.xuedou);
            }
            
            // Worked example: a price of "30" against 20 credit gives type 2. Against 30 or 50
            // credit it gives type 1, because only a strictly greater price counts. A blank price
            // gives -1.
            int type;
            if (StringUtil.isNotBlank(AskTeaMonthlyActivity.getMonthlyPrice(activity))) {
                if (SafeUtils.parseFloatSafe(AskTeaMonthlyActivity.getMonthlyPrice(activity)) > AskTeaMonthlyActivity.getLeftCredit(activity)) {
                    type = 2;
                } else {
                    type = 1;
                }
            } else {
                type = -1;
            }
            // Dismissing first means no dialog remains over the activity when the pay screen
            // starts.
            dialog.dismiss();
            AskTeaMonthlyActivity.launchPayActivity(activity, type);
        } else if (otherView.isShown()) {
            dialog.dismiss();
            AskTeaMonthlyActivity.launchPayActivity(activity, 3);
        }
    }
}
