/*
 * Shows an incoming text as a full-screen popup window drawn over other apps, started by the
 * message receivers with an ItemSMS under the "menssaging" extra. onCreate inflates the popup,
 * adds it to the WindowManager once, loads the fonts and then binds the views. Each onStartCommand
 * refills those same views, so a newer message replaces the text in the popup already on screen.
 * LayoutListener sizes the content after layout, using the screenWidth and views set here.
 * Stopping the service through a button triggers onDestroy, which removes the window.
 */
package com.branolix.services;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branolix.util.PreferenceHelper;
import com.branolix.util.SmsHelper;
import com.branolix.entity.ItemSMS;

import hani.momanii.supernova_emoji_library.Helper.EmojiconTextView;

import java.util.ArrayList;

import net.normelia.imessage.DetailMessageActivity;
import net.normelia.imessage.R;
import net.normelia.imessage.SettingActivity;

public class AlertMessageService extends Service implements View.OnClickListener {
    View popupView;
    private WindowManager windowManager;
    private TextView tvName;
    private TextView tvTime;
    private EmojiconTextView tvSms;
    private TextView tvClose;
    private TextView tvReply;
    private ItemSMS itemSms;
    private boolean checkFrag;
    private ArrayList<String> stringList;
    private Typeface boldTypeface;
    private Typeface regularTypeface;
    private ImageView btnSetting;
    int screenWidth;
    RelativeLayout relMain;
    RelativeLayout relContain;
    int mainHeight;
    private LayoutParams layoutParams;

    /**
     * Cancels a posted notification by id; the buttons pass 100, the id both receivers post their
     * message notification under, so closing the popup also clears that notification.
     */
    public void cancelNotification(Context context, int id) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);

    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Returns null because the popup is driven only by startService calls, so binding gives no
        // interface.
        return null;
    }

    public void bindViews(View view) {
        this.relMain = (RelativeLayout) view.findViewById(R.id.relMain);
        this.relContain = (RelativeLayout) view.findViewById(R.id.relContain);
        this.tvName = (TextView) view.findViewById(R.id.tvName);
        this.tvTime = (TextView) view.findViewById(R.id.tvTimePopUp);
        this.tvSms = (EmojiconTextView) view.findViewById(R.id.tvSmsPopUp);
        this.tvClose = (TextView) view.findViewById(R.id.tvClose);
        this.tvReply = (TextView) view.findViewById(R.id.tvReply);
        this.btnSetting = (ImageView) view.findViewById(R.id.btnSetting);
        // The listener reads screenWidth, relMain and relContain from this service, so screenWidth
        // must already be set when layout happens, as onCreate does before binding.
        this.relMain.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
        // The typefaces are applied here, so onCreate must load them before calling this method;
        // calling it earlier would pass null and leave the default font.
        this.tvName.setTypeface(this.boldTypeface);
        this.tvClose.setTypeface(this.boldTypeface);
        this.tvReply.setTypeface(this.boldTypeface);
        this.tvSms.setTypeface(this.regularTypeface);
        this.tvClose.setOnClickListener(this);
        this.tvReply.setOnClickListener(this);
        this.relMain.setOnClickListener(this);
        this.btnSetting.setOnClickListener(this);
        this.btnSetting.setColorFilter(Color.parseColor("#0061ed"));
    }

    @Override
    public void onClick(View view) {
        // Close clears the new-message flag, marks the shown item read and removes notification
        // 100 before stopping; a failure in markAsRead is only logged, so the popup still closes.
        if (view == this.tvClose) {
            PreferenceHelper.setHasNewMessage(this, false);
            try {
                SmsHelper.markAsRead(this, this.itemSms);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            cancelNotification(this, 100);
            stopSelf();
        } else if (view == this.tvReply) {
            PreferenceHelper.setHasNewMessage(this, false);
            try {
                SmsHelper.markAsRead(this, this.itemSms);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            cancelNotification(this, 100);
            stopSelf();
            Intent intent = new Intent(this, DetailMessageActivity.class);
            intent.putExtra("menssaging", this.itemSms);
            intent.putExtra("checkFrag", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else if (view == this.relMain) {
            stopSelf();
        } else if (view == this.btnSetting) {
            stopSelf();
            Intent intent = new Intent(this, SettingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.popupView = View.inflate(this, R.layout.view_popup_send_sms, null);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        this.screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The window covers the whole screen (MATCH_PARENT both ways) as a TYPE_PHONE overlay
        // above other apps; FLAG_NOT_FOCUSABLE keeps key input with the window behind, and
        // TRANSLUCENT lets transparent areas of the layout show through.
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, LayoutParams.TYPE_PHONE, LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        windowManager.addView(this.popupView, layoutParams);
        this.stringList = SmsHelper.getStringList();
        this.boldTypeface = SmsHelper.getTypeface(this, "ROBOTO-BOLD.TTF");
        this.regularTypeface = SmsHelper.getTypeface(this, "ROBOTO.TTF");
        bindViews(popupView);
    }

    @Override
    public void onDestroy() {
        // removeView pairs with the addView in onCreate; without it the overlay would stay on
        // screen after the service stops.
        windowManager.removeView(this.popupView);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart after the process was killed brings no intent, so no message to show.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // Both receivers put the item under "menssaging"; a later start with a new item overwrites
        // this field, so the buttons act on the newest message.
        this.itemSms = intent.getParcelableExtra("menssaging");
        this.checkFrag = intent.getBooleanExtra("checkFrag", false);
        // The body is refilled from the stored number, while the views show the address, the
        // joined text the receivers saved in the contact-name field, and the formatted date.
        this.itemSms.setBody(SmsHelper.getBody(this, this.itemSms.getNumber()));
        this.tvName.setText(this.itemSms.getAddress());
        this.tvSms.setText(itemSms.getContactName());
        this.tvTime.setText(itemSms.getDate());
        // The superclass returns START_STICKY, so after the process is killed the service may be
        // restarted with the null intent handled above.
        return super.onStartCommand(intent, flags, startId);
    }
}
