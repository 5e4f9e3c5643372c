/*
 * Feeds SplashActivity a JSON configuration through the SDK's Init, which reads from the URL in
 * the property proyectodesarrollador.url with the app id appended. Each test writes a file named
 * after that id in a temporary folder and points the property at the folder. It then checks the
 * static fields that setup fills in. Clearing the property after each test leaves later tests with
 * no configuration.
 */
package com.Dravinor.LiveWallpaper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;

import static com.Dravinor.LiveWallpaper.SplashActivity.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SplashConfigurationTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void clear() {
        System.clearProperty("proyectodesarrollador.url");
    }

    private void start(String configuration) throws Exception {
        // The file name has to match the app id the splash passes to Init, because the SDK appends
        // that id to the property value.
        Files.write(folder.newFile("YOUR_APP_ID").toPath(), configuration.getBytes("UTF-8"));
        // A directory's URI ends in "/", so appending the id gives the file's URI.
        System.setProperty("proyectodesarrollador.url", folder.getRoot().toURI().toString());
        Robolectric.buildActivity(SplashActivity.class).setup();
    }

    @Test
    public void configurationGivesTheFieldsAndTheTestIdsWhenTestAdsIsAbsent() throws Exception {
        // testAds and showAds are absent here. The expectations are testAds true, showAds false,
        // and the ids ending in _TEST.
        start("{\"intervaloAnuncio\":5,\"urlApp\":\"https://app\",\"activador\":true,\"more\":true,\"mode\":true}");
        assertEquals(5, intervaloAnuncio);
        assertTrue(testAds && activador && more && mode);
        assertFalse(showAds);
        assertEquals("https://app", urlApp);
        assertEquals("YOUR_INTERSTITIAL_ID_TEST", int1);
        assertEquals("YOUR_INTERSTITIAL_ID2_TEST", int2);
    }

    @Test
    public void testAdsFalsePicksTheOtherIds() throws Exception {
        start("{\"testAds\":false}");
        assertEquals("YOUR_INTERSTITIAL_ID", int1);
        assertEquals("YOUR_INTERSTITIAL_ID2", int2);
    }

    @Test
    public void noConfigurationGivesTheFixedValues() {
        // With no property set, Init keeps an invalid configuration, and the splash should fall
        // back to fixed values.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(1, intervaloAnuncio);
        assertTrue(showAds);
        assertFalse(activador || more || mode);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.wallpaper", urlApp);
        assertEquals("https://play.google.com/store/apps/developer?id=ExampleDeveloper", urlStore);
        assertEquals("YOUR_INTERSTITIAL_ID", int1);
        assertEquals("YOUR_INTERSTITIAL_ID2", int2);
    }
}
