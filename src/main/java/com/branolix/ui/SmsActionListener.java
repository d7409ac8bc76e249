/*
 * Callbacks the host activity of SmsDetailFragment must implement for the delete bar's delete-all
 * and cancel actions.
 */
package com.branolix.ui;

public interface SmsActionListener {
    public void onDeleteAll();

    public void onCancelSelect();
}
