/*
 * Drives the compose screen through Robolectric. compose() starts DetailMessageActivity with an
 * intent and idles; send() types the text, taps Send, idles, and returns the last message the
 * shadow SmsManager saw. That value is not reset, so after a rejected send it can still be an
 * earlier one. stored() lists every store row as "address:body;", in the provider's order.
 */
package net.normelia.imessage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.TextView;
import net.normelia.imessage.device.Device;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSmsManager.TextSmsParams;
import org.robolectric.shadows.ShadowToast;

public class ComposeTest extends AppTestBase {
    DetailMessageActivity a;

    private void compose(Intent intent) {
        a = Robolectric.buildActivity(DetailMessageActivity.class, intent.setClass(app, DetailMessageActivity.class))
                .setup().get();
        idle();
    }

    private String t(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private TextSmsParams send(String text) {
        type(R.id.edMessages, text);
        a.findViewById(R.id.btnSend).performClick();
        idle();
        // Null until the first accepted send in this test.
        return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
    }

    private String stored() {
        Cursor c = app.getContentResolver().query(Uri.parse("content://sms"), null, null, null, null);
        String rows = "";
        while (c.moveToNext()) {
            // Concatenated in the provider's order, so an empty store gives "".
            rows += c.getString(c.getColumnIndex("address")) + ":" + c.getString(c.getColumnIndex("body")) + ";";
        }
        c.close();
        return rows;
    }

    /** Sends to a typed number; an empty number or one that is no number keeps the text and says so. */
    @Test
    public void sendsToTypedNumber() {
        // The loop runs twice: the first pass as a non-default SMS app, the second after
        // beDefaultSmsApp, so only the second send is expected in the store.
        for (String n : new String[] {"5550123", "5550124"}) {
            compose(new Intent().putExtra("checkFrag", false));
            // Clears earlier toasts so each check below sees this pass's own toast.
            ShadowToast.reset();
            // A lone space counts as no number.
            type(R.id.tvNumberSend, " ");
            send("Hi");
            assertEquals(app.getString(R.string.please_choose_phone), ShadowToast.getTextOfLatestToast());
            assertEquals("Hi", t(R.id.edMessages));
            assertEquals(View.GONE, a.findViewById(R.id.prSending).getVisibility());
            // A name that is not digits is refused with the failure toast, and the typed text
            // stays in place.
            type(R.id.tvNumberSend, "Bob");
            send("Hi");
            assertEquals("Send menssaging fail|Hi", ShadowToast.getTextOfLatestToast() + "|" + t(R.id.edMessages));
            assertEquals(View.GONE, a.findViewById(R.id.prSending).getVisibility());
            type(R.id.tvNumberSend, n);
            TextSmsParams p = send("Hi");
            assertEquals(n + ":Hi", p.getDestinationAddress() + ":" + p.getText());
            assertEquals(n, t(R.id.tvTitle));
            beDefaultSmsApp();
        }
        // Only the pass made as default SMS app left a row.
        assertEquals("5550124:Hi;", stored());
        assertEquals("Hi", t(R.id.tvGoing));
    }

    @Test
    public void picksContact() {
        // The returned contact URI is used as the pick result below.
        Uri ann = Device.addContact(app, "Ann Lee", "5550101");
        compose(new Intent());
        a.findViewById(R.id.btnAddPhone).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        // Action and data are joined into one string so a single assert checks both.
        assertEquals(Intent.ACTION_PICK + ContactsContract.Contacts.CONTENT_URI, pick.getAction() + pick.getData());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(ann));
        // The field shows the contact's name, while the send below goes to its number.
        assertEquals("Ann Lee", t(R.id.tvNumberSend));
        TextSmsParams p = send("Hey");
        assertEquals("5550101:Hey", p.getDestinationAddress() + ":" + p.getText());
    }

    @Test
    public void sharedTextFillsMessage() {
        compose(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Look"));
        assertEquals("Look", t(R.id.edMessages));
    }

    @Test
    public void cancelReturnsToList() {
        compose(new Intent());
        a.findViewById(R.id.tvCancelNew).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
