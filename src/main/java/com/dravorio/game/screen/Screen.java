package com.dravorio.game.screen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import jewel.saga.jewel.quest.MainGame;

/**
 * Each screen is built around the shared game instance. Subclasses reach shared sprites, sounds
 * and the asset manager through the protected game field.
 */
public abstract class Screen {

	// This will store the reference to the instance of the game
	protected MainGame game;
	
	/**
	 * @param game instance of the game
	 */
	public Screen(MainGame game) {
		this.game = game;
	}
	
	public abstract void create();
	public abstract void update();
	public abstract void render(SpriteBatch sb);
	public abstract void resize(int width, int height);
	public abstract void dispose();
    public abstract void pause();
    public abstract void resume();
    }
