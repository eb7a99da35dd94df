/*
 * Keeps a one-column table of conversation target ids in the shared conversation database. The
 * constructor creates the table if needed. deleteTargetId removes every row with the given id and
 * logs a database error instead of throwing it.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class ConversationTargetIdDao {
    private final static String TAG = ConversationTargetIdDao.class.getSimpleName();

    private Context context;
    private SQLiteDatabase db;

    public ConversationTargetIdDao(Context context) {
        this.context = context;
        ConversationDatabaseHelper dbHelper = new ConversationDatabaseHelper(this.context);
        db = dbHelper.getWritableDatabase();
        String createTable = "create table if not exists conversation_list_target_id (_id integer primary key autoincrement, target_id text);";
        Log.i(TAG, "sql: "+createTable);
        db.execSQL(createTable);
    }

    public void deleteTargetId(String targetId) {
        try {
            db.delete("conversation_list_target_id", "target_id=?", new String[]{targetId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
