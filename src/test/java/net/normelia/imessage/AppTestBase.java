/*
 * Common Robolectric base for the app's tests. Before each test it gets the application, installs
 * the device fakes, clears the contact-name cache, makes AsyncTasks run their work inline, and
 * marks another package as the default SMS app. The helpers let tests become the default app, run
 * due main-thread work, and build a conversation row from the store the way the list does.
 */
package net.normelia.imessage;

import android.app.Application;

import com.branolix.entity.ItemSMS;
import com.branolix.util.SmsHelper;
import com.branolix.utils.ContactLoader;

import java.util.concurrent.TimeUnit;

import net.normelia.imessage.device.Device;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTelephony.ShadowSms;

/** The device as each test starts it: empty stores, another default SMS app, load tasks run in place. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    Application app;

    @Before
    public void startDevice() {
        app = RuntimeEnvironment.getApplication();
        Device.install();
        // The cache is a process-wide singleton, so without this names from an earlier test would
        // leak into the next.
        ContactLoader.getInstance().refresh();
        // Background work then runs inline in execute(), and results posted to the main looper
        // come through on idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Tests start as a non-default SMS app; beDefaultSmsApp switches to this package.
        ShadowSms.setDefaultSmsPackage("com.android.messaging");
    }

    void beDefaultSmsApp() {
        ShadowSms.setDefaultSmsPackage(app.getPackageName());
    }

    /** Runs what the main thread has due within the next second (loads, animations, polling). */
    static void idle() {
        // Advances the clock by one second, so PollingRunnable's 500 ms ticks run twice per call.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** The conversation row of a number, as the list hands it on. */
    ItemSMS conversation(String number) {
        // Fills only number, display name and thread id; the thread id is null until the number
        // has a message in the store.
        ItemSMS item = new ItemSMS();
        item.setNumber(number);
        item.setAddress(SmsHelper.getDisplayName(app, number));
        item.setBody(SmsHelper.getThreadId(app, number));
        return item;
    }
}
