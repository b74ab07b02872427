/*
 * Checks StatusHandler.Status against a Splash screen. Codes 1, 4, 5, 6 and 9 each return false
 * and show their own message in a snackbar. Code 8 returns true. Code 2 returns false and leaves
 * code 9's message as the newest snackbar text.
 */
package evtanex.utabweb.function;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import evtanex.utabweb.R;
import evtanex.utabweb.activity.ShopCase;
import evtanex.utabweb.activity.Splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StatusHandlerTest {

    @Test
    public void statusShowsItsMessageAndOnlyEightPasses() {
        // Splash only hosts the view rel that Status is given; the snackbar is then found from the
        // window's decor view.
        Splash screen = Robolectric.buildActivity(Splash.class).setup().get();
        View view = screen.findViewById(R.id.rel);
        int[] codes = {1, 4, 5, 6, 9};
        String[] messages = {screen.getString(R.string.wronginfo), screen.getString(R.string.usernotfound),
                screen.getString(R.string.userblock), screen.getString(R.string.expire), "این شماره قبلا ثبت شده است"};
        for (int i = 0; i < codes.length; i++) {
            assertFalse(StatusHandler.Status(view, codes[i]));
            assertEquals(messages[i], shown(screen));
        }
        assertTrue(StatusHandler.Status(view, 8));
        assertFalse(StatusHandler.Status(view, 2));
        assertEquals(messages[4], shown(screen));
    }

    static String shown(Splash screen) {
        return ShopCase.snackbar(screen).getText().toString();
    }
}
