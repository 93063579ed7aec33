/*
 * Drives the level map through its own touch, drag, fling and key methods on the running game.
 * Each test begins with `map`, which resets locks, gems, lives and the rating counters in
 * preferences and then installs a new StartScreen. After that, `f` reads the current screen's
 * fields by name. Taps aim at the middle of a sprite from the corner that the screen keeps for it.
 * Results come from the preferences, the screen's flags, the laid-out text, and printed output
 * captured in `out`.
 */
package com.dravorio.game.screen;

import static jewel.saga.jewel.quest.GameDriver.*;
import static org.junit.Assert.*;

import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Array;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.BitmapFont.Glyph;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.GlyphLayout.GlyphRun;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector.GestureListener;

/** The level map's jobs, played through its own input methods on the real game. */
public class StartScreenTest {

	/** What the game printed: the stand-ins print toasts, e-mails and billing. */
	static final StringBuffer out = new StringBuffer();

	@BeforeClass
	public static void startGame() throws Exception {
		// Every byte still goes to the old stream, and it is also appended to `out` as a char, so
		// only single-byte text reads back correctly; autoflush is on.
		final PrintStream o = System.out;
		System.setOut(new PrintStream(new OutputStream() {
			public void write(int b) {
				o.write(b);
				out.append((char) b);
			}
		}, true));
		start();
	}

	@Test
	public void theMapOpensOnTheFurthestBandAndScrollsAndFlingsWithinItsBounds() throws Exception {
		map("PARENT_LEVEL_LOCK1", false, "PARENT_LEVEL_LOCK2", false, "PARENT_LEVEL_LOCK3", false,
				"PARENT_LEVEL_LOCK4", false, "PARENT_LEVEL_LOCK5", false, "PARENT_LEVEL_LOCK6", false);
		// World 7 is the furthest unlocked, so the camera starts centred in the second band: 1920
		// + 960.
		assertEquals(1920 + 960, cameraY(), 0); // world 7 is in the second band
		map();
		assertEquals(960, cameraY(), 0);
		// The finger moves from row 100 to 550, and the camera rises by the same 450.
		drag(100, 250, 400, 550);
		assertEquals(960 + 450, cameraY(), 0);
		fling(20000);
		// Waits for the fling to decay below one unit before the position is checked against the
		// top bound.
		until(() -> (float) f("flingDistance") < 1);
		assertTrue(cameraY() <= 2 * 1920 + 410 - 960 && cameraY() > 2800); // top: coming soon band
		fling(-20000);
		until(() -> (float) f("flingDistance") > -1);
		assertTrue(cameraY() > 960 && cameraY() < 1400);
		// The banner's second row is spelt with its own letters.
		Sprite[] soon = gl(() -> f("soonSprite"));
		String[] letters = { "s", "so", "soo", "soon" };
		for (int i = 0; i < soon.length; i++) {
			TextureRegion letter = game.startScreenAtlas.findRegion("comingsoon_coming_" + letters[i]);
			assertEquals(letters[i], letter.getRegionX() + "," + letter.getRegionY(),
					soon[i].getRegionX() + "," + soon[i].getRegionY());
		}
	}

	@Test
	public void anUnlockedWorldOpensItsBoardOfTenLevelsAndALockedOneOrNoLivesDoNot() throws Exception {
		map();
		// World index 1 is locked, so the tap opens nothing.
		hit("levelHomeXY", "levelHomeSprite", 1);
		assertFalse(gl(() -> f("levelHomeSelected")));
		openBoard(0);
		assertEquals(10, ((Sprite[]) gl(() -> f("levelBalloonSprite"))).length);
		// The second balloon's level is locked, so no load starts.
		hit("levelBalloonCoordinates", "levelBalloonSprite", 1);
		assertFalse(gl(() -> f("showLoading")));
		map("lifeCount", 0);
		// With no lives, a world tap opens the life bar instead of the board.
		hit("levelHomeXY", "levelHomeSprite", 0);
		assertTrue(gl(() -> f("lifeBarSelected")));
		assertFalse(gl(() -> f("levelHomeSelected")));
	}

