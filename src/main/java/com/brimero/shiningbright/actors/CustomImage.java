/*
 * Draws a scene2d actor through a TextureAtlas sprite, copying the actor's position, size, origin,
 * scale, rotation and tint into the sprite on every draw. Every constructor ends in initDetails,
 * which sizes the actor from the sprite unless a custom width or height is given. Setters switch
 * on extra effects that draw reads each frame: following the touch point, a shine or additive
 * blend, and an accelerometer-driven skew of the corner vertices. setTextureRegion swaps the image
 * at run time, resizing the actor and reapplying the recorded flips.
 */
package com.brimero.shiningbright.actors;

import com.brimero.shiningbright.MainActivity;
import com.brimero.shiningbright.Utils;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class CustomImage extends Actor {

	private boolean movable, skew, aditive, shine;
	private TextureAtlas.AtlasSprite sprite;
	private float skewRatio = 1, customWidth, customHeight;
	public float defX, defY;
	float x, y;
	private Utils utils = Utils.getInst();
	private boolean flipedHorizontally = false, flipedVertically = false;
	private float moveOriginX, moveOriginY;

	float[] vertices = new float[20];

	public CustomImage(float posX, float posY, float width, float height, Color color, TextureAtlas.AtlasRegion tex) {
		this(posX, posY, width, height, color, tex, false);
	}
	
	public CustomImage(float posX, float posY, float width, float height, TextureRegion tex, boolean moveable) {
		this(posX, posY, width, height, Color.WHITE, tex, moveable);
	}
	
	public CustomImage(float posX, float posY, float width, float height, Color color, TextureRegion tex, boolean moveable) {
		// The region is copied into a fresh AtlasRegion over the same texture area, so AtlasSprite
		// can wrap any TextureRegion.
		sprite = new TextureAtlas.AtlasSprite(
				new TextureAtlas.AtlasRegion(tex.getTexture(), tex.getRegionX(), tex.getRegionY(), tex.getRegionWidth(), tex.getRegionHeight()));
		initDetails(posX, posY, width, height, color, moveable);
	}

	public CustomImage(float posX, float posY, float width, float height, TextureAtlas.AtlasRegion tex) {
		this(posX, posY, width, height, Color.WHITE, tex, false);
	}

	public CustomImage(float posX, float posY, float width, float height, TextureAtlas.AtlasRegion tex, boolean moveable) {
		this(posX, posY, width, height, Color.WHITE, tex, moveable);
	}
	
	public CustomImage(float posX, float posY, float width, float height, Color color, TextureAtlas.AtlasRegion tex, boolean moveable) {
		sprite = new TextureAtlas.AtlasSprite(tex);
		initDetails(posX, posY, width, height, color, moveable);
	}
	
	public CustomImage(float posX, float posY, float width, float height, Color color, Texture tex, boolean moveable) {
		sprite = new TextureAtlas.AtlasSprite(
				new TextureAtlas.AtlasRegion(tex, 0, 0, tex.getWidth(), tex.getHeight()));
		initDetails(posX, posY, width, height, color, moveable);
	}
	
	public CustomImage(float posX, float posY, float scale, TextureRegion tex, boolean moveable) {
		this(posX, posY, tex.getRegionWidth() * scale, tex.getRegionHeight() * scale, Color.WHITE, tex, moveable);
	}
	
	public CustomImage(float posX, float posY, float scale, TextureRegion tex) {
		this(posX, posY, tex.getRegionWidth() * scale, tex.getRegionHeight() * scale, Color.WHITE, tex, false);
	}
	
	public CustomImage(float posX, float posY, float width, float height, TextureRegion tex) {
		this(posX, posY, width, height, Color.WHITE, tex, false);
	}
	
	public CustomImage(float posX, float posY, Texture tex) {
		this(posX, posY, 0, 0, Color.WHITE, tex, false);
	}
	
	public CustomImage(float posX, float posY, Color color, TextureAtlas.AtlasRegion tex, boolean moveable) {
		this(posX, posY, 0, 0, color, tex, moveable);
	}
	
	public CustomImage(float posX, float posY, Color color, TextureAtlas.AtlasRegion tex) {
		this(posX, posY, 0, 0, color, tex, false);
	}
	
	public CustomImage(float posX, float posY, TextureRegion tex, boolean moveable) {
		this(posX, posY, 0, 0, tex, moveable);
	}
	
	public CustomImage(float posX, float posY, TextureRegion tex) {
		this(posX, posY, 0, 0, tex, false);
	}
	
	public CustomImage(float posX, float posY, TextureAtlas.AtlasRegion tex, boolean moveable) {
		this(posX, posY, 0, 0, tex, moveable);
	}

	public CustomImage(float posX, float posY, TextureAtlas.AtlasRegion tex) {
		this(posX, posY, 0,0, tex, false);
	}

	private void initDetails(float posX, float posY, float width, float height, Color color, boolean moveable){
		setBounds(posX, posY, sprite.getWidth(), sprite.getHeight());
		customWidth = width;
		customHeight = height;
		// If either value is non-zero, both replace the sprite's size: width 100 with height 0
		// gives bounds of 100 by 0, while 0 and 0 keep the sprite's own size.
		if(customWidth != 0 || customHeight != 0)
			setBounds(posX, posY, customWidth, customHeight);
		setColor(color);
		setDebug(MainActivity.DEBUG_GRAPHICS);
		if(moveable){
			setMovable();
		}
	        defX = posX;
	        defY = posY;
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// This is the actor tint with its alpha scaled by the parent's alpha. It is copied into
		// the sprite below because the sprite draws with its own vertex colors, not the batch
		// color.
		batch.setColor(this.getColor().r, this.getColor().g, this.getColor().b, this.getColor().a * parentAlpha);

		// The actor is placed at the touch point minus the move origin on each draw: a touch at
		// (300, 200) with an origin of (20, 10) puts it at (280, 190).
		if(movable)
			setBounds(MainActivity.touchX - moveOriginX, MainActivity.touchY - moveOriginY, getWidth(), getHeight());
		// Syncing every frame lets actions and setters on the actor show up in the sprite.
		sprite.setPosition(getX(), getY());
		sprite.setOrigin(getOriginX(), getOriginY());
		sprite.setSize(getWidth(), getHeight());
		sprite.setScale(getScaleX(), getScaleY());
		sprite.setRotation(getRotation());
		sprite.setColor(batch.getColor());
		// Shine is additive with source alpha. The normal blend is restored after drawing either
		// mode.
		if (shine)
			batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
		// This is checked after shine, so when both flags are set the additive blend is the one
		// used.
		if (aditive)
			batch.setBlendFunction(GL20.GL_DST_COLOR, GL20.GL_SRC_ALPHA);

		if (skew) {
			// x and y ease toward the accelerometer readings with a step of delta time times 15,
			// which smooths the tilt between frames.
			x = utils.lerp(x, MainActivity.mAccX, Gdx.graphics.getDeltaTime() * 15);
			y = utils.lerp(y, MainActivity.mAccY, Gdx.graphics.getDeltaTime() * 15);

			// shift the corner y coordinates by the smoothed accelerometer value
			vertices = sprite.getVertices();
			// These edits must follow every sprite setter above, because getVertices rebuilds the
			// array once the sprite has changed. With y at 0, height 100, ratio 1 and x of 2, the
			// left edge runs from 2 to 98 and the right edge from -2 to 102.
			vertices[Batch.Y1] = getY() + (x * skewRatio);
			vertices[Batch.Y2] = getY() + getHeight() - (x * skewRatio);
			vertices[Batch.Y3] = getY() + getHeight() + (x * skewRatio);
			vertices[Batch.Y4] = getY() - (x * skewRatio);
		}

		sprite.draw(batch);

		// Puts back the standard alpha blend so later actors in the same batch are not drawn with
		// the shine or additive mode.
		if (shine || aditive)
			batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
	}

	/**
	 * The flag records the flip so setTextureRegion can apply it again to a new region.
	 */
	public void flipHorizontally() {
		sprite.flip(true, false);
		flipedHorizontally = !flipedHorizontally;
	}

	public void flipVertically() {
		sprite.flip(false, true);
		flipedVertically = !flipedVertically;
	}
	
	public boolean getAditive() {
		return aditive;
	}

	public TextureAtlas.AtlasRegion getTextureRegion() {
		return sprite.getAtlasRegion();
	}
	
	public boolean isFlipedHorizontally() {
		return flipedHorizontally;
	}

	public boolean isFlipedVertically() {
		return flipedVertically;
	}
	
	public void removeShine(){
		shine = false;
	}

	public void setAditive(boolean aditive) {
		this.aditive = aditive;
	}
	
	public void setMovable(){
		movable = true;
	}
	
	/**
	 * This offset is subtracted from the touch point in draw while movable.
	 */
	public void setMoveableOrigin(float ox, float oy){
		moveOriginX = ox;
		moveOriginY = oy;
	}

	public void setShine() {
		this.shine = true;
	}

	public void setSkew() {
		skew = true;
	}
	
	public void setSkewRatio(float ratio) {
		skewRatio = ratio;
	}

	/**
	 * Bounds become the packed region's size, and the origin becomes the centre of its untrimmed
	 * size. A region packed rotated is turned 90 degrees clockwise with width and height swapped,
	 * so a rotated 40 by 20 region gives bounds of 20 by 40. The stored flips are applied again
	 * after setRegion installs the new region's coordinates.
	 */
	public void setTextureRegion(TextureAtlas.AtlasRegion tex) {
		sprite.setRegion(tex);
		setOrigin(tex.originalWidth / 2.0f, tex.originalHeight / 2.0f);
		int regionWidth, regionHeight;

		regionWidth = tex.getRegionWidth();
		regionHeight = tex.getRegionHeight();

		if (tex.rotate) {
			this.sprite.rotate90(true);
			setBounds(getX(), getY(), regionHeight, regionWidth);

			if (flipedHorizontally)
				sprite.flip(true, false);

			if (flipedVertically)
				sprite.flip(false, true);
		} else {
			setBounds(getX(), getY(), regionWidth, regionHeight);
			if (flipedHorizontally)
				sprite.flip(false, true);

			if (flipedVertically)
				sprite.flip(true, false);
		}
	}
	
	/**
	 * Works like the method above but with given bounds. A rotated region swaps them too, so width
	 * 100 and height 50 give bounds of 50 by 100.
	 */
	public void setTextureRegion(TextureAtlas.AtlasRegion tex, float width, float height) {
		sprite.setRegion(tex);
		setOrigin(tex.originalWidth / 2.0f, tex.originalHeight / 2.0f);
			
		if (tex.rotate) {
			this.sprite.rotate90(true);
			setBounds(getX(), getY(), height, width);
			
			if (flipedHorizontally)
				sprite.flip(true, false);

			if (flipedVertically)
				sprite.flip(false, true);
		} else {
			setBounds(getX(), getY(), width, height);
			if (flipedHorizontally)
				sprite.flip(false, true);

			if (flipedVertically)
				sprite.flip(true, false);
		}
	}
	
	/**
	 * A plain TextureRegion carries no packing rotation, so only the bounds, the centred origin
	 * and the flips are updated.
	 */
	public void setTextureRegion(TextureRegion tex) {
		sprite.setRegion(tex);
		setOrigin(tex.getRegionWidth() / 2.0f, tex.getRegionHeight() / 2.0f);
		int regionWidth, regionHeight;

		regionWidth = tex.getRegionWidth();
		regionHeight = tex.getRegionHeight();

		setBounds(getX(), getY(), regionWidth, regionHeight);
		if (flipedHorizontally)
			sprite.flip(false, true);

		if (flipedVertically)
			sprite.flip(true, false);
	}
}
