package com.brimero.shiningbright;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import gpu.GpuShadowEglHelper;

import java.lang.reflect.Field;

import javax.microedition.khronos.egl.EGL10;

/**
 * Plays the Android system's part for the wallpaper service, and no more: it creates the service,
 * takes its engine, hands the engine a surface, shows it, and passes on accelerometer readings and
 * touches. The scene, the input and the frames come from the project's code and libGDX's Android
 * backend, whose GL thread runs for real on the GPU stand-in in stubs/.
 *
 * The host is also the display: each frame the GL thread presents waits there until the host
 * lets the next one go, so that between frames the scene holds still for the tests to read.
 */
public class WallpaperHost
{
    private static final Object display = new Object();
    private static long presented, allowed;
    private static Throwable failure;
    private static boolean visible;

    private final ServiceController<MainActivity> controller;
    private final WallpaperService.Engine engine;
    private final SurfaceHolder holder;
    private final SensorManager sensors;
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    private final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();

    /**
     * Starts the wallpaper on a surface of the given size, shows it and lets its first frame
     * render: create(), resize() and render() have run once.
     */
    public WallpaperHost(int width, int height)
    {
        synchronized (display)
        {
            presented = 0;
            allowed = Long.MAX_VALUE;
            failure = null;
        }
        // An exception on the GL thread fails the waiting test at once.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) ->
        {
            synchronized (display)
            {
                failure = e;
                display.notifyAll();
            }
        });

        controller = Robolectric.buildService(MainActivity.class).create();
        MainActivity service = controller.get();
        sensors = (SensorManager) service.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(accelerometer);

        engine = service.onCreateEngine();
        holder = engine.getSurfaceHolder();
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
        setVisible(true);
    }

    /** Lets the given number of frames render, then holds the scene still. */
    public void frames(int count)
    {
        synchronized (display)
        {
            allowed = presented + count;
            display.notifyAll();
            long deadline = System.currentTimeMillis() + 30000;
            while (presented < allowed && failure == null)
            {
                if (System.currentTimeMillis() > deadline)
                    throw new AssertionError("no frame from the GL thread");
                try
                {
                    display.wait(1000);
                }
                catch (InterruptedException e)
                {
                    throw new AssertionError(e);
                }
            }
            if (failure != null)
                throw new AssertionError("the GL thread failed", failure);
        }
    }

    /** The surface changes size, as when the screen turns. */
    public void resize(int width, int height)
    {
        release();
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
        frames(1);
    }

    /** The user leaves the home screen (false) or comes back to it (true). */
    public void setVisible(boolean visibility)
    {
        release();
        visible = visibility;
        engine.onVisibilityChanged(visibility);
        frames(1);
    }

    /** The accelerometer reads x, y and z (m/s²). */
    public void tilt(float x, float y, float z)
    {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer)
                .setValues(new float[] {x, y, z})
                .setTimestamp(SystemClock.elapsedRealtimeNanos())
                .build());
    }

    /** A finger touches the screen at x, y (surface pixels); action is a MotionEvent action. */
    public void touch(int action, float x, float y)
    {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        engine.onTouchEvent(event);
        event.recycle();
    }

    /** The system takes the surface away and destroys the engine and the service. */
    public void stop()
    {
        release();
        try
        {
            engine.onSurfaceDestroyed(holder);
            engine.onDestroy();
            controller.destroy();
        }
        finally
        {
            Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        }
    }

    public Stage stage()
    {
        return MainActivity.groupLayer1.getStage();
    }

    /** What the scene holds: each layer with its actor count and position, and the last touch. */
    public String describe()
    {
        StringBuilder text = new StringBuilder();
        text.append("view ").append(stage().getCamera().viewportWidth).append(" x ")
                .append(stage().getCamera().viewportHeight).append(", landscape ").append(MainActivity.mLandScape)
                .append(", tilt ").append(MainActivity.mAccX).append(", ").append(MainActivity.mAccY).append('\n');
        for (Field field : MainActivity.class.getDeclaredFields())
        {
            if (field.getType() != Group.class)
                continue;
            try
            {
                Group layer = (Group) field.get(null);
                text.append(field.getName()).append(": ").append(layer.getChildren().size).append(" actors at ")
                        .append(layer.getX()).append(", ").append(layer.getY()).append('\n');
            }
            catch (IllegalAccessException e)
            {
                throw new AssertionError(e);
            }
        }
        return text.append("touch ").append(MainActivity.touchX).append(", ").append(MainActivity.touchY).toString();
    }

    /** Lets the GL thread run freely, for the calls that wait on it. */
    private static void release()
    {
        synchronized (display)
        {
            allowed = Long.MAX_VALUE;
            display.notifyAll();
        }
    }

    /** The system's answers that WallpaperService.Engine.attach() would set up. */
    @Implements(WallpaperService.Engine.class)
    public static class ShadowEngine
    {
        @Implementation
        protected boolean isPreview()
        {
            return false;
        }

        @Implementation
        protected boolean isVisible()
        {
            return visible;
        }
    }

    /**
     * The display end of GLSurfaceView, over the GPU stand-in: a presented frame waits until the
     * host lets it go.
     */
    @Implements(className = "android.opengl.GLSurfaceView$EglHelper", isInAndroidSdk = false)
    public static class ShadowEglHelper extends GpuShadowEglHelper
    {
        @Implementation
        protected int swap() throws InterruptedException
        {
            synchronized (display)
            {
                presented++;
                display.notifyAll();
                while (presented >= allowed)
                    display.wait();
            }
            return EGL10.EGL_SUCCESS;
        }
    }
}
