/*
 * Checks DetailMessageActivity, the single-conversation screen, against a seeded SMS provider.
 * seed() stores one sent and two received messages, one of them from another number, then opens
 * the screen on the conversation with N, so every test starts from that state. Helpers turn the
 * provider (store) and the visible rows (shown) into short string lists, so each test compares a
 * whole expectation at once. Rows added after opening reach the screen only by reopening it or by
 * setting the new-message flag, as the tests below do.
 */
package net.normelia.imessage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.*;
import android.database.Cursor;
import android.net.Uri;
import android.telephony.SmsManager;
import android.view.*;
import android.widget.*;
import com.branolix.util.*;
import java.util.*;
import net.normelia.imessage.device.Device;
import org.junit.*;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSmsManager.TextSmsParams;
import org.robolectric.shadows.ShadowToast;

public class ConversationTest extends AppTestBase {
    /**
     * The conversation under test; messages from 5550199 belong to another conversation and must
     * never appear on this screen.
     */
    static final String N = "5550101";
    Uri contact;
    DetailMessageActivity a;

    @Before
    public void seed() {
        // Kept because headerActions expects the info button to view exactly this contact Uri.
        contact = Device.addContact(app, "Ann Lee", N);
        // The sent row is inserted first and so gets the lower _id, but its date 2000 is later
        // than the received 1000: store(), ordered by _id, lists it first, while the screen,
        // ordered by date, lists it second.
        sent("On my way", 2000);
        Device.receive(app, N, "Hi there", 1000);
        // Newest message overall (3000) but from another number; it stays unread in every store()
        // result, which is why it shows as Other*.
        Device.receive(app, "5550199", "Other", 3000);
        open();
    }

    private void open() {
        // checkFrag true opens an existing conversation, while compose from the list passes it
        // false.
        a = Robolectric.buildActivity(DetailMessageActivity.class, new Intent(app, DetailMessageActivity.class)
                .putExtra("menssaging", conversation(N)).putExtra("checkFrag", true)).setup().get();
        // Lets posted loading work run so the list is filled before any test reads it.
        idle();
    }

    private void sent(String body, long date) {
        ContentValues v = new ContentValues();
        v.put("address", N);
        v.put("body", body);
        v.put("date", date);
        app.getContentResolver().insert(Uri.parse("content://sms/sent"), v);
    }

    /**
     * Lists every provider row in insertion (_id) order, whatever its number, with * after the
     * body of an unread row, so Other* means the other number's message is still unread.
     */
    private List<String> store() {
        List<String> rows = new ArrayList<>();
        Cursor c = app.getContentResolver().query(Uri.parse("content://sms"), new String[] {"body", "read"},
                null, null, "_id");
        while (c.moveToNext()) {
            rows.add(c.getString(0) + (c.getInt(1) == 1 ? "" : "*"));
        }
        c.close();
        return rows;
    }

    /**
     * Idles first so pending adapter updates land, then marks each laid-out row > when it has an
     * outgoing text view and < otherwise, followed by that text.
     */
    private List<String> shown() {
        idle();
        List<String> s = new ArrayList<>();
        for (int i = 0; i < ((ViewGroup) a.findViewById(R.id.smsDetails)).getChildCount(); i++) {
            View go = row(i).findViewById(R.id.tvGoing);
            s.add(go == null ? "<" + t(row(i), R.id.tvComing) : ">" + t(row(i), R.id.tvGoing));
        }
        return s;
    }

    /**
     * Child index, not adapter position; the two match only while the list shows its first row, as
     * in the seeded two-message conversation.
     */
    private View row(int i) {
        return ((ViewGroup) a.findViewById(R.id.smsDetails)).getChildAt(i);
    }

