/*
 * Checks the app's helper rules on the device's SMS and contacts stores: which messages a
 * conversation loads and in what order, how a number maps to a thread id and a display name, that
 * marking read stays within one conversation, and when alerts are suppressed. Messages are fed in
 * through Device.receive or SmsHelper.insertMessage, then read back through MessageLoadTask or
 * straight from the SMS store.
 */
package net.normelia.imessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.branolix.entity.ItemSMS;
import com.branolix.task.MessageLoadTask;
import com.branolix.util.PreferenceHelper;
import com.branolix.util.SmsHelper;

import java.util.ArrayList;

import net.normelia.imessage.device.Device;

import org.junit.Test;

/** The rules the screens and receivers rest on. */
public class RulesTest extends AppTestBase {

    /**
     * Runs MessageLoadTask for one conversation and returns the list it hands to its callback; the
     * holder is read only after idle(), and if the callback has not fired by then, get(0) throws
     * IndexOutOfBoundsException.
     */
    private ArrayList<ItemSMS> load(ItemSMS conversation) {
        ArrayList<ArrayList<ItemSMS>> loaded = new ArrayList<>();
        new MessageLoadTask(app, conversation, null, loaded::add).execute();
        idle();
        return loaded.get(0);
    }

    /** A conversation loads only its own thread's messages, oldest first, outgoing marked "2". */
    @Test
    public void messagesFilteredByThreadOldestFirst() {
        Device.receive(app, "5550101", "first", 1000);
        // Another number, dated between the two 5550101 messages, so a load that ignored the
        // thread would return three messages.
        Device.receive(app, "5550199", "other", 1500);
        ItemSMS reply = conversation("5550101");
        // The reply's text goes in contactName, the same field the assertions below read the text
        // back from.
        reply.setContactName("second");
        SmsHelper.insertMessage(app.getContentResolver(), reply);
        ArrayList<ItemSMS> messages = load(conversation("5550101"));
        assertEquals(2, messages.size());
        assertEquals("first", messages.get(0).getContactName());
        // subject carries the kind: "1" for the received message, "2" for the one inserted above.
        assertEquals("1", messages.get(0).getSubject());
        assertEquals("second", messages.get(1).getContactName());
        assertEquals("2", messages.get(1).getSubject());
    }

    /** One thread id a number, none before its first message; a contact's name, else the number. */
    @Test
    public void threadIdAndNameOfNumber() {
        Device.addContact(app, "Ann Lee", "5550101");
        // Adding a contact creates no thread, so the number has no id before its first message.
        assertNull(SmsHelper.getThreadId(app, "5550101"));
        Device.receive(app, "5550101", "a", 1000);
        Device.receive(app, "5550199", "b", 2000);
        Device.receive(app, "5550101", "c", 3000);
        // A loaded message's body field carries its thread id, so "c", the second 5550101 message,
        // must report the id the helper gives that number.
        assertEquals(SmsHelper.getThreadId(app, "5550101"), load(conversation("5550101")).get(1).getBody());
        assertFalse(SmsHelper.getThreadId(app, "5550101").equals(SmsHelper.getThreadId(app, "5550199")));
        assertEquals("Ann Lee", SmsHelper.getDisplayName(app, "5550101"));
        assertEquals("5550199", SmsHelper.getDisplayName(app, "5550199"));
    }

    /** Marking read touches only that conversation. */
    @Test
    public void markAsReadOnlyThatConversation() {
        Device.receive(app, "5550101", "a", 1000);
        Device.receive(app, "5550199", "b", 2000);
        // Both messages start unread, since the store defaults read to 0.
        SmsHelper.markAsRead(app, conversation("5550101"));
        android.database.Cursor cursor = app.getContentResolver().query(SmsHelper.SMS_URI,
                new String[] {"address"}, "read = 0", null, null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("5550199", cursor.getString(0));
        cursor.close();
    }

    /** Alerts are suppressed while either screen of the app is in front, and only then. */
    @Test
    public void alertSuppression() {
        assertFalse(PreferenceHelper.isAlertSuppressed(app));
        PreferenceHelper.setActivityVisible(app, true);
        assertTrue(PreferenceHelper.isAlertSuppressed(app));
        // The first flag is cleared before the second is set, so each is shown to suppress alerts
        // on its own.
        PreferenceHelper.setActivityVisible(app, false);
        PreferenceHelper.setInForeground(app, true);
        assertTrue(PreferenceHelper.isAlertSuppressed(app));
        PreferenceHelper.setInForeground(app, false);
        assertFalse(PreferenceHelper.isAlertSuppressed(app));
    }
}
