package unnamed;

import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

/**
 * The tutoring session this device is in: whether one runs, its tutor id and group.
 */
public class TutorStatus {

    private boolean inTutor;
    private String tutorId = "";
    private String groupId = "";

    /**
     * A message of a tutoring session carries the extra "tutor_<tutor id>".
     */
    public static boolean isTutorMessage(MessageContent content) {
        String extra = null;
        if (content instanceof TextMessage) {
            extra = ((TextMessage) content).getExtra();
        } else if (content instanceof ImageMessage) {
            extra = ((ImageMessage) content).getExtra();
        } else if (content instanceof InformationNotificationMessage) {
            extra = ((InformationNotificationMessage) content).getExtra();
        } else if (content instanceof VoiceMessage) {
            extra = ((VoiceMessage) content).getExtra();
        } else if (content instanceof RichContentMessage) {
            extra = ((RichContentMessage) content).getExtra();
        }
        return extra != null && extra.startsWith("tutor_");
    }

    public boolean isInTutoring() {
        return inTutor;
    }

    /**
     * Nothing in the app marks a voice call as running, so no call is ever in progress.
     */
    public boolean isCalling() {
        return false;
    }

    public void setInTutor(boolean inTutor) {
        this.inTutor = inTutor;
    }

    public String getTutorId() {
        return tutorId;
    }

    public void setTutorId(String tutorId) {
        this.tutorId = tutorId;
    }

    /**
     * Nothing reads the session's teacher, so it is not kept.
     */
    public void setTeacherId(String teacherId) {
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
