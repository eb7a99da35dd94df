package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local conversation database; each DAO creates its own table when it is built.
 */
public class ConversationDatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "conversation.db";

    public ConversationDatabaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
