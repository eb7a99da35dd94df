/*
 * Handles the nickname request sent by the publish button. It hides the loading dialog and then
 * either toasts the server message, or the network-busy string when that message is empty, or
 * opens the publish activity for a result.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.dranetra.R;
import com.dranetra.activity.TutorPublishActivity;

/**
 * 微辅导发布回调
 */
class MicroGuidancePublishCallback extends NicknameTask {

    /**
     * Holds the click listener so its package-visible activity field can be reached.
     */
    final MicroGuidanceListPublishClickListener listener;

    MicroGuidancePublishCallback(MicroGuidanceListPublishClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(String msg, int code) {
        DialogManager.getInstance().dismiss();
        if (code != 0) {
            ToastUtil.showThrottledToast(TextUtils.isEmpty(msg) ? listener.activity.getResources().getString(R.string.chongzhika_network_busy) : msg, 1000);
        } else {
            Intent intent = new Intent(listener.activity, TutorPublishActivity.class);
            // The request code is 1000, which the activity's result handling must match.
            listener.activity.startActivityForResult(intent, 1000);
        }
    }

}
