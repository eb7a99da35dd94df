/*
 * Handler for the registration screen's countdown messages.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dranetra.fragments.RegisterFragment;

public class RegisterCountdownHandler extends Handler {
    public RegisterCountdownHandler(RegisterFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg != null) {
            try {
                // Only what 4097 is acted on: it calls finishCountdownFor and logs
                // countdownSeconds. Other codes and null messages are ignored, and exceptions are
                // printed.
                switch (msg.what) {
                    case 4097:
                        RegisterFragment.finishCountdownFor(fragment);
                        AppLog.logDebug("RegisterFragment","downtime:" + RegisterFragment.countdownSeconds);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    final RegisterFragment fragment;
}
