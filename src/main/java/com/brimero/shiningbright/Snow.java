package com.brimero.shiningbright;

import com.brimero.shiningbright.actors.CustomImage;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.ArrayList;
import java.util.Random;

public class Snow
{
	private AssetManager 				assets;
	private static final int 			TEXTURE_INDEX = 7;
	private float 						dynamicAlpha;
	float 								flakeAlpha, moveX, moveY,
			redChannel, greenChannel, blueChannel;
	private int						    SNOWFLAKE_MAX_COUNT = 50;
	private int							MOVE_SPEED = 300;
	private int							boundLeft = 380;
	private int							boundRight = 1100;
	private int							boundBottom = 0;
	private int							boundTop = 1480;
	private float						speedFactor = 1.0f;
	private Group						windSpeed;

	private Utils utils = Utils.getInst();
	
	private Random mRandom = new Random();
    ArrayList<SnowFlake> snowFlake = new ArrayList<>();

	/**
	 * Respawns a flake once it passes the right edge plus 100, or falls fully below the left or
	 * bottom bounds; the top is never checked because flakes only fall.
	 */
	private void CheckBoundary(SnowFlake flake)
	{
		// If is outside bounds
		if(flake.getX() > boundRight + 100 ||
				flake.getX() + flake.getWidth() < boundLeft ||
				flake.getY() + flake.getHeight() < boundBottom)
		{
			// Set new start up direction
			flake.direction = mRandom.nextInt(2);
			// Maps the 0 or 1 from nextInt(2) to -1 or +1, so the drift goes left or right.
			if (flake.direction == 0)
			{
				flake.direction = -1;
			}

			flake.fallAngle = this.utils.rand(0.1f, 0.2f);

			// Strong wind to the left: respawn at the right edge
			if(windSpeed.getScaleX() < -2 && flake.getScaleX() > 0.5f)
			{
				flake.direction = 1;
				flake.setPosition(boundRight + 100, utils.rand(300, 1400));
			}
			else if (windSpeed.getScaleX() < -1 && flake.getScaleX() < 0.5f)
			{
				flake.direction = 1;
				flake.setPosition(boundRight + 100, utils.rand(300, 1400));
			}
			else
			{
				// Starts above the top bound so the flake drifts into view rather than appearing
				// on screen.
				flake.setPosition(utils.rand(boundLeft + 100, boundRight - 100), utils.rand(boundTop + flake.getHeight(), boundTop + 300));
			}

			// Set new start up speed factor
			flake.speed = utils.rand(speedFactor * 0.7f, speedFactor * 1.3f);
			// flakeAlpha is one shared field, so resetting it here changes the alpha that Move
			// applies to every flake after this one.
			flake.setColor(flake.getColor().r, flake.getColor().g, flake.getColor().b, dynamicAlpha);

			// Reset flake alpha
			flakeAlpha = dynamicAlpha;
		}
	}

	private void Move(int i)
	{
		// Horizontal drift grows with scale, so bigger flakes look nearer; example: delta 0.016,
		// scale 1, angle 0.15, direction 1, speed 300, factor 1 gives 0.72 units this frame.
		moveX = snowFlake.get(i).getX() + Gdx.graphics.getDeltaTime() *
				snowFlake.get(i).getScaleX() * snowFlake.get(i).fallAngle *
				snowFlake.get(i).direction * MOVE_SPEED * speedFactor;
		moveY = snowFlake.get(i).getY() - Gdx.graphics.getDeltaTime() *
				snowFlake.get(i).getScaleX() * MOVE_SPEED * snowFlake.get(i).speed;
		// The wind group's scaleX holds the wind speed and is added straight to x once per frame,
		// so wind movement depends on frame rate, not delta time.
		snowFlake.get(i).setPosition(moveX + windSpeed.getScaleX(), moveY);

		redChannel = snowFlake.get(i).getColor().r;
		greenChannel = snowFlake.get(i).getColor().g;
		blueChannel = snowFlake.get(i).getColor().b;

		snowFlake.get(i).setColor(redChannel, greenChannel, blueChannel, flakeAlpha);
	}

