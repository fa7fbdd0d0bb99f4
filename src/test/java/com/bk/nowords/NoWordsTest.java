/*
 * Launches the NoWords activity under Robolectric with a chosen installer package, then checks the
 * page it loads, the error dialog it shows when offline, and the store code it writes to data.txt
 * in the app's files directory. launch sets the installer before building the activity, and stored
 * reads the file back, giving null when it does not exist. Within a test the file is kept across
 * launches, so the order of launches decides the result.
 */
package com.bk.nowords;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NoWordsTest
{
    private final Application app = RuntimeEnvironment.getApplication();
    private final File data = new File(app.getFilesDir(), "data.txt");

    private NoWords launch(String installer)
    {
        // The installer is set before the activity is built, so the activity created by setup
        // already sees it.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), installer);
        return Robolectric.buildActivity(NoWords.class).setup().get();
    }

    private String stored() throws Exception
    {
        return data.exists() ? Files.readString(data.toPath()) : null;
    }

    @Test
    public void onlineStartShowsStartPage()
    {
        WebView page = (WebView) shadowOf(launch(null)).getContentView();
        assertEquals("file:///android_asset/www/index.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void offlineStartShowsErrorThatCloses() throws Exception
    {
        // A null active network leaves the device offline, yet the next assertion expects "g" to
        // be recorded anyway.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Activity activity = launch("com.android.vending");
        assertEquals("g", stored());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.error_title), shadowOf(dialog).getTitle().toString());
        assertEquals(app.getString(R.string.online_message), shadowOf(dialog).getMessage().toString());
        Button ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("OK", ok.getText().toString());
        ok.performClick();
        // Running the main looper's queued work lets the click's effect reach finish before
        // isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storeIsRecordedOnceForAKnownInstaller() throws Exception
    {
        // Trace: no installer and an unknown installer write nothing, Amazon writes "a", a later
        // Play launch leaves "a" in place, and only after the file is deleted does Play write "g".
        launch(null);
        launch("com.example.store");
        assertNull(stored());
        launch("com.amazon.venezia");
        assertEquals("a", stored());
        launch("com.android.vending");
        assertEquals("a", stored());
        data.delete();
        launch("com.android.vending");
        assertEquals("g", stored());
    }
}
