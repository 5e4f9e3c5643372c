/*
 * Starts the app's launcher activity under Robolectric and prints what happened, step by step. It
 * prints the class it started and the configuration fields that SplashActivity holds in static
 * state after setup. If the activity asked for permissions, it answers every one with the same
 * result. It then advances the main looper three seconds and prints the activity that was opened,
 * or that the splash finished.
 */
package com.Dravinor.LiveWallpaper;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app as a phone would; the README gives its command. */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher intent comes from the manifest. A null result here makes the next line
        // throw.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class name is resolved at run time and narrowed to an Activity subclass. setup()
        // drives the lifecycle through resume with the launch intent as the activity's intent.
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        System.out.println("started " + splash.getClass().getName());
        // These statics are read after setup, so they show what the splash stored while starting,
        // or their initial values if it stored nothing.
        System.out.println("configuration: intervaloAnuncio=" + SplashActivity.intervaloAnuncio
                + " testAds=" + SplashActivity.testAds + " showAds=" + SplashActivity.showAds
                + " urlApp=" + SplashActivity.urlApp + " urlStore=" + SplashActivity.urlStore
                + " activador=" + SplashActivity.activador + " more=" + SplashActivity.more
                + " mode=" + SplashActivity.mode + " int1=" + SplashActivity.int1 + " int2=" + SplashActivity.int2);
        ShadowActivity shadow = shadowOf(splash);
        // Robolectric records a permission request as an intent started for result; null means
        // nothing was asked.
        ShadowActivity.IntentForResult asked = shadow.getNextStartedActivityForResult();
        if (asked != null) {
            String[] names = asked.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            System.out.println("permissions asked: " + String.join(" ", names));
            int[] results = new int[names.length];
            // Boolean.getBoolean is true only when the system property "deny" equals "true"
            // ignoring case, so -Ddeny=true denies all and anything else grants all.
            Arrays.fill(results, Boolean.getBoolean("deny") ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED);
            // Clearing here keeps the permission intent from being reported as the opened activity
            // below.
            shadow.clearNextStartedActivities();
            splash.onRequestPermissionsResult(asked.requestCode, names, results);
        }
        // Three seconds matches the delay that SplashActivityTest pins before MainActivity opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        Intent opened = shadow.getNextStartedActivity();
        if (opened != null) {
            System.out.println("opened " + opened.getComponent().getClassName());
        } else if (splash.isFinishing()) {
            System.out.println("finished " + splash.getClass().getName());
        }
    }
}
