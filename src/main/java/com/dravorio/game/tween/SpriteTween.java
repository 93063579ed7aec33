/*
 * Lets the Universal Tween Engine animate libGDX Sprite properties. Each tween type constant
 * selects which floats getValues reads from the sprite and what setValues writes back. The engine
 * calls getValues to learn the start values and how many there are, then calls setValues on each
 * step with interpolated numbers in the same slot order, so the two switches must agree on that
 * order for every type. Most types go through Sprite setters, while the skew type edits the
 * sprite's vertex array directly.
 */
package com.dravorio.game.tween;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Tween accessor for libGDX sprites: position, scale, color, skew, rotation and opacity.
 */
public class SpriteTween implements TweenAccessor<Sprite>
{

    /**
     * Tween type ids that the engine passes back as tweenType; each value must stay distinct.
     */
    public static final int POSITION_X = 1;
    public final static int POSITION_Y = 2;
    public final static int POSITION_XY = 3;
    public static final int SCALE = 4;
    public static final int COLOR = 5;
    public static final int SKEW_X2X3 = 6;
    public static final int ROTATION = 7;
    public static final int OPACITY = 8;
    public static final int SKEW_X2X3_BOTTOM = 9;
    
    @Override
    public int getValues(Sprite target, int tweenType, float[] returnValues)
    {
        // Number of slots filled in returnValues, with 1 as the default; for example, POSITION_XY
        // on a sprite at (10, 20) fills [10, 20] and returns 2.
        int returnValue = 1;
        float[] tmp;
        switch (tweenType) {
            case POSITION_X:
                returnValues[0] = target.getX();
                break;
            case POSITION_Y:
                returnValues[0] = target.getY();
                break;
            case POSITION_XY:
                returnValues[0] = target.getX();
                returnValues[1] = target.getY();
                returnValue = 2;
                break;
            case SCALE:
                //this case gets both the Width and Height Scale
                returnValues[0] = target.getScaleX();
                returnValues[1] = target.getScaleY();
                returnValue = 2;
                break;
            case COLOR:
                //So, this gets raw RGB
                returnValues[0] = target.getColor().r;
                returnValues[1] = target.getColor().g;
                returnValues[2] = target.getColor().b;
                returnValue = 3;
                break;
            case SKEW_X2X3:
                tmp = target.getVertices();
                //Offsets of the X2 and X3 vertices from their unskewed positions, used by setValues
                returnValues[0] = tmp[SpriteBatch.X2] - target.getX();
                returnValues[1] = tmp[SpriteBatch.X3] - target.getX() - target.getWidth();
                returnValue = 2;
                break;
            case ROTATION:
                returnValues[0] = target.getRotation();
                break;
            case OPACITY:
                // RGBA just needs the Alpha (opacity is just another name)
                returnValues[0] = target.getColor().a;
                break;
            default:
                // An unknown type fails here when assertions are enabled; otherwise -1 is reported
                // as the count.
                assert false;
                returnValue = -1;
        }
        return returnValue;
    }

    @Override
    public void setValues(Sprite target, int tweenType, float[] newValues)
    {
        float[] tmp;
        switch (tweenType) {
            case POSITION_X:
                target.setX(newValues[0]);
                break;
            case POSITION_Y:
                target.setY(newValues[0]);
                break;
            case POSITION_XY:
                //Here we set both the values for X and Y
                target.setPosition(newValues[0], newValues[1]);
                break;
            case SCALE:
                target.setScale(newValues[0], newValues[1]);
                break;
            case COLOR:
                // Only red, green and blue change and alpha keeps its value; setColor passes the
                // edited color back to the sprite.
                Color color = target.getColor();
                color.r = newValues[0];
                color.g = newValues[1];
                color.b = newValues[2];
                target.setColor(color);
                break;
            case SKEW_X2X3:
                // Rebuilds the unskewed X2 and X3 positions from the current x and width, so the
                // offsets apply to them; offsets 5 and 0 on x 50 and width 30 write 55 and 80.
                float x2 = target.getX();
                float x3 = x2 + target.getWidth();
                // Take the vertices from the sprite
                tmp = target.getVertices();
                // Shift the X2 and X3 vertices by the tweened offsets
                tmp[SpriteBatch.X2] = newValues[0] + x2;
                tmp[SpriteBatch.X3] = newValues[1] + x3;
                break;
            case ROTATION:
                target.setRotation(newValues[0]);
                break;
            case OPACITY:
                Color getColor = target.getColor();
                // Keeps RGB and replaces only alpha, mirroring the OPACITY read in getValues.
                getColor.set(getColor.r, getColor.g, getColor.b, newValues[0]);
                target.setColor(getColor);
                break;
            default:
                assert (false);
                break;
        }
    }

}
