/*
 * Collects listeners in the order they arrive; ArrayList keeps duplicates and nulls, and nothing
 * here removes them.
 */
package com.listener;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the listeners that the game hands in through MainGame.addListener.
 */
public class ListenerManager {

	private List<Listener> listeners = new ArrayList<Listener>();

	public void add(Listener l) {
		listeners.add(l);
	}
}
