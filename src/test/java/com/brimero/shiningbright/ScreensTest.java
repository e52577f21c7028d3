/*
 * Checks that both screens inflate: the launcher's two button labels come from its layout.
 * Settings gets a support action bar and has its SettingsFragment attached in R.id.mainframe.
 */
package com.brimero.shiningbright;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest
{
    @Test
    public void launcherAndSettingsOpen()
    {
        AppRedirection launcher = Robolectric.buildActivity(AppRedirection.class).setup().get();
        assertEquals("Set wallpaper", ((Button) launcher.findViewById(R.id.button1)).getText().toString());
        assertEquals("Settings", ((Button) launcher.findViewById(R.id.button2)).getText().toString());

        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        assertNotNull(settings.getSupportActionBar());
        // The fragment must already be attached when setup() returns, because it is looked up
        // right away.
        assertTrue(settings.getSupportFragmentManager().findFragmentById(R.id.mainframe) instanceof SettingsFragment);
    }
}
