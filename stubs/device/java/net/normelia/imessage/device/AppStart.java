// The start run: the device (its stores, a few received messages, another default SMS app) with
// the app launched from its launcher MainActivity under Robolectric; prints what the first screen shows.
package net.normelia.imessage.device;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.branolix.entity.ItemSMS;

import java.util.concurrent.Executor;

import net.normelia.imessage.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTelephony;

@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        Context context = RuntimeEnvironment.getApplication();
        Device.install();
        // AsyncTask work runs at once on the calling thread here, unlike Android, which runs it on
        // a background executor and posts results to the main thread later.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.android.messaging");
        long now = System.currentTimeMillis();
        Device.addContact(context, "Ann Lee", "5550101");
        Device.receive(context, "5550101", "Lunch at noon?", now - 3600000);
        Device.receive(context, "5550199", "Your code is 4821", now - 60000);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = activity.listView;
        System.out.println("MainActivity started: " + list.getCount() + " list positions (the search header, then one row a conversation)");
        for (int i = 1; i < list.getCount(); i++) {
            ItemSMS row = (ItemSMS) list.getItemAtPosition(i);
            System.out.println("  " + row.getAddress() + " | " + row.getContactName() + " | " + row.getDate()
                    + ("0".equals(row.getType()) ? " | unread" : ""));
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("Asked the system for: " + (next == null ? "nothing" : next.getAction()));
    }
}
