/*
 * Singleton that shows the rate-app dialog and reports the user's choice through the
 * RateDialogListener given to setListener. showRateDialog wires the dialog's views to listener
 * classes that hold this helper, so they read whatever listener is set at click time. Static
 * helpers open the app's market page and test whether a time falls on the previous calendar day.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.dranetra.R;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;

public class RateAppHelper {
    public interface RateDialogListener {
        public void onClose();
        public void onFeedback();
        public void onDismiss();
    }

    private RateAppHelper(){

    }

    public static void openMarket(Context context) throws Exception{
        String marketUrl = "market://details?id=" + context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(marketUrl));
        context.startActivity(intent);
    }

    public static RateAppHelper getInstance(){
        return instance;
    }

    public static boolean isYesterday(long updateTime){
        return checkIsYesterday(updateTime);
    }

    /**
     * Shifts the stored time forward one day and compares day of year and year with now, so an
     * update on 31 December matches 1 January; a time in the future never matches. For example, an
     * update at 23:00 matches at 01:00 the next day, only two hours later.
     */
    public static boolean checkIsYesterday(long updateTime){
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(updateTime);
        cal.add(Calendar.DAY_OF_YEAR, 1);
        int updateDay = cal.get(Calendar.DAY_OF_YEAR);
        int updateYear = cal.get(Calendar.YEAR);
        long currentTime = System.currentTimeMillis();
        cal.setTimeInMillis(currentTime);
        int currentDay = cal.get(Calendar.DAY_OF_YEAR);
        if ((currentTime > updateTime) && (currentDay == updateDay) && (cal.get(Calendar.YEAR) == updateYear)){
            return true;
        }
        return false;
    }

    public void setListener(RateDialogListener listener){
        this.listener = listener;
    }

    public void showRateDialog(Activity activity){
        final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        // The layout is set after show, and the view lookups below need it in place to find these
        // ids.
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setContentView(R.layout.dialog_gotomarget);

        ImageView closeButton = (ImageView) alertDialog.findViewById(R.id.iv_close);
        TextView evaluateView = (TextView) alertDialog.findViewById(R.id.tv_evaluate);
        TextView feedbackView = (TextView) alertDialog.findViewById(R.id.tv_feedback);

        alertDialog.setOnDismissListener(new RateDialogDismissListener(this));

        // Close and feedback both dismiss before notifying, and dismissal fires the dismiss
        // listener, so the listener gets onDismiss in addition to onClose or onFeedback.
        closeButton.setOnClickListener(new RateDialogEvaluateOkListener(this, alertDialog));

        evaluateView.setOnClickListener(new RateDialogMarketListener(this, activity, alertDialog));

        feedbackView.setOnClickListener(new RateDialogFeedbackListener(this, alertDialog));
    }

    private static RateAppHelper instance = new RateAppHelper();
    /**
     * Package-visible so the dialog listener classes can read it; may be null, which each of them
     * checks.
     */
    RateDialogListener listener;
}
