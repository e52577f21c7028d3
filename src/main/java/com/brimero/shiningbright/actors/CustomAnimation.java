package com.brimero.shiningbright.actors;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

public class CustomAnimation extends CustomImage {

	private boolean looping;
	private boolean animating;
	private int curFrame;

	public CustomAnimation(float posX, float posY, float width, float height, TextureAtlas.AtlasRegion tex) {
		super(posX, posY, width, height, tex);
		curFrame = 0;
		looping = false;
		setTouchable(Touchable.disabled);
	}
	
	public CustomAnimation(float posX, float posY, TextureAtlas.AtlasRegion tex) {
		super(posX, posY, tex);
		curFrame = 0;
		looping = false;
		setTouchable(Touchable.disabled);
	}

	/**
	 * Uses the current looping flag and hides the actor after the last frame.
	 */
	public void animate(float singleFrameDelay, final TextureAtlas.AtlasRegion[] textureRegions) {		
		animate(0, 0, singleFrameDelay, textureRegions, looping, true);
	}
	
	public void animate(float width, float height, float singleFrameDelay, final TextureAtlas.AtlasRegion[] textureRegions, boolean loop) {		
		animate(width, height, singleFrameDelay, textureRegions, loop, true);
	}

	/**
	 * Restarts from frame 0 and queues one frame per step, waiting singleFrameDelay after each; a
	 * width of 0 shows each frame at its region's own size.
	 */
	public void animate(
			final float width,
			final float height,
			final float singleFrameDelay,
			final TextureAtlas.AtlasRegion[] textureRegions, final boolean loop,
			final boolean disapearAfterEnd) {

		animating = true;
		curFrame = 0;
		looping = loop;

		SequenceAction sequenceAction = Actions.sequence();
		// one extra step lets the last frame hide the actor when not looping
		final RepeatAction repeatAction = Actions.repeat(looping ? RepeatAction.FOREVER : textureRegions.length + 1, sequenceAction);
		sequenceAction.addAction(Actions.run(new Runnable() {
			@Override
			public void run() {
				setVisible(true);
				// Only on the extra step past the last frame: hide, fire the callback, clear
				// animating and end the repeat. When looping or disapearAfterEnd is false,
				// animating stays true.
				if (curFrame > textureRegions.length - 1 && disapearAfterEnd  && !looping) {
					setVisible(false);
					onAnimationFinished();
					animating = false;
					repeatAction.finish();
				}

				// Guards the extra step, where curFrame equals the array length and indexing would
				// throw.
				if (curFrame < textureRegions.length) {
					if (width == 0)
						setTextureRegion(textureRegions[curFrame]);
					else
						setTextureRegion(textureRegions[curFrame], width, height);
				}
				
				curFrame++;

				// Wrapping here keeps a looping run from ever reaching the hide branch.
				if (curFrame >= textureRegions.length && looping)
					curFrame = 0;
			}
		}));
		sequenceAction.addAction(Actions.delay(singleFrameDelay));

		addAction(repeatAction);
	}
	
	/**
	 * Looping is read inside each step, so turning it off mid-run stops wrapping, and the run ends
	 * after its last frame.
	 */
	public void setLoop(boolean loop){
		looping = loop;
	}
	
	public boolean isAnimating(){
		return animating;
	}
	
	/**
	 * Hook for subclasses, called once when a non-looping animation hides itself.
	 */
	public void onAnimationFinished(){}
}
