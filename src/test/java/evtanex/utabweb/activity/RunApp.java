/*
 * Runs the launch path end to end and prints what appears, asserting nothing. Splash is given a
 * second of main-looper time and reports the activity it starts. That intent builds Home, whose
 * lists, sliders, pictures and top menu are printed. A page-finished callback then fills the
 * drawer, whose groups and children are printed last.
 */
package evtanex.utabweb.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.widget.ExpandableListAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import evtanex.utabweb.R;
import evtanex.utabweb.item.PIC;
import evtanex.utabweb.item.SLIDER;
import evtanex.utabweb.item.SLIDER_OFF;

import static android.os.Looper.getMainLooper;
import static evtanex.utabweb.activity.HomeContentTest.text;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start here (README): not a test. Launches Splash against the stand-in backend,
 * follows it into Home and prints what Home shows. Run with mvn -B test -Dtest=RunApp.
 */
public class RunApp extends ShopCase {

    @Test
    public void run() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Advances a second of main-looper time so that a delayed start from Splash can run.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Splash opened " + next.getComponent().getShortClassName());
        Home home = Robolectric.buildActivity(Home.class, next).setup().get();
        settle();

        System.out.println("Toolbar: " + Home.toolbar.getTitle());
        System.out.println("Web view loaded: " + shadowOf(Home.mainWebV).getLastLoadedUrl());
        System.out.println("Categories:" + rows(home.titleRcyc, false));
        System.out.println("Popular products:" + rows(home.Rcyc, true));
        for (SLIDER slide : home.slider1) System.out.println("Main slider: " + slide.getUrl());
        for (SLIDER slide : home.slider2) System.out.println("Second slider: " + slide.getUrl());
        for (SLIDER_OFF slide : home.slidertakhfif) {
            System.out.println("Discount slider: " + slide.getUrl() + " " + slide.getTime_end_takhfif());
        }
        for (PIC picture : home.sixpic) System.out.println("Picture: " + picture.getUrl());
        System.out.println("New products:" + rows(home.newRcyc, true));
        Menu menu = Home.toolbar.getMenu();
        for (int i = 0; i < menu.size(); i++) System.out.println("Top menu: " + menu.getItem(i).getTitle());

        // Reporting the last loaded page as finished is what fills the drawer, as in DrawerTest.
        renderer().onPageFinished(Home.mainWebV, shadowOf(Home.mainWebV).getLastLoadedUrl());
        settle();
        System.out.println("Drawer header: " + Home.txtheader.getText());
        ExpandableListAdapter drawer = Home.list_menu_items.getExpandableListAdapter();
        for (int i = 0; i < drawer.getGroupCount(); i++) {
            // A null convertView makes the adapter build a new row on each call, so each line asks
            // for the group view twice.
            System.out.println("Drawer: " + text(drawer.getGroupView(i, false, null, Home.list_menu_items), R.id.txtmenu)
                    + " " + text(drawer.getGroupView(i, false, null, Home.list_menu_items), R.id.numbermenu));
            for (int j = 0; j < drawer.getChildrenCount(i); j++) {
                System.out.println("Drawer:   " + text(drawer.getChildView(i, j, false, null, Home.list_menu_items), R.id.txtmenu));
            }
        }
        System.out.println("Created by: " + Home.creatitem.getText());
    }

    /**
     * Builds one indented line per adapter item from each row's title. With prices set, it adds
     * the pricenew and priceold texts after it.
     */
    static String rows(RecyclerView list, boolean prices) {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            android.view.View row = row(list, i);
            shown.append("\n  ").append(text(row, R.id.title));
            if (prices) shown.append(" | ").append(text(row, R.id.pricenew)).append(" | ").append(text(row, R.id.priceold));
        }
        return shown.toString();
    }
}
