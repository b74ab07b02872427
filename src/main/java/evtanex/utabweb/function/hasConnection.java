/*
 * Reports whether the device currently has a connected active network, asking the system
 * ConnectivityManager anew on each call.
 */
package evtanex.utabweb.function;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class hasConnection {

    /**
     * True when the active network is connected. With no active network it is false.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that is still connecting is not counted as connected, so this also returns
        // false then.
        return info != null && info.isConnected();
    }
}
