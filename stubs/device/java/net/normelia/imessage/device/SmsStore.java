// Stand-in for the phone's telephony SMS store (content://sms).
package net.normelia.imessage.device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;
import java.util.List;

public class SmsStore extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER,"
                + " address TEXT, body TEXT, date INTEGER, read INTEGER DEFAULT 0, type INTEGER)");
        return true;
    }

    private static String box(Uri uri) {
        List<String> segments = uri.getPathSegments();
        return segments.isEmpty() ? "" : segments.get(0);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        String box = box(uri);
        if (box.isEmpty()) {
            return db.query("sms", projection, selection, selectionArgs, null, null, sortOrder);
        }
        // Only inbox and sent are served; other boxes such as draft or outbox throw here, unlike
        // the Android SMS provider.
        String type = "inbox".equals(box) ? "1" : "sent".equals(box) ? "2" : null;
        if (type == null) {
            throw new UnsupportedOperationException("query " + uri);
        }
        String where = TextUtils.isEmpty(selection) ? "type = ?" : "type = ? AND (" + selection + ")";
        int n = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[n + 1];
        args[0] = type;
        if (n > 0) {
            System.arraycopy(selectionArgs, 0, args, 1, n);
        }
        return db.query("sms", projection, where, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        String box = box(uri);
        if ("inbox".equals(box)) {
            row.put("type", 1);
        } else if ("sent".equals(box)) {
            row.put("type", 2);
            row.put("read", 1);
        } else if (!row.containsKey("type")) {
            row.put("type", 1);
        }
        if (!row.containsKey("date")) {
            row.put("date", System.currentTimeMillis());
        }
        // Thread ids come from this table alone: an earlier row whose address matches once spaces
        // and dashes are dropped, else one above the highest id, where Android assigns them
        // through its threads table.
        if (row.getAsLong("thread_id") == null) {
            String address = row.getAsString("address");
            String key = address == null ? "" : address.replaceAll("[ -]", "");
            row.put("thread_id", DatabaseUtils.longForQuery(db,
                    "SELECT ifnull((SELECT thread_id FROM sms WHERE"
                    + " replace(replace(ifnull(address, ''), ' ', ''), '-', '') = ? LIMIT 1),"
                    + " (SELECT ifnull(max(thread_id), 0) + 1 FROM sms))", new String[] {key}));
        }
        return ContentUris.withAppendedId(Uri.parse("content://sms"), db.insert("sms", null, row));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String box = box(uri);
        if (box.isEmpty()) {
            return db.update("sms", values, selection, selectionArgs);
        }
        return db.update("sms", values, "_id = ?", new String[] {box});
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() == 2 && "conversations".equals(segments.get(0))) {
            return db.delete("sms", "thread_id = ?", new String[] {segments.get(1)});
        }
        return db.delete("sms", "_id = ?", new String[] {box(uri)});
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
