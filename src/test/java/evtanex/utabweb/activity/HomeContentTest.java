/*
 * Checks what Home shows from the shop server's data: categories, products with and without a
 * discount, the sliders, the countdown, the six pictures and the paged list of new products. Other
 * tests cover parts hiding when empty, a slow server, and retrying after failures. server.data is
 * a JsonObject that a test may edit, or replace by restarting the server, before home() builds the
 * screen.
 */
package evtanex.utabweb.activity;

import android.content.Context;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import evtanex.utabweb.R;
import shopstub.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeContentTest extends ShopCase {

    /**
     * Reads the text of the view with this id inside a row; a view that is not a TextView throws
     * ClassCastException.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheShopsContent() {
        Home home = home();
        // Home loads this address into the WebView at start, even while the WebView is hidden.
        assertEquals("http://shop.example/api_mobile/user_android/def_app.aspx", shadowOf(Home.mainWebV).getLastLoadedUrl());
        assertEquals(3, home.titleRcyc.getAdapter().getItemCount());
        assertEquals("پوشاک", text(row(home.titleRcyc, 0), R.id.title));

        View discounted = row(home.Rcyc, 0);
        assertEquals("پیراهن نخی", text(discounted, R.id.title));
        // With a discount price, pricenew shows the discount and priceold shows the regular price
        // struck through. Row 1 has no discount, so its only price is in pricenew and nothing is
        // struck through.
        assertEquals("99,000", text(discounted, R.id.pricenew));
        assertEquals("120,000", text(discounted, R.id.priceold));
        TextView old = discounted.findViewById(R.id.priceold);
        assertNotEquals(0, old.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        View plain = row(home.Rcyc, 1);
        assertEquals("450,000", text(plain, R.id.pricenew));
        assertEquals(0, ((TextView) plain.findViewById(R.id.priceold)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);

        assertEquals(View.VISIBLE, home.slidermain.getVisibility());
        assertEquals(View.VISIBLE, home.sliderLayout2.getVisibility());
        assertEquals(View.VISIBLE, home.slideroffer.getVisibility());
        // timer is checked through the HTML last loaded into it, which must contain the
        // remaining-time text.
        assertTrue(shadowOf(home.timer).getLastLoadData().data.contains("۲ روز"));
        assertEquals(View.VISIBLE, home.lin6pic.getVisibility());
        assertEquals(View.VISIBLE, home.lin56.getVisibility());
        assertEquals("کلاه", text(row(home.newRcyc, 0), R.id.title));
    }

    @Test
    public void emptyPartsHide() throws Exception {
        // Restarting gives an untouched data set. Each listed part is then set to an empty array
        // and must hide its view.
        server.stop();
        server = ShopServer.start();
        for (String part : new String[]{"menu", "por_bazdid", "slider_1", "slider_2", "slider_takfif"}) {
            server.data.add(part, new JsonArray());
        }
        JsonArray pictures = server.data.getAsJsonArray("tasvir_6tayi");
        // Trimming to three pictures must hide img4 and lin56, while the lin6pic block stays
        // visible.
        while (pictures.size() > 3) {
            pictures.remove(3);
        }
        Home home = home();
        for (View part : new View[]{home.titleRcyc, home.Rcyc, home.relslider1, home.sliderLayout2,
                home.slideroffer, home.linoff, home.img4, home.lin56}) {
            assertEquals(View.GONE, part.getVisibility());
        }
        assertEquals(View.VISIBLE, home.lin6pic.getVisibility());
    }

    @Test
    public void newProductsComePageByPage() throws Exception {
        Home home = home();
        // The first page holds PAGE_SIZE items; scrolling to the end requests page 2.
        assertEquals(ShopServer.PAGE_SIZE, home.newkala.size());
        scrollToEnd(home);
        // Waits long enough for a background load to have returned before the check that follows.
        Thread.sleep(300);
        // The list the screen shows changes on the screen's own thread only.
        assertEquals(ShopServer.PAGE_SIZE, home.newkala.size());
        // Page becomes 2 once the second page has been added to the list.
        waitFor(() -> home.newkala.size() == 6);
        assertEquals(2, home.Page);
        assertEquals("عینک آفتابی", text(row(home.newRcyc, 5), R.id.title));

        // A further scroll finds nothing more: loading hides and Page stays 2. One more scroll
        // must not show loading again.
        scrollToEnd(home);
        waitFor(() -> home.loadingrel.getVisibility() == View.GONE);
        assertEquals(2, home.Page);
        scrollToEnd(home);
        assertEquals(View.GONE, home.loadingrel.getVisibility());
    }

    @Test
    public void aSlowShopLeavesTheScreenFree() {
        // While held is locked the server does not answer. Building Home must still return, so the
        // requests cannot be on the calling thread. After unlocking, settle() lets the top menu
        // arrive.
        server.held.lock();
        Robolectric.buildActivity(Home.class).setup();
        server.held.unlock();
        settle();
        assertEquals(3, Home.toolbar.getMenu().size());
        assertEquals("http://shop.example/api_mobile/user_android/def_app.aspx", shadowOf(Home.mainWebV).getLastLoadedUrl());

        // The same check for the drawer load that the page-finished callback starts.
        server.held.lock();
        renderer().onPageFinished(Home.mainWebV, "http://shop.example/api_mobile/user_android/def_app.aspx");
        server.held.unlock();
        settle();
        assertEquals(5, Home.list_menu_items.getExpandableListAdapter().getGroupCount());
    }

    /**
     * Robolectric does no real layout, so the scroll view is measured and laid out at 1000×1500 by
     * hand. Scrolling to 0 and then to the content height minus 1500 reaches the bottom; with 4000
     * of content, that is 2500. The first scrollTo makes sure the second is a real change.
     */
    static void scrollToEnd(Home home) {
        home.ScrollV.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        home.ScrollV.layout(0, 0, 1000, 1500);
        home.ScrollV.scrollTo(0, 0);
        home.ScrollV.scrollTo(0, home.ScrollV.getChildAt(0).getMeasuredHeight() - 1500);
    }

    @Test
    public void failedRequestsOfferAgain() throws Exception {
        // With no active network, hasConnection reports false and Home shows the disconnect
        // snackbar. Restoring the network and tapping the snackbar's action must load the
        // products.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        TextView message = snackbar(home);
        assertEquals(home.getString(R.string.disconnect), message.getText().toString());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        again(message);
        waitFor(() -> !home.newkala.isEmpty());

        // A stopped server makes the next-page request fail, hiding loading and showing the error
        // snackbar. Retrying after a restart then brings page 2.
        server.stop();
        scrollToEnd(home);
        waitFor(() -> home.loadingrel.getVisibility() == View.GONE);
        message = snackbar(home);
        assertEquals(home.getString(R.string.error), message.getText().toString());
        server = ShopServer.start();
        again(message);
        waitFor(() -> home.newkala.size() == 6);

        // A plain string where the top menu should be makes parsing fail. The new snackbar is
        // detected by identity, since its text may match an earlier one.
        server.data.add("top_menu", new JsonPrimitive("not a menu"));
        TextView before = snackbar(home);
        home.getTopMenu();
        waitFor(() -> snackbar(home) != before);
        assertEquals(home.getString(R.string.error), snackbar(home).getText().toString());
    }

    static void again(TextView message) {
        ((View) message.getParent()).findViewById(android.support.design.R.id.snackbar_action).performClick();
    }
}
