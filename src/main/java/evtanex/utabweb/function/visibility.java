package evtanex.utabweb.function;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class visibility {

    public static void setVisibility(RelativeLayout layout, ProgressBar spin, boolean isLoading) {
        // While loading, the layout is hidden and the spinner is shown, and the reverse otherwise.
        int vis = View.VISIBLE, load = View.INVISIBLE;
        if (isLoading) {
            vis = View.INVISIBLE;
            load = View.VISIBLE;

        }
        layout.setVisibility(vis);
        spin.setVisibility(load);
    }
}
