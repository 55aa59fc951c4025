/*
 * Merges favourites both ways by recipe id for the user id SyncTask passes in. Local unsynced
 * favourites are pushed first, then the full remote list is read back and applied locally, so the
 * pushed ids come back and are flagged synced too.
 */
package cc.seltavik.com.chefchili.services;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dbConnection.DatabaseHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import backend.UserDataStore;
import listeners.SyncListener;
import tasks.SyncTask;

/**
 * Syncs the signed-in user's edubank (favourite recipes) with the user's "favourites" document
 * in the user-data backend: favourites marked on this device and not yet synced are added there,
 * and every favourite stored there is marked on this device.
 */
public class SyncEdubankWithFirebaseTask extends SyncTask {

    private static final String TAG = "SyncEdubank";

    private final String appName;

    public SyncEdubankWithFirebaseTask(String appName, SyncListener listener) {
        super(TAG, listener);
        this.appName = appName;
    }

    @Override
    protected void sync(String userId) throws Exception {
        Context context = GlobalApplication.getInstance();
        UserDataStore store = UserDataStore.getInstance(context);
        SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
        Cursor c = db.rawQuery("SELECT id FROM recipes WHERE is_favourite = 1 AND synced_favourite = 0", null);
        try {
            while (c.moveToNext()) {
                // One backend call per unsynced favourite row.
                store.arrayUnion("favourites", userId, "recipes", c.getInt(0));
            }
        } finally {
            c.close();
        }
        store.merge("favourites", userId, new JSONObject().put("app", appName));
        // optJSONArray gives null when "recipes" is missing or not an array; the loop condition
        // then stops it before the first pass.
        JSONArray favourites = store.get("favourites", userId).optJSONArray("recipes");
        ContentValues values = new ContentValues();
        values.put("is_favourite", 1);
        values.put("synced_favourite", 1);
        for (int i = 0; favourites != null && i < favourites.length(); i++) {
            // Ids with no local row update nothing, and local favourites missing from the remote
            // list are left as they are, never unmarked.
            db.update("recipes", values, "id = ?", new String[]{String.valueOf(favourites.optInt(i))});
        }
        // Reached only when every step above finished without an exception.
        GlobalApplication.edubankSynced = true;
    }
}
