/*
 * Handles a received text without checking the action. It alerts according to the ringer mode and
 * the sound preference, and sets the has-new-message flag. It then writes the joined message to
 * the SMS store through SmsHelper.saveSms, refreshes ContactLoader and builds an ItemSMS. Like
 * MessageReciver it posts notification 100, which opens OpenReciver, and it can start
 * AlertMessageService, but here the popup also needs isPopupEnabled.
 */
package com.branolix.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.telephony.SmsMessage;

import com.branolix.utils.ContactLoader;
import com.branolix.util.PreferenceHelper;
import com.branolix.util.SmsHelper;
import com.branolix.entity.ItemSMS;

import net.normelia.imessage.R;

public class NewMessageReceiver extends BroadcastReceiver {
    private AudioManager audioManager;

    public void showNotification(Context context, ItemSMS itemSMS) {
        Intent intent = new Intent(context, OpenReciver.class);
        intent.putExtra("itemSms", itemSMS);
        intent.putExtra("checkFrag", true);
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // setAutoCancel(true) removes the notification when tapped; otherwise it matches
        // MessageReciver's version, including request code 0 and id 100.
        Notification notification = new NotificationCompat.Builder(context).setSmallIcon(R.mipmap.ic_notifi).setContentTitle(itemSMS.getAddress()).setContentText(itemSMS.getContactName()).setContentIntent(contentIntent).setAutoCancel(true).build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(100, notification);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (this.audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            // The sound preference gates only the sound; vibrate mode vibrates for two seconds
            // regardless of it.
            if (PreferenceHelper.isSoundEnabled(context)) {
                SmsHelper.playSound(context, "menssaging.mp3");
            }
        } else if (this.audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
            ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(2000);
        }
        Bundle extras = intent.getExtras();
        // The flag is set before the extras check, so even a broadcast with no extras marks a new
        // message.
        PreferenceHelper.setHasNewMessage(context, true);
        if (extras != null) {
            // Any exception while parsing, saving or building is logged, and the steps after it
            // are skipped for this broadcast.
            try {
                // The parts of a long message come in one broadcast: they are stored and shown
                // once, joined, at the last part.
                Object[] pdus = (Object[]) extras.get("pdus");
                String displayMessageBody = "";
                for (int i = 0; i < pdus.length; i++) {
                    SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdus[i]);
                    displayMessageBody += smsMessage.getDisplayMessageBody();
                    if (i < pdus.length - 1) {
                        continue;
                    }
                    // Saving comes before the item is built, so the thread-id and body lookups
                    // below run after the message has been written.
                    SmsHelper.saveSms(context.getContentResolver(), smsMessage.getDisplayOriginatingAddress(), displayMessageBody);
                    ContactLoader.getInstance().refresh();
                    String displayOriginatingAddress = smsMessage.getDisplayOriginatingAddress();
                    ItemSMS itemSMS = new ItemSMS();
                    itemSMS.setThreadId(SmsHelper.getThreadId(context, displayOriginatingAddress));
                    try {
                        itemSMS.setBody(SmsHelper.getBody(context, displayOriginatingAddress));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    itemSMS.setContactName(displayMessageBody);
                    itemSMS.setNumber(displayOriginatingAddress);
                    itemSMS.setAddress(SmsHelper.getAddress(context, displayOriginatingAddress));
                    itemSMS.setDate(SmsHelper.formatDate(String.valueOf(System.currentTimeMillis())));
                    if (!PreferenceHelper.isAlertSuppressed(context)) {
                        showNotification(context, itemSMS);
                        // Suppression stops both the notification and the popup, while disabling
                        // popups keeps the notification.
                        if (PreferenceHelper.isPopupEnabled(context)) {
                            Intent popupIntent = new Intent(context, AlertMessageService.class);
                            popupIntent.putExtra("menssaging", itemSMS);
                            popupIntent.putExtra("checkFrag", true);
                            popupIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startService(popupIntent);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
