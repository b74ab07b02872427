/*
 * Static string and int getters and setters over the app's default SharedPreferences, plus a
 * one-time "first" flag. Every call takes a Context and fetches the same default preference file,
 * so a value written through one method is seen by all readers.
 */
package evtanex.utabweb.function;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Settings kept in the app's default shared preferences. A key never set reads as null, or 0 for
 * the int ones.
 */
public class SharedPref {

    public static void setDefaults(String key, String value, Context context) {
        // apply() updates the in-memory values at once and writes to disk in the background. A
        // following getDefaults therefore sees the value, but a failed disk write is never
        // reported to the caller.
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getDefaults(String key, Context context) {
        return prefs(context).getString(key, null);
    }

    public static void setDefaultsInt(String key, int value, Context context) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static int getDefaultsInt(String key, Context context) {
        return prefs(context).getInt(key, 0);
    }

    /**
     * True on the first call after install only; every later call returns false.
     */
    public static boolean isFirst(Context context) {
        // The default of true makes a missing "first" key count as the first run. Writing false
        // straight away makes every later call return false.
        boolean first = prefs(context).getBoolean("first", true);
        if (first) {
            prefs(context).edit().putBoolean("first", false).apply();
        }
        return first;
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
