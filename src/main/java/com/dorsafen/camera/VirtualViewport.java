package com.dorsafen.camera;

import com.badlogic.gdx.Gdx;

/**
 * Keeps one virtual dimension and stretches the other to the screen aspect. Example: virtual
 * 480x800 (aspect 0.6) gives 600x800 on a 1440x1920 screen (0.75) and 480x853.3 on 1080x1920
 * (0.5625).
 */
public class VirtualViewport{
	float virtualWidth;
	float virtualHeight;
	
	public float getVirtualWidth() {
		return virtualWidth;
	}
	
	public float getVirtualHeight() {
		return virtualHeight;
	}

	public VirtualViewport(float virtualWidth, float virtualHeight) {
		this(virtualWidth, virtualHeight, false);
	}

	public VirtualViewport(float virtualWidth, float virtualHeight, boolean shrink) {
		this.virtualWidth = virtualWidth;
		this.virtualHeight = virtualHeight;
	}
	
	/**
	 * Uses the current Gdx.graphics size.
	 */
	public float getWidth() {
		return getWidth(Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
	}
	
	public float getHeight() {
		return getHeight(Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
	}
	/**
	 * A zero screenHeight gives an infinite or NaN aspect, because float division does not throw.
	 */
	public float getWidth(float screenWidth, float screenHeight) {
		float virtualAspect = virtualWidth / virtualHeight;
		float aspect = screenWidth / screenHeight;
		
		System.out.println("1111111111111111111111111111111111111111111111111111111111111111");
		System.out.println("In ViewPort virtualWidth      :" + virtualWidth);
		System.out.println("In ViewPort virtualHeight     :" + virtualHeight);
		System.out.println("In ViewPort virtualAspect     :" + virtualAspect);
		System.out.println("###############################################################");
		System.out.println("In ViewPort screenWidth      :" + screenWidth);
		System.out.println("In ViewPort screenHeight     :" + screenHeight);
		System.out.println("In ViewPort aspect           :" + aspect);
		System.out.println("-------------------------------------------------------------");
		
		float toFit_width;

		// Aspects within 0.01 take this branch even on a slightly narrower screen, so width can
		// fall just below virtualWidth. getHeight uses the same test, so both methods pick
		// matching branches.
		if (aspect > virtualAspect || Math.abs(aspect - virtualAspect) < 0.01f) {
			// Letterbox left and right.
			System.out.println("-------------------------------------------------------------");
			System.out.println("In ViewPort virtualHeight * aspect         :"+ virtualHeight * aspect);
			
			// Keep the virtual height and widen the visible width to the screen aspect.
			toFit_width = virtualHeight * aspect;
		} else {
			// Letterbox up and down.
			toFit_width = virtualWidth;
		}
		            
		return toFit_width;
	}
	
	public float getHeight(float screenWidth, float screenHeight) {
		float toFit_height;
        //aspect ratio of virtual height and width;
		float virtualAspect = virtualWidth / virtualHeight;
		
		//aspect ration based on actual height and actual width of the screen;
		float aspect = screenWidth / screenHeight;
		

		if (aspect > virtualAspect || Math.abs(aspect - virtualAspect) < 0.01f) {
			System.out.println("-------------------------------------------------------------");
			System.out.println("In ViewPort virtualHeight * aspect         :"+ virtualHeight * aspect);
			
			// The width is stretched instead, so the virtual height is kept.
			toFit_height = virtualHeight;
		} else {
			
			// Keep the virtual width and derive the height from the screen aspect.
			toFit_height = virtualWidth / aspect;
		}
		
		return toFit_height;
	}
}
