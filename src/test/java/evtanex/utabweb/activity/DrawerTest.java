/*
 * Robolectric tests, built on ShopCase, for Home's side drawer, toolbar menu, search bar and QR
 * scanner. Each test builds Home with home(); tests that need links to open outside first call
 * phoneWithBrowser(). WebView events are driven directly through renderer(), and settle() lets
 * background loads land. Home keeps these views in static fields, so the tests read them through
 * the class, not the instance.
 */
package evtanex.utabweb.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.speech.RecognizerIntent;
import android.util.SparseArray;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import evtanex.utabweb.R;

import static android.os.Looper.getMainLooper;
import static evtanex.utabweb.activity.HomeContentTest.text;
import static evtanex.utabweb.activity.ItemsTest.assertShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DrawerTest extends ShopCase {

    @Test
    public void drawerFillsOnceAPageHasFinished() {
        Home home = home();
        phoneWithBrowser();
        // Tapped before any session cookie exists, the header must open the sign-in page.
        Home.header.performClick();
        assertShown("http://shop.example/signin-utab");
        // Puts a session cookie in the WebView's cookie store, then reports the start page as
        // finished. That callback is what starts the drawer load, and settle() lets it complete.
        CookieManager.getInstance().setCookie("http://shop.example", "session=s-1001");
        renderer().onPageFinished(Home.mainWebV, "http://shop.example/api_mobile/user_android/def_app.aspx");
        settle();

        ExpandableListView list = Home.list_menu_items;
        ExpandableListAdapter menu = list.getExpandableListAdapter();
        String[] names = {"خانه", "دسته بندی", "سبد خرید", "درباره ما", "خدمات"};
        // Exactly five groups, compared in this order against the txtmenu text of each row.
        assertEquals(names.length, menu.getGroupCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(menu.getGroupView(i, false, null, list), R.id.txtmenu));
        }
        // The exact string is compared, including its trailing space.
        assertEquals("249,000 تومان ", text(menu.getGroupView(2, false, null, list), R.id.numbermenu));
        View cart = menu.getGroupView(2, false, null, list), about = menu.getGroupView(3, false, null, list);
        // Rows differ in their divider and indicator. Only group 4, which has children, shows the
        // expand indicator.
        assertEquals(View.VISIBLE, cart.findViewById(R.id.divider).getVisibility());
        assertEquals(View.GONE, about.findViewById(R.id.divider).getVisibility());
        assertEquals(View.GONE, about.findViewById(R.id.indictor).getVisibility());
        assertEquals(View.VISIBLE, menu.getGroupView(4, false, null, list).findViewById(R.id.indictor).getVisibility());
        assertEquals("مریم", Home.txtheader.getText().toString());
        // The same header, tapped once the cookie has produced a drawer, now opens the profile
        // page instead of sign-in.
        Home.header.performClick();
        assertShown("http://shop.example/profile-utab");
        assertEquals("طراحی: استودیو نمونه", Home.creatitem.getText().toString());
        Home.creatitem.performClick();
        assertEquals("http://studio.example", shadowOf(home).getNextStartedActivity().getDataString());

        // performItemClick takes flat positions. With every group collapsed, position 4 is group
        // 4. Once it expands, its children take flat positions 5 and 6, so position 6 is child 1,
        // the return page.
        list.performItemClick(null, 4, 4);
        assertTrue(list.isGroupExpanded(4));
        assertEquals("بازگشت کالا", text(menu.getChildView(4, 1, true, null, list), R.id.txtmenu));
        list.performItemClick(null, 6, 1);
        assertShown("http://shop.example/return-utab");
        // Position 3 is still group 3, because the expanded group comes after it.
        list.performItemClick(null, 3, 3);
        assertShown("http://shop.example/about-utab");
        // Group 0 hides the WebView, bringing the native home screen back.
        list.performItemClick(null, 0, 0);
        assertEquals(View.GONE, Home.mainWebV.getVisibility());
        // Group 1 starts Category and passes the category list Home holds as the "menu" extra.
        list.performItemClick(null, 1, 1);
        Intent category = shadowOf(home).getNextStartedActivity();
        assertEquals(Category.class.getName(), category.getComponent().getClassName());
        assertEquals(Home.category, category.getSerializableExtra("menu"));
    }

    @Test
    public void topMenuAndSearchBySpeechTextAndCode() throws Exception {
        Home home = home();
        phoneWithBrowser();
        Menu menu = Home.toolbar.getMenu();
        assertEquals(3, menu.size());
        assertEquals("علاقه مندی ها", menu.getItem(0).getTitle().toString());
        // Top-menu items 1 and 2 are action views, so their views are clicked directly rather than
        // through the menu.
        menu.getItem(1).getActionView().performClick();
        assertShown("http://shop.example/messages-utab");

        // Item 2 swaps the toolbar for the search bar.
        menu.getItem(2).getActionView().performClick();
        assertEquals(View.VISIBLE, home.linsearch.getVisibility());
        assertEquals(View.GONE, Home.toolbar.getVisibility());
        home.mText.setText("کفش");
        home.mText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The query is Uri-encoded into a searchshop_<query>-utab address, while the toolbar title
        // keeps the raw query.
        assertShown("http://shop.example/searchshop_" + Uri.encode("کفش") + "-utab");
        assertEquals("کفش", Home.toolbar.getTitle().toString());
        assertEquals(View.GONE, home.linsearch.getVisibility());

        // No speech recognizer exists here, so the voice button only shows a toast. The
        // recognizer's answer is then delivered straight to onActivityResult with request code
        // 100.
        home.findViewById(R.id.voice).performClick();
        assertEquals(home.getString(R.string.speech_not_supported), ShadowToast.getTextOfLatestToast());
        home.onActivityResult(100, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("کیف"))));
        assertShown("http://shop.example/searchshop_" + Uri.encode("کیف") + "-utab");

        // There is no camera, so the test digs out the CameraSource held by Home, the Detector
        // inside its private Runnable, and that detector's processor. It then hands the processor
        // one detection built in the test.
        SparseArray<Barcode> codes = new SparseArray<>();
        codes.put(0, new Barcode());
        codes.get(0).displayValue = "6260000000017";
        Object source = field(home, com.google.android.gms.vision.CameraSource.class);
        Detector<?> detector = (Detector<?>) field(field(source, Runnable.class), Detector.class);
        ((Detector.Processor<Barcode>) field(detector, Detector.Processor.class))
                .receiveDetections(new Detector.Detections<>(codes, new Frame.Metadata(), true));
        // The search is expected on the main looper, so the looper is idled before checking.
        shadowOf(getMainLooper()).idle();
        assertShown("http://shop.example/searchshop_6260000000017-utab");

        // Opening search again and pressing its back button must restore the toolbar.
        menu.getItem(2).getActionView().performClick();
        home.findViewById(R.id.back).performClick();
        assertEquals(View.GONE, home.linsearch.getVisibility());
        assertEquals(View.VISIBLE, Home.toolbar.getVisibility());
    }

    /** The first field of owner that holds a type; Play services keeps them private. */
    static Object field(Object owner, Class<?> type) throws IllegalAccessException {
        // Walks up the class chain, because the wanted field may be declared in a superclass. It
        // returns the first non-null field whose declared type is the requested type or a subtype
        // of it; null fields of that type are skipped.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                // The fields are private, so each one is made accessible before it is read.
                f.setAccessible(true);
                if (type.isAssignableFrom(f.getType()) && f.get(owner) != null) {
                    return f.get(owner);
                }
            }
        }
        // Raising an AssertionError makes the test fail with a message naming both the type and
        // the owner.
        throw new AssertionError("no " + type + " in " + owner);
    }

    @Test
    public void qrCodeAsksForTheCamera() {
        Home home = home();
        // Tapping QR must request only the camera permission and show qrrel before any answer
        // arrives.
        home.findViewById(R.id.qr).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(Arrays.asList(CAMERA), Arrays.asList(asked.requestedPermissions));
        assertEquals(View.VISIBLE, home.qrrel.getVisibility());

        // A first denial with no rationale makes Home ask again, so a new request object appears.
        answerCamera(home, PackageManager.PERMISSION_DENIED);
        assertNotSame(asked, shadowOf(home).getLastRequestedPermission());
        asked = shadowOf(home).getLastRequestedPermission();
        // Once the rationale flag is true, a denial must not start another request.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        answerCamera(home, PackageManager.PERMISSION_DENIED);
        assertSame(asked, shadowOf(home).getLastRequestedPermission());

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        // After the grant, Home restarts itself. The restart intent builds a new Home, which must
        // still load the three categories.
        home.findViewById(R.id.qr).performClick();
        shadowOf(home).grantPermissions(Manifest.permission.CAMERA);
        answerCamera(home, PackageManager.PERMISSION_GRANTED);
        Intent restart = shadowOf(home).getNextStartedActivity();
        assertEquals(Home.class.getName(), restart.getComponent().getClassName());
        Home again = Robolectric.buildActivity(Home.class, restart).setup().get();
        settle();
        assertEquals(3, again.titleRcyc.getAdapter().getItemCount());
    }

    /**
     * One array is used both to check the request and to build the answer.
     */
    static final String[] CAMERA = {Manifest.permission.CAMERA};

    /** Answers the pending camera request the way the system's permission screen does. */
    static void answerCamera(Home home, int result) {
        // getNextStartedActivityForResult removes the request from the queue, so each call answers
        // only the latest pending request. The two extras carry the permission names and results
        // back to the activity.
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", CAMERA)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
    }
}
