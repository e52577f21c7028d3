/*
 * Live wallpaper service built on libGDX. onCreateApplication registers the inner listener. Its
 * create loads preferences, builds a Stage with a stretched virtual viewport, loads the texture
 * atlas, stacks the layer groups and hands off to MainScene. resize picks a portrait or landscape
 * virtual size, and render draws, advances actions, remaps the accelerometer and lets MainScene
 * update each frame. Static fields such as touch state, tilt values, camera offsets and layer
 * groups are the shared channel other classes read.
 */
package com.brimero.shiningbright;

import android.content.Context;
import android.service.wallpaper.WallpaperService;

import com.brimero.shiningbright.libgdxmod.AndroidLiveWallpaperServiceMod;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidWallpaperListener;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class MainActivity extends AndroidLiveWallpaperServiceMod
{
    /**
     * Key under which the atlas is loaded; FireFlies and other classes fetch regions from the
     * AssetManager with this same key.
     */
    public static final String TEXTURE_ATLAS = "lwp_material.atlas";

    public static boolean DEBUG = false;
    public static boolean DEBUG_GRAPHICS = false;

    private Label fpsLabel;
    private Stage stage;
    private int SCREEN_WIDTH = 720;
    private int SCREEN_HEIGHT = 1480;
    private Globals globals = Globals.getInst();
    private Utils utils = Utils.getInst();
    private Preferences prefs = Preferences.getInst();
    private MainScene mainScene = MainScene.getInst();

    public static float mAccX;
    public static float mAccY;
    /**
     * Last touch position in stage coordinates. mTouchStatus holds "down", "move" or "up" until
     * the end of the next render, which resets it to empty.
     */
    public static float touchX, touchY;
    static String mTouchStatus = "";

    /**
     * Offset of the visible area inside the 1480-square scene, set in resize: 380 along the short
     * screen axis and 0 along the long one.
     */
    static int cameraOffsetX, cameraOffsetY;

    public AssetManager assets;

    static boolean mLandScape = false;
    /**
     * Draw layers. The stage renders them in the order create adds them, so later groups appear
     * above earlier ones. They are static so scene code can place actors on a layer without a
     * reference to this service.
     */
    static Group
            groupLayer1,
            groupLayer2,
            groupLayer2_1,
            groupLayer2_2,
            groupLayer3,
            groupLayer4,
            groupLayer5,
            groupLayer6,
            groupLayer7,
            groupLayer8,
            groupLayer9,
            groupLayer10,
            groupLayer17,
            groupLayer18,
            groupLayer19,
            groupLayer20;


    @Override
    public void onCreateApplication()
    {
        super.onCreateApplication();
        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        // Wallpaper touch events must be requested for the stage listener to receive them; the
        // accelerometer feeds mAccX and mAccY in render.
        cfg.getTouchEventsForLiveWallpaper = true;
        cfg.useAccelerometer = true;
        initialize(new MyLiveWallpaperListener(), cfg);
    }

    //------------------------------------------------

    @Override
    public WallpaperService.Engine onCreateEngine()
    {
        // Engine subclass that only adds a log line after the default pause handling.
        return new AndroidWallpaperEngine()
        {
            @Override
            public void onPause()
            {
                super.onPause();
                utils.log("PAUSE");
            }
        };
    }

    //------------------------------------------------

    private class MyLiveWallpaperListener implements AndroidWallpaperListener, ApplicationListener
    {

        private NumberFormat format = new DecimalFormat("##.###");

        @Override
        public void previewStateChange(boolean isPreview)
        {
            utils.log("previewStateChange(isPreview:" + isPreview + ")");
        }

        @Override
        public void offsetChange(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset)
        {
            utils.log("offsetChange(xOffset:"
                    + xOffset
                    + " yOffset:"
                    + yOffset
                    + " xOffsetSteep:"
                    + xOffsetStep
                    + " yOffsetStep:"
                    + yOffsetStep
                    + " xPixelOffset:"
                    + xPixelOffset
                    + " yPixelOffset:"
                    + yPixelOffset
                    + ")");
        }

        @Override
        public void iconDropped(int x, int y)
        {
            utils.log("iconDropped (" + x + ", " + y + ")");
        }

        @Override
        public void pause()
        {
        }

        @Override
        public void dispose()
        {
        }

        @Override
        public void resume()
        {
            utils.log("RESUME");
            // Re-runs mainScene.set, which create also calls after Initialise, each time the
            // wallpaper resumes.
            mainScene.set();
        }

        @Override
        public void create()
        {
            // Preferences load first, so mScreenRatio and the sensitivities are in place before
            // resize and the scene read them.
            prefs.load(getSharedPreferences(getString(R.string.pref_file), Context.MODE_PRIVATE));

            boolean accelerometerAvailable = Gdx.input.isPeripheralAvailable(Input.Peripheral.Accelerometer);
            utils.log(accelerometerAvailable ? "Accelometer is available" : "Accelometer is NOT available");


            // Starts at 720x1480 portrait; resize later replaces the camera's viewport size for
            // the current orientation.
            stage = new Stage(new StretchViewport(SCREEN_WIDTH, SCREEN_HEIGHT, new OrthographicCamera()));


            stage.addListener(new InputListener()
            {

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
                {

                    touchX = x;
                    touchY = y;

                    mTouchStatus = "down";

                    utils.log("touchX " + touchX );
                    utils.log("touchY " + touchY );
                    utils.log("-----------------");

                    // Returning true claims the touch, so the stage delivers the following
                    // touchDragged and touchUp calls to this listener.
                    return true;
                }


                @Override
                public void touchDragged(InputEvent event, float x, float y, int pointer)
                {
                    mTouchStatus = "move";

                    touchX = x;
                    touchY = y;

                    utils.log("touchX " + touchX );
                    utils.log("touchY " + touchY );
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button)
                {
                    mTouchStatus = "up";
                }
            });


            assets = new AssetManager();
            assets.load(TEXTURE_ATLAS, TextureAtlas.class);
            // Blocks until the atlas is loaded, so region lookups during scene setup always find
            // it.
            assets.finishLoading();


            stage.addActor(groupLayer1 = new Group());
            stage.addActor(groupLayer2 = new Group());
            stage.addActor(groupLayer2_1 = new Group());
            stage.addActor(groupLayer2_2 = new Group());
            stage.addActor(groupLayer3 = new Group());
            stage.addActor(groupLayer4 = new Group());
            stage.addActor(groupLayer5 = new Group());
            stage.addActor(groupLayer6 = new Group());
            stage.addActor(groupLayer7 = new Group());
            stage.addActor(groupLayer8 = new Group());
            stage.addActor(groupLayer9 = new Group());
            stage.addActor(groupLayer10 = new Group());
            stage.addActor(groupLayer17 = new Group());
            stage.addActor(groupLayer18 = new Group());
            stage.addActor(groupLayer19 = new Group());
            stage.addActor(groupLayer20 = new Group());


            // Runs after the layers exist and the atlas has finished loading; set follows
            // Initialise.
            mainScene.Initialise(assets);
            mainScene.set();

            //DEBUG
            if (DEBUG)
            {
                FreeTypeFontGenerator fontGenerator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/FredokaOne-Regular.ttf"));
                FreeTypeFontGenerator.FreeTypeFontParameter fontParameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
                fontParameter.size = 18; //SIZE!!!

                BitmapFont fpsFont = fontGenerator.generateFont(fontParameter);

                // The generator can be released once the font has been generated from it.
                fontGenerator.dispose(); // Complete this font generator, BitmapFont 'fpsFont' is now available for use.


                stage.addActor(fpsLabel = new Label("", new Label.LabelStyle(fpsFont, Color.GREEN)));
                fpsLabel.setPosition(400, 1200);
                fpsLabel.setFontScale(1.5f);
            }



            Gdx.input.setInputProcessor(stage);




        }

        @Override
        public void resize(int width, int height)
        {
            utils.log(" <<< resize >>>");

            // Wider than tall means landscape, where the long virtual side is 1480 scaled by
            // mScreenRatio. With ratio 1 in portrait, the 720x1480 view centred at (740,740) spans
            // x 380..1100, hence cameraOffsetX 380. In landscape it spans y 380..1100 instead.
            if (width > height)
            {
                mLandScape = true;
                SCREEN_WIDTH = (int) (1480.0f * prefs.mScreenRatio);
                SCREEN_HEIGHT = 720;
                cameraOffsetX = 0;
                cameraOffsetY = 380;

                if (fpsLabel != null)
                    fpsLabel.setPosition(20, 800);
            } else
            {
                mLandScape = false;
                SCREEN_WIDTH = 720;
                SCREEN_HEIGHT = (int) (1480.0f * prefs.mScreenRatio);
                cameraOffsetX = 380;
                cameraOffsetY = 0;


                if (fpsLabel != null)
                    fpsLabel.setPosition(400, 1200);
            }

            stage.getViewport().update(width, height);

            // The camera stays at the scene centre in both orientations; only the viewport size
            // changes.
            stage.getCamera().position.x = 740;
            stage.getCamera().position.y = 740;
            stage.getCamera().viewportWidth = SCREEN_WIDTH;
            stage.getCamera().viewportHeight = SCREEN_HEIGHT;
            stage.getCamera().update();

            // Called after the camera update so the scene sees the new viewport.
            mainScene.setOnScreenResize();

        }

        @Override
        public void render()
        {
            Gdx.gl.glClearColor(0, 0, 0, 1);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

            // draw runs before act, so each frame shows actor state from the previous act.
            stage.draw();
            stage.act(Gdx.graphics.getDeltaTime());

            // In landscape the axes swap: horizontal tilt is device Y negated and vertical tilt is
            // device X, so mAccX and mAccY stay relative to the screen.
            mAccX = mLandScape ? -Gdx.input.getAccelerometerY() : Gdx.input.getAccelerometerX();
            mAccY = mLandScape ? Gdx.input.getAccelerometerX() : Gdx.input.getAccelerometerY();

            mainScene.update();
            // Cleared after update, so each touch phase reaches only one scene update.
            mTouchStatus = "";


            if (DEBUG)
                fpsLabel.setText("fps " + Gdx.graphics.getFramesPerSecond());
        }
    }



}