	@Test
	public void anUnlockedLevelLoadsAndStartsTheBoardOfThatLevel() throws Exception {
		// Balloon i of world index 1 is level 10 + i, so balloon 2 needs `CHILD_LEVEL_LOCK12` open
		// and loads index 12.
		map("PARENT_LEVEL_LOCK1", false, "CHILD_LEVEL_LOCK12", false);
		openBoard(1);
		hit("levelBalloonCoordinates", "levelBalloonSprite", 2);
		assertTrue(gl(() -> f("showLoading")));
		until(() -> screen() instanceof BallPoolGameScreen);
		assertEquals(12, (int) get(screen(), "levelIdx"));
		assertEquals(1, (int) get(screen(), "parentLevel"));
	}

	@Test
	public void theLifeBarCountsDownAndThePopUpBuysALifeOrAsksForAVideo() throws Exception {
		map("lifeCount", 3);
		// The next life is 1.5 s away, so the countdown shows 00:01 or 00:00; after that a life is
		// added and the count restarts just under 20:00.
		gl(() -> game.timeForNextLife = System.currentTimeMillis() + 1500);
		until(() -> shown().matches("00:0[01]"));
		until(() -> game.lifeCount == 4);
		until(() -> shown().startsWith("19:5"));
		hit(f("lifeBarSpriteXY"), f("lifeBarSprite"));
		hit(f("lifeScreenBuyLifeSpriteXY"), f("lifeScreenBuyLifeSprite"));
		until(() -> prefs().getInteger("lifeCount") == 5);
		// Buying a life costs 9 of the 50 gems.
		assertEquals(50 - 9, prefs().getInteger("gemsCount"));
		hit(f("lifeScreenWatchaVideoSpriteXY"), f("lifeScreenWatchaVideoSprite"));
		// The video adds 2 gems, 41 to 43, and raises the reward notice.
		until(() -> game.addRewardGemsNow && prefs().getInteger("gemsCount") == 41 + 2);
		hit(f("rewardGemsNotificationNoSpriteXY"), game.rewardGemsNotificationNoSprite);
		until(() -> !game.addRewardGemsNow);
		gl(() -> prefs().putInteger("gemsCount", 8));
		// With 8 gems, less than a life's 9, the buy opens the store and prints the toast.
		hit(f("lifeScreenBuyLifeSpriteXY"), f("lifeScreenBuyLifeSprite"));
		assertTrue(gl(() -> f("storeSelected")));
		assertTrue(out.toString().contains("Toast: Gems box is empty"));
	}

	@Test
	public void aRewardedVideoAddsItsGemsAndYesAsksForAnotherWhileNoCloses() throws Exception {
		map();
		openBoard(0);
		hit(f("rewardedVideoIconSpriteXY"), game.rewardedVideoIconSprite);
		until(() -> prefs().getInteger("gemsCount") == 52);
		hit(f("rewardGemsNotificationYesSpriteXY"), game.rewardGemsNotificationYesSprite);
		until(() -> prefs().getInteger("gemsCount") == 54);
		hit(f("rewardGemsNotificationNoSpriteXY"), game.rewardGemsNotificationNoSprite);
		until(() -> !game.addRewardGemsNow);
		assertEquals(54, prefs().getInteger("gemsCount"));
		assertTrue(gl(() -> f("levelHomeSelected")));
	}

	@Test
	public void theSettingsAreSavedAndReadBackAndTheMusicFollowsItsToggle() throws Exception {
		map();
		hit(f("settingXY"), f("settingSprite"));
		toggle("music");
		// Music off drops the game's music object, and music back on creates it again.
		until(() -> get(game, "gameMusic") == null);
		toggle("sound");
		toggle("notification");
		assertFalse(prefs().getBoolean("musicToggle") || prefs().getBoolean("soundToggle")
				|| prefs().getBoolean("notificationToggle"));
		toggle("music");
		until(() -> get(game, "gameMusic") != null);
		hit(f("okXY"), f("okSprite"));
		until(() -> !(boolean) f("settingSelected"));
		// A new map reads the saved toggles back.
		map();
		assertTrue(gl(() -> (boolean) f("musicToggle") && !(boolean) f("soundToggle")
				&& !(boolean) f("notificationToggle")));
	}

