/*
 * Maps a numeric status code to feedback for the user: codes 1, 4, 5, 6 and 9 each show an
 * indefinite Snackbar on the given view, and the method returns true only for code 8.
 */
package evtanex.utabweb.function;

import android.support.design.widget.Snackbar;
import android.view.View;

import evtanex.utabweb.R;

public class StatusHandler {


    static Snackbar snackbar;

    public static boolean Status(View view, int Status) {

        if (Status == 1) {
            Snackbar.make(view, R.string.wronginfo, Snackbar.LENGTH_INDEFINITE)
                    .show();
        } else if (Status == 4) {
            Snackbar.make(view, R.string.usernotfound, Snackbar.LENGTH_INDEFINITE)
                    .show();
        } else if (Status == 5) {
            Snackbar.make(view, R.string.userblock, Snackbar.LENGTH_INDEFINITE)
                    .show();
        } else if (Status == 6) {
            Snackbar.make(view, R.string.expire, Snackbar.LENGTH_INDEFINITE)
                    .show();
        } else if (Status == 9) {
            // Unlike the other branches, this message is a literal rather than a string resource.
            Snackbar.make(view, "این شماره قبلا ثبت شده است", Snackbar.LENGTH_INDEFINITE)
                    .show();
        } else if (Status == 8) {
            return true;
        }
        // Every other code, including unlisted ones, shows nothing and returns false.
        return false;

    }

}
