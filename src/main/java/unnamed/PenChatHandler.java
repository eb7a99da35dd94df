package unnamed;

import android.os.Handler;
import android.os.Message;

import com.minobex.digitalpen.demo.PenChatData;
import com.dranetra.activity.WhiteBoardActivityPlay;

public class PenChatHandler extends Handler {
    final WhiteBoardActivityPlay activity;

    public PenChatHandler(WhiteBoardActivityPlay whiteBoardActivityPlay) {
        this.activity = whiteBoardActivityPlay;
    }

    /**
     * obj must be a PenChatData. Any other type fails the cast.
     */
    public void handleMessage(Message message) {
        String obj = null;
        PenChatData penChatData = (PenChatData) message.obj;
        // Concatenation with "" means str is never null. It matches teacherId first, then
        // studentId.
        String str = "" + penChatData.getUser_id();
        String context = penChatData.getContext();
        String str2 = null;
        // When playInfo is null the message is dropped. When the sender matches neither id, it is
        // still sent with a null name and icon.
        if (str != null && this.activity.playInfo != null) {
            if (this.activity.playInfo.teacherId == null || !str.equals(this.activity.playInfo.teacherId)) {
                if (this.activity.playInfo.studentId != null && str.equals(this.activity.playInfo.studentId)) {
                    obj = this.activity.playInfo.studentName;
                    str2 = this.activity.playInfo.studentIcon;
                }
            } else {
                obj = this.activity.playInfo.teacherName;
                str2 = this.activity.playInfo.teacherIcon;
            }
            WhiteBoardActivityPlay.callSendMessage(this.activity, obj, str, str2, context);
        }
    }
}
