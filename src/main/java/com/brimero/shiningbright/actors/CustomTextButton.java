/*
 * Shows a textured image with a text label centred on top of it, and acts as a pressable button.
 * The constructor builds the image and label, then attaches a listener that nudges the whole group
 * while it is held. On release the listener calls onRelease, which subclasses or anonymous
 * instances override to react. The text, the texture and the optional follow-the-touch mode can
 * all be changed afterwards; each change of text or texture re-centres the label.
 */
package com.brimero.shiningbright.actors;

import com.brimero.shiningbright.MainActivity;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

public class CustomTextButton extends Group {

    private final CustomImage buttonImage;
    private final Label buttonLbl;
    private boolean movable;

    public CustomTextButton(float x, float y, int imageWidth, int imageHeight, String buttonLabel, float fontScale, AtlasRegion texture, BitmapFont buttonFont, Color color, boolean moveable) {
        setPosition(x, y);

        // A size below 1 on either axis falls back to the CustomImage constructor that takes no
        // size; otherwise the given width and height are used.
        if (imageWidth < 1 || imageHeight < 1) {
            buttonImage = new CustomImage(0, 0, texture);
            addActor(buttonImage);
        } else {
            buttonImage = new CustomImage(0, 0, imageWidth, imageHeight, texture);
            addActor(buttonImage);
        }
        buttonLbl = new Label(buttonLabel, new Label.LabelStyle(buttonFont, color));
        addActor(buttonLbl);
        buttonLbl.setFontScale(fontScale);
        movable = moveable;
        buttonLbl.getStyle().fontColor = color;

        // An empty label still needs a line height so it centers correctly.
        if ("".equals(buttonLabel)) {
            buttonLbl.setText("A");
            buttonLbl.setHeight(buttonLbl.getPrefHeight());
            buttonLbl.setText("");
        }

        // Centres the label on the image. For example, a 200x80 image and a 60x20 label put the
        // label at (70, 30) inside the group.
        buttonLbl.setPosition(buttonImage.getWidth() / 2.0F - buttonLbl.getPrefWidth() / 2.0F,
                buttonImage.getHeight() / 2.0F - buttonLbl.getPrefHeight() / 2.0F);

        addListener(new ClickListener() {

            // Returning true makes scene2d deliver the matching touchUp to this listener. The
            // group shifts 5 right and 5 down to look pressed.
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                setPosition(getX() + 5, getY() - 5);
                return true;
            }

            // Undoes the press offset exactly, then calls onRelease after every touchUp that
            // follows a handled touchDown, wherever the pointer was released.
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                setPosition(getX() - 5, getY() + 5);
                onRelease();
            }

        });
    }

    public CustomTextButton(float x, float y, int imageWidth, int imageHeight, String buttonLabel, float fontScale, AtlasRegion texture, BitmapFont buttonFont, Color color) {
        this(x, y, imageWidth, imageHeight, buttonLabel, fontScale, texture, buttonFont, color, false);
    }

    public CustomTextButton(float x, float y, String buttonLabel, AtlasRegion texture, BitmapFont buttonFont, Color color, boolean moveable) {
        this(x, y, 0, 0, buttonLabel, 1.0f, texture, buttonFont, color, moveable);
    }


    public CustomTextButton(float x, float y, String buttonLabel, AtlasRegion texture, BitmapFont buttonFont, Color color) {
        this(x, y, 0, 0, buttonLabel, 1.0f, texture, buttonFont, color, false);

    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // When movable, the group's bottom-left corner is moved to the static touch coordinates on
        // MainActivity every frame, overriding any other positioning.
        if (movable) {
            setPosition(MainActivity.touchX, MainActivity.touchY);
        }
    }

    /**
     * Reports the image's size instead of the group's own, since this class never sets the group's
     * size. getWidth below does the same.
     */
    public float getHeight() {
        return buttonImage.getHeight();
    }

    //onRelease is called when the button is released.
    public void onRelease() {
    }

    /**
     * The super call works from the actor's stored width and height, which are never set here, so
     * for centre alignment the origin is set again from the image size. This lets scaling and
     * rotation pivot on the image's middle.
     */
    public void setOrigin(int origin) {
        super.setOrigin(origin);
        if (origin == Align.center) {
            setOrigin(buttonImage.getWidth() * 0.5f, buttonImage.getHeight() * 0.5f);
        }
    }

    public void setText(String text) {
        buttonLbl.setText(text);
        buttonLbl.setPosition(buttonImage.getWidth() / 2 - buttonLbl.getPrefWidth() / 2,
                buttonImage.getHeight() / 2 - buttonLbl.getPrefHeight() / 2);
    }
    
    /**
     * The new region may change the image size, so the label is re-centred against it.
     */
    public void setTextureRegion(AtlasRegion texture) {
    	buttonImage.setTextureRegion(texture);
    	buttonLbl.setPosition(buttonImage.getWidth() / 2 - buttonLbl.getPrefWidth() / 2,
                buttonImage.getHeight() / 2 - buttonLbl.getPrefHeight() / 2);
    }

    public float getWidth() {
        return buttonImage.getWidth();
    }


}
