/*
 * A group holding one image that acts as a button. It has the same press nudge and
 * onTouchDown/onRelease hooks as the single-image button, but it moves the whole group.
 */
package com.brimero.shiningbright.actors;

import com.brimero.shiningbright.MainActivity;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class CustomCompositeButton extends Group {

	private CustomImage image;
	private boolean movable;

	public CustomCompositeButton(float posX, float posY, TextureAtlas.AtlasRegion tex, final boolean offset, boolean moveable) {
		this.movable = moveable;
		// posX and posY place the image inside the group, not the group itself, so a movable group
		// draws the image at the touch point plus that offset.
		image = new CustomImage(posX, posY, tex);
		addActor(image);
		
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

	public void onRelease() {

	}

	public void onTouchDown() {

	}
	
	@Override
	public void act(float f) {
		super.act(f);
		
		// This runs on every act step, so while movable it overrides any press nudge on the next
		// frame.
		if(movable)
			setPosition(MainActivity.touchX, MainActivity.touchY);
	}

	public Rectangle getBounds(){
		return new Rectangle(getX(), getY(), getWidth(), getHeight());
	}


}
