/*
 * Shows a splash layout for one second, then opens the start screen named by the stored
 * "startpage" preference. It finishes itself afterwards, so Back does not return to it.
 */
package evtanex.utabweb.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.design.widget.Snackbar;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import evtanex.utabweb.R;
import evtanex.utabweb.function.SharedPref;

public class Splash extends Activity {
    private final int SPLASH_DISPLAY_LENGTH = 1000;
    Handler handler = new Handler();
    Intent startIntent = null;
    ImageView img;
    RelativeLayout rel;
    Snackbar snackbar;
    String startpage;


    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        setContentView(R.layout.avtivity_splash);
        img = (ImageView) findViewById(R.id.spashImg);
        rel = (RelativeLayout) findViewById(R.id.rel);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            // permitAll lifts every StrictMode thread check for the main thread, so disk or
            // network work done there is not flagged.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

        }

        boolean isFirstTime = SharedPref.isFirst(this);
        // On the first run the preference is seeded with "h", so the read below has a value.
        if (isFirstTime) {
            SharedPref.setDefaults("startpage", "h", Splash.this);
        }
        startpage = SharedPref.getDefaults("startpage", Splash.this);

        // This Handler is created on the main thread, and SPLASH_DISPLAY_LENGTH is in
        // milliseconds, so the next screen opens after one second.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // "h" opens Home and "u" opens update.
                if (startpage.equals("h")) {
                    startIntent = new Intent(Splash.this, Home.class);
                } else if (startpage.equals("u")) {
                    startIntent = new Intent(Splash.this,update.class);
                }

                startActivity(startIntent);
                finish();

            }
        }, SPLASH_DISPLAY_LENGTH);


    }
}
