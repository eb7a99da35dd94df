/*
 * Caches conversation list items in a local SQLite table keyed by target id. The constructor opens
 * a writable database through ConversationDatabaseHelper and creates the table if it is absent.
 * getConversation turns the first matching row back into a UIConversation. saveConversation
 * inserts a new row, or hands off to updateConversation when a row already exists. delete removes
 * rows by target id. Every column apart from _id is declared text, so numbers such as time and the
 * unread count go in through ContentValues and come back through getLong and getInt.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;

import io.rong.imkit.model.UIConversation;

public class ConversationDao {
    private final static String TAG = ConversationDao.class.getSimpleName();
    private Context context;
    /**
     * A single writable handle, opened in the constructor and shared by every method of this
     * object.
     */
    private SQLiteDatabase db;

    public ConversationDao(Context context) {
        this.context = context;
        ConversationDatabaseHelper dbHelper = new ConversationDatabaseHelper(this.context);
        db = dbHelper.getWritableDatabase();
        // Nine data columns besides _id. Because of "if not exists", each new instance can run
        // this statement again without an error.
        String createTable = "create table if not exists coversation_list (_id integer primary key autoincrement, target_id text, head_portrait_url text, title text, content text, time text, unread_message_count text, draft_flag text, draft text," +
                "update_time text);";
        Log.i(TAG, "sql: " + createTable);
        db.execSQL(createTable);
    }

    public UIConversation getConversation(String targetId) {
        UIConversation conversation = null;
        // A null target id returns null at once, without querying.
        if (targetId == null) {
            return conversation;
        }
        String[] selectionArgs = new String[]{targetId};
        try {

            // The schema puts no unique constraint on target_id, so several rows can match. Only
            // the first row read is used, because the loop breaks after building it.
            Cursor cursor = db.rawQuery("select *  from coversation_list where target_id=?", selectionArgs);
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        String conversationTargetId = cursor.getString(cursor.getColumnIndex("target_id"));
                        String headPortraitUrlString = cursor.getString(cursor.getColumnIndex("head_portrait_url"));
                        String content = cursor.getString(cursor.getColumnIndex("content"));
                        String title = cursor.getString(cursor.getColumnIndex("title"));
                        // time and update_time are text columns read with getLong, which relies on
                        // SQLite converting the stored digits to a number.
                        long time = cursor.getLong(cursor.getColumnIndex("time"));
                        int unreadMessageCount = cursor.getInt(cursor.getColumnIndex("unread_message_count"));
                        String draftFlag = cursor.getString(cursor.getColumnIndex("draft_flag"));
                        Log.i(TAG, "draft_flag: " + draftFlag);
                        String draft = cursor.getString(cursor.getColumnIndex("draft"));
                        long updateTime = cursor.getLong(cursor.getColumnIndex("update_time"));
                        conversation = new UIConversation();
                        conversation.setConversationTargetId(conversationTargetId);
                        if (!TextUtils.isEmpty(headPortraitUrlString)) {
                            conversation.setIconUrl(Uri.parse(headPortraitUrlString));
                        }
                        conversation.setConversationContent(new SpannableString(content));
                        conversation.setUIConversationTitle(title);
                        conversation.setUIConversationTime(time);
                        conversation.setUnReadMessageCount(unreadMessageCount);
                        // draft_flag holds the text written by String.valueOf(boolean). Only the
                        // exact string "true" turns the flag on; null or any other text gives
                        // false.
                        if ("true".equals(draftFlag)) {
                            conversation.setShowDraftFlag(true);
                        } else {
                            conversation.setShowDraftFlag(false);
                        }
                        conversation.updateTime = updateTime;
                        conversation.setDraft(draft);
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    conversation = null;
                } finally {
                    // Closing in finally releases the cursor after a break, a normal end or an
                    // error alike.
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return conversation;
    }

    public void saveConversation(UIConversation uiConversation) {
        if (uiConversation == null) {
            return;
        }
        // Looks up an existing row first, so a known target id takes the update path instead of
        // adding a second row.
        UIConversation conversation = getConversation(uiConversation.getConversationTargetId());
        if (conversation != null) {
            //大于一秒才更新
            if (System.currentTimeMillis() - conversation.updateTime > 1000) {
                updateConversation(uiConversation);
            }
            return;
        }

        // A missing icon or content is stored as an empty string, so these two columns are not
        // null on insert.
        String headPortraitUrlString = "";
        if (uiConversation.getIconUrl() != null) {
            headPortraitUrlString = uiConversation.getIconUrl().toString();
        }
        int unReadMessageCount = uiConversation.getUnReadMessageCount();
        String title = uiConversation.getUIConversationTitle();
        String content = "";
        if (uiConversation.getConversationContent() != null) {
            content = uiConversation.getConversationContent().toString();
        }
        String targetId = uiConversation.getConversationTargetId();
        try {

            ContentValues contentValues = new ContentValues();
            contentValues.put("target_id", targetId);
            contentValues.put("head_portrait_url", headPortraitUrlString);
            contentValues.put("title", title);
            contentValues.put("content", content);
            contentValues.put("unread_message_count", unReadMessageCount);
            if (uiConversation.getShowDraftFlag()) {
                // When the draft flag is set, the stored time is one more than the conversation
                // time; for example 5000 is stored as 5001. updateConversation applies the same
                // shift.
                contentValues.put("time", uiConversation.getUIConversationTime() + 1);
            } else {
                contentValues.put("time", uiConversation.getUIConversationTime());
            }
            contentValues.put("draft_flag", String.valueOf(uiConversation.getShowDraftFlag()));
            contentValues.put("draft", uiConversation.getDraft());
            // Records the wall-clock time of this write. This is the value the one-second check in
            // saveConversation compares against.
            contentValues.put("update_time", System.currentTimeMillis());
            db.insert("coversation_list", null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Overwrites every row whose target_id matches. It does not check whether a row exists, so an
     * unknown target id changes nothing.
     */
    public void updateConversation(UIConversation uiConversation) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("target_id", uiConversation.getConversationTargetId());
            // A null icon or content leaves that column out of the values, so the stored value is
            // kept rather than cleared.
            if (uiConversation.getIconUrl() != null)
                contentValues.put("head_portrait_url", uiConversation.getIconUrl().toString());
            contentValues.put("title", uiConversation.getUIConversationTitle());
            if (uiConversation.getConversationContent() != null)
                contentValues.put("content", uiConversation.getConversationContent().toString());
            contentValues.put("unread_message_count", uiConversation.getUnReadMessageCount());
            if (uiConversation.getShowDraftFlag()) {
                contentValues.put("time", uiConversation.getUIConversationTime() + 1);
            } else {
                contentValues.put("time", uiConversation.getUIConversationTime());
            }
            contentValues.put("draft_flag", String.valueOf(uiConversation.getShowDraftFlag()));
            contentValues.put("draft", uiConversation.getDraft());
            contentValues.put("update_time", System.currentTimeMillis());
            // target_id is also among the values, but it is set to the same id as the where
            // argument, so it does not change.
            db.update("coversation_list", contentValues, "target_id=?", new String[]{uiConversation.getConversationTargetId()});
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Removes the row of this target.
     */
    public void delete(String targetId) {
        // Unlike the other methods, this has no try/catch, so a database error reaches the caller.
        db.delete("coversation_list", "target_id=?", new String[]{targetId});
    }
}
