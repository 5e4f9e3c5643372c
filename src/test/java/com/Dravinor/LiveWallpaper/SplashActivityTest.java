/*
 * Checks the splash screen's timing and its permission flow. When permissions are held,
 * MainActivity should open exactly at three seconds and the splash should finish. Otherwise the
 * splash should request five permissions with code 1337 and continue only when they are granted; a
 * denied or empty answer should finish it without opening anything.
 */
package com.Dravinor.LiveWallpaper;

import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Order matters: assertArrayEquals compares the requested names position by position.
     */
    private static final String[] PERMS = {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, SET_WALLPAPER, INTERNET, ACCESS_NETWORK_STATE};

    /**
     * idleFor moves the paused main looper's clock forward and runs the tasks that fall due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void assertOpensMain(SplashActivity splash) {
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void opensMainActivityAfterThreeSecondsWhenPermissionsAreHeld() {
        // Granting before create means no request is made, so the first started activity can only
        // be MainActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        // Idling 2999 ms and then 1 ms pins the delay to exactly 3000 ms.
        idle(2999);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(1);
        assertOpensMain(splash);
    }

    @Test
    public void asksForTheFivePermissionsAndOpensMainActivityWhenGranted() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.IntentForResult asked = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(1337, asked.requestCode);
        assertArrayEquals(PERMS, asked.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        // Drops the permission intent so assertOpensMain sees only what opens after the answer.
        shadowOf(splash).clearNextStartedActivities();
        // A new int array is all zeros, which equals PERMISSION_GRANTED, so every permission reads
        // as granted.
        splash.onRequestPermissionsResult(1337, PERMS, new int[PERMS.length]);
        idle(3000);
        assertOpensMain(splash);
    }

    @Test
    public void deniedOrEmptyAnswerFinishesWithoutOpening() {
        // The cases are one denied entry and an empty result array, such as a cancelled request.
        for (int[] results : new int[][] {{PackageManager.PERMISSION_DENIED}, {}}) {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            shadowOf(splash).clearNextStartedActivities();
            splash.onRequestPermissionsResult(1337, PERMS, results);
            idle(3000);
            assertTrue(splash.isFinishing());
            assertNull(shadowOf(splash).getNextStartedActivity());
        }
    }
}
