package model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cc.seltavik.com.chefchili.dbConnection.DatabaseHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The yoga, article and tip tables of the recipe database. When the database does not hold them
 * yet, they are created and filled from assets/health.sql (one statement a line).
 */
public class HealthContent {

    private static final String TAG = "HealthContent";
    private static final String SCRIPT = "health.sql";

    /** The recipe database, with the yoga, article and tip tables in it. */
    public static synchronized SQLiteDatabase open(Context context) {
        SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
        try (Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{"yoga_category"})) {
            if (cursor.moveToFirst()) {
                return db;
            }
        }
        db.beginTransaction();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(SCRIPT), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty() && !line.startsWith("--")) {
                    db.execSQL(line);
                }
            }
            db.setTransactionSuccessful();
        } catch (IOException e) {
            Log.e(TAG, "Cannot read " + SCRIPT, e);
        } finally {
            db.endTransaction();
        }
        return db;
    }
}