	@Test
	public void theStoreTabsShowTheirItemsAndAPurchaseIsCreditedOnResumeOnlyOnceMade() throws Exception {
		map();
		hit(f("storeXY"), f("storeSprite"));
		until(() -> f("storeBoardSprite") != null);
		// Each tab waits until its last buy sprite exists and its last price has been drawn.
		tab(0, "gemStoreBuySprite", 9, "49.99");
		tab(1, "comboStoreBuySprite", 5, "6.99");
		tab(2, "saleStoreBuySprite", 1, "12.99");
		hit("buyXY", "saleStoreBuySprite", 0);
		assertTrue(out.toString().contains("Billing: sale_1 not paid"));
		// Resuming with no purchase credits nothing, so the unpaid sale leaves 50 gems.
		resumeWith(null);
		assertEquals(50, prefs().getInteger("gemsCount"));
		resumeWith("sale_1");
		// `sale_1` credits 210 gems, `coins_87` credits 87, and `combo_2` adds two hammers and
		// three arrows.
		assertEquals(50 + 210, prefs().getInteger("gemsCount"));
		resumeWith("coins_87");
		assertEquals(260 + 87, prefs().getInteger("gemsCount"));
		int hammers = prefs().getInteger("hammerCount"), arrows = prefs().getInteger("arrowCount");
		resumeWith("combo_2");
		assertEquals(hammers + 2, prefs().getInteger("hammerCount"));
		assertEquals(arrows + 3, prefs().getInteger("arrowCount"));
	}

	@Test
	public void theRatingBoardRatesSendsFeedbackAndAsksLater() throws Exception {
		// An openings count of 4 makes the map show the rating board.
		map("openings", 4);
		until(() -> f("ratingBoardSprite") != null);
		Preferences rate = gl(() -> Gdx.app.getPreferences("rate_dialog"));
		hit("ratingButtonSpriteXY", "ratingButtonSprite", 0);
		// The first button stops any further asking; the second prints a feedback e-mail; the
		// third closes the board and resets the openings count to 0.
		assertTrue(rate.getBoolean("stopAsking"));
		hit("ratingButtonSpriteXY", "ratingButtonSprite", 1);
		until(() -> out.toString().contains("Feedback e-mail"));
		hit("ratingButtonSpriteXY", "ratingButtonSprite", 2);
		until(() -> !(boolean) f("ratingSelected"));
		assertEquals(0, rate.getInteger("openings"));
	}

	@Test
	public void backClosesTheTopBoard() throws Exception {
		map("openings", 4);
		until(() -> f("ratingBoardSprite") != null);
		// Each press of back closes only the board on top and leaves the map screen in place.
		back("ratingSelected");
		assertEquals(0, (int) gl(() -> Gdx.app.getPreferences("rate_dialog").getInteger("openings")));
		openBoard(0);
		back("levelHomeSelected");
		hit(f("settingXY"), f("settingSprite"));
		back("settingSelected");
		hit(f("storeXY"), f("storeSprite"));
		back("storeSelected");
		hit(f("lifeBarSpriteXY"), f("lifeBarSprite"));
		back("lifeBarSelected");
		assertTrue(screen() instanceof StartScreen);
	}

	@Test
	public void livesRegainedWhileClosedCountEveryFullWaitAfterTheOverdueOne() throws Exception {
		final long now = System.currentTimeMillis(), minute = 60000;
		gl(() -> {
			prefs().putLong("lifeCountTimerWhileAppClose", now - 70 * minute)
					.putLong("lifeRemainingRegainTimeWhileAppClose", 5 * minute);
			game.putLifeCount(0);
			game.timeForNextLife = now - 65 * minute;
			game.calculateTimeAfterNewStart();
			return null;
		});
		// 65 minutes overdue: the overdue life and one for each of three full waits, the next 15
		// minutes away
		assertEquals(4, prefs().getInteger("lifeCount"));
		assertEquals(now + 15 * minute, game.timeForNextLife, 2000);
	}

	/** A fresh map: world 1 and its level 1 unlocked, 50 gems, 5 lives, then the given prefs. */
	static StartScreen map(Object... kv) throws Exception {
		// Every level lock from 1 to 149, and world lock from 1 to 14, is set first, so each test
		// starts from the same map whatever earlier tests unlocked.
		return gl(() -> {
			Preferences p = prefs(), rate = Gdx.app.getPreferences("rate_dialog");
			for (int i = 1; i < 150; i++) {
				p.putBoolean("CHILD_LEVEL_LOCK" + i, true);
				if (i < 15)
					p.putBoolean("PARENT_LEVEL_LOCK" + i, true);
			}
			p.putInteger("gemsCount", 50).putInteger("lifeCount", 5);
			rate.putInteger("openings", 0).putBoolean("stopAsking", false);
			// Pairs are read in order: "openings" goes to the rating preferences, any Integer is
			// stored as an int, and any other value is cast to Boolean.
			for (int i = 0; i < kv.length; i += 2)
				if (kv[i].equals("openings"))
					rate.putInteger("openings", (Integer) kv[i + 1]);
				else if (kv[i + 1] instanceof Integer)
					p.putInteger((String) kv[i], (Integer) kv[i + 1]);
				else
					p.putBoolean((String) kv[i], (Boolean) kv[i + 1]);
			p.flush();
			rate.flush();
			// The life timer and any pending reward are reset, so countdowns and reward notices
			// from earlier tests cannot carry over.
			game.setTimeForNextLife(false);
			game.addRewardGemsNow = false;
			StartScreen s = new StartScreen(resolver, game);
			set(s, "lifeBarSelected", false);
			ScreenManager.setScreen(s);
			return s;
		});
	}

