/*
 * Checks what MainActivity.DEBUG, a static flag, switches on: an fps label in the wallpaper's
 * stage and a launcher that opens the picker straight away. Each test sets the flag before
 * building anything and clears it in finally, so tests that run later in the same JVM see it off.
 */
package com.brimero.shiningbright;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DebugModeTest
{
    @Test
    public void fpsLabelDrawsWithItsFontAndMovesInLandscape()
    {
        MainActivity.DEBUG = true;
        WallpaperHost host = null;
        try
        {
            // The flag is already set when the constructor runs create().
            host = new WallpaperHost(720, 1480);
            host.frames(2);
            Label label = null;
            // The label is found by type among the stage's root actors; the last Label wins, and
            // if there is none the next line throws on null.
            for (Actor actor : host.stage().getActors())
                if (actor instanceof Label)
                    label = (Label) actor;
            assertTrue(label.getText().toString().startsWith("fps "));
            // A glyph for 'f' shows that the label's font data was actually loaded, not just
            // assigned.
            assertTrue(label.getStyle().font.getData().getGlyph('f') != null);

            // Turning the surface to landscape must move the label to its landscape position.
            host.resize(1480, 720);
            assertEquals(20, label.getX(), 0);
            assertEquals(800, label.getY(), 0);
        }
        finally
        {
            MainActivity.DEBUG = false;
            if (host != null)
                host.stop();
        }
    }

    @Test
    public void launcherOpensThePickerAtOnce()
    {
        MainActivity.DEBUG = true;
        try
        {
            // With the flag on, setup() alone, with no button press, starts the picker and
            // finishes the launcher.
            AppRedirection launcher = Robolectric.buildActivity(AppRedirection.class).setup().get();
            assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER",
                    shadowOf(launcher).getNextStartedActivityForResult().intent.getAction());
            assertTrue(launcher.isFinishing());
        }
        finally
        {
            MainActivity.DEBUG = false;
        }
    }
}
