/*
 * Draws a foreground region that shows only where a mask region is opaque, using destination
 * alpha. First only the alpha channel is written, copying the mask's alpha straight into the
 * framebuffer. Then the foreground is blended by that stored alpha. The two passes must run in
 * this order.
 */
package com.brimero.shiningbright.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasSprite;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class MaskActor extends Actor {

    private AtlasSprite mask;
    private AtlasRegion foreground;

    public MaskActor(int x, int y, int width, int height,
                     AtlasRegion foreground, AtlasRegion mask) {
        this.mask = new AtlasSprite(mask);
        setBounds(x, y, this.mask.getWidth(), this.mask.getHeight());
        // Bounds default to the mask's size. If either given dimension is non-zero, both given
        // values are used, so width 100 with height 0 gives a 100x0 actor.
        if (width != 0 || height != 0) {
            setBounds(x, y, width, height);
        }
        this.foreground = foreground;
    }

    private void drawAlphaMask(Batch batch, float parentAlpha) {
        Gdx.gl.glColorMask(false, false, false, true);
        batch.setBlendFunction(GL20.GL_ONE, GL20.GL_ZERO);
        mask.setColor(batch.getColor());
        mask.setBounds(getX(), getY(), getWidth(), getHeight());
        mask.draw(batch);
        // Flushes so that the mask is drawn under the alpha-only colour mask and replace blending
        // before either state changes.
        batch.flush();
    }

    private void drawForeground(Batch batch, float parentAlpha) {
        Gdx.gl.glColorMask(true, true, true, true);
        // Foreground colour is weighted by the mask alpha now stored in the framebuffer. The next
        // line restores standard alpha blending for whatever the batch draws after this actor.
        batch.setBlendFunction(GL20.GL_DST_ALPHA, GL20.GL_ONE_MINUS_DST_ALPHA);
        batch.draw(foreground, getX(), getY(), getWidth(), getHeight());
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Actor alpha times parent alpha goes into the batch colour, which the mask copies, so
        // fading the actor fades the mask alpha.
        batch.setColor(getColor().r, getColor().g, getColor().b,
                getColor().a * parentAlpha);
        drawAlphaMask(batch, parentAlpha);
        drawForeground(batch, parentAlpha);
    }
}
