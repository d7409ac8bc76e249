/*
 * A process-wide cache from phone number to contact name, shared by load tasks on background
 * threads and by main-thread code, so both methods are synchronized on the one instance. The first
 * look-up of a number reads the contacts, and later ones return the cached value until refresh()
 * clears it.
 */
package com.branolix.utils;

import android.content.Context;
import android.provider.ContactsContract;

import com.branolix.util.SmsHelper;

import java.util.HashMap;

/**
 * Cache of contact names by phone number; refresh() empties it so the next look-up reads the
 * contacts again.
 */
public class ContactLoader {
    private static final ContactLoader instance = new ContactLoader();
    /**
     * Misses are stored too, as the number itself, so a contact added later shows up only after
     * refresh().
     */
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
        // containsKey rather than a null check, since a value is never null once stored.
        if (!names.containsKey(number)) {
            String name = SmsHelper.lookupContact(context, number, ContactsContract.PhoneLookup.DISPLAY_NAME);
            names.put(number, name == null ? number : name);
        }
        return names.get(number);
    }
}
