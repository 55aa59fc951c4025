// Stand-in for the remote user-data backend (a server that can't be had here): see the class comment.
package backend;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the remote user-data backend (the cloud document database that holds users,
 * devices, purchases, filters, channel posts and the like). The real server cannot be reached
 * here, so this keeps the same kind of data on this machine: one JSON file per collection in the
 * app's files dir, each holding documents (JSON objects) by id. Reads and writes are real and
 * survive restarts; nothing is canned.
 */
public class UserDataStore {

    private static final String TAG = "UserDataStore";
    private static final String DIR_NAME = "user_data_backend";

    private static UserDataStore instance;

    private final File dir;

    private UserDataStore(Context context) {
        dir = new File(context.getApplicationContext().getFilesDir(), DIR_NAME);
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "Cannot create " + dir);
        }
    }

    public static synchronized UserDataStore getInstance(Context context) {
        if (instance == null || !instance.dir.getParentFile().equals(context.getApplicationContext().getFilesDir())) {
            instance = new UserDataStore(context);
        }
        return instance;
    }

    // ---------------------------------------------------------------- documents

    /** A copy of the document, or null when it does not exist. */
    public synchronized JSONObject get(String collection, String id) throws IOException {
        JSONObject all = readCollection(collection);
        JSONObject doc = all.optJSONObject(id);
        return doc == null ? null : copy(doc);
    }

    /** Replaces the document with data. */
    public synchronized void set(String collection, String id, JSONObject data) throws IOException {
        JSONObject all = readCollection(collection);
        try {
            all.put(id, copy(data));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        writeCollection(collection, all);
    }

    /** Writes the given fields into the document, creating it when needed; other fields stay. */
    public synchronized void merge(String collection, String id, JSONObject fields) throws IOException {
        JSONObject all = readCollection(collection);
        try {
            JSONObject doc = all.optJSONObject(id);
            if (doc == null) {
                doc = new JSONObject();
            }
            Iterator<String> keys = fields.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                doc.put(key, fields.get(key));
            }
            all.put(id, doc);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        writeCollection(collection, all);
    }

    /** Deletes the document; true when it existed. */
    public synchronized boolean delete(String collection, String id) throws IOException {
        JSONObject all = readCollection(collection);
        boolean existed = all.remove(id) != null;
        if (existed) {
            writeCollection(collection, all);
        }
        return existed;
    }

    /** Ids of all documents in the collection. */
    public synchronized List<String> ids(String collection) throws IOException {
        List<String> ids = new ArrayList<>();
        Iterator<String> keys = readCollection(collection).keys();
        while (keys.hasNext()) {
            ids.add(keys.next());
        }
        return ids;
    }

    /** Ids of the documents whose field equals value. */
    public synchronized List<String> query(String collection, String field, Object value) throws IOException {
        List<String> ids = new ArrayList<>();
        JSONObject all = readCollection(collection);
        Iterator<String> keys = all.keys();
        while (keys.hasNext()) {
            String id = keys.next();
            JSONObject doc = all.optJSONObject(id);
            if (doc != null && doc.has(field) && String.valueOf(doc.opt(field)).equals(String.valueOf(value))) {
                ids.add(id);
            }
        }
        return ids;
    }

    /** Adds value to the array field unless it is there already. */
    public synchronized void arrayUnion(String collection, String id, String field, Object value) throws IOException {
        JSONObject doc = get(collection, id);
        JSONArray array = doc != null && doc.optJSONArray(field) != null ? doc.optJSONArray(field) : new JSONArray();
        for (int i = 0; i < array.length(); i++) {
            if (String.valueOf(array.opt(i)).equals(String.valueOf(value))) {
                return;
            }
        }
        array.put(value);
        merge(collection, id, single(field, array));
    }

    /** Removes every entry equal to value from the array field. */
    public synchronized void arrayRemove(String collection, String id, String field, Object value) throws IOException {
        JSONObject doc = get(collection, id);
        if (doc == null || doc.optJSONArray(field) == null) {
            return;
        }
        JSONArray array = doc.optJSONArray(field);
        JSONArray kept = new JSONArray();
        for (int i = 0; i < array.length(); i++) {
            if (!String.valueOf(array.opt(i)).equals(String.valueOf(value))) {
                kept.put(array.opt(i));
            }
        }
        merge(collection, id, single(field, kept));
    }

    /** Adds delta to the number field (0 when missing) and returns the new value. */
    public synchronized long increment(String collection, String id, String field, long delta) throws IOException {
        JSONObject doc = get(collection, id);
        long value = (doc != null ? doc.optLong(field, 0L) : 0L) + delta;
        merge(collection, id, single(field, value));
        return value;
    }

    // ---------------------------------------------------------------- files

    private static JSONObject single(String field, Object value) throws IOException {
        try {
            return new JSONObject().put(field, value);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static JSONObject copy(JSONObject source) throws IOException {
        try {
            return new JSONObject(source.toString());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private File fileOf(String collection) {
        return new File(dir, collection.replaceAll("[^A-Za-z0-9_-]", "_") + ".json");
    }

    private JSONObject readCollection(String collection) throws IOException {
        File file = fileOf(collection);
        if (!file.exists()) {
            return new JSONObject();
        }
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
        }
        try {
            return new JSONObject(new String(data, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException("Corrupt collection " + collection, e);
        }
    }

    private void writeCollection(String collection, JSONObject all) throws IOException {
        File file = fileOf(collection);
        File tmp = new File(dir, file.getName() + ".tmp");
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            out.write(all.toString().getBytes(StandardCharsets.UTF_8));
        }
        if (!tmp.renameTo(file)) {
            throw new IOException("Cannot write " + file);
        }
    }
}
