/*
 * Hides the soft keyboard of the evaluation text field whenever the listened view is touched.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dranetra.activity.EvaluationActivity;

public class EvaluationTouchListener
    implements android.view.View.OnTouchListener
{

    final EvaluationActivity activity;

    public EvaluationTouchListener(EvaluationActivity evaluationactivity)
    {
        activity = evaluationactivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        ((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(EvaluationActivity.getEvaluateEdit(activity).getWindowToken(), 0);
        // Returning false leaves the touch unconsumed, so the view still gets its normal handling.
        return false;
    }
}
