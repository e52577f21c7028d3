/*
 * Drives AppRedirection's two buttons under Robolectric and reads back the intents it starts and
 * the toasts it shows. button1 asks for the live wallpaper picker with this package's MainActivity
 * as the chosen component. When nothing handles that intent, it tries the system chooser with the
 * same extra and tells the user with a toast. button2 opens Settings. On every path checked here,
 * the launcher finishes afterwards.
 */
package com.brimero.shiningbright;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest
{
    /**
     * Compared with equals() against the extra that both the picker intent and the chooser intent
     * must carry.
     */
    private static final ComponentName WALLPAPER =
            new ComponentName("com.brimero.shiningbright", "com.brimero.shiningbright.MainActivity");

    @Test
    public void setWallpaperOpensThePickerForThisWallpaper()
    {
        AppRedirection launcher = Robolectric.buildActivity(AppRedirection.class).setup().get();
        launcher.findViewById(R.id.button1).performClick();

        Intent picker = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", picker.getAction());
        assertEquals(WALLPAPER, picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // The direct path shows no toast.
        assertNull(ShadowToast.getLatestToast());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void withoutAPickerTheChooserOpensAndTheUserIsTold()
    {
        // Starting an activity that nothing handles throws.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        AppRedirection launcher = Robolectric.buildActivity(AppRedirection.class).setup().get();
        launcher.findViewById(R.id.button1).performClick();
        // Neither intent resolves yet, so both starts throw and nothing is recorded; the toast
        // still shows and the launcher still finishes.
        assertNull(shadowOf(launcher).getNextStartedActivityForResult());
        assertEquals("Please select 'Shining Bright' manually!", ShadowToast.getTextOfLatestToast());
        assertTrue(launcher.isFinishing());

        // Registering a resolver only for ACTION_LIVE_WALLPAPER_CHOOSER makes the chooser
        // startable while the picker still is not, so the second launcher falls through to it. The
        // checkActivities setting from above still applies to the same application.
        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new ActivityInfo();
        chooser.activityInfo.packageName = "android";
        chooser.activityInfo.name = "WallpaperChooser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER), chooser);
        // Cleared so that the toast asserted below comes from the second launcher, not the first.
        ShadowToast.reset();
        launcher = Robolectric.buildActivity(AppRedirection.class).setup().get();
        launcher.findViewById(R.id.button1).performClick();

        Intent started = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, started.getAction());
        assertEquals(WALLPAPER, started.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertEquals("Please select 'Shining Bright' manually!", ShadowToast.getTextOfLatestToast());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void settingsButtonOpensSettings()
    {
        AppRedirection launcher = Robolectric.buildActivity(AppRedirection.class).setup().get();
        launcher.findViewById(R.id.button2).performClick();

        // Settings is started with startActivity rather than for a result, so it is read with
        // getNextStartedActivity.
        Intent settings = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Settings.class.getName(), settings.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }
}
