/*
 * Runs the whole wallpaper through WallpaperHost and checks the static state that MainActivity
 * exposes. This covers settings loaded at start, the viewport scaled by the screen ratio in both
 * orientations, tilt moving the layers, snow falling and wrapping, blending, touch mapping, and
 * pause and resume. defaults() resets the Preferences singleton and MainScene.x and y before each
 * test, since they are static. stop() tears the host down, so each test starts a new service.
 */
package com.brimero.shiningbright;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.brimero.shiningbright.actors.CustomImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest
{
    private final Preferences prefs = Preferences.getInst();
    private WallpaperHost host;

    @Before
    public void defaults()
    {
        prefs.mHortSensitivity = 4;
        prefs.mVertSensitivity = 3;
        prefs.mScreenRatio = 1;
        prefs.mInvertAxis = false;
        // Reset alongside the preferences, so that no earlier test's values carry over.
        MainScene.x = 0;
        MainScene.y = 0;
    }

    @After
    public void stop()
    {
        if (host != null)
            host.stop();
    }

    @Test
    public void startLoadsSavedSettingsAndBuildsTheScene()
    {
        prefs.mHortSensitivity = 7;
        prefs.mVertSensitivity = 1;
        prefs.mScreenRatio = 1.1f;
        prefs.mInvertAxis = true;
        // Leaving the settings screen saves them; then the process starts afresh.
        Robolectric.buildActivity(Settings.class).setup().pause();
        // The fields go back to their defaults, so the asserts can only pass if starting the
        // wallpaper reads the saved file.
        defaults();

        host = new WallpaperHost(720, 1480);

        assertEquals(7, prefs.mHortSensitivity);
        assertEquals(1, prefs.mVertSensitivity);
        assertEquals(1.1f, prefs.mScreenRatio, 0);
        assertTrue(prefs.mInvertAxis);
        // The background region is named "bg", and each layer's actor count is fixed by how the
        // scene is built.
        assertEquals("bg", ((CustomImage) MainActivity.groupLayer2.getChild(0)).getTextureRegion().name);
        assertEquals(51, MainActivity.groupLayer2_2.getChildren().size);
        assertEquals(55, MainActivity.groupLayer4.getChildren().size);
        assertEquals(42, MainActivity.groupLayer8.getChildren().size);
        assertEquals(1, MainActivity.groupLayer18.getChildren().size);
        assertEquals(1, MainActivity.groupLayer19.getChildren().size);
        assertEquals(1, MainActivity.groupLayer20.getChildren().size);
    }

    @Test
    public void resizeScalesTheViewByTheScreenRatioInEitherOrientation()
    {
        // With ratio 1.2, the long side is scaled (1480 × 1.2 = 1776) and the short side stays
        // 720. The expected offset 380 equals (1480 - 720) / 2 and moves from X to Y when the
        // screen turns.
        prefs.mScreenRatio = 1.2f;
        host = new WallpaperHost(720, 1480);
        assertEquals(720, host.stage().getCamera().viewportWidth, 0);
        assertEquals(1776, host.stage().getCamera().viewportHeight, 0);
        assertEquals(380, MainActivity.cameraOffsetX);
        assertEquals(0, MainActivity.cameraOffsetY);
        assertFalse(MainActivity.mLandScape);

        host.resize(1480, 720);
        assertEquals(1776, host.stage().getCamera().viewportWidth, 0);
        assertEquals(720, host.stage().getCamera().viewportHeight, 0);
        assertEquals(0, MainActivity.cameraOffsetX);
        assertEquals(380, MainActivity.cameraOffsetY);
        assertTrue(MainActivity.mLandScape);
    }

    @Test
    public void tiltMovesTheLayersAndInvertAxisMirrorsThem()
    {
        host = new WallpaperHost(720, 1480);
        // A tilt of 3, 2 is expected to move groupLayer2 towards positive x and y, and groupLayer9
        // the opposite way.
        host.tilt(3, 2, 9.8f);
        host.frames(1);
        assertTrue(MainActivity.groupLayer2.getX() > 0 && MainActivity.groupLayer2.getY() > 0);
        assertTrue(MainActivity.groupLayer9.getX() < 0 && MainActivity.groupLayer9.getY() < 0);

        prefs.mInvertAxis = true;
        // The offsets are zeroed so that the next frame starts from rest; the last reading still
        // stands, so only the inverted axis changes the direction.
        MainScene.x = 0;
        MainScene.y = 0;
        host.frames(1);
        assertTrue(MainActivity.groupLayer2.getX() < 0 && MainActivity.groupLayer2.getY() < 0);
        assertTrue(MainActivity.groupLayer9.getX() > 0 && MainActivity.groupLayer9.getY() > 0);
    }

    @Test
    public void zeroSensitivitiesFreezeTheLayersAndTheSnow()
    {
        // With both sensitivities at zero, neither the layers nor the first near flake may move
        // over three tilted frames.
        prefs.mHortSensitivity = 0;
        prefs.mVertSensitivity = 0;
        host = new WallpaperHost(720, 1480);
        Actor flake = MainActivity.groupLayer9.getChild(0);
        float flakeY = flake.getY();

        host.tilt(3, 2, 9.8f);
        host.frames(3);

        for (Group layer : new Group[] {MainActivity.groupLayer2, MainActivity.groupLayer9, MainActivity.groupLayer18})
        {
            assertEquals(0, layer.getX(), 0);
            assertEquals(0, layer.getY(), 0);
        }
        assertEquals(flakeY, flake.getY(), 0);
    }

    @Test
    public void inLandscapeTheTiltAxesSwap()
    {
        host = new WallpaperHost(1480, 720);
        assertTrue(MainActivity.mLandScape);
        // In landscape, the reading 1, 2 is expected as mAccX -2 and mAccY 1, a quarter turn of
        // the axes.
        host.tilt(1, 2, 9.8f);
        host.frames(1);
        assertEquals(-2, MainActivity.mAccX, 0);
        assertEquals(1, MainActivity.mAccY, 0);
    }

    @Test
    public void snowFallsAndComesBackAtTheTop()
    {
        host = new WallpaperHost(720, 1480);
        Actor flake = MainActivity.groupLayer9.getChild(0);
        // A flake at y 1400 must fall within one frame; one placed at -500 must come back above
        // 1480, the surface height.
        flake.setPosition(740, 1400);
        host.frames(1);
        assertTrue(flake.getY() < 1400);

        flake.setPosition(740, -500);
        host.frames(1);
        assertTrue(flake.getY() > 1480);

        // The far snow comes back between its side bounds, 200 + 100 and 1100 - 100.
        for (Actor far : MainActivity.groupLayer2_2.getChildren())
            far.setPosition(far.getX(), 0);
        host.frames(1);
        for (Actor far : MainActivity.groupLayer2_2.getChildren())
            if (far instanceof Snow.SnowFlake)
                assertTrue(far.getX() >= 300 && far.getX() <= 1000);
    }

    @Test
    public void aSecondStartDrawsTheSnowFromItsOwnAtlas()
    {
        // The first host is stopped before the second starts. The second run's snow must share the
        // second run's atlas texture, not one left from the first run.
        new WallpaperHost(720, 1480).stop();
        host = new WallpaperHost(720, 1480);
        Texture atlas = ((CustomImage) MainActivity.groupLayer2.getChild(0)).getTextureRegion().getTexture();
        assertEquals(atlas, ((CustomImage) MainActivity.groupLayer9.getChild(0)).getTextureRegion().getTexture());
    }

    @Test
    public void actorsAfterTheAdditiveOverlayDrawWithNormalBlending()
    {
        host = new WallpaperHost(720, 1480);
        // An actor added after the overlay records the batch's blend functions when it is drawn;
        // they must be back to normal alpha blending.
        int[] blend = new int[2];
        MainActivity.groupLayer10.addActor(new Actor()
        {
            @Override
            public void draw(Batch batch, float parentAlpha)
            {
                blend[0] = batch.getBlendSrcFunc();
                blend[1] = batch.getBlendDstFunc();
            }
        });
        host.frames(1);
        assertEquals(GL20.GL_SRC_ALPHA, blend[0]);
        assertEquals(GL20.GL_ONE_MINUS_SRC_ALPHA, blend[1]);
    }

    @Test
    public void touchGivesStageCoordinatesAndItsPhaseForOneFrame()
    {
        host = new WallpaperHost(720, 1480);
        List<String> phases = new ArrayList<>();
        // A forever action on groupLayer1 records mTouchStatus once each frame the stage acts, so
        // the list holds the phase each frame saw.
        MainActivity.groupLayer1.addAction(Actions.forever(Actions.run(() -> phases.add(MainActivity.mTouchStatus))));

        // On 720 x 1480 with ratio 1, x gains the 380 offset and y is flipped: 72 gives 452, and
        // 148 gives 1480 - 148 = 1332; the move gives 524 and 1184 the same way.
        host.touch(MotionEvent.ACTION_DOWN, 72, 148);
        host.frames(2);
        assertEquals(452, MainActivity.touchX, 0.01f);
        assertEquals(1332, MainActivity.touchY, 0.01f);
        host.touch(MotionEvent.ACTION_MOVE, 144, 296);
        host.frames(1);
        assertEquals(524, MainActivity.touchX, 0.01f);
        assertEquals(1184, MainActivity.touchY, 0.01f);
        host.touch(MotionEvent.ACTION_UP, 144, 296);
        host.frames(1);
        // A phase lasts one frame: the second frame after the down sees "", then move, then up,
        // and afterwards the status is empty again.
        assertEquals(List.of("down", "", "move", "up"), phases.subList(phases.size() - 4, phases.size()));
        assertEquals("", MainActivity.mTouchStatus);
    }

    @Test
    public void afterTheScreenTurnsTouchesGiveLandscapeStageCoordinates()
    {
        // After the turn, the expected values scale the surface by 2/3 (2220 to 1480, 1080 to
        // 720), flip y and add 380 to it. For example, 1665 gives 1110, and 270 gives (1080 - 270)
        // × 2/3 + 380 = 920.
        host = new WallpaperHost(1080, 2220);
        host.resize(2220, 1080);

        host.touch(MotionEvent.ACTION_DOWN, 1665, 270);
        host.frames(1);
        assertEquals(1110, MainActivity.touchX, 0.01f);
        assertEquals(920, MainActivity.touchY, 0.01f);
        host.touch(MotionEvent.ACTION_MOVE, 555, 810);
        host.frames(1);
        assertEquals(370, MainActivity.touchX, 0.01f);
        assertEquals(560, MainActivity.touchY, 0.01f);
    }

    @Test
    public void hiddenAndShownAgainTheWallpaperResumesAsItWas()
    {
        // Hiding and showing again must pause and resume the engine and the graphics. The actor
        // counts, which match those after the first start, show that resuming neither rebuilds nor
        // duplicates the scene.
        host = new WallpaperHost(720, 1480);
        host.setVisible(false);
        host.setVisible(true);
        host.frames(2);

        assertTrue(ShadowLog.getLogsForTag("WallpaperService").stream().anyMatch(log -> log.msg.equals("engine paused")));
        assertTrue(ShadowLog.getLogsForTag("AndroidGraphics").stream().anyMatch(log -> log.msg.equals("resumed")));
        assertEquals(51, MainActivity.groupLayer2_2.getChildren().size);
        assertEquals(55, MainActivity.groupLayer4.getChildren().size);
    }
}
