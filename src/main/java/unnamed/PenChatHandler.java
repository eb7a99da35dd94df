/*
 * Handler that turns chat data posted by PenPlayCallback into a chat message on the playback
 * activity. It compares the sender id with the teacher id and then the student id in playInfo to
 * pick a display name and avatar, and passes them with the id and text to callSendMessage.
 */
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

    public void handleMessage(Message message) {
        String author = null;
        PenChatData penChatData = (PenChatData) message.obj;
        // Concatenation with "" means userId is never null. It matches teacherId first, then
        // studentId.
        String userId = "" + penChatData.getUser_id();
        String context = penChatData.getContext();
        String authorHead = null;
        // Nothing is sent while playInfo is null; an id matching neither participant still sends,
        // with null name and avatar.
        if (userId != null && this.activity.playInfo != null) {
            if (this.activity.playInfo.teacherId == null || !userId.equals(this.activity.playInfo.teacherId)) {
                if (this.activity.playInfo.studentId != null && userId.equals(this.activity.playInfo.studentId)) {
                    author = this.activity.playInfo.studentName;
                    authorHead = this.activity.playInfo.studentIcon;
                }
            } else {
                author = this.activity.playInfo.teacherName;
                authorHead = this.activity.playInfo.teacherIcon;
            }
            WhiteBoardActivityPlay.callSendMessage(this.activity, author, userId, authorHead, context);
        }
    }
}
