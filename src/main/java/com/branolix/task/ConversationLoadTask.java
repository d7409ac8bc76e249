/*
 * Reads every SMS in the store, newest first, and folds them into one row per conversation for the
 * list, off the main thread. The first row met for a thread id fills the entry, and any later
 * unread row of that thread only marks it unread. onPreExecute and onPostExecute run on the main
 * thread around doInBackground, so the loading view is shown before the query and hidden before
 * the callback gets the rows.
 */
package com.branolix.task;

import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;

import com.branolix.entity.ItemSMS;
import com.branolix.util.SmsHelper;
import com.branolix.widget.ProgressLoading;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import net.normelia.imessage.MainActivity;

/**
 * Loads one row per conversation, newest first: body = thread id, number = phone number,
 * address = the name shown, contactName = the last text, date, type "0" unread / "1" read.
 */
public class ConversationLoadTask extends AsyncTask<Void, Void, ArrayList<ItemSMS>> {
    private final MainActivity activity;
    /**
     * When false, loadingView is never touched; PollingRunnable passes false together with a null
     * view.
     */
    private final boolean showLoading;
    private final ProgressLoading loadingView;
    private final MessagesLoadCallback callback;

    public ConversationLoadTask(MainActivity activity, boolean showLoading, ProgressLoading loadingView,
                                MessagesLoadCallback callback) {
        this.activity = activity;
        this.showLoading = showLoading;
        this.loadingView = loadingView;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        if (showLoading) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected ArrayList<ItemSMS> doInBackground(Void... params) {
        // Keyed by thread id; a LinkedHashMap keeps the order in which threads are first met,
        // which the date sort makes newest conversation first.
        LinkedHashMap<String, ItemSMS> threads = new LinkedHashMap<>();
        // Ties on date are broken by _id, so two messages with the same millisecond still give a
        // fixed order.
        Cursor cursor = activity.getContentResolver().query(SmsHelper.SMS_URI,
                new String[] { "thread_id", "address", "body", "date", "read" }, null, null, "date DESC, _id DESC");
        // A null cursor leaves the map empty and the callback gets an empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Because rows come newest first, the first row of a thread holds its latest text,
                // number and date; later rows of that thread never overwrite them.
                ItemSMS item = threads.get(cursor.getString(0));
                if (item == null) {
                    item = new ItemSMS();
                    item.setBody(cursor.getString(0));
                    item.setNumber(cursor.getString(1));
                    // The name goes through the ContactLoader cache, so one look-up per number,
                    // not per message.
                    item.setAddress(SmsHelper.getDisplayName(activity, cursor.getString(1)));
                    item.setContactName(cursor.getString(2));
                    item.setDate(SmsHelper.formatDate(cursor.getString(3)));
                    // Starts as read; the check below can only lower it to unread, never raise it
                    // back.
                    item.setType("1");
                    threads.put(cursor.getString(0), item);
                }
                // Any unread message marks the whole conversation unread; for example, read values
                // 1, 0, 1 in one thread end as type "0".
                if (cursor.getInt(4) == 0) {
                    item.setType("0");
                }
            }
            cursor.close();
        }
        return new ArrayList<>(threads.values());
    }

    @Override
    protected void onPostExecute(ArrayList<ItemSMS> items) {
        if (showLoading) {
            loadingView.setVisibility(View.GONE);
        }
        callback.onMessagesLoaded(items);
    }
}
