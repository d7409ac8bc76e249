package com.branolix.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.TypedValue;

import com.branolix.entity.ItemSMS;
import com.branolix.utils.ContactLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Reads and writes the SMS store and the contacts, and small view helpers.
 */
public class SmsHelper {
    /**
     * Covers all boxes, so queries on it see both incoming and outgoing messages.
     */
    public static final Uri SMS_URI = Uri.parse("content://sms");

    public static Typeface loadTypeface(Context context, String fileName) {
        return Typeface.createFromAsset(context.getAssets(), fileName);
    }

    public static Typeface getTypeface(Context context, String fileName) {
        return loadTypeface(context, fileName);
    }

    public static ArrayList<String> getStringList() {
        return new ArrayList<>();
    }

    public static ArrayList<String> getThemeNames() {
        return new ArrayList<>();
    }

    public static ArrayList<Integer> getThemeIndexes() {
        return new ArrayList<>();
    }

    /**
     * The thread id of the conversation with this number, or null before its first message.
     */
    public static String getThreadId(Context context, String number) {
        String threadId = null;
        // No sort order, so this is whichever row the provider returns first; the address must
        // equal the stored text exactly, so "+15550123" does not find rows saved as "5550123".
        Cursor cursor = context.getContentResolver().query(SMS_URI, new String[] { "thread_id" },
                "address = ?", new String[] { number }, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                threadId = cursor.getString(0);
            }
            cursor.close();
        }
        return threadId;
    }

    public static String getConversationId(Context context, String number) {
        return getThreadId(context, number);
    }

    public static String getBody(Context context, String number) {
        return getThreadId(context, number);
    }

    /**
     * The contact's name for a number, else the number.
     */
    public static String getDisplayName(Context context, String number) {
        // Goes through the shared cache, so a number not found once keeps returning itself until
        // ContactLoader.refresh().
        return ContactLoader.getInstance().getName(context, number);
    }

    public static String getContactName(Context context, String number) {
        return getDisplayName(context, number);
    }

    public static String getAddress(Context context, String number) {
        return getDisplayName(context, number);
    }

    /**
     * The id of the contact with this number, for the Contacts URI; empty when there is none.
     */
    public static String getContactId(Context context, String number) {
        String id = lookupContact(context, number, ContactsContract.PhoneLookup._ID);
        // Maps "no contact" to an empty string instead of null.
        return id == null ? "" : id;
    }

    /**
     * One column of the contact with this number, or null when there is none.
     */
    public static String lookupContact(Context context, String number, String column) {
        String value = null;
        // Uri.encode keeps characters such as '+' or '#' from breaking the path; PhoneLookup then
        // matches by phone number.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        Cursor cursor = context.getContentResolver().query(uri, new String[] { column }, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getString(0);
            }
            cursor.close();
        }
        return value;
    }

    public static boolean isPhoneNumber(String text) {
        // Only ASCII digits, at least one: "5550123" passes, while "", " ", "+1555" and "555 0123"
        // fail.
        return text.matches("[0-9]+");
    }

    /**
     * Writes an outgoing message to the sent box: the number is its address and getContactName()
     * its text.
     */
    public static void insertMessage(ContentResolver resolver, ItemSMS item) {
        // Sent messages go in already read, with type 2.
        insert(resolver, "sent", item.getNumber(), item.getContactName(), 1);
    }

    /**
     * Writes an incoming message to the inbox, unread.
     */
    public static void saveSms(ContentResolver resolver, String address, String body) {
        insert(resolver, "inbox", address, body, 0);
    }

    /**
     * The box name chooses both the URI and the type: "sent" gives 2, anything else 1; the date is
     * always the current time in milliseconds.
     */
    private static void insert(ContentResolver resolver, String box, String address, String body, int read) {
        ContentValues values = new ContentValues();
        values.put("address", address);
        values.put("body", body);
        values.put("date", System.currentTimeMillis());
        values.put("read", read);
        values.put("type", box.equals("sent") ? 2 : 1);
        resolver.insert(Uri.parse("content://sms/" + box), values);
    }

    /**
     * Marks every message of the item's conversation (thread id in getBody()) as read.
     */
    public static void markAsRead(Context context, ItemSMS item) {
        ContentValues values = new ContentValues();
        values.put("read", 1);
        // Updates every row of the thread, already read ones too.
        context.getContentResolver().update(SMS_URI, values, "thread_id = ?", new String[] { item.getBody() });
    }

    /**
     * The newest message is shown in the open conversation, so that conversation is read.
     */
    public static void handleNewMessage(Context context, ItemSMS newest) {
        markAsRead(context, newest);
    }

    public static String formatDate(String millis) {
        // A new formatter per call, because this runs from background load tasks and
        // SimpleDateFormat must not be shared across threads. The output is in the default time
        // zone, for example "0" gives "01/01/70 00:00" under UTC. Long.parseLong throws on null or
        // non-numeric text.
        return new SimpleDateFormat("dd/MM/yy HH:mm").format(new Date(Long.parseLong(millis)));
    }

    /**
     * Plays a sound from the assets once.
     */
    public static void playSound(Context context, String fileName) {
        try {
            // openFd works only for assets stored uncompressed, and any failure here is printed
            // and swallowed, so no sound plays.
            AssetFileDescriptor descriptor = context.getAssets().openFd(fileName);
            MediaPlayer player = new MediaPlayer();
            player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            // setDataSource has already taken what it needs from the descriptor, so it is closed
            // before prepare.
            descriptor.close();
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int dpToPx(Context context, float dp) {
        // The float result is cut, not rounded: 90 dp at density 2.0 gives 180, and 1 dp at
        // density 1.5 gives 1.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