	/**
	 * The caller's type parameter decides the cast, so a wrong type only fails where the value is
	 * used.
	 */
	static <T> T f(String name) throws Exception {
		return get(screen(), name);
	}

	static void until(Callable<Boolean> condition) throws Exception {
		waitFor(10, condition);
	}

	static float cameraY() throws Exception {
		return gl(() -> ((Camera) f("camera")).position.y);
	}

	/** A tap on the middle of a sprite whose hit area starts at xy (an int[] or float[]). */
	static void hit(Object xy, Sprite s) throws Exception {
		// `Array.getFloat` widens int elements, so int[] and float[] corners both work.
		tap(Array.getFloat(xy, 0) + s.getRegionWidth() / 2f, Array.getFloat(xy, 1) + s.getRegionHeight() / 2f);
	}

	static void hit(String xy, String sprite, int i) throws Exception {
		// The corner and sprite arrays are parallel: index i of each belongs to the same button.
		hit(((Object[]) f(xy))[i], ((Sprite[]) f(sprite))[i]);
	}

	static void toggle(String name) throws Exception {
		hit(new float[] {f(name + "ToggleButtonX"), f(name + "ToggleButtonY")}, f(name + "ToggleSprite"));
	}

	static void openBoard(int world) throws Exception {
		hit("levelHomeXY", "levelHomeSprite", world);
		until(() -> f("canShowLevelBoardButton"));
	}

	static void tab(int i, String buySprites, int items, String lastPrice) throws Exception {
		hit("storeButtonSpriteXY", "storeButtonSprite", i);
		// Waiting on the last price as well as the last sprite ensures the whole tab has been
		// loaded and drawn.
		until(() -> ((Sprite[]) f(buySprites))[items - 1] != null && shown().contains(lastPrice));
	}

	static void back(String board) throws Exception {
		key(Input.Keys.BACK);
		until(() -> !(boolean) f(board));
	}

	/** The phone's return from the billing screen, with the purchase made there if any. */
	static void resumeWith(String sku) throws Exception {
		// The purchase is set first, and pause then resume makes the game take it up as it would
		// on returning from billing.
		resolver.setPurchase(sku);
		gl(() -> {
			game.pause();
			game.resume();
			return null;
		});
	}

	/** The last text the screen laid out to draw. */
	static String shown() throws Exception {
		StringBuilder b = new StringBuilder();
		// Rebuilds the text from the glyph ids, each taken as a char code.
		for (GlyphRun run : ((GlyphLayout) f("layout")).runs)
			for (Glyph g : run.glyphs)
				b.append((char) g.id);
		return b.toString();
	}

	/** A finger put down and moved through screen rows ys, reported by the window as it moves. */
	static void drag(int... ys) throws Exception {
		gl(() -> {
			// The mouse fields of `Gdx.input` are set at each step, so code that reads the pointer
			// from there sees the finger where the events put it; the first row goes down, the
			// others drag, and the last is lifted.
			InputProcessor p = (InputProcessor) screen();
			for (int i = 0; i < ys.length; i++) {
				set(Gdx.input, "mouseX", 270);
				set(Gdx.input, "mouseY", ys[i]);
				if (i == 0)
					p.touchDown(270, ys[i], 0, 0);
				else
					p.touchDragged(270, ys[i], 0);
			}
			return p.touchUp(270, ys[ys.length - 1], 0, 0);
		});
	}

	static void fling(float velocityY) throws Exception {
		// Only the vertical velocity is passed; a positive value moves the camera up.
		gl(() -> ((GestureListener) screen()).fling(0, velocityY, 0));
	}
}
