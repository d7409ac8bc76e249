/*
 * Handles "Later" on the rate prompt: the dialog is closed, the ad back-press hook runs, and the
 * activity finishes, in that order.
 */
package net.normelia.imessage;

import cn.pedant.SweetAlert.SweetAlertDialog;

import net.normelia.imessage.breceivers.InHouseAd;

/**
 * "Later" on the rate prompt: closes it and leaves, as a back press does once rated.
 */
class ExitDialogListener implements SweetAlertDialog.OnSweetClickListener {
  final MainActivity activity;
  final SweetAlertDialog dialog;

  ExitDialogListener(MainActivity activity, SweetAlertDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(SweetAlertDialog sweetAlertDialog) {
    dialog.dismiss();
    InHouseAd.onBackPress(activity);
    activity.finish();
  }
}