    private static String t(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String t(int id) {
        return t(a.getWindow().getDecorView(), id);
    }

    private int vis(int id) {
        return a.findViewById(id).getVisibility();
    }

    private void click(int id) {
        a.findViewById(id).performClick();
    }

    private void send(String text) {
        ((TextView) a.findViewById(R.id.edMessages)).setText(text);
        click(R.id.btnSend);
    }

    private static TextSmsParams sms() {
        return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
    }

    /**
     * Fires the PendingIntent the activity handed to SmsManager with the given result code, then
     * idles so the activity's reaction to that report has run before the assertions.
     */
    private void report(PendingIntent report, int code) throws Exception {
        report.send(app, code, null);
        idle();
    }

    private void popup(int row, int item) {
        // Row 0 is the received message and so has llComing; any other row is taken to be
        // outgoing, which holds only for the seeded pair.
        row(row).findViewById(row == 0 ? R.id.llComing : R.id.llGoing).performLongClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        idle();
    }

    private String clip() {
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private void toast(int id) {
        assertEquals(app.getString(id), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Leaving is expected to start MainActivity and finish this screen, whichever way back is
     * taken.
     */
    private void toList() {
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void showsConversation() {
        assertEquals(Arrays.asList("<Hi there", ">On my way"), shown());
        // Times are the stored dates passed as strings through SmsHelper.formatDate.
        assertEquals(SmsHelper.formatDate("1000"), t(row(0), R.id.tvTimeComing));
        assertEquals(SmsHelper.formatDate("2000"), t(row(1), R.id.tvTimeGoing));
        assertEquals("Ann Lee", t(R.id.tvTitle));
        // 30 more sent rows make 32 in this conversation, positions 0 to 31; a last visible
        // position of 31 means the reopened list is scrolled to the newest message.
        for (int i = 0; i < 30; i++) {
            sent("m" + i, 5000 + i);
        }
        open();
        assertEquals(31, ((ListView) a.findViewById(R.id.smsDetails)).getLastVisiblePosition());
    }

    @Test
    public void sendsReply() throws Exception {
        // A lone space counts as empty input: nothing is sent and please_input is toasted.
        send(" ");
        toast(R.string.please_input);
        send("Fail");
        assertEquals(N + "Fail", sms().getDestinationAddress() + sms().getText());
        assertEquals(View.VISIBLE, vis(R.id.prSending));
        // A failure report ends the progress and shows the failure toast.
        report(sms().getSentIntent(), SmsManager.RESULT_ERROR_GENERIC_FAILURE);
        assertEquals(View.GONE, vis(R.id.prSending));
        assertEquals("Send menssaging fail", ShadowToast.getTextOfLatestToast());
        send("Sent");
        // Before this app is the default SMS app, the test writes the sent row itself; later,
        // Stored reaches the provider with no such insert.
        sent("Sent", 5000);
        // A sent report alone keeps the progress showing; only the delivery report hides it.
        report(sms().getSentIntent(), Activity.RESULT_OK);
        assertEquals(View.VISIBLE, vis(R.id.prSending));
        report(sms().getDeliveryIntent(), Activity.RESULT_OK);
        assertEquals(View.GONE, vis(R.id.prSending));
        assertEquals(Arrays.asList("<Hi there", ">On my way", ">Sent"), shown());
        beDefaultSmsApp();
        send("Stored");
        assertEquals("Stored", sms().getText());
        assertEquals(Arrays.asList("<Hi there", ">On my way", ">Sent", ">Stored"), shown());
        assertTrue(store().contains("Stored"));
    }

    @Test
    public void sendEnabledWhileText() {
        TextView send = a.findViewById(R.id.btnSend);
        // Send is disabled while the box is empty; its enabled and disabled colours are checked as
        // exact ARGB values.
        assertFalse(send.isEnabled());
        ((TextView) a.findViewById(R.id.edMessages)).setText("x");
        assertTrue(send.isEnabled());
        assertEquals(0xff0061ed, send.getCurrentTextColor());
        ((TextView) a.findViewById(R.id.edMessages)).setText("");
        assertFalse(send.isEnabled());
        assertEquals(0xff776b5d, send.getCurrentTextColor());
    }

    @Test
    public void copiesMessage() {
        popup(0, R.id.tvCopyPopUp);
        assertEquals("Hi there", clip());
        popup(1, R.id.tvCopyPopUp);
        assertEquals("On my way", clip());
        toast(R.string.notify_copy);
    }

    @Test
    public void selectsMessages() {
        // More from the popup of row 1 enters selection mode with that row already selected.
        popup(1, R.id.tvMorePopUp);
        assertEquals(View.VISIBLE, vis(R.id.relSelectMore));
        assertEquals(View.VISIBLE, vis(R.id.relDeleteSelect));
        assertEquals(View.VISIBLE, vis(R.id.itemCheckVisibleCome));
        // Deleting is refused with notify_set_default while this app isn't the default SMS app.
        click(R.id.imgDelete);
        toast(R.string.notify_set_default);
        // Checking row 0 adds it; shared text joins the selected bodies in list order with a
        // newline, and the started intent wraps the send intent.
        row(0).findViewById(R.id.itemCheckVisibleCome).performClick();
        click(R.id.imgShare);
        assertEquals("Hi there\nOn my way", clip());
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Hi there\nOn my way", share.getStringExtra(Intent.EXTRA_TEXT));
        beDefaultSmsApp();
        idle();
        // Tapping the row body toggles its selection, here clearing row 0, so only On my way is
        // deleted.
        row(0).findViewById(R.id.llComing).performClick();
        click(R.id.imgDelete);
        assertEquals(Arrays.asList("Hi there*", "Other*"), store());
        assertEquals(Arrays.asList("<Hi there"), shown());
        // With nothing selected, delete only toasts notify_select.
        click(R.id.imgDelete);
        toast(R.string.notify_select);
        row(0).findViewById(R.id.itemCheckVisibleCome).performClick();
        // Cancel leaves selection mode and also clears the check just made.
        click(R.id.tvCancelMoreSelect);
        idle();
        assertEquals(View.GONE, vis(R.id.relSelectMore));
        assertEquals(View.GONE, vis(R.id.relDeleteSelect));
        CheckBox box = a.findViewById(R.id.itemCheckVisibleCome);
        assertEquals(View.GONE + "false", box.getVisibility() + "" + box.isChecked());
    }

    @Test
    public void deletesAll() {
        popup(0, R.id.tvMorePopUp);
        click(R.id.tvDeleteAll);
        toast(R.string.notify_set_default);
        assertFalse(a.isFinishing());
        beDefaultSmsApp();
        click(R.id.tvDeleteAll);
        // Only this conversation's rows go; the other number's message stays, and the screen
        // closes.
        assertEquals(Arrays.asList("Other*"), store());
        assertTrue(a.isFinishing());
    }

    @Test
    public void headerActions() {
        click(R.id.btnCall);
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL + " tel:" + N, call.getAction() + " " + call.getData());
        // The contact button toggles the details panel, and the title stays the contact's name
        // either way.
        click(R.id.btnContact);
        assertEquals(View.VISIBLE, vis(R.id.relAboutPhone));
        assertEquals("Ann Lee", t(R.id.tvNameDetail));
        click(R.id.btnContact);
        assertEquals(View.GONE, vis(R.id.relAboutPhone));
        assertEquals("Ann Lee", t(R.id.tvTitle));
        click(R.id.btnInfo);
        Intent info = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " " + contact, info.getAction() + " " + info.getData());
    }

    @Test
    public void emojiKeyboard() {
        ImageView smiley = a.findViewById(R.id.btnChatEmoji);
        smiley.performClick();
        PopupWindow panel = shadowOf(app).getLatestPopupWindow();
        assertTrue(panel.isShowing());
        assertEquals(hani.momanii.supernova_emoji_library.R.drawable.ic_action_keyboard, shadowOf(smiley.getDrawable()).getCreatedFromResId());
        // The first two keys of the first row each append one emoji, a surrogate pair of two
        // chars.
        ViewGroup keys = (ViewGroup) panel.getContentView();
        ((ViewGroup) keys.getChildAt(0)).getChildAt(0).performClick();
        ((ViewGroup) keys.getChildAt(0)).getChildAt(1).performClick();
        assertEquals("\uD83D\uDE00\uD83D\uDE01", t(R.id.edMessages));
        ((ViewGroup) keys.getChildAt(4)).getChildAt(4).performClick();
        // The key at row 4, column 4 acted as backspace and removed the last emoji as a whole
        // pair, not a single char.
        assertEquals("\uD83D\uDE00", t(R.id.edMessages));
        smiley.performClick();
        assertFalse(panel.isShowing());
        assertEquals(hani.momanii.supernova_emoji_library.R.drawable.smiley, shadowOf(smiley.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void showsArrivingMessage() {
        // The screen stays open; setting the new-message flag is what makes it show the new row
        // without reopening.
        Device.receive(app, N, "New one", 4000);
        PreferenceHelper.setHasNewMessage(app, true);
        assertEquals(Arrays.asList("<Hi there", ">On my way", "<New one"), shown());
        // By _id the new row comes last; all messages of this conversation read as read, while the
        // other number's stays unread.
        assertEquals(Arrays.asList("On my way", "Hi there", "Other*", "New one"), store());
    }

    @Test
    public void backReturnsToList() {
        // The back bar and the hardware back key are checked separately; the first finishes the
        // screen, so it is opened again in between.
        click(R.id.llBack);
        toList();
        open();
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        toList();
    }
}
