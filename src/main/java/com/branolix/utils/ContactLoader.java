package com.branolix.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.HashMap;

/**
 * Cache of contact names by phone number; refresh() empties it so the next look-up reads the
 * contacts again.
 */
public class ContactLoader {
    private static final ContactLoader instance = new ContactLoader();
    private final HashMap<String, String> names = new HashMap<>();

    public static ContactLoader getInstance() {
        return instance;
    }

    public synchronized void refresh() {
        names.clear();
    }

    /**
     * The contact's name for a number, else the number itself.
     */
    public synchronized String getName(Context context, String number) {
        if (!names.containsKey(number)) {
            String name = number;
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME }, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    name = cursor.getString(0);
                }
                cursor.close();
            }
            names.put(number, name);
        }
        return names.get(number);
    }
}
