/*
 * Drifting firefly sprites for the wallpaper scene. initialise must run first: it creates up to 15
 * FireFly groups inside the given bounds, each with a random scale, a looping fade, a vertical
 * direction and a sideways wave. Each frame, update moves every firefly, shifts its inner image by
 * the tilt offset, and respawns any that leave the bounds at the opposite edge. COUNT is static,
 * so all instances share it and the latest initialise sets it.
 */
package com.brimero.shiningbright;

import com.brimero.shiningbright.actors.CustomImage;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;

public class FireFlies
{

    Preferences prefs = Preferences.getInst();

    /**
     * The group holds the drift position and scale, while the inner image's local position holds
     * only the tilt parallax, so the two movements never overwrite each other.
     */
    class FireFly extends Group
    {
        CustomImage image;
        int startQuadrant;
        double mSinCounter;
        double mSideAmplitude;
        int mSideDir;



        FireFly(float x, float y, final TextureRegion tr)
        {
            this.setPosition(x, y);
            this.addActor(image = new CustomImage(0, 0, tr));
        }


    }


    private static final int SPEED = 30;
    private static int COUNT = 15;
    private FireFly[] fireflies = new FireFly[15];
    private Utils utils = Utils.getInst();
    private int boundLeft = 380;
    private int boundRight = 1100;
    private int boundBottom = 0;
    private int boundTop = 1480;
    private AssetManager assets;

    /**
     * startQuadrant 0 flies upward; once it passes the top or leaves either side, it respawns at a
     * random x just below boundBottom. 1 flies downward and respawns at boundTop once fully below
     * the bottom. Other values are never reset.
     */
    private void checkBoundary(FireFly f)
    {
        if (f.startQuadrant == 0)
        {
            if (f.getX() > boundRight || f.getX() + f.getWidth() < boundLeft || f.getY() > boundTop)
            {
                f.setPosition(utils.rand(boundLeft + 50, boundRight - 50), boundBottom - f.getHeight());
            }
        }

        if (f.startQuadrant == 1)
        {
            if (f.getX() > boundRight || f.getX() + f.getWidth() < boundLeft || f.getY() + f.getHeight() < boundBottom)
            {
                f.setPosition(utils.rand(boundLeft + 50, boundRight - 50), boundTop);
            }

        }
    }

    private TextureAtlas.AtlasRegion findRegion(String region)
    {
        return assets.get(MainActivity.TEXTURE_ATLAS, TextureAtlas.class).findRegion(region);
    }

    /**
     * Vertical speed is SPEED plus scale in units per second, so bigger fireflies move faster:
     * scale 1.5 gives 31.5 units/s, about 0.53 units at a 1/60 s delta. The wave phase advances at
     * 1% of that rate. The sideways step is the sine or cosine of the phase, times the amplitude,
     * times a quarter of that speed.
     */
    private void move(FireFly f, float offX, float offY)
    {
        float newX = f.getX();
        float newY = f.getY();

        if (f.startQuadrant == 0)
            newY += Gdx.graphics.getDeltaTime() * (SPEED + f.getScaleX());

        if (f.startQuadrant == 1)
            newY -= Gdx.graphics.getDeltaTime() * (SPEED + f.getScaleX());

        f.mSinCounter += Gdx.graphics.getDeltaTime() * (SPEED + f.getScaleX()) * 0.01;

        if (f.mSideDir == 0)
            newX += (Math.sin(f.mSinCounter) * f.mSideAmplitude) * Gdx.graphics.getDeltaTime() * (SPEED + f.getScaleX()) * 0.25;

        if (f.mSideDir == 1)
            newX += (Math.cos(f.mSinCounter) * f.mSideAmplitude) * Gdx.graphics.getDeltaTime() * (SPEED + f.getScaleX()) * 0.25;

        f.setPosition(newX, newY);
        // Parallax moves the image, not the group, scaled by firefly size and the sensitivity
        // prefs: offX 2 at scale 1.5 with horizontal sensitivity 4 puts the image at x -12.
        f.image.setPosition(-offX * f.getScaleX() * prefs.mHortSensitivity, offY * f.getScaleX() * prefs.mVertSensitivity);
    }

    void initialise(AssetManager assets, Group group, int count, float minScale, float maxScale, int boundLeft, int boundRight, int boundBottom, int boundTop)
    {
        this.assets = assets;

        // The array holds 15 slots, so larger counts are clamped to stay within it.
        if (count > 15)
            count = 15;

        COUNT = count;
        this.boundLeft = boundLeft;
        this.boundRight = boundRight;
        this.boundBottom = boundBottom;
        this.boundTop = boundTop;

        float x, y;

        for (int i = 0; i < COUNT; i++)
        {
            x = utils.rand(boundLeft + 50, boundRight - 50);
            y = utils.rand(boundBottom + 50, boundTop + 50);

            group.addActor(fireflies[i] = new FireFly(x, y, findRegion("fireflies")));
            fireflies[i].image.setShine();
            fireflies[i].setScale(utils.rand(minScale, maxScale));
            fireflies[i].image.setColor(1, 1, 1, utils.randFloat());
            // The fade loops forever with random durations, so the fireflies blink out of step
            // with each other.
            fireflies[i].image.addAction(Actions.repeat(RepeatAction.FOREVER, Actions.sequence(Actions.alpha(0, utils.rand(0.8f, 1.5f)), Actions.alpha(1, utils.rand(0.8f, 1.5f)))));

            fireflies[i].startQuadrant = utils.rand(0, 1);

            fireflies[i].mSideAmplitude = utils.rand(1f, 10f);
            // The phase starts at 1.56 plus a random offset, so the fireflies begin their waves at
            // different points.
            fireflies[i].mSinCounter = 1.56f + utils.rand(1f, 100f) * 0.01f;
            fireflies[i].mSideDir = utils.rand(0, 1);
        }
    }

    public void setVisible(boolean visible)
    {
        for (int i = 0; i < COUNT; i++)
            if (fireflies[i] != null)
                fireflies[i].setVisible(visible);
    }

    /**
     * Relies on initialise having filled the first COUNT slots; move then checkBoundary keeps a
     * respawned firefly from being drawn outside the bounds.
     */
    void update(float offX, float offY)
    {
        for (int i = 0; i < COUNT; i++)
        {
            move(fireflies[i], offX, offY);
            checkBoundary(fireflies[i]);
        }
    }

}
