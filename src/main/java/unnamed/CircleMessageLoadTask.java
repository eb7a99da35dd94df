/*
 * Message detail request for one message id that holds a CircleMessageListActivity; it overrides
 * nothing from its base request.
 */
package unnamed;

import com.dranetra.circle.activity.CircleMessageListActivity;

public class CircleMessageLoadTask extends MessageDetailRequest {

    final CircleMessageListActivity activity;
    public CircleMessageLoadTask(CircleMessageListActivity activity, String mid){
        super(mid);
        this.activity = activity;
    }

}
