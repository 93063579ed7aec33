/*
 * Keeps a single static current screen for the whole process; setScreen tears down the old screen
 * before it starts the new one.
 */
package com.dravorio.game.screen;

/**
 * Holds the screen that MainGame updates and draws. Setting a screen disposes the one before it
 * and creates the new one; null only clears it.
 */
public class ScreenManager {

	private static Screen currentScreen;

	public static void setScreen(Screen screen) {
		// Passing the current screen again disposes it and then creates it anew.
		if (currentScreen != null)
			currentScreen.dispose();
		currentScreen = screen;
		if (currentScreen != null)
			currentScreen.create();
	}

	public static Screen getCurrentScreen() {
		return currentScreen;
	}
}
