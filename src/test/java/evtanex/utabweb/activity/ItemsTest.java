/*
 * Checks what taps and navigation do. Items open in Home's WebView, and categories open Category
 * with one tab each. Back closes the drawer, then the WebView, then the app. The WebView client
 * keeps shop links inside and sends other links out. Its callbacks are called directly through
 * renderer(), so page events happen exactly when the test says.
 */
package evtanex.utabweb.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.view.KeyEvent;
import android.view.View;

import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.time.Duration;

import evtanex.utabweb.R;

import static android.os.Looper.getMainLooper;
import static evtanex.utabweb.activity.HomeContentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ItemsTest extends ShopCase {

    /**
     * A page counts as shown only when it was the last URL loaded and the WebView is visible,
     * since Home hides the WebView while its native screen is on.
     */
    static void assertShown(String url) {
        assertEquals(url, shadowOf(Home.mainWebV).getLastLoadedUrl());
        assertEquals(View.VISIBLE, Home.mainWebV.getVisibility());
    }

    @Test
    public void tappedItemsOpenInTheWebView() {
        Home home = home();
        // Product rows, slider entries and pictures all open their own url in the WebView.
        row(home.Rcyc, 0).performClick();
        assertShown("http://shop.example/product-1");
        row(home.newRcyc, 1).performClick();
        assertShown("http://shop.example/product-12");
        home.slidermain.getCurrentSlider().getView().performClick();
        assertShown("http://shop.example/offer-spring");
        home.img6.performClick();
        assertShown("http://shop.example/pic-6");

        // When the start page finishes, the toolbar keeps the app name; any other page sets the
        // WebView's title.
        renderer().onPageFinished(Home.mainWebV, "http://shop.example/api_mobile/user_android/def_app.aspx");
        assertEquals(home.getString(R.string.app_name), Home.toolbar.getTitle().toString());
        renderer().onPageFinished(Home.mainWebV, "http://shop.example/pic-6");
        assertEquals(Home.mainWebV.getTitle(), Home.toolbar.getTitle().toString());
    }

    @Test
    public void categoriesListTheirSubCategories() {
        // Creates Picasso's shared instance first so that its threads exist before counting.
        // Opening Category must not add to the count from picassoThreads.
        Picasso.with(RuntimeEnvironment.getApplication());
        long dispatchers = picassoThreads();
        Home home = home();
        row(home.titleRcyc, 0).performClick();
        Category category = Robolectric.buildActivity(Category.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(dispatchers, picassoThreads());
        TabLayout tabs = Category.tabLayout;
        assertEquals("کیف", tabs.getTabAt(0).getText().toString());
        assertEquals("کفش", tabs.getTabAt(1).getText().toString());
        assertEquals("پوشاک", tabs.getTabAt(2).getText().toString());
        // Tabs run in reverse order of the category rows, and the tapped category's tab is
        // selected. With three categories, row 0 selects tab 2 and row 2 selects tab 0.
        assertEquals(2, tabs.getSelectedTabPosition());
        assertEquals(2, Category.adapterCategory.getItemCount());
        assertEquals("شلوار", text(row(Category.catrecycle, 1), R.id.title));

        // Selecting another tab replaces the recycler's rows once the main looper is idled.
        tabs.getTabAt(1).select();
        shadowOf(getMainLooper()).idle();
        assertEquals("کفش ورزشی", text(row(Category.catrecycle, 0), R.id.title));
        // Home is stopped before the sub-category tap. Category must finish, and the link must
        // appear in Home after Home restarts.
        controller.pause().stop();
        row(Category.catrecycle, 0).performClick();
        assertTrue(category.isFinishing());
        controller.restart().resume();
        assertShown("http://shop.example/cat-sneakers");

        row(home.titleRcyc, 2).performClick();
        Intent last = shadowOf(home).getNextStartedActivity();
        category = Robolectric.buildActivity(Category.class, last).setup().get();
        assertEquals(0, Category.tabLayout.getSelectedTabPosition());
        assertEquals(3, Category.adapterCategory.getItemCount());
        assertEquals("کیف دستی", text(row(Category.catrecycle, 0), R.id.title));
        // The toolbar back item and the back key must each finish Category.
        shadowOf(category).clickMenuItem(R.id.back);
        assertTrue(category.isFinishing());
        category = Robolectric.buildActivity(Category.class, last).setup().get();
        category.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(category.isFinishing());
    }

    @Test
    public void backClosesDrawerThenWebViewThenApp() {
        Home home = home();
        // With the drawer open, back only closes it. Looper time and computeScroll drive the
        // closing animation to its end.
        Home.drawer.openDrawer(GravityCompat.START, false);
        home.onBackPressed();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Home.drawer.computeScroll();
        shadowOf(getMainLooper()).idle();
        assertFalse(Home.drawer.isDrawerVisible(GravityCompat.START));
        assertFalse(home.isFinishing());

        Home.first = false;
        row(home.Rcyc, 0).performClick();
        renderer().onPageFinished(Home.mainWebV, "http://shop.example/product-1");
        row(home.Rcyc, 1).performClick();
        renderer().onPageFinished(Home.mainWebV, "http://shop.example/product-2");
        shadowOf(Home.mainWebV).setCanGoBack(true);
        // With history, back calls goBack once and the WebView stays visible.
        home.onBackPressed();
        assertEquals(1, shadowOf(Home.mainWebV).getGoBackInvocations());
        assertEquals(View.VISIBLE, Home.mainWebV.getVisibility());

        shadowOf(Home.mainWebV).setCanGoBack(false);
        // With no history, back hides the WebView and restores the app name. Only the next back,
        // on the native screen, finishes Home.
        home.onBackPressed();
        assertEquals(View.GONE, Home.mainWebV.getVisibility());
        assertEquals(home.getString(R.string.app_name), Home.toolbar.getTitle().toString());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void webViewKeepsTheSiteAndSendsOtherLinksOut() throws Exception {
        Home home = home();
        phoneWithBrowser();
        Home.mainWebV.setVisibility(View.VISIBLE);
        // A shop link returns true and is loaded by Home itself.
        assertTrue(renderer().shouldOverrideUrlLoading(Home.mainWebV, "http://shop.example/product-2"));
        assertShown("http://shop.example/product-2");
        // A link to another host starts a view intent for that address, and the WebView stays on
        // the shop page.
        renderer().shouldOverrideUrlLoading(Home.mainWebV, "http://elsewhere.example/page");
        assertEquals("http://elsewhere.example/page", shadowOf(home).getNextStartedActivity().getDataString());
        assertShown("http://shop.example/product-2");

        // A page starting at the site root hides the WebView and resets the title, returning to
        // the native screen.
        renderer().onPageStarted(Home.mainWebV, "http://shop.example/", null);
        assertEquals(View.GONE, Home.mainWebV.getVisibility());
        assertEquals(home.getString(R.string.app_name), Home.toolbar.getTitle().toString());

        // A load error shows the bundled index.html, which must exist and hold content.
        renderer().onReceivedError(Home.mainWebV, -2, "no host", "http://shop.example/product-3");
        assertShown("file:///android_asset/index.html");
        try (InputStream page = home.getAssets().open("index.html")) {
            assertTrue(page.read() > 0);
        }
    }
}
