/*
 * A text label whose font, scale and color are set at construction. It can also follow the touch
 * point each frame.
 */
package com.brimero.shiningbright.actors;

import com.brimero.shiningbright.MainActivity;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class CustomLabel extends Label {

	private boolean movable;

	public CustomLabel(CharSequence text, float posX, float posY, float scale, Color fontColor, BitmapFont font) {
		this(text, posX, posY, scale, fontColor, font, false);

	}

	
	public CustomLabel(CharSequence text, float posX, float posY, float scale, BitmapFont font) {
		this(text, posX, posY, scale, Color.WHITE, font, false);

	}
	
	public CustomLabel(CharSequence text, float posX, float posY, BitmapFont font) {
		this(text, posX, posY, 1, Color.WHITE, font, false);

	}

	public CustomLabel(CharSequence text, float posX, float posY, float scale, Color fontColor, BitmapFont font, boolean moveable) {
		// Each label gets its own new LabelStyle, so setting fontColor on it below changes only
		// this label.
		super(text, new LabelStyle(font, null));
		movable = false;
		setPosition(posX, posY);
		setFontScale(scale);
		getStyle().fontColor = fontColor;
		movable = moveable;
	}
	
	@Override
	public void act(float f) {
		super.act(f);
		
		// While movable, the position is pinned to the touch coordinates on every act step.
		if(movable)
			setPosition(MainActivity.touchX, MainActivity.touchY);
	}


}
