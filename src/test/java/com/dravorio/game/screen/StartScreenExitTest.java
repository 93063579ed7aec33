/*
 * Presses back on the plain map, then polls the preferences for up to ten seconds until the
 * close-time entry appears. It then checks the saved start status, the printed reminder line, and
 * the stored life timer with its remaining wait.
 */
package com.dravorio.game.screen;

import static jewel.saga.jewel.quest.GameDriver.*;
import static org.junit.Assert.*;

import org.junit.Test;

import com.badlogic.gdx.Input;

/** Back on the bare map ends the game, so it runs alone in its own JVM. */
public class StartScreenExitTest {

	@Test
	public void backOnTheBareMapStoresTheExitStateSetsTheReminderAndExits() throws Exception {
		// Reuses StartScreenTest's start-up, so printed lines are collected in its `out`.
		StartScreenTest.startGame();
		gl(() -> {
			game.putLifeCount(3);
			// The next life is 300000 ms away, and that wait is expected back, within 10000 ms, as
			// the stored regain time.
			return game.timeForNextLife = System.currentTimeMillis() + 300000;
		});
		key(Input.Keys.BACK);
		long end = System.currentTimeMillis() + 10000;
		while (!prefs().contains("lifeCountTimerWhileAppClose") && System.currentTimeMillis() < end)
			Thread.sleep(50);
		assertEquals("FRESH", prefs().getString("KEY_GAME_START_STATUS"));
		assertTrue(StartScreenTest.out.toString().contains("Reminder set: "));
		assertEquals(System.currentTimeMillis(), prefs().getLong("lifeCountTimerWhileAppClose"), 10000);
		assertEquals(300000, prefs().getLong("lifeRemainingRegainTimeWhileAppClose"), 10000);
	}
}
