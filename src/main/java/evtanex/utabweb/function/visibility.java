package evtanex.utabweb.function;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class visibility {

    public static void setVisibility(RelativeLayout getvis, ProgressBar spin, boolean isLoading) {
        // 0 is VISIBLE and 4 is INVISIBLE. While loading, the layout is hidden and the spinner is
        // shown, and the reverse otherwise.
        int vis = 0, load = 4;
        if (isLoading) {
            vis = 4;
            load = 0;

        }
        getvis.setVisibility(vis);
        spin.setVisibility(load);
    }
}
