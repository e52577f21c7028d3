/*
 * Moves a group of child actors along one axis in response to touch drags, clamping the position
 * between two limits. Callers must forward touch events: onTouchDown first, then onTouchDragged
 * for each move. The actor keeps the offset between its position and the grab point, and the
 * distance dragged since the press. freeze suspends dragging, and setScrollPosition places the
 * group directly.
 */
package com.brimero.shiningbright.actors;

import com.badlogic.gdx.scenes.scene2d.Group;

public class ScrollActor extends Group {

    public static final int HORIZONTAL = 1;
    public static final int VERTICAL = 0;

    /**
     * Only VERTICAL (0) and HORIZONTAL (1) have any effect; any other value makes dragging and
     * setScrollPosition do nothing.
     */
    private int direction;
    private float scrollStartY;
    private float scrollStartX;
    private float horizontalCorrection;
    private float verticalCorrection;
    private float limitMin;
    private float limitMax;
    private float scrollDistance;
    private boolean freeze;

    public ScrollActor() {
        this(VERTICAL, 0, 1000);
    }

    public ScrollActor(float limitMin, float limitMax) {
        this(VERTICAL, limitMin, limitMax);
    }

    public ScrollActor(int direction, float limitMin, float limitMax) {
        this.limitMin = limitMin;
        this.limitMax = limitMax;
        this.direction = direction;
    }

    public void freeze(boolean b) {
        freeze = b;
    }

    public float getScrollDistance() {
        return scrollDistance;
    }

    /**
     * Stores the offset from the touch to the actor so the grabbed point stays under the finger.
     * This runs even while frozen, and it resets scrollDistance to 0.
     */
    public void onTouchDown(float x, float y) {
        horizontalCorrection = getX() - x;
        verticalCorrection = getY() - y;
        scrollStartX = x;
        scrollStartY = y;
        scrollDistance = 0;
    }

    public void onTouchDragged(float x, float y) {
        if (!freeze) {
            if (direction == VERTICAL) {
                // For example, with y 100 and a press at 300 the offset is -200, so a drag to 350
                // moves y to 150. The result is then clamped; the minimum is checked first, so if
                // limitMin exceeds limitMax the result is limitMax.
                setPosition(getX(), y + verticalCorrection);
                if (getY() < limitMin) {
                    setPosition(getX(), limitMin);
                }
                if (getY() > limitMax) {
                    setPosition(getX(), limitMax);
                }
                // Measures the raw pointer travel from the press, not how far the actor actually
                // moved after clamping.
                scrollDistance = Math.abs(scrollStartY - y);
            }

            if (direction == HORIZONTAL) {
                setPosition(x + horizontalCorrection, getY());
                if (getX() < limitMin) {
                    setPosition(limitMin, getY());
                }
                if (getX() > limitMax) {
                    setPosition(limitMax, getY());
                }
                scrollDistance = Math.abs(scrollStartX - x);
            }

        }

    }

    public void setLimits(float limitMin, float limitMax) {
        this.limitMin = limitMin;
        this.limitMax = limitMax;
    }

    /**
     * Sets the position on the active axis without applying the limits.
     */
    public void setScrollPosition(float position) {
        if (direction == VERTICAL) {
            setPosition(getX(), position);
        }

        if (direction == HORIZONTAL) {
            setPosition(position, getY());

        }

    }


}
