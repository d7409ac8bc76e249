/*
 * Callback shared by both load tasks; onPostExecute calls it on the main thread with the rows,
 * which may be empty.
 */
package com.branolix.task;

import com.branolix.entity.ItemSMS;

import java.util.ArrayList;

/**
 * Receives the rows a load task read, on the main thread.
 */
public interface MessagesLoadCallback {
    public void onMessagesLoaded(ArrayList<ItemSMS> items);
}
