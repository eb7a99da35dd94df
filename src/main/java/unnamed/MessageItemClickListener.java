/*
 * Opens the target of a tapped message row.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dranetra.activity.MessageListActivity;
import com.dranetra.model.MessageModel;

public class MessageItemClickListener implements AdapterView.OnItemClickListener {

    final MessageListActivity activity;

    public MessageItemClickListener(MessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A failed cast, or a null item at that position, leaves message null, so the tap is
        // ignored. Otherwise ActivityRouter.routeMessage chooses the screen from the message's
        // action.
        MessageModel message = null;
        try {
            message = (MessageModel) parent.getAdapter().getItem(position);
        } catch (Exception e) {
            e.printStackTrace();
            message = null;
        }
        if (message != null) {
            ActivityRouter.routeMessage(message.getAction(), activity, message);
        }
    }
}
