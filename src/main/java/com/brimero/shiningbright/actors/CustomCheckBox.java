/*
 * A button that flips between a checked and an unchecked region on each release, then calls
 * onCheck or onUncheck to match the new state. It always passes offset true, so it keeps the press
 * nudge.
 */
package com.brimero.shiningbright.actors;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class CustomCheckBox extends CustomButton {

	private boolean checked;
	private TextureAtlas.AtlasRegion textureRegionChecked, textureRegionUnchecked;

	public CustomCheckBox(float posX, float posY, TextureAtlas.AtlasRegion textureRegionChecked,
			TextureAtlas.AtlasRegion textureRegionUnChecked, boolean checked) {
		this(posX, posY, textureRegionChecked, textureRegionUnChecked, checked, false);
	}

	public CustomCheckBox(float posX, float posY, TextureAtlas.AtlasRegion textureRegionChecked,
			TextureAtlas.AtlasRegion textureRegionUnChecked, boolean checked, boolean moveable) {
		super(posX, posY, textureRegionChecked, true, moveable);
		this.textureRegionChecked = textureRegionChecked;
		this.textureRegionUnchecked = textureRegionUnChecked;
		this.checked = checked;

		// The parent was built with the checked region, so this swaps in the unchecked one when
		// the box starts unchecked. setTextureRegion also resizes the bounds to that region.
		setTextureRegion(!checked ? textureRegionUnChecked : textureRegionChecked);
	}

	public boolean isChecked() {
		return checked;
	}
	
	public void onCheck(){}
	public void onUncheck(){}
	
	@Override
	public void onRelease() {
		super.onRelease();
		checked = !checked;
		setTextureRegion(checked ? textureRegionChecked : textureRegionUnchecked);
		if(checked){
			onCheck();
		}else{
			onUncheck();
		}
	}
}
