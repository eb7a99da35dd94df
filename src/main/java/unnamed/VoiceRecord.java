package unnamed;

/**
 * A whiteboard record of a tutoring session: its pen data and voice, and who took part. Built by
 * VoiceUploader from tutor/boardDetail and played by WhiteBoardActivityPlay.
 */
public class VoiceRecord {
    public String tutorId;
    public String penDataPath;
    public String voicePath;
    public String voiceUrl;
    public String voiceSaveUrl;
    public String videoFileName;
    public int voiceDuration;

    public String parentId;
    public String parentName;
    public String parentAvatar;
    public String studentId;
    public String studentName;
    public String studentIcon;
    public String teacherId;
    public String teacherName;
    public String teacherAvatar;
    public String teacherIcon;
}
