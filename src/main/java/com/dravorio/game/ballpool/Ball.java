package com.dravorio.game.ballpool;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Each ball will contain the texture region and its status.
 */
public class Ball {

	private TextureRegion textureRegion;
	/**
	 * The status is a free-form string. Nothing here checks it against a set of values, so any
	 * string or null is kept as given.
	 */
	private String status;
	
	/**
	 * Constructor to create a ball
	 * @param textureRegion for each ball
	 * @param status of each ball
	 */
	public Ball(TextureRegion textureRegion, String status) {
		this.textureRegion = textureRegion;
		this.status = status;
	}
	
	public TextureRegion getTextureRegion() {
		return textureRegion;
	}
	
	public void setTextureRegion(TextureRegion textureRegion) {
		this.textureRegion = textureRegion;
	}
	
	public String getStatus() {
		return status;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}
	
}
