/*
 * Main-thread message router for the matching wait screen. Each message code maps to one step of
 * the match flow on the activity: showing a matched or missing opponent, polling or retrying the
 * match state, ticking the timer, or starting the battle. Messages that arrive while the activity
 * is stopped or paused are discarded, not queued. WaitingTokenCallback and
 * WaitingMatchStatusCallback send several of these codes. Codes 8 and 13 send further messages
 * through the activity's main handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dranetra.activity.ActivityPKDoing;
import com.dranetra.activity.ActivityPKWaiting;
import com.dranetra.model.PKMatchModel;

public class WaitingHandler extends Handler {

    final ActivityPKWaiting waiting;

    public WaitingHandler(ActivityPKWaiting waiting) {
        this.waiting = waiting;
    }

    @Override
    public void handleMessage(Message msg) {
        // A dropped code 8 is not rescheduled, because the resend happens only inside its own
        // case.
        if (!waiting.stopped && !waiting.paused) {
            // Codes without a case, such as 12, are ignored.
            switch (msg.what) {
                case 1:
                    PKMatchModel model = (PKMatchModel) msg.obj;
                    ActivityPKWaiting.callShowMatchedUser(waiting, model);
                    break;
                case 2:
                    ActivityPKWaiting.callShowNoMatch(waiting);
                    break;
                case 3:
                    // The polling, retry and start steps are skipped once matchFailed is set.
                    if (!waiting.matchFailed) {
                        ActivityPKWaiting.callCheckMatchState(waiting);
                    }
                    break;
                case 4:
                    if (!waiting.matchFailed) {
                        ActivityPKWaiting.callRequestRetry(waiting);
                    }
                    break;
                case 5:
                    ActivityPKWaiting.callShowNoMatch(waiting);
                    break;
                case 6:
                    ActivityPKWaiting.callShowNoMatch(waiting);
                    break;
                case 7:
                    if (!waiting.matchFailed) {
                        ActivityPKWaiting.callStartMatching(waiting);
                    }
                    break;
                case 8:
                    ActivityPKWaiting.callUpdateTimer(waiting);

                    if (!waiting.matchFailed) {
                        // Reposts code 8 after 1000 ms through the main handler until matchFailed
                        // is set, so the timer updates once per second.
                        ActivityPKWaiting.getMainHandler(waiting).sendEmptyMessageDelayed(8, 1000L);
                    }
                    break;
                case 9:
                    // The opponent's name, avatars and conduct URL come from the message object,
                    // while the match id and course fields come from the waiting activity, which
                    // then finishes.
                    PKMatchModel matchModel = (PKMatchModel) msg.obj;
                    ActivityPKDoing.start(waiting,
                            waiting.matchId, matchModel.name, matchModel.header, matchModel.header_thumb,
                            matchModel.conduct_url, waiting.gradeId, waiting.subjectId, waiting.volumeId, waiting.subjectName);
                    waiting.finish();
                    break;
                case 10:
                    ActivityPKWaiting.callShowNoMatch(waiting);
                    break;
                case 11:
                    ActivityPKWaiting.callRequestMatchStatus(waiting);
                    break;
                case 13:
                    // Code 13 only queues code 3 on the main handler, which leads to a match state
                    // check once that message is handled.
                    ActivityPKWaiting.getMainHandler(waiting).obtainMessage(3).sendToTarget();
                    break;
            }
        }
    }
}
