/*
 * Reads every message of one conversation, oldest first, off the main thread and hands the rows to
 * a callback on the main thread. The conversation's getBody() is the thread id used as the filter,
 * and the optional loading view is shown before the query and hidden before the callback runs.
 */
package com.branolix.task;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;

import com.branolix.entity.ItemSMS;
import com.branolix.util.SmsHelper;
import com.branolix.widget.ProgressLoading;

import java.util.ArrayList;

/**
 * Loads the messages of one conversation (its thread id is the conversation's getBody()), oldest
 * first. Each row: threadId = the message's _id, contactName = its text, subject = its type
 * ("2" outgoing), body = the thread id, number = the address.
 */
public class MessageLoadTask extends AsyncTask<Void, Void, ArrayList<ItemSMS>> {
    private final Context context;
    private final ItemSMS conversation;
    /**
     * May be null, and both callbacks check for that before touching it.
     */
    private final ProgressLoading loadingView;
    private final MessagesLoadCallback callback;

    public MessageLoadTask(Context context, ItemSMS conversation, ProgressLoading loadingView,
                           MessagesLoadCallback callback) {
        this.context = context;
        this.conversation = conversation;
        this.loadingView = loadingView;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected ArrayList<ItemSMS> doInBackground(Void... params) {
        ArrayList<ItemSMS> items = new ArrayList<>();
        // String.valueOf turns a null thread id into the text "null" instead of throwing; equal
        // dates keep insertion order through the _id tie-break.
        Cursor cursor = context.getContentResolver().query(SmsHelper.SMS_URI,
                new String[] { "_id", "thread_id", "address", "body", "date", "type" },
                "thread_id = ?", new String[] { String.valueOf(conversation.getBody()) }, "date ASC, _id ASC");
        // With a null cursor the callback gets an empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ItemSMS item = new ItemSMS();
                // Each row keeps its own message _id here, while the thread id goes into body,
                // matching the conversation rows' layout.
                item.setThreadId(cursor.getString(0));
                item.setBody(cursor.getString(1));
                item.setNumber(cursor.getString(2));
                item.setContactName(cursor.getString(3));
                item.setDate(SmsHelper.formatDate(cursor.getString(4)));
                // The raw type column, so "2" marks an outgoing message and "1" an incoming one,
                // as SmsHelper.insert writes them.
                item.setSubject(cursor.getString(5));
                items.add(item);
            }
            cursor.close();
        }
        return items;
    }

    @Override
    protected void onPostExecute(ArrayList<ItemSMS> items) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        callback.onMessagesLoaded(items);
    }
}
