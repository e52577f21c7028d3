/*
 * Turns an image actor into a pressable button. A click listener passes each touch-down and
 * touch-up to the empty onTouchDown and onRelease hooks, which subclasses override. When offset is
 * on, the actor is nudged 5 units right and 5 down while pressed and moved back on release. The
 * shorter constructors funnel into the two full ones and pass 0 for width and height, so the image
 * keeps its region's own size.
 */
package com.brimero.shiningbright.actors;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class CustomButton extends CustomImage {

	boolean offset;

	public CustomButton(float posX, float posY, float width, float height, TextureAtlas.AtlasRegion tex) {
		this(posX, posY, width, height, tex, true, false);
	}

	public CustomButton(float posX, float posY, float width, float height, TextureAtlas.AtlasRegion tex, final boolean offset,
			boolean moveable) {
		super(posX, posY, width, height, tex, moveable);
		
		this.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// The press shift and the release shift cancel: a button at (100, 200) shows at
				// (105, 195) while held and returns to (100, 200) on release.
				if(offset)
					setPosition(getX() + 5, getY() - 5);
				onTouchDown();
				// Returning true claims the touch, which scene2d needs before it delivers the
				// matching touchUp to this listener.
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if(offset)
					setPosition(getX() - 5, getY() + 5);
				onRelease();
			}
		});
	}
	
	public CustomButton(float posX, float posY, float width, float height, TextureRegion region, final boolean offset,
			boolean moveable) {
		super(posX, posY, width, height, region, moveable);
		this.offset = offset;
		
		setTouchable(Touchable.enabled);
		this.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if(offset)
					setPosition(getX() + 5, getY() - 5);
				onTouchDown();
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if(offset)
					setPosition(getX() - 5, getY() + 5);
				onRelease();
			}
		});
	}
	
	/**
	 * The atlas-region shortcuts default offset to true, while the TextureRegion shortcuts below
	 * default it to false.
	 */
	public CustomButton(float posX, float posY, TextureAtlas.AtlasRegion tex) {
		this(posX, posY, 0, 0, tex, true, false);
	}
	
	public CustomButton(float posX, float posY, TextureAtlas.AtlasRegion tex, boolean offset) {
		this(posX, posY, 0, 0, tex, offset, false);
	}
	
	public CustomButton(float posX, float posY, TextureAtlas.AtlasRegion tex, boolean offset, boolean moveable) {
		this(posX, posY, 0, 0, tex, offset, moveable);
	}
	
	public CustomButton(float posX, float posY, TextureRegion tex) {
		this(posX, posY, 0, 0, tex, false, false);
	}
	
	public CustomButton(float posX, float posY, TextureRegion tex, boolean offset) {
		this(posX, posY, 0, 0, tex, offset, false);
	}

	public void onRelease() {

	}

	public void onTouchDown() {

	}

	/**
	 * Builds a new Rectangle from the current position and size on every call, so the result does
	 * not follow later moves.
	 */
	public Rectangle getBounds(){
		return new Rectangle(getX(), getY(), getWidth(), getHeight());
	}

}
