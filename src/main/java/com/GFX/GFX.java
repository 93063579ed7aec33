/*
 * Draws a lightning bolt with one shared texture: setTexture stores it in a static field, and the
 * public method splits the path at p2 into two legs, which drawLeg turns into jittered, rotated
 * and stretched copies of that texture. setTexture must run first, or drawLeg fails at
 * texture.getWidth.
 */
package com.GFX;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

/**
 * Draws lightning: a jagged chain of the set texture through given points.
 */
public class GFX {

	private static Texture texture;

	public static void setTexture(Texture t) {
		texture = t;
	}

	/**
	 * Draws the chain from p1 through p2 to p3 into a batch that has begun. Each leg is broken
	 * into segments pieces, each bend pushed sideways at random, and every piece is the texture
	 * stretched between its ends, thickness units wide.
	 */
	public static void drawChainLightningRandomBetweenPoints(SpriteBatch batch, Vector2 p1, Vector2 p2,
			Vector2 p3, int segments, int thickness) {
		drawLeg(batch, p1, p2, segments, thickness);
		drawLeg(batch, p2, p3, segments, thickness);
	}

	private static void drawLeg(SpriteBatch batch, Vector2 from, Vector2 to, int segments, int thickness) {
		float length = from.dst(to);
		float angle = MathUtils.atan2(to.y - from.y, to.x - from.x);
		float jag = length / segments;
		Vector2 last = new Vector2(from);
		for (int i = 1; i <= segments; i++) {
			Vector2 next = new Vector2(from).lerp(to, (float) i / segments);
			if (i < segments) {
				// Inner bends move along the leg's unit normal (-sin, cos) by up to jag, one
				// piece's length, either way: a 100-unit leg in 5 pieces has jag 20, so each of
				// its four inner bends lands up to 20 units off the straight line. The end point
				// is not moved, so the two legs meet at p2.
				float offset = MathUtils.random(-jag, jag);
				next.add(-MathUtils.sin(angle) * offset, MathUtils.cos(angle) * offset);
			}
			float pieceLength = last.dst(next);
			float rotation = MathUtils.atan2(next.y - last.y, next.x - last.x) * MathUtils.radiansToDegrees;
			batch.draw(texture, last.x, last.y - thickness / 2f, 0, thickness / 2f, pieceLength, thickness, 1, 1, rotation,
					0, 0, texture.getWidth(), texture.getHeight(), false, false);
			last = next;
		}
	}
}
