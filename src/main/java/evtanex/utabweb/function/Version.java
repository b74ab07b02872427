/*
 * Compares the installed app's version code with an obsolete threshold and a current version given
 * by the caller, then returns a status string. Below the threshold it opens the update activity,
 * records that in shared preferences and finishes the caller. Below the current version it posts a
 * notification that opens the stored update URL. An equal version yields OK.
 */
package evtanex.utabweb.function;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import evtanex.utabweb.R;
import evtanex.utabweb.activity.update;

public class Version {

    /**
     * Kept static, so a failed package lookup leaves the value from the previous call, which
     * starts at 0.
     */
    static int VersionCode = 0;
    /**
     * Also static, so when the installed code is above version no branch runs and the last call's
     * status is returned, which starts as notUpdate.
     */
    static String STATUS = "notUpdate";

    public static String connectSystem(Context context, int Obsolete, int version) {
        String url = null;
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();

        try {
            VersionCode = packageManager.getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Log.e("Version", String.valueOf(VersionCode));
        Log.e("obsolot", String.valueOf(Obsolete));
        Log.e("current", String.valueOf(version));
        // Example: installed 5 with Obsolete 6 gives USELESS, while installed 5 with Obsolete 3
        // and version 7 gives UPDATE.
        if (VersionCode < Obsolete) {
            STATUS = "USELESS";
            Log.e("STATUS", "USELESS");
            // The context must be an Activity on this path, because it is cast in order to finish
            // it after the update screen is started.
            Intent updateInt = new Intent(context, update.class);
            context.startActivity(updateInt);
            SharedPref.setDefaults("startpage", "u", context);
            SharedPref.setDefaultsInt("obsolete", Obsolete, context);
            ((Activity) context).finish();
        } else if (VersionCode < version) {
            STATUS = "UPDATE";
            Log.e("STATUS", "UPDATE");
            url = SharedPref.getDefaults("updateurl", context);


            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            //notification
            PendingIntent pIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, 0);
            // build notification
            Notification n = new Notification.Builder(context)
                    .setContentTitle("نسخه جدید")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentText("لطفا به روز رسانی کنید")
                    .setContentIntent(pIntent)
                    .setAutoCancel(true)
                    .setSound(alarmSound)
                    .build();


            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // The fixed id of 1 means a later call replaces this notification instead of adding a
            // second one.
            notificationManager.notify(1, n);

        } else if (VersionCode == version) {
            STATUS = "OK";
            Log.e("STATUS", "OK");

        }
        return STATUS;
    }

}
