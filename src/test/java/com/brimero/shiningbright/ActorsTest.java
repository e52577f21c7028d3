/*
 * Tests the scene toolkit's actors inside a running wallpaper, so that their regions point at a
 * real atlas texture and drawing happens on libGDX's GL thread. Each test starts a fresh
 * WallpaperHost in start() and stops it in stop(). The texture is borrowed from the background
 * image that the host's first frame has already built. Drawing is posted with Gdx.app.postRunnable
 * and run by letting one frame go, since GL calls belong to that thread.
 */
package com.brimero.shiningbright;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.brimero.shiningbright.actors.CustomAnimation;
import com.brimero.shiningbright.actors.CustomImage;
import com.brimero.shiningbright.actors.MaskActor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The scene toolkit's actors, over the atlas texture that the running wallpaper has loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class ActorsTest
{
    private WallpaperHost host;
    private Texture texture;

    @Before
    public void start()
    {
        host = new WallpaperHost(720, 1480);
        // The constructor has already let one frame render, so groupLayer2 holds its background
        // image and this cast to CustomImage finds it.
        texture = ((CustomImage) MainActivity.groupLayer2.getChild(0)).getTextureRegion().getTexture();
    }

    @After
    public void stop()
    {
        host.stop();
    }

    @Test
    public void anAnimationGivenNoSizeShowsEachFrameAtItsOwnSize()
    {
        // The actor starts at 8 x 8, but this form of animate() takes no size, so after 0.1 s the
        // actor is expected to take the 4 x 6 frame's own size.
        CustomAnimation animation = new CustomAnimation(0, 0, new AtlasRegion(texture, 0, 0, 8, 8));
        animation.animate(0.1f, new AtlasRegion[] {new AtlasRegion(texture, 0, 0, 4, 6)});
        animation.act(0.1f);
        assertEquals(4, animation.getWidth(), 0);
        assertEquals(6, animation.getHeight(), 0);
    }

    @Test
    public void aLoopTurnedOffEndsOnceAfterItsLastFrame()
    {
        // A one-element array lets the anonymous subclass count calls, because it can only capture
        // effectively final locals.
        int[] finished = new int[1];
        CustomAnimation animation = new CustomAnimation(0, 0, new AtlasRegion(texture, 0, 0, 8, 8))
        {
            @Override
            public void onAnimationFinished()
            {
                finished[0]++;
            }
        };
        // Two frames of 0.1 s make a 0.2 s cycle, so five looped steps pass the end twice. The
        // total must be exactly one, so those laps must not report a finish; after setLoop(false),
        // twenty more steps must report exactly one. Afterwards no action may be left on the
        // actor.
        animation.animate(8, 8, 0.1f, new AtlasRegion[] {new AtlasRegion(texture, 0, 0, 8, 8), new AtlasRegion(texture, 8, 0, 8, 8)}, true);
        for (int step = 0; step < 5; step++)
            animation.act(0.1f);
        animation.setLoop(false);
        for (int step = 0; step < 20; step++)
            animation.act(0.1f);
        assertEquals(1, finished[0]);
        assertEquals(0, animation.getActions().size);
    }

    @Test
    public void aMaskIsDrawnOverTheBoundsThatTheForegroundFills()
    {
        // The bounds start at 10, 20 and are 40 x 60 in size, so their far corner is 50, 80. In
        // libGDX's sprite vertex order, X3/Y3 is the top-right vertex, so the one mask recorded
        // must reach that corner and not the 4 x 4 size of its own region.
        MaskActor actor = new MaskActor(10, 20, 40, 60, new AtlasRegion(texture, 0, 0, 4, 4), new AtlasRegion(texture, 8, 0, 8, 8));
        List<float[]> masks = new ArrayList<>();
        Gdx.app.postRunnable(() ->
        {
            // Sprites reach the batch through this call; the foreground comes as a region.
            SpriteBatch batch = new SpriteBatch()
            {
                @Override
                public void draw(Texture texture, float[] spriteVertices, int offset, int count)
                {
                    // The array is copied because it belongs to the caller, which may refill it
                    // after the call returns.
                    masks.add(spriteVertices.clone());
                }
            };
            batch.begin();
            actor.draw(batch, 1);
            batch.end();
            batch.dispose();
        });
        // The runnable only runs on the GL thread before the next frame, so the frame must be let
        // through before masks is read.
        host.frames(1);
        assertEquals(1, masks.size());
        assertEquals(50, masks.get(0)[Batch.X3], 0);
        assertEquals(80, masks.get(0)[Batch.Y3], 0);
    }
}
