/*
 * Extends libGDX's orthographic camera: the constructor records the world size in public fields
 * and in a VirtualViewport, and resize copies that viewport's sizes into the camera.
 */
package com.dorsafen.camera;

import com.badlogic.gdx.graphics.OrthographicCamera;

/**
 * A camera over the game's virtual world (SCREEN_WIDTH x SCREEN_HEIGHT). On resize the viewport
 * keeps one virtual dimension and stretches the other to the window's aspect.
 */
public class OrthoCamera extends OrthographicCamera {

	public float SCREEN_WIDTH;
	public float SCREEN_HEIGHT;
	private VirtualViewport virtualViewport;

	public OrthoCamera(float width, float height) {
		super(width, height);
		SCREEN_WIDTH = width;
		SCREEN_HEIGHT = height;
		virtualViewport = new VirtualViewport(width, height);
	}

	public void resize() {
		viewportWidth = virtualViewport.getWidth();
		viewportHeight = virtualViewport.getHeight();
		// update() rebuilds the projection from the new sizes; without it the old ones stay in
		// effect.
		update();
	}
}
