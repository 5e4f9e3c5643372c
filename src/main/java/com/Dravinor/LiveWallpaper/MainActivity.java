/*
 * Empty activity; the splash tests expect it to be opened.
 */
package com.Dravinor.LiveWallpaper;

import android.app.Activity;

public class MainActivity extends Activity {
}
