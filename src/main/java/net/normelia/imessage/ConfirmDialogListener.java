/*
 * Handles "Yes" on the rate prompt in a fixed order. It stores check=1 with commit(), which writes
 * synchronously, then closes the dialog, then asks the activity to open the store page.
 */
package net.normelia.imessage;

import android.content.SharedPreferences;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * "Yes" on the rate prompt: remembers the answer, closes the prompt and opens the store page.
 */
class ConfirmDialogListener implements SweetAlertDialog.OnSweetClickListener {
  final MainActivity activity;
  final SharedPreferences.Editor editor;
  final SweetAlertDialog dialog;

  ConfirmDialogListener(MainActivity activity, SharedPreferences.Editor editor, SweetAlertDialog dialog) {
    this.activity = activity;
    this.editor = editor;
    this.dialog = dialog;
  }

  @Override
  public void onClick(SweetAlertDialog sweetAlertDialog) {
    // commit() rather than apply(), so the answer is on disk before the store app takes the
    // foreground.
    editor.putInt("check", 1).commit();
    dialog.dismiss();
    activity.openMarketPage();
  }
}
