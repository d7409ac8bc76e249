/*
 * Drives SettingActivity under Robolectric by clicking its views, then checks what each click
 * stores through PreferenceHelper, shows on the switches, or asks the system to start. The tap
 * helper returns the started intent, so a test sees the first intent and, once checkActivities
 * makes unresolvable starts fail, the fallback. Stored values outlive the screen, so a reopened
 * one shows them.
 */
package net.normelia.imessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Telephony.Sms.Intents;
import android.widget.CompoundButton;

import com.branolix.util.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowTelephony.ShadowSms;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTestBase {
    private SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * Clicks the view, then pops the next activity start the shadow recorded; null when none is
     * queued.
     */
    private static Intent tap(SettingActivity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    private static boolean on(SettingActivity a, int id) {
        return ((CompoundButton) a.findViewById(id)).isChecked();
    }

    private boolean popup() {
        return PreferenceHelper.isPopupEnabled(app);
    }

    private boolean sound() {
        return PreferenceHelper.isSoundEnabled(app);
    }

    @Test
    public void switchesAndRowsToggleAreStoredAndShownOnReopen() {
        SettingActivity a = open();
        // A fresh screen shows popup and sound on, system emoji off.
        assertTrue(on(a, R.id.cbPopup) && on(a, R.id.cbSound) && !on(a, R.id.cbEmoji));
        // Switches and their rows both toggle: popup and emoji by their switches, sound by its
        // row.
        tap(a, R.id.cbPopup);
        tap(a, R.id.relSound);
        tap(a, R.id.cbEmoji);
        assertTrue(!popup() && !sound() && PreferenceHelper.useSystemDefaultEmoji(app));
        a = open();
        assertTrue(!on(a, R.id.cbPopup) && !on(a, R.id.cbSound) && on(a, R.id.cbEmoji));
        // The reverse mix: popup by its row, sound by its switch, and emoji by relTheme, which
        // toggles that same setting.
        tap(a, R.id.relPopupSms);
        tap(a, R.id.cbSound);
        tap(a, R.id.relTheme);
        assertTrue(popup() && sound() && !PreferenceHelper.useSystemDefaultEmoji(app));
        // The open screen shows the changes at once, not only after reopening.
        assertTrue(on(a, R.id.cbPopup) && on(a, R.id.cbSound) && !on(a, R.id.cbEmoji));
    }

    /** The default-app prompt is asked also when no app is the default; a toast when nothing answers. */
    @Test
    public void defaultRowAsksTheSystemOrToasts() {
        SettingActivity a = open();
        Intent ask = tap(a, R.id.relDefault);
        assertEquals(Intents.ACTION_CHANGE_DEFAULT, ask.getAction());
        assertEquals(app.getPackageName(), ask.getStringExtra(Intents.EXTRA_PACKAGE_NAME));
        beDefaultSmsApp();
        // Once this app is the default, the row starts nothing.
        assertNull(tap(a, R.id.relDefault));
        ShadowSms.setDefaultSmsPackage(null);
        assertEquals(Intents.ACTION_CHANGE_DEFAULT, tap(a, R.id.relDefault).getAction());
        // From here a start that no activity resolves throws instead of being recorded; nothing
        // answers ACTION_CHANGE_DEFAULT, so the screen must catch that and show the noty_defaut
        // toast.
        shadowOf(app).checkActivities(true);
        assertNull(tap(a, R.id.relDefault));
        assertEquals(a.getString(R.string.noty_defaut), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateAndShareOpenTheStoreOrFallBackToTheWeb() {
        SettingActivity a = open();
        String id = "details?id=" + app.getPackageName();
        assertEquals("market://" + id, tap(a, R.id.tvRateApp).getDataString());
        Intent share = tap(a, R.id.tvShareApp);
        assertEquals("com.facebook.katana", share.getComponent().getPackageName());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(id));
        ComponentName web = new ComponentName("web", "web.Browser");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // A browser that answers only http and https views: with starts checked, the market URI
        // and the Facebook component no longer resolve, while the web fallbacks do.
        pm.addActivityIfNotPresent(web);
        IntentFilter f = new IntentFilter(Intent.ACTION_VIEW);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        f.addDataScheme("http");
        f.addDataScheme("https");
        pm.addIntentFilterForActivity(web, f);
        shadowOf(app).checkActivities(true);
        assertEquals("http://play.google.com/store/apps/" + id, tap(a, R.id.tvRateApp).getDataString());
        String sharer = tap(a, R.id.tvShareApp).getDataString();
        assertTrue(sharer.startsWith("https://www.facebook.com/sharer/") && sharer.endsWith(id));
    }

    @Test
    public void backReturnsToTheList() {
        SettingActivity a = open();
        Intent back = tap(a, R.id.llBack);
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // CLEAR_TOP brings back a MainActivity already in the task by closing what sits above it.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(a.isFinishing());
    }
}
