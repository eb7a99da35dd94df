/*
 * Groups the three DAOs built from one Context. Each DAO opens a writable database through its own
 * ConversationDatabaseHelper and creates its table when it is constructed, so all that database
 * work happens when the manager is created.
 */
package unnamed;

import android.content.Context;

public class DatabaseManager {
    private ConversationDao conversationDao;
    private TutorChatDao tutorChatDao;
    private ConversationTargetIdDao targetIdDao;
    public DatabaseManager(Context context) {
        conversationDao = new ConversationDao(context);
        tutorChatDao = new TutorChatDao(context);
        targetIdDao = new ConversationTargetIdDao(context);
    }

    public ConversationDao getConversationDao() {
        return conversationDao;
    }

    public TutorChatDao getTutorChatDao() {
        return tutorChatDao;
    }

    public ConversationTargetIdDao getTargetIdDao() {
        return targetIdDao;
    }
}
