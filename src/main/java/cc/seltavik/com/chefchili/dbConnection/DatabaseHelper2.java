package cc.seltavik.com.chefchili.dbConnection;

import android.content.ContentValues;
import android.content.Context;

/**
 * Keeps the versions of the downloaded content packages (ebooks) in the recipe database.
 */
public class DatabaseHelper2 {
    private static DatabaseHelper2 instance;
    private final DatabaseHelper helper;

    private DatabaseHelper2(Context context) {
        helper = DatabaseHelper.getInstance(context);
    }

    public static synchronized DatabaseHelper2 getInstance(Context context) {
        // A new instance is made whenever DatabaseHelper hands out a different helper, so
        // instances got from here write through the current helper.
        if (instance == null || instance.helper != DatabaseHelper.getInstance(context)) {
            instance = new DatabaseHelper2(context);
        }
        return instance;
    }

    /**
     * Records the version of an ebook whose download has completed.
     */
    public void updateEbookVersion(int ebookId, String version) {
        ContentValues values = new ContentValues();
        values.put("id", ebookId);
        values.put("version", version);
        // The update runs first. Only when no row has this id are the same values inserted, so a
        // repeated download does not add a row.
        if (helper.getWritableDatabase().update("ebooks", values, "id = ?", new String[]{String.valueOf(ebookId)}) == 0) {
            helper.getWritableDatabase().insert("ebooks", null, values);
        }
    }
}
