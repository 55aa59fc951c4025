/*
 * Keeps planned menus in one table of their own SQLite file, each row holding a title,
 * description, recipe id text, a source, a plan type, and the plan's date and time split into
 * separate integer columns. getInstance shares one helper per application context, and the read,
 * insert and delete methods all go through it. Rows are keyed by an id the caller passes in, so
 * the caller picks the key used later by deleteMenu.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import model.PlannedMenu;

/**
 * The one store of planned menus: both planner screens save here and the plan list reads and
 * deletes here. The row id is the request code of the plan's reminder alarm.
 */
public class PlannedMenuDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "planned_menu.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE = "planned_menu";

    private static PlannedMenuDatabase instance;
    private final Context appContext;

    private PlannedMenuDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // getInstance always passes the application context here, which is what its identity check
        // on this field compares against.
        appContext = context;
    }

    /**
     * One helper per application context.
     */
    public static synchronized PlannedMenuDatabase getInstance(Context context) {
        // Identity comparison: a different application context replaces the shared helper, and the
        // same one reuses it.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new PlannedMenuDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is INTEGER PRIMARY KEY, so it is the table's rowid and must be unique per plan.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, title TEXT, description TEXT,"
                + " recipe_ids TEXT, year INTEGER, month INTEGER, day INTEGER, hour INTEGER,"
                + " minute INTEGER, source TEXT, plan_type INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * All plans, earliest first.
     */
    public List<PlannedMenu> getAllMenus() {
        List<PlannedMenu> menus = new ArrayList<>();
        // Sorting column by column gives time order because the parts are integers: month 3 sorts
        // before month 11 within a year.
        Cursor c = getReadableDatabase().query(TABLE, null, null, null, null, null,
                "year, month, day, hour, minute");
        try {
            while (c.moveToNext()) {
                // Columns are looked up by name, so the result does not depend on the column order
                // in onCreate.
                menus.add(new PlannedMenu(c.getInt(c.getColumnIndexOrThrow("id")),
                        c.getString(c.getColumnIndexOrThrow("title")),
                        c.getString(c.getColumnIndexOrThrow("description")),
                        c.getString(c.getColumnIndexOrThrow("recipe_ids")),
                        c.getInt(c.getColumnIndexOrThrow("year")),
                        c.getInt(c.getColumnIndexOrThrow("month")),
                        c.getInt(c.getColumnIndexOrThrow("day")),
                        c.getInt(c.getColumnIndexOrThrow("hour")),
                        c.getInt(c.getColumnIndexOrThrow("minute")),
                        c.getString(c.getColumnIndexOrThrow("source")),
                        c.getInt(c.getColumnIndexOrThrow("plan_type"))));
            }
        } finally {
            // Closing in finally releases the cursor even when a getColumnIndexOrThrow call
            // throws.
            c.close();
        }
        return menus;
    }

    public void insertMenu(String title, String description, String recipeIds, int id, int year, int month,
                           int day, int hour, int minute, String source, int planType) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("title", title);
        values.put("description", description);
        values.put("recipe_ids", recipeIds);
        values.put("year", year);
        values.put("month", month);
        values.put("day", day);
        values.put("hour", hour);
        values.put("minute", minute);
        values.put("source", source);
        values.put("plan_type", planType);
        // With an id that is already stored, insert returns -1 and the existing row stays as it
        // was.
        getWritableDatabase().insert(TABLE, null, values);
    }

    public void deleteMenu(int id) {
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Removes every plan (used on sign-out).
     */
    public void clearAll() {
        getWritableDatabase().delete(TABLE, null, null);
    }
}
