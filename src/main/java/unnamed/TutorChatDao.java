/*
 * Stores a remaining-time value and a last-write time per tutor id in a tutor_chat table of the
 * shared conversation database. saveTutorChat checks existsTutorChat and then updates or inserts,
 * so ordinary saves keep one row per tutor id. Update and delete act on every row that matches the
 * id. Apart from the constructor, each method catches and logs database errors instead of throwing
 * them.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class TutorChatDao {
    private final static String TAG = TutorChatDao.class.getSimpleName();
    private Context context;
    private SQLiteDatabase db;

    public TutorChatDao(Context context) {
        this.context = context;
        ConversationDatabaseHelper dbHelper = new ConversationDatabaseHelper(this.context);
        db = dbHelper.getWritableDatabase();
        String createTable = "create table if not exists tutor_chat (_id integer primary key autoincrement, tutor_id text, remain_time text, last_time text);";
        Log.i(TAG, "sql: " + createTable);
        db.execSQL(createTable);
    }

    public void saveTutorChat(String tutorId, int remainTime) {
        try {
            // If the existence check hits an error it reports false, so this save falls back to an
            // insert.
            if (existsTutorChat(tutorId)) {
                updateTutorChat(tutorId, remainTime);
            } else {
                ContentValues contentValues = new ContentValues();
                contentValues.put("tutor_id", tutorId);
                contentValues.put("remain_time", remainTime);
                // last_time is set to the current time on both insert and update, so it reflects
                // the latest save for that tutor.
                contentValues.put("last_time", System.currentTimeMillis());
                db.insert("tutor_chat", null, contentValues);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean existsTutorChat(String tutorId) {
        String[] selectionArgs = new String[]{tutorId};
        try {

            // count(*) always yields exactly one row, so the loop reads once; for example, two
            // matching rows give a count of 2 and return true.
            Cursor cursor = db.rawQuery("select count(*) from tutor_chat where tutor_id=?;", selectionArgs);
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        // A count of zero skips the return and falls through to the break.
                        if (cursor.getLong(0) != 0) {
                            return true;
                        }
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The cursor is closed in finally, so the early return true still releases it.
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached for a zero count, and after any error in the query or the read.
        return false;
    }

    public void deleteTutorChat(String tutorId) {
        try {
            db.delete("tutor_chat", "tutor_id=?", new String[]{tutorId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateTutorChat(String tutorId, int remainTime) {
        try {
            ContentValues contentValues = new ContentValues();
            // tutor_id is rewritten with the same value used in the where clause, so it does not
            // change.
            contentValues.put("tutor_id", tutorId);
            contentValues.put("remain_time", remainTime);
            contentValues.put("last_time", System.currentTimeMillis());
            db.update("tutor_chat", contentValues, "tutor_id=?", new String[]{tutorId});
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
