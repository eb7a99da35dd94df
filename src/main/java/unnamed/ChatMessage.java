package unnamed;

/**
 * One line of a tutoring chat record: built from tutor/detail and tutor/append replies
 * (TutorChatTask, TutorChatListRequest) and from played-back pen chat data (WhiteBoardActivityPlay),
 * and shown by ChatAdapter.
 */
public class ChatMessage {
    public String detailId;
    public String tutorId;
    public String rongId;
    public String fromUserId;
    public String toUserId;
    public long timeStamp;
    public int type;
    public long createTime;
    public String contentType;
    public String content;
    public String extra;
    public String imageUri;
    public String imageUrl;
    public UserInfo user;

    public String conversationType;
    public String targetId;
    public String messageId;
    public String senderUserId;
    public String senderName;
    public String receivedStatus;
    public long receivedTime;
    public int sentStatus;
    public long sentTime;
    public String objectName;
    public String portraitUri;
    public Sender userInfo;

    /** The "user" object of a record line's content. */
    public class UserInfo {
        public String id;
        public String icon;
        public String name;
    }

    /** The sender of a played-back line. */
    public class Sender {
        public String userId;
        public String name;
        public String portraitUri;
        public String avatarUrl;
    }
}
