package com.brimero.shiningbright;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The wallpaper's start here (mvn -B test -Dtest=WallpaperRun): the host plays the system's part,
 * and this prints what the scene holds after its first frames, after a tilt and a touch, and after
 * the screen turns to landscape.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperRun
{
    @Test
    public void run()
    {
        WallpaperHost host = new WallpaperHost(720, 1480);
        try
        {
            host.frames(30);
            System.out.println(host.describe());
            host.tilt(2, -1, 9.8f);
            host.touch(MotionEvent.ACTION_DOWN, 360, 740);
            host.frames(30);
            System.out.println(host.describe());
            host.resize(1480, 720);
            host.frames(30);
            System.out.println(host.describe());
        }
        finally
        {
            host.stop();
        }
    }
}
