/*
 * Declares a callback whose call() runs an action tagged by type().
 */
package com.listener;

public interface Listener {
	public void call();
	public ListenerType type();
}
