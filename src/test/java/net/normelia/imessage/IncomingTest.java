/*
 * Feeds the app's SMS receivers hand-built PDU intents and checks what follows: the row written to
 * the provider, the new-message flag, the notification, the AlertMessageService popup, sound and
 * vibration. deliver() calls NewMessageReceiver directly with the deliver action from 5550101.
 * popups() counts and drains the started-service queue, and popup() starts the queued service so
 * its window can be read through the shadow window manager. PreferenceHelper flags for popup,
 * sound, visibility and foreground are shared state that tests flip between deliveries to choose
 * which alerts fire.
 */
package net.normelia.imessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.Telephony.Sms.Intents;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.branolix.entity.ItemSMS;
import com.branolix.services.AlertMessageService;
import com.branolix.services.MessageReciver;
import com.branolix.services.MessageService;
import com.branolix.services.NewMessageReceiver;
import com.branolix.util.PreferenceHelper;

import java.io.ByteArrayOutputStream;
import java.util.List;

import net.normelia.imessage.device.Device;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class IncomingTest extends AppTestBase {
    /** One PDU a part, as a long message comes. */
    private static Intent sms(String action, String from, String... parts) {
        Object[] pdus = new Object[parts.length];
        for (int p = 0; p < parts.length; p++) {
            pdus[p] = pdu(from, parts[p]);
        }
        // Android reads the PDUs from pdus and parses them by the format extra; the tests expect
        // several parts to end up as one message.
        return new Intent(action).putExtra("pdus", pdus).putExtra("format", "3gpp");
    }

    /**
     * Every char of text must fit in 7 bits, since each contributes exactly seven bits to the
     * packing below.
     */
    private static byte[] pdu(String from, String text) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(0);
        o.write(4);
        // The address length counts digits, not bytes: 7 for 5550101.
        o.write(from.length());
        o.write(0x81);
        // F pads an odd digit count to a whole byte; with an even count the extra F is never read,
        // because the loop needs two chars.
        String f = from + "F";
        for (int i = 0; i + 1 < f.length(); i += 2) {
            // Each byte holds two digits, the second in the high nibble: 5550101F gives 0x55,
            // 0x05, 0x01, 0xF1.
            o.write(Character.digit(f.charAt(i + 1), 16) << 4 | Character.digit(f.charAt(i), 16));
        }
        // These nine bytes are identical in every PDU; the tests check the popup time only by its
        // shape.
        o.write(new byte[] {0, 0, 0x42, 0x10, 0x11, 0x21, 0x43, 0x65, 0}, 0, 9);
        // The length is the number of chars, not of packed bytes.
        o.write(text.length());
        int acc = 0, bits = 0;
        for (char c : text.toCharArray()) {
            // Chars are packed low bits first, and a byte is written whenever eight bits are
            // ready. For Hi: H (72) leaves 7 bits; i (105) shifted by 7 gives acc 13512 with 14
            // bits, so 0xC8 is written and 52 remains in 6 bits.
            acc |= c << bits;
            for (bits += 7; bits >= 8; bits -= 8, acc >>= 8) {
                o.write(acc);
            }
        }
        // Flushes the leftover bits as a last byte, 0x34 for Hi, so Hi packs into two bytes.
        if (bits > 0) {
            o.write(acc);
        }
        return o.toByteArray();
    }

    private void deliver(String... parts) {
        // Calls onReceive directly, so no broadcast or registered receiver is involved.
        new NewMessageReceiver().onReceive(app, sms(Intents.SMS_DELIVER_ACTION, "5550101", parts));
    }

    private NotificationManager nm() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private List<Notification> notes() {
        return shadowOf(nm()).getAllNotifications();
    }

    /**
     * Consumes the queue, so a later call counts only services started since; every started
     * service must be the popup.
     */
    private int popups() {
        int n = 0;
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; n++) {
            assertEquals(AlertMessageService.class.getName(), i.getComponent().getClassName());
        }
        return n;
    }

    /**
     * Type and read are appended with no separator: 10 is type 1 (inbox) and unread, 11 is inbox
     * and read.
     */
    private String rows() {
        StringBuilder b = new StringBuilder();
        Cursor c = app.getContentResolver().query(Uri.parse("content://sms"),
                new String[] {"address", "body", "type", "read"}, null, null, "_id");
        while (c.moveToNext()) {
            b.append(c.getString(0)).append(',').append(c.getString(1)).append(',').append(c.getString(2)).append(c.getString(3)).append(';');
        }
        c.close();
        return b.toString();
    }

    private AlertMessageService popup(String text) {
        deliver(text);
        // Starts the service from the intent deliver() queued, so the popup shows that message.
        return Robolectric.buildService(AlertMessageService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1).get();
    }

    private View view(int id) {
        // The popup's window is the last view added to the window manager.
        List<View> v = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
        return v.get(v.size() - 1).findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    @Test
    public void deliveredSmsIsStoredAndAlertsOnlyWhenTheAppIsNotInFront() {
        ShadowMediaPlayer[] played = new ShadowMediaPlayer[1];
        // Captures the player the app creates; the media info gives every source a 100 ms duration
        // so preparing it succeeds in the shadow.
        ShadowMediaPlayer.setCreateListener((p, s) -> played[0] = s);
        ShadowMediaPlayer.setMediaInfoProvider(d -> new ShadowMediaPlayer.MediaInfo(100, 0));
        deliver("Hi ", "there");
        // The two parts end up as one inbox row, unread.
        assertEquals("5550101,Hi there,10;", rows());
        assertTrue(PreferenceHelper.hasNewMessage(app));
        assertEquals("Hi there", shadowOf(notes().get(0)).getContentText());
        assertEquals(1, popups());
        assertEquals(ShadowMediaPlayer.State.STARTED, played[0].getState());
        played[0] = null;
        // With popup and sound off, the notification is still posted, but nothing pops up or
        // plays.
        PreferenceHelper.setPopupEnabled(app, false);
        PreferenceHelper.setSoundEnabled(app, false);
        nm().cancelAll();
        deliver("Two");
        assertTrue(notes().size() == 1 && popups() == 0 && played[0] == null);
        PreferenceHelper.setPopupEnabled(app, true);
        PreferenceHelper.setSoundEnabled(app, true);
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        // With the ringer set to vibrate, neither delivery below may post, pop up or play while
        // the screen is visible or the app is in front, yet the vibrator's last request is 2000
        // ms.
        nm().cancelAll();
        PreferenceHelper.setActivityVisible(app, true);
        deliver("Three");
        PreferenceHelper.setActivityVisible(app, false);
        PreferenceHelper.setInForeground(app, true);
        deliver("Four");
        assertTrue(notes().isEmpty() && popups() == 0 && played[0] == null);
        assertEquals(2000, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void smsReceivedAlertsAndMessageServiceListensForIt() {
        Intent in = sms(Intents.SMS_RECEIVED_ACTION, "5550101", "Hi ", "there");
        new MessageReciver().onReceive(app, in);
        assertTrue(PreferenceHelper.hasNewMessage(app));
        assertEquals("Hi there", shadowOf(notes().get(0)).getContentText());
        assertEquals(1, popups());
        app.sendBroadcast(in);
        idle();
        // Counts what the broadcast alone started, as a baseline.
        int before = popups();
        Robolectric.buildService(MessageService.class).create();
        app.sendBroadcast(in);
        idle();
        // Once MessageService exists, the same broadcast starts exactly one more popup.
        assertEquals(before + 1, popups());
    }

    @Test
    public void popupShowsTheMessageAndItsButtonsAct() {
        Device.addContact(app, "Ann Lee", "5550101");
        AlertMessageService s = popup("See you");
        // The contact's name replaces the number.
        assertEquals("Ann Lee|See you", text(R.id.tvName) + "|" + text(R.id.tvSmsPopUp));
        assertTrue(text(R.id.tvTimePopUp).matches("\\d\\d/\\d\\d/\\d\\d \\d\\d:\\d\\d"));
        view(R.id.tvClose).performClick();
        // Close stops the service, clears the notification and marks the message read (11).
        assertTrue(shadowOf(s).isStoppedBySelf() && notes().isEmpty());
        assertEquals("5550101,See you,11;", rows());
        s = popup("Again");
        // Reply also marks the message read and opens its conversation by number, with checkFrag
        // true.
        view(R.id.tvReply).performClick();
        assertTrue(shadowOf(s).isStoppedBySelf());
        assertEquals("5550101,See you,11;5550101,Again,11;", rows());
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailMessageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("5550101", ((ItemSMS) open.getParcelableExtra("menssaging")).getNumber());
        assertTrue(open.getBooleanExtra("checkFrag", false));
        s = popup("Settings");
        view(R.id.btnSetting).performClick();
        assertTrue(shadowOf(s).isStoppedBySelf());
        assertEquals(SettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        s = popup("Outside");
        // Tapping outside the card closes the popup and starts nothing.
        view(R.id.relMain).performClick();
        assertTrue(shadowOf(s).isStoppedBySelf());
        assertNull(shadowOf(app).getNextStartedActivity());
        // A sticky restart brings no intent: the popup closes.
        s = Robolectric.buildService(AlertMessageService.class).create().get();
        assertEquals(Service.START_NOT_STICKY, s.onStartCommand(null, 0, 2));
        assertTrue(shadowOf(s).isStoppedBySelf());
    }

    @Test
    public void notificationOpensTheConversation() throws Exception {
        Device.receive(app, "5550101", "Earlier", 1000);
        deliver("Now");
        // The notification's contentIntent opens the conversation, which lists both messages from
        // 5550101, the earlier one included.
        notes().get(0).contentIntent.send();
        idle();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertTrue(open.getBooleanExtra("checkFrag", false));
        DetailMessageActivity a = Robolectric.buildActivity(DetailMessageActivity.class, open).setup().get();
        idle();
        assertEquals(2, ((ListView) a.findViewById(R.id.smsDetails)).getAdapter().getCount());
    }
}
