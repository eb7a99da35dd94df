/*
 * Dispatches messages to the search activity on the handler's thread, choosing the action by the
 * message's what code.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dranetra.activity.ActivityHJZYSearch;

/**
 * Custom handler to handle search.
 * 
 */
public class SearchHandler extends Handler {

    final ActivityHJZYSearch activity;

    /**
     * A constructor with a reference to the parent activity.
     * 
     * @param activity The parent activity.
     */
    public SearchHandler(ActivityHJZYSearch activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Code 255 carries the search text in obj, which must be a String, and asks the
            // activity to show results for it.
            case 255:
                String text = (String) msg.obj;
                activity.showResults(text);
                break;
            // Code 254 hides the history and result layouts, each only if it exists; any other
            // code is ignored.
            case 254:
                if (activity.historyLayout != null) {
                    activity.historyLayout.setVisibility(View.INVISIBLE);
                }
                if (activity.resultLayout != null) {
                    activity.resultLayout.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }
}
