/*
 * Lists the two values a Listener's type() can return: SHOWAD, HIDEAD.
 */
package com.listener;

public enum ListenerType {
	SHOWAD,
	HIDEAD
}
