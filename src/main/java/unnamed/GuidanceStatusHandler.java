/*
 * Drives a once-a-second polling loop for a pending tutoring request through message 1. Each tick
 * updates a "teachers notified, mm:ss" label and checks the loaded tutor info. It either opens the
 * conversation screen, shows the closed dialog, or reschedules itself. The loop stops once the
 * activity is marked finished, or when one of the two terminal branches breaks out before
 * rescheduling.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dranetra.activity.MicroGuidanceDetailActivity;
import com.dranetra.chat.activity.MicroGuidanceConversationActivity;

import io.rong.imkit.RongContext;

public class GuidanceStatusHandler extends Handler {

    final MicroGuidanceDetailActivity activity;

    public GuidanceStatusHandler(MicroGuidanceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (!MicroGuidanceDetailActivity.isFinished(activity)) {
                    if (MicroGuidanceDetailActivity.getTutorInfo(activity) != null) {
                        long createTime = 0;
                        try {
                            // createTime is in seconds, so it is scaled to milliseconds. If
                            // parsing fails it stays 0.
                            createTime = Long.parseLong(MicroGuidanceDetailActivity.getTutorInfo(activity).createTime) * 1000;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        long elapsed = System.currentTimeMillis() - createTime;
                        // The minutes wrap at 60. For example, an elapsed time of 3,725,000 ms
                        // gives 62 % 60 = 2 minutes and 3725 % 60 = 5 seconds, shown as "02:05".
                        MicroGuidanceDetailActivity.getTeacherNumView(activity).setText("已经通知" + MicroGuidanceDetailActivity.getTutorInfo(activity).sendNum + "名老师, " + String.format("%02d:%02d", elapsed / 60000 % 60, elapsed / 1000 % 60));
                        // Status 2 opens the conversation screen, passing the target and tutor
                        // ids, the content and price texts, and the image when there is one. The
                        // screen is marked finished so later ticks do nothing, and no further tick
                        // is scheduled.
                        if (MicroGuidanceDetailActivity.getTutorInfo(activity).status == 2) {
                            Intent intent = new Intent(activity, MicroGuidanceConversationActivity.class);
                            intent.putExtra("target_id", MicroGuidanceDetailActivity.getTutorInfo(activity).tId);
                            intent.putExtra("tutor_id", MicroGuidanceDetailActivity.getTutorInfo(activity).tutorId);
                            intent.putExtra("tutor_send_text_1", MicroGuidanceDetailActivity.getContent(activity));
                            intent.putExtra("tutor_send_text_2", MicroGuidanceDetailActivity.getPriceText(activity));
                            if (!TextUtils.isEmpty(MicroGuidanceDetailActivity.getTutorInfo(activity).image)) {
                                intent.putExtra("tutor_send_image", MicroGuidanceDetailActivity.getTutorInfo(activity).image);
                            }
                            activity.startActivity(intent);
                            MicroGuidanceDetailActivity.setFinished(activity, true);
                            RongContext.getInstance().getEventBus().post(new RefreshEvent());
                            break;
                        } else if ("report".equals(MicroGuidanceDetailActivity.getTutorInfo(activity).statusType)
                                || "overtime".equals(MicroGuidanceDetailActivity.getTutorInfo(activity).statusType)) {
                            activity.showClosedDialog();
                            break;
                        }
                    }
                    // bindViews runs on ticks where the counter is 0, 3, 6 and so on, which is
                    // about every third second, while the label updates every second.
                    if (MicroGuidanceDetailActivity.getCounter(activity) % 3 == 0) {
                        activity.bindViews();
                    }
                    MicroGuidanceDetailActivity.incrementCounter(activity);
                    MicroGuidanceDetailActivity.getStatusHandler(activity).sendEmptyMessageDelayed(1, 1000);
                }
                break;
        }
    }
}
