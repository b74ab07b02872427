/*
 * Decides at launch whether this build may still be used. It compares the installed versionCode
 * with the "obsolete" setting. If the build is current, it records "h" as the start page and
 * forwards to Home. Otherwise it shows a screen whose button opens the "updateurl" setting in
 * whatever app handles that address.
 */
package evtanex.utabweb.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import evtanex.utabweb.R;
import evtanex.utabweb.function.SharedPref;

/**
 * Opened instead of Home while this build is below the stored "obsolete" version. Its button opens
 * the stored update address; once a newer build is installed it hands over to Home again.
 */
public class update extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts at 0, so a failed package lookup compares as version 0. With "obsolete" never
        // set, that also reads 0, and the check below still passes.
        int versionCode = 0;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Equal counts as current. With obsolete 12, build 12 goes on to Home and build 11 stays
        // on this screen.
        if (versionCode >= SharedPref.getDefaultsInt("obsolete", this)) {
            SharedPref.setDefaults("startpage", "h", this);
            startActivity(new Intent(this, Home.class));
            finish();
            // Without this return, setContentView and the button setup would still run on an
            // activity that is already finishing.
            return;
        }
        setContentView(R.layout.activity_update);
        findViewById(R.id.updatebtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The address is read at click time, so a "updateurl" stored after the screen
                // opened is the one used.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SharedPref.getDefaults("updateurl", update.this))));
            }
        });
    }
}
