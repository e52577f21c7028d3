/*
 * An image that turns on the shine blend at construction, so it draws with source alpha added onto
 * what lies beneath.
 */
package com.brimero.shiningbright.actors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class CustomShineImage extends CustomImage {

	public CustomShineImage(float posX, float posY, float width, float height, TextureRegion tex) {
		super(posX, posY, width, height, tex);
		setShine();
	}
	
	public CustomShineImage(float posX, float posY, TextureRegion tex) {
		super(posX, posY, tex);
		setShine();
	}
	
}
