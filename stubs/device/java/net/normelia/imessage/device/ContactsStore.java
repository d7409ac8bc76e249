// Stand-in for the phone's contacts store (ContactsContract, authority com.android.contacts).
package net.normelia.imessage.device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.PhoneLookup;

public class ContactsStore extends ContentProvider {
    private static final String STRIPPED_NUMBER = "replace(replace(replace(replace("
            + "ifnull(number, ''), ' ', ''), '-', ''), '(', ''), ')', '')";
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " display_name TEXT, number TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        String path = uri.getPath();
        if (path.startsWith(PhoneLookup.CONTENT_FILTER_URI.getPath() + "/")) {
            // Numbers match exactly once spaces, parentheses and dashes are removed, where the
            // Android contacts provider compares phone numbers loosely.
            String key = uri.getLastPathSegment().replaceAll("[\\s()-]", "");
            return db.query("contacts", projection, STRIPPED_NUMBER + " = ?", new String[] {key},
                    null, null, sortOrder);
        }
        if (path.equals(Phone.CONTENT_URI.getPath())) {
            return db.query("(SELECT _id AS contact_id, number AS data1, display_name FROM contacts)",
                    projection, selection, selectionArgs, null, null, sortOrder);
        }
        return db.query("(SELECT _id, display_name,"
                + " ifnull(number, '') != '' AS has_phone_number FROM contacts)",
                projection, "_id = ?", new String[] {String.valueOf(ContentUris.parseId(uri))},
                null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Any URI inserts one contact with its name and number; the Android provider refuses
        // direct inserts into Contacts and builds them from raw contacts and data rows.
        ContentValues row = new ContentValues();
        row.put("display_name", values.getAsString(Contacts.DISPLAY_NAME));
        row.put("number", values.getAsString(Phone.NUMBER));
        return ContentUris.withAppendedId(Contacts.CONTENT_URI, db.insert("contacts", null, row));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("update " + uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("delete " + uri);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
