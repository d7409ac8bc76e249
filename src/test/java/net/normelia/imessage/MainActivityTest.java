/*
 * Checks MainActivity, the conversation list, against a seeded SMS provider. start() adds a named
 * contact and one message from each of three numbers at increasing dates, marks 5550142 read, then
 * launches and idles. The list then holds, newest first, 5550142, 5550199 and Ann Lee at positions
 * 1 to 3. names() reads those positions as strings and row() lays the list out so positions map to
 * child views. Tests drive taps, edit mode, swipes, search and back, then compare names(),
 * provider row counts and started intents.
 */
package net.normelia.imessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Telephony;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.branolix.entity.ItemSMS;
import com.branolix.util.PreferenceHelper;

import java.util.ArrayList;

import net.normelia.imessage.device.Device;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class MainActivityTest extends AppTestBase {
    MainActivity main;

    private MainActivity start() {
        Device.addContact(app, "Ann Lee", "5550101");
        Device.receive(app, "5550101", "Lunch?", 1000);
        Device.receive(app, "5550199", "Code 4821", 2000);
        Device.receive(app, "5550142", "See you", 3000);
        // Only 5550142's message is marked read; the other two stay unread.
        app.getContentResolver().update(Uri.parse("content://sms"), values("read", 1), "address = ?", new String[] {"5550142"});
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    private static android.content.ContentValues values(String key, int value) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(key, value);
        return values;
    }

    private ArrayList<String> names() {
        ArrayList<String> names = new ArrayList<>();
        // Skips position 0; conversations are read from position 1 on.
        for (int i = 1; i < main.listView.getCount(); i++) {
            names.add(((ItemSMS) main.listView.getItemAtPosition(i)).getAddress());
        }
        return names;
    }

    private int storedRows() {
        // Counts every stored message; each seeded conversation has exactly one, so this equals
        // the number of conversations left.
        Cursor cursor = app.getContentResolver().query(Uri.parse("content://sms"), null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    private View row(int position) {
        // Lays the list out at 480 by 2000 so rows exist as children, then turns the position into
        // a child index.
        main.listView.layout(0, 0, 480, 2000);
        return main.listView.getChildAt(position - main.listView.getFirstVisiblePosition());
    }

    /** The conversations load with the loading view showing, newest first, and the default-app prompt is asked for. */
    @Test
    public void launchLoadsConversations() {
        ArrayList<Runnable> pending = new ArrayList<>();
        // Queued AsyncTask work is held instead of run, so the loading view can be seen before the
        // load finishes.
        ShadowPausedAsyncTask.overrideExecutor(pending::add);
        Device.addContact(app, "Ann Lee", "5550101");
        Device.receive(app, "5550199", "Code 4821", 1000);
        Device.receive(app, "5550101", "Lunch?", 2000);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.prLoading).getVisibility());
        // Runs the load, then idles so its result reaches the screen.
        pending.get(0).run();
        idle();
        assertEquals(View.GONE, main.findViewById(R.id.prLoading).getVisibility());
        // Newest first: Lunch? (2000) comes before Code 4821 (1000), and the contact's name
        // replaces its number.
        assertEquals("[Ann Lee, 5550199]", names().toString());
        View row = row(1);
        assertEquals("Lunch?", ((TextView) row.findViewById(R.id.itemSms)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.itemImgRead).getVisibility());
        // Not yet the default SMS app, so the launch asks to become it for this package.
        Intent prompt = shadowOf(main).getNextStartedActivity();
        assertEquals(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT, prompt.getAction());
        assertEquals(app.getPackageName(), prompt.getStringExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME));
    }

    /** A read conversation has no unread mark; the default app is not prompted. */
    @Test
    public void readConversationAndDefaultApp() {
        beDefaultSmsApp();
        start();
        // Row 1 is 5550142, marked read in start(); row 2 is 5550199, still unread.
        assertEquals(View.GONE, row(1).findViewById(R.id.itemImgRead).getVisibility());
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.itemImgRead).getVisibility());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Search hides the top bar, filters by part of a name in any case (a row without one never matches), and Cancel restores all, focus or none. */
    @Test
    public void searchFiltersByName() {
        // Touch mode is what makes the focus handoff described at runTasks possible.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        start();
        EditText search = main.findViewById(R.id.edSearch);
        search.requestFocus();
        shadowOf(main).setCurrentFocus(search);
        // Focusing search slides the top bar away and shows Cancel.
        runTasks(() -> assertEquals(View.GONE, main.findViewById(R.id.relTop).getVisibility()));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvCancelSearch).getVisibility());
        // Matching is case-insensitive and on part of the name.
        search.setText("aNN");
        assertEquals("[Ann Lee]", names().toString());
        runTasks(() -> assertEquals(View.GONE, main.findViewById(R.id.relTop).getVisibility()));
        // A conversation with no address must not break filtering; it simply never matches.
        main.messages.get(0).setAddress(null);
        search.setText("zed");
        assertEquals("[]", names().toString());
        // With focus cleared, Cancel brings back the top bar and all three conversations, and
        // hides itself.
        shadowOf(main).setCurrentFocus(null);
        main.findViewById(R.id.tvCancelSearch).performClick();
        runTasks(() -> assertEquals(View.VISIBLE, main.findViewById(R.id.relTop).getVisibility()));
        assertEquals(3, names().size());
        assertEquals(View.GONE, main.findViewById(R.id.tvCancelSearch).getVisibility());
    }

    /**
     * Runs the main thread a task at a time for a second, so that a loop of layouts (in touch mode
     * the list hands the focus back to the search box at each) fails rather than hangs; the check
     * runs after each task once a 200 ms slide is over.
     */
    private void runTasks(Runnable check) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Checks begin 300 ms in, past the 200 ms slide; the loop stops after 2000 tasks, at 1000
        // ms, or when nothing is scheduled.
        long slid = SystemClock.uptimeMillis() + 300;
        for (int task = 0; task < 2000 && SystemClock.uptimeMillis() < slid + 700
                && !looper.getNextScheduledTaskTime().isZero(); task++) {
            looper.runOneTask();
            if (SystemClock.uptimeMillis() > slid) {
                check.run();
            }
        }
        // A last check runs even when the loop ended before any check did.
        check.run();
    }

    /** Tapping a row opens its conversation. */
    @Test
    public void tapOpensConversation() {
        start();
        // Position 2 is 5550199, the second newest.
        main.listView.performItemClick(row(2), 2, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailMessageActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("checkFrag", false));
        assertEquals("5550199", ((ItemSMS) intent.getParcelableExtra("menssaging")).getNumber());
    }

    /** Edit shows check boxes and the delete bar; only checked conversations are deleted; Cancel and read-all leave. */
    @Test
    public void selectAndDelete() {
        start();
        View delete = main.findViewById(R.id.tvDelete);
        main.findViewById(R.id.tvEdit).performClick();
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.relDelete).getVisibility());
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.itemCheckVisible).getVisibility());
        // Delete starts disabled, and clicking it then removes nothing from the list or the
        // provider.
        assertFalse(delete.isEnabled());
        delete.performClick();
        assertEquals(3, names().size());
        assertEquals(3, storedRows());
        // Checking 5550142 enables Delete, which removes only that conversation from both the list
        // and the provider.
        row(1).findViewById(R.id.itemCheckVisible).performClick();
        assertTrue(delete.isEnabled());
        delete.performClick();
        assertEquals(2, names().size());
        assertEquals(2, storedRows());
        // Read-all leaves edit mode: the bar hides, the button reads Edit again, and a tap opens a
        // conversation instead of checking it.
        main.findViewById(R.id.tvReadAll).performClick();
        idle();
        assertEquals(View.GONE, main.findViewById(R.id.relDelete).getVisibility());
        assertEquals("Edit", ((TextView) main.findViewById(R.id.tvEdit)).getText().toString());
        main.listView.performItemClick(row(1), 1, 0);
        assertEquals(DetailMessageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Swiping a row left shows its Delete button, which deletes that conversation. */
    @Test
    public void swipeDeletes() {
        start();
        View row = row(1);
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A 200 px leftward drag on row 1 opens its swipe menu.
        main.listView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, y, 0));
        main.listView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, y, 0));
        main.listView.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, y, 0));
        TextView button = (TextView) ((ViewGroup) main.listView.getMenuView()).getChildAt(0);
        assertEquals("Delete", button.getText().toString());
        button.performClick();
        // The newest conversation, 5550142, is gone, and the rest keep their order.
        assertEquals("[5550199, Ann Lee]", names().toString());
        assertEquals(2, storedRows());
    }

    /** The new-message button opens compose; the settings button opens settings. */
    @Test
    public void newMessageAndSettingsButtons() {
        start();
        main.findViewById(R.id.btnNew).performClick();
        Intent compose = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailMessageActivity.class.getName(), compose.getComponent().getClassName());
        // The default of true proves the compose intent sets checkFrag to false itself.
        assertFalse(compose.getBooleanExtra("checkFrag", true));
        main.findViewById(R.id.btnSetting).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Back asks for a rating; Later leaves; Yes remembers and opens the store; then back leaves at once. */
    @Test
    public void backAsksForRating() {
        start();
        main.onBackPressed();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        // Later closes without remembering anything, so the next activity asks again.
        assertTrue(main.isFinishing());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertFalse(main.isFinishing());
        // Yes keeps the activity open and opens this package's store page.
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), market.getDataString());
        // The answer is now remembered, so back finishes without asking.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** The list reloads when a conversation was deleted elsewhere and when a new message came. */
    @Test
    public void listRefreshesByItself() {
        start();
        // Removes 5550199's conversation through the provider, outside the activity; setting the
        // refresh flag makes the list reload on its own.
        app.getContentResolver().delete(Uri.parse("content://sms/conversations/" + conversation("5550199").getBody()), null, null);
        PreferenceHelper.setNeedRefresh(app, true);
        idle();
        assertEquals("[5550142, Ann Lee]", names().toString());
        Device.receive(app, "5550177", "Hi", 4000);
        PreferenceHelper.setHasNewMessage(app, true);
        idle();
        // The new number comes first as the newest, and the activity clears the new-message flag
        // once it has reloaded.
        assertEquals("[5550177, 5550142, Ann Lee]", names().toString());
        assertFalse(PreferenceHelper.hasNewMessage(app));
    }
}
