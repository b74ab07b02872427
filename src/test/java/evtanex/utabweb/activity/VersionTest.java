/*
 * Tests the app's version flow on top of ShopCase. Splash waits about a second, then starts Home
 * or update depending on the stored "startpage". Home reads the server's version data: as current
 * or obsolote rise to 2, it first posts a download notification and then sends the user to update,
 * storing "u" and the obsolete value. The update screen opens the update address until the stored
 * "obsolete" lets it return to Home. Tests change server.data between launches and check
 * SharedPref through app.
 */
package evtanex.utabweb.activity;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;

import evtanex.utabweb.R;
import evtanex.utabweb.function.SharedPref;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VersionTest extends ShopCase {
    final Application app = RuntimeEnvironment.getApplication();

    static String next(android.app.Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // activity started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashOpensTheStoredStartPage() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Nothing has started at 900 ms but Home has at 1000 ms, so Splash's delay lies between
        // the two.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Home.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
        assertEquals("h", SharedPref.getDefaults("startpage", app));

        SharedPref.setDefaults("startpage", "u", app);
        splash = Robolectric.buildActivity(Splash.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(update.class.getName(), next(splash));
    }

    @Test
    public void versionCheckAgainstTheServer() {
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        Home home = home();
        assertEquals(0, notifications.getAllNotifications().size());
        assertFalse(home.isFinishing());

        server.data.getAsJsonObject("version").addProperty("current", 2);
        // A second Home in the same test: Home's statics are reset only before each test, not
        // between these launches.
        home();
        Notification notice = notifications.getAllNotifications().get(0);
        assertEquals("نسخه جدید", notice.extras.getString(Notification.EXTRA_TITLE));
        Intent open = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals("http://shop.example/download/app.apk", open.getDataString());

        // "obsolote" is spelled as the server sends it; Home stores the value under "obsolete".
        server.data.getAsJsonObject("version").addProperty("obsolote", 2);
        home = home();
        assertEquals(update.class.getName(), next(home));
        assertTrue(home.isFinishing());
        assertEquals("u", SharedPref.getDefaults("startpage", app));
        assertEquals(2, SharedPref.getDefaultsInt("obsolete", app));
    }

    @Test
    public void updateScreenOpensTheUpdateAddressUntilUpdated() {
        SharedPref.setDefaults("updateurl", "http://shop.example/download/app.apk", app);
        SharedPref.setDefaults("startpage", "u", app);
        SharedPref.setDefaultsInt("obsolete", 2, app);
        update screen = Robolectric.buildActivity(update.class).setup().get();
        screen.findViewById(R.id.updatebtn).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://shop.example/download/app.apk", open.getDataString());
        assertFalse(screen.isFinishing());

        // With obsolete 1 stored, the update screen starts Home at once and restores "h", whereas
        // 2 kept it open.
        SharedPref.setDefaultsInt("obsolete", 1, app);
        screen = Robolectric.buildActivity(update.class).setup().get();
        assertEquals(Home.class.getName(), next(screen));
        assertTrue(screen.isFinishing());
        assertEquals("h", SharedPref.getDefaults("startpage", app));
    }
}
