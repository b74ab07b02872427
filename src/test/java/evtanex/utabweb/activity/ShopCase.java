/*
 * Base for Robolectric tests that run the app's activities against a local ShopServer. Before each
 * test it starts a new server and resets Home's static lists and flags and httpPostJson.cookei.
 * After each test it lets the app's requests finish before the port closes. The app's requests run
 * on its own threads and post their answers to the main looper, so home() and settle() keep
 * running that looper until both are done. The other helpers register an http browser, lay out
 * recycler views and find the newest snackbar.
 */
package evtanex.utabweb.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import evtanex.utabweb.function.httpPostJson;
import shopstub.ShopServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against the stand-in backend. Home keeps its lists and state in static fields, which
 * live as long as the process; each test starts as a fresh process would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopCase {
    ShopServer server;
    ActivityController<Home> controller;

    @Before
    public void startServer() throws Exception {
        // Starting sets http.proxyHost and http.proxyPort to this server's port, so every request
        // made from here on reaches it.
        server = ShopServer.start();
        Home.category.clear();
        Home.left_menuList.clear();
        Home.Titles.clear();
        Home.first = true;
        Home.catURL = null;
        httpPostJson.cookei = null;
    }

    /** Lets the app's own requests finish, so none answers into the next test. */
    @After
    public void stopServer() {
        // Settling must come first: once the port closes, a request still under way fails to
        // connect instead of finishing.
        settle();
        server.stop();
    }

    /** Launches Home and waits until all that it asks the shop for has come. */
    Home home() {
        controller = Robolectric.buildActivity(Home.class).setup();
        settle();
        return controller.get();
    }

    /** Runs the main looper until no request of the app's is under way and no answer waits for it. */
    static void settle() {
        waitFor(() -> {
            // enumerate lists its group's live threads at one instant, so a request handing over to
            // the next one it starts is never missed.
            Thread[] threads = new Thread[Thread.activeCount() + 16];
            int live = Thread.enumerate(threads);
            // Only Thread subclasses from the app's evtanex packages count, so the server's and
            // Picasso's threads are ignored. The looper must also be idle, because a finished
            // request may have posted an answer that has not run yet.
            return Arrays.stream(threads, 0, live).noneMatch(t -> t.getClass().getName().startsWith("evtanex."))
                    && shadowOf(getMainLooper()).isIdle();
        });
    }

    /** Live threads of Picasso's dispatchers; the app shares one. */
    static long picassoThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("Picasso-Dispatcher")).count();
    }

    /** Only activities that exist start, as on a phone; a browser takes http addresses. */
    static void phoneWithBrowser() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("browser.example", "browser.example.Browser");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // startActivity adds CATEGORY_DEFAULT to implicit intents, so the filter needs it to
        // match; only ACTION_VIEW with an http scheme resolves, not https.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        packages.addIntentFilterForActivity(browser, filter);
    }

    static Home.MyWebViewClient renderer() {
        return (Home.MyWebViewClient) shadowOf(Home.mainWebV).getWebViewClient();
    }

    /** Runs the main looper until the condition holds; background requests post their answers to it. */
    static void waitFor(BooleanSupplier condition) {
        // At most 500 rounds with 10 ms sleeps, about 5 s of waiting; idle() runs what is already
        // posted before each check, so a condition that already holds returns at once.
        for (int i = 0; i < 500; i++) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not reached");
    }

    /** Lays out a recycler view as a screen would, then returns its row at position. */
    static View row(RecyclerView list, int position) {
        // Without a measure and layout the list has no child views; a width of exactly 1000 px and
        // a height of up to 3000 px make it create each row that fits, and a row beyond that gives
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The text of the newest snackbar on the activity's screen, or null. */
    public static TextView snackbar(Activity activity) {
        shadowOf(getMainLooper()).idle();
        return last(activity.getWindow().getDecorView(), android.support.design.R.id.snackbar_text);
    }

    private static TextView last(View view, int id) {
        // Walks the tree depth-first and lets a later match replace an earlier one, so of
        // snackbars A then B under one parent, B is returned.
        TextView found = view.getId() == id ? (TextView) view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView inner = last(((ViewGroup) view).getChildAt(i), id);
                found = inner != null ? inner : found;
            }
        }
        return found;
    }
}