	private TextureAtlas.AtlasRegion findRegion(String regionString)
	{
		TextureAtlas atlas = assets.get(MainActivity.TEXTURE_ATLAS, TextureAtlas.class);
		return atlas.findRegion(regionString);
	}

	public class SnowFlake extends CustomImage
	{
		private int direction;
		private float speed;
		private float fallAngle;
		private int startPos;

		SnowFlake(float x, float y, TextureRegion region)
		{
			super(x, y, region);
		}
	}

	/**
	 * Must run before update or setVisible: those loop to SNOWFLAKE_MAX_COUNT and use windSpeed,
	 * which are set only here. A second call starts a new list from the given assets.
	 */
	public void initialise(AssetManager globalAssets, Group background,
						   int flakes_count, float cAlpha, float ssFactor,
						   float sizeStart, float sizeMax, int bLeft, int bRight,
						   int bBottom, int bTop)
	{
		assets = globalAssets;
		dynamicAlpha = cAlpha;
		flakeAlpha = cAlpha;
		boundLeft = bLeft;
		boundRight = bRight;
		boundBottom= bBottom;
		boundTop = bTop;
		speedFactor = ssFactor;
		SNOWFLAKE_MAX_COUNT = flakes_count;
		snowFlake.clear();

		// Create snow actors and add into stage
		for( int i = 0; i < SNOWFLAKE_MAX_COUNT; i++ )
		{
			// Texture & position
			float x = utils.rand(bLeft + 100, bRight - 100);
			float y = utils.rand(bBottom + 200, bTop - 100);
			snowFlake.add(new SnowFlake(x, y, findRegion("snowfalke0")));

			// Add to group
			background.addActor(snowFlake.get(i));

			// Set scale & give depth world feeling to snow, color intensity and speed
			snowFlake.get(i).setScale( utils.rand(sizeStart, sizeMax));
			// Larger flakes get brighter and bluer; example: scale 1 gives 0.6, 0.8 and 1.2, which
			// the clamps below turn into 0.8, 0.8 and 0.99.
			float redIntensity = snowFlake.get(i).getScaleX() / 2.5f + 0.2f;
			float greenIntensity = snowFlake.get(i).getScaleX() / 2.5f + 0.4f;
			float blueIntensity = snowFlake.get(i).getScaleX() / 2.5f + 0.8f;

			redIntensity = utils.range(redIntensity, 0.8f, 0.9f);
			greenIntensity = utils.range(greenIntensity, 0.8f, 0.9f);
			blueIntensity = utils.range(blueIntensity, 0.8f, 0.99f);
			snowFlake.get(i).setColor(redIntensity, greenIntensity, blueIntensity, dynamicAlpha);

			// Flake direction
			snowFlake.get(i).direction = mRandom.nextInt(2);
			if (snowFlake.get(i).direction == 0)
			{
				snowFlake.get(i).direction = -1;
			}

			// Flake fall angle
			snowFlake.get(i).fallAngle = utils.rand(0.1f, 0.2f);

			// Speed & depth factor ( the bigger the size, the bigger the speed )
			snowFlake.get(i).speed = utils.rand(speedFactor * 0.5f, speedFactor * 1.5f);
		}

		// Set wind direction & speed
		windSpeed = new Group();
		// A Group is used only as a holder for the wind value in its scaleX; it starts at 0,
		// meaning no wind.
		background.addActor(windSpeed);
		windSpeed.setScaleX(0);
	}

	public void setVisible(boolean flag)
	{
		// Update actors
		for (int i = 0; i < SNOWFLAKE_MAX_COUNT; i++)
		{
			if (snowFlake.get(i) != null)
			{
				snowFlake.get(i).setVisible(flag);
			}
		}
	}
	
	public void update()
	{
		// Update actors
		for (int i = 0; i < SNOWFLAKE_MAX_COUNT; i++)
		{
			Move(i);

			// Check actor boundaries & direction change 
			CheckBoundary(snowFlake.get(i));
		}
	}
}
