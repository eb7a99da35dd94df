/*
 * Result handler for a circle detail request started by CircleCardActivity: it hides the progress
 * dialog, stores the result on the activity and then shows the card.
 */
package unnamed;

import com.dranetra.circle.activity.CircleCardActivity;

/**
 * Loads the circle card and shows it on the card screen.
 */
public class CircleCardRequest extends CircleDetailTask {

    final CircleCardActivity activity;

    public CircleCardRequest(CircleCardActivity activity, String cid) {
        super(cid);
        this.activity = activity;
    }

    @Override
    public void onResult(CircleDetailModel result, int errorCode) {
        DialogManager.getInstance().dismiss();
        // The card info is set before showCard runs, and a null result is passed through
        // unchecked.
        CircleCardActivity.setCardInfo(activity, result);
        CircleCardActivity.showCard(activity);
    }
}
