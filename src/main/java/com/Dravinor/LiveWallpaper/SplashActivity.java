/*
 * Shows a splash screen, loads ad and store-link settings into public static fields, checks
 * runtime permissions and then opens MainActivity after a delay. onCreate starts the SDK with a
 * callback that fills the statics, either from the remote configuration or from fixed fallback
 * values. Separately, it either schedules the delayed launch or asks for permissions, and
 * onRequestPermissionsResult schedules the same launch or closes the splash. Nothing here waits
 * for onReady before scheduling the launch. Every delayed launch goes through the shared handler,
 * which onDestroy clears.
 */
package com.Dravinor.LiveWallpaper;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;

import com.proyectodesarrollador.sdk.IReady;
import com.proyectodesarrollador.sdk.ProyectoDesarrolladorSDK;

import static android.Manifest.permission.ACCESS_NETWORK_STATE;
import static android.Manifest.permission.INTERNET;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.SET_WALLPAPER;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class SplashActivity extends Activity {

    public static int intervaloAnuncio;
    /**
     * On the fallback path testAds is never assigned, so it keeps its earlier value, which is
     * false on a fresh process.
     */
    public static boolean testAds, showAds, activador, more, mode;
    /**
     * int1 and int2 hold interstitial ad unit ids read from string resources; testAds decides
     * whether the test or the live pair is used.
     */
    public static String int1, int2, urlApp, urlStore;
    Handler handler = new Handler();

    /**
     * All five are requested in a single call, but the result handler only looks at index 0,
     * READ_EXTERNAL_STORAGE.
     */
    private static final String[] INITIAL_PERMS={
            READ_EXTERNAL_STORAGE,
            WRITE_EXTERNAL_STORAGE,
            SET_WALLPAPER,
            INTERNET,
            ACCESS_NETWORK_STATE
    };

    /**
     * The result callback matches on this request code; any other code is ignored.
     */
    private static final int INITIAL_REQUEST=1337;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        final ProyectoDesarrolladorSDK proyectoDesarrolladorSDK = new ProyectoDesarrolladorSDK();
        proyectoDesarrolladorSDK.Init(this, "YOUR_APP_ID", new IReady() {
            @Override
            public void onReady() {
                // On a valid configuration, each getter falls back to its second argument when the
                // key is absent, so a missing "showAds" gives false and a missing
                // "intervaloAnuncio" gives 1.
                if (proyectoDesarrolladorSDK.getConfiguration().isValid()) {
                    intervaloAnuncio = proyectoDesarrolladorSDK.getConfiguration().getInt("intervaloAnuncio", 1);
                    testAds = proyectoDesarrolladorSDK.getConfiguration().getBoolean("testAds", true);
                    showAds = proyectoDesarrolladorSDK.getConfiguration().getBoolean("showAds", false);
                    urlApp = proyectoDesarrolladorSDK.getConfiguration().getString("urlApp", "https://play.google.com/store/apps/details?id=com.example.wallpaper");
                    urlStore = proyectoDesarrolladorSDK.getConfiguration().getString("urlStore", "https://play.google.com/store/apps/developer?id=ExampleDeveloper");
                    activador = proyectoDesarrolladorSDK.getConfiguration().getBoolean("activador", false);
                    more = proyectoDesarrolladorSDK.getConfiguration().getBoolean("more", false);
                    mode = proyectoDesarrolladorSDK.getConfiguration().getBoolean("mode", false);

                    if (testAds) {
                        int1 = getResources().getString(R.string.ADS_Interstitial_id_test);
                        int2 = getResources().getString(R.string.ADS_Interstitial_id2_test);
                    } else {
                        int1 = getResources().getString(R.string.ADS_Interstitial_id);
                        int2 = getResources().getString(R.string.ADS_Interstitial_id2);
                    }
                } else {
                    // The fallback values differ from the valid-path defaults: showAds is true
                    // here, and the live ad ids are always used.
                    intervaloAnuncio = 1;
                    showAds = true;
                    urlApp = "https://play.google.com/store/apps/details?id=com.example.wallpaper";
                    urlStore = "https://play.google.com/store/apps/developer?id=ExampleDeveloper";
                    activador = false;
                    int1 = getResources().getString(R.string.ADS_Interstitial_id);
                    int2 = getResources().getString(R.string.ADS_Interstitial_id2);
                    more = false;
                    mode = false;
                }
            }
        }, false);


        // Below API 23, runtime permissions don't exist, so the launch is scheduled without any
        // check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // The launch is scheduled only when all five are granted; if any one is missing, all
            // five are requested again.
            if (ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, SET_WALLPAPER) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, INTERNET) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
                // Shows the splash for 3000 ms, then opens MainActivity and finishes the splash.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }, 3000);
            } else {
                // No launch is scheduled on this path; it happens only if the result callback
                // accepts the answer.
                requestPermissions(INITIAL_PERMS, INITIAL_REQUEST);
            }

        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }, 3000);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case INITIAL_REQUEST:
                // An empty results array, as when the request is interrupted, is treated as a
                // denial. For example, results {GRANTED, DENIED, …} still lead to the launch.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }, 3000);
                } else {
                    // When the permission is refused, the splash closes without ever starting
                    // MainActivity.
                    finish();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback. This stops a queued 3000 ms launch from
        // starting MainActivity after the splash has already been destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
