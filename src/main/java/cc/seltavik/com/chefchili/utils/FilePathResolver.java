/*
 * Resolves a uri to a readable path in up to three steps. A file uri gives its own path. A
 * media-documents uri or any other content uri is looked up in the media store's DATA column. When
 * that yields nothing or throws, the uri goes to AppUtils.resolveDriveFile under a cleaned-up
 * name.
 */
package cc.seltavik.com.chefchili.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

/**
 * Turns a picked content/file uri into a file path the app can read: the file path of a file
 * uri, the media store path of a media document, or else a copy in the cache dir.
 */
public class FilePathResolver {

    private static final String TAG = "FilePathResolver";

    public static String getPath(Context context, Uri uri) {
        // A null uri is the only input that returns null before any lookup.
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        try {
            if (DocumentsContract.isDocumentUri(context, uri)
                    && "com.android.providers.media.documents".equals(uri.getAuthority())) {
                // A media document id has the form type:number; for example image:42 picks the
                // Images table and row 42, and any type other than image or video uses the generic
                // Files table.
                String[] parts = DocumentsContract.getDocumentId(uri).split(":");
                Uri contentUri;
                if ("image".equals(parts[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(parts[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = MediaStore.Files.getContentUri("external");
                }
                // parts[1] throws when the id has no colon, and parseLong throws when the part
                // after it is not a number. Both cases end in the catch below and fall through to
                // the fallback.
                String path = dataColumn(context, ContentUris.withAppendedId(contentUri, Long.parseLong(parts[1])));
                if (path != null) {
                    return path;
                }
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                String path = dataColumn(context, uri);
                if (path != null) {
                    return path;
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "No direct path for " + uri, e);
        }
        // Every character other than letters, digits, dot, underscore or hyphen becomes an
        // underscore, so "my photo.jpg" becomes "my_photo.jpg"; a uri with no path segment gets a
        // generated name.
        String name = uri.getLastPathSegment() != null ? uri.getLastPathSegment().replaceAll("[^A-Za-z0-9._-]", "_") : AppUtils.createFileName();
        return AppUtils.resolveDriveFile(uri, name, context);
    }

    private static String dataColumn(Context context, Uri uri) {
        // Reads only the DATA column of the first row. A null cursor, an empty result, a missing
        // column or a query error each give null, so getPath moves on to its next step.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (Exception e) {
            Log.w(TAG, "Query failed for " + uri, e);
        }
        return null;
    }
}
