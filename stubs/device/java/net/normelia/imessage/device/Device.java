// Stand-in for the device's side of a run: installs its SMS and contacts stores and feeds them.
package net.normelia.imessage.device;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import org.robolectric.Robolectric;

public final class Device {
    private Device() {
    }

    public static void install() {
        Robolectric.setupContentProvider(SmsStore.class, "sms");
        Robolectric.setupContentProvider(ContactsStore.class, ContactsContract.AUTHORITY);
    }

    public static Uri receive(Context context, String address, String body, long date) {
        ContentValues values = new ContentValues();
        values.put("address", address);
        values.put("body", body);
        values.put("date", date);
        return context.getContentResolver().insert(Uri.parse("content://sms/inbox"), values);
    }

    public static Uri addContact(Context context, String name, String number) {
        ContentValues values = new ContentValues();
        values.put(Contacts.DISPLAY_NAME, name);
        values.put(Phone.NUMBER, number);
        return context.getContentResolver().insert(Contacts.CONTENT_URI, values);
    }
}
