/*
 * Drives the running game through GameDriver, which starts it once for the class, runs work on the
 * render thread through gl and reads private screen fields by name through get. Each test opens a
 * level with play, which first writes gem and item stocks into the preferences. It then acts
 * through the same touch and key handlers a player reaches, and checks preferences, screen fields
 * and BallManager state. Between steps the helpers wait on the screen's own flags, since tweens
 * and ball moves finish over several frames rather than within the call.
 */
package com.dravorio.game.screen;

import static jewel.saga.jewel.quest.GameDriver.gl;
import static jewel.saga.jewel.quest.GameDriver.get;
import static jewel.saga.jewel.quest.GameDriver.key;
import static jewel.saga.jewel.quest.GameDriver.prefs;
import static jewel.saga.jewel.quest.GameDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.dravorio.game.ballpool.CellGrid;
import com.dravorio.game.ballpool.manager.BallManager;
import com.dravorio.game.ballpool.manager.CellManager;

import jewel.saga.jewel.quest.GameDriver;
import jewel.saga.jewel.quest.MainGame;

/** The board's special items, pause, store, rewards, sharing and Back, played as a player would. */
public class BoardItemsTest {

	/**
	 * Set once by start; play replaces s with the screen of each newly opened level.
	 */
	static MainGame game;
	static BallPoolGameScreen s;

	@BeforeClass
	public static void start() throws Exception {
		GameDriver.start();
		game = GameDriver.game;
	}

	/** Opens level idx with this many gems and of each item, and proceeds past its instruction board. */
	static void play(int idx, int gems, int stock) throws Exception {
		// Written before openLevel, so the level starts with these stocks.
		gl(() -> {
			Preferences p = prefs();
			for (String k : items())
				p.putInteger(k, stock);
			p.putInteger(game.GEMS_COUNT, gems);
			return null;
		});
		s = GameDriver.openLevel(idx, 5);
		// The instruction board is ready once its proceed sprite exists and the balls have
		// finished their entry tween.
		waitFor(15, () -> get(s, "proceedSprite") != null && balls().getBallTweenStatus());
		key(Keys.BACK); // on the instruction board Back acts as Proceed
		waitFor(15, () -> (Boolean) get(s, "instructionBoardShown") && (Boolean) get(s, "iconTweenCompleted"));
	}

	static List<String> items() {
		return Arrays.asList(game.HAMMER_COUNT, game.ARROW_COUNT, game.MAGIC_WAND_COUNT, game.STOP_SPAWN_COUNT,
				game.DESTROY_50_PERC_COUNT, game.MOVE_COUNT, game.TIME_COUNT);
	}

	static BallManager balls() throws Exception {
		return get(s, "ballManager");
	}

	static CellManager cells() throws Exception {
		return get(s, "cellManager");
	}

	static <T> T f(String name) throws Exception {
		return gl(() -> get(s, name));
	}

	static <T> T f(Object o, String name) throws Exception {
		return gl(() -> get(o, name));
	}

	/** The slot of the item kept under this key on the board. */
	static int slot(String key) throws Exception {
		// Gives -1 for a key not on the board, which makes the array lookups that use it fail.
		return Arrays.asList((String[]) f("specialItemCounterKey")).indexOf(key);
	}

	/** A finger put down at one world point, moved to another and lifted there (on the render thread). */
	static boolean drag(float x0, float y0, float x1, float y1) throws Exception {
		// World points are turned into screen pixels because the handlers take screen coordinates.
		// The handlers are called directly, so callers must already be on the render thread, as
		// tap and dragItem arrange.
		int[] a = GameDriver.screenPoint(x0, y0), b = GameDriver.screenPoint(x1, y1);
		s.touchDown(a[0], a[1], 0, 0);
		s.touchDragged(b[0], b[1], 0);
		return s.touchUp(b[0], b[1], 0, 0);
	}

	static void tap(float x, float y) throws Exception {
		gl(() -> drag(x, y, x, y));
	}

	/** Taps the middle of a sprite at the given world position. */
	static void tap(Sprite sprite, float x, float y) throws Exception {
		// Adds half the region's width and height to the sprite's lower-left world position.
		tap(x + sprite.getRegionWidth() / 2f, y + sprite.getRegionHeight() / 2f);
	}

	static void tapItem(String key) throws Exception {
		// Only taps the icon. Whether that picks the item, uses it at once, opens the deal or
		// shows the lock depends on stock and the level's usable count, as the tests below show.
		tap("iconBaseSpecialItemSprite", "iconBaseSpecialItemSpriteXY", slot(key));
	}

	/** A full-size ball's cell on the board. */
	static CellGrid ball() throws Exception {
		for (CellGrid c : cells().getMasterGrid())
			if (c.getBall() != null && "A".equals(c.getBall().getStatus()))
				return c;
		throw new AssertionError("no ball");
	}

	static int stock(String key) {
		return prefs().getInteger(key);
	}

	/** Picks the item under key and drags it from the board to the cell the call picks. */
	static void dragItem(String key, Callable<CellGrid> to) throws Exception {
		// Starts only when no ball is moving and no item is still held from an earlier pick.
		waitFor(10, () -> balls().isBallMovementCycleOver() && !(Boolean) get(s, "directSpecialItemSelected"));
		tapItem(key);
		waitFor(5, () -> (Boolean) get(s, "directSpecialItemAvailable"));
		int i = slot(key);
		gl(() -> {
			Sprite item = ((Sprite[]) get(s, "directSpecialItemSprite"))[i];
			// to runs on the render thread, so it may read the board directly;
			// BoardItemsTest::ball picks the first full-size ball at drop time.
			CellGrid c = to.call();
			// The drop point is the cell's coordinate plus 59 on both axes, the same offset move
			// uses when tapping a cell.
			return drag(item.getX() + item.getWidth() / 2, item.getY() + item.getHeight() / 2, c.getColCoordinate() + 59, c.getRowCoordinate() + 59);
		});
		// The ball cycle is awaited only after the screen has released the item.
		until("directSpecialItemSelected", false);
		waitFor(10, () -> balls().isBallMovementCycleOver());
	}

	/** Taps an item that works at once, and waits until the board has taken it. */
	static void use(String key) throws Exception {
		waitFor(10, () -> balls().isBallMovementCycleOver() && !(Boolean) get(s, "directSpecialItemSelected"));
		tapItem(key);
		waitFor(10, () -> !(Boolean) get(s, "directSpecialItemSelected") && balls().isBallMovementCycleOver());
	}

	/** Taps the middle of the sprite in field sprite, placed at fields x and y. */
	static void tap(String sprite, String x, String y) throws Exception {
		tap((Sprite) f(sprite), ((Number) f(x)).floatValue(), ((Number) f(y)).floatValue());
	}

	/** Taps the middle of the sprite in field sprite, placed at the field xy. */
	static void tap(String sprite, String xy) throws Exception {
		tap((Sprite) f(sprite), xy);
	}

	static void tap(Sprite sprite, String xy) throws Exception {
		float[] p = f(xy);
		tap(sprite, p[0], p[1]);
	}

	static void until(String flag, boolean value) throws Exception {
		waitFor(5, () -> get(s, flag).equals(value));
	}

	static void pause() throws Exception {
		tap(game.pauseSprite, (Float) f("pauseX"), (Float) f("pauseY"));
		until("pausePressed", true);
	}

	/** Pause, then Exit, back to the map. */
	static void exit() throws Exception {
		pause();
		tap("exitSprite", "exitX", "exitY");
		waitFor(5, () -> GameDriver.screen() instanceof StartScreen);
	}

	static void openStore() throws Exception {
		tap(game.gemSprite, "gemXY");
		until("tweenSetupForStoreScreenGemItemDone", true);
	}

	static void resume() throws Exception {
		gl(() -> {
			game.resume();
			return null;
		});
	}

	/** Moves a ball to an empty cell beside it. */
	static void move() throws Exception {
		// Finds the first full-size ball with an empty cell one step away by column or row,
		// reading the board on the render thread. If no such pair exists, m is null and the loop
		// below throws.
		CellGrid[] m = gl(() -> {
			List<CellGrid> grid = cells().getMasterGrid();
			for (CellGrid a : grid)
				for (CellGrid b : grid)
					if (a.getBall() != null && "A".equals(a.getBall().getStatus()) && b.getBall() == null
							&& Math.abs(a.getCol() - b.getCol()) + Math.abs(a.getRow() - b.getRow()) == 1)
						return new CellGrid[] { a, b };
			return null;
		});
		// The first tap is on the ball and the second on the empty cell beside it.
		for (CellGrid c : m)
			tap(c.getColCoordinate() + 59, c.getRowCoordinate() + 59);
		// Both the moved flag and the end of the ball cycle are awaited, so the move has counted
		// before the caller goes on.
		waitFor(10, () -> balls().getAtleast1Movedone() && balls().isBallMovementCycleOver());
	}

	/** Taps element i of the sprite array in field sprites, placed at element i of the field xy. */
	static void tap(String sprites, String xy, int i) throws Exception {
		tap(((Sprite[]) f(sprites))[i], ((float[][]) f(xy))[i][0], ((float[][]) f(xy))[i][1]);
	}

	/**
	 * Plays level 2 (a score of 600 in 20 moves) to its end, cleared by a hammer blow that makes up
	 * the score or failed by the last move, and waits for the statistics popup.
	 */
	static void finish(boolean cleared) throws Exception {
		play(2, 0, 1);
		if (cleared) {
			// At 599, one short of the 600 goal, any ball the hammer bursts clears the level.
			GameDriver.set(f(balls(), "squeezeBalls"), "score", 599);
			dragItem(game.HAMMER_COUNT, BoardItemsTest::ball);
		} else {
			// With 19 of the 20 moves used, the single move below is the last one and fails the
			// level.
			GameDriver.set(balls(), "totalMoves", 19);
			move();
		}
		// Either way ends on the statistics popup, which is awaited until it has tweened down.
		waitFor(10, () -> (Boolean) get(s, "tweenStatisticsDownDone"));
	}

	static int gems() {
		return prefs().getInteger(game.GEMS_COUNT);
	}

	/** Back, then waits until the flag is down. */
	static void back(String flag) throws Exception {
		key(Keys.BACK);
		until(flag, false);
	}

	@Test
	public void hammerArrowAndWandDraggedOntoABallBurstItAndSpendOne() throws Exception {
		play(2, 0, 2);
		// With 2 of each in stock, every item is used once, leaving one in the preferences and one
		// on the board's counter.
		for (String key : Arrays.asList(game.HAMMER_COUNT, game.ARROW_COUNT, game.MAGIC_WAND_COUNT)) {
			int score = balls().getScore();
			dragItem(key, BoardItemsTest::ball);
			assertEquals(key, 1, stock(key));
			assertEquals(1, ((int[]) f("directSpecialItemCount"))[slot(key)]);
			assertTrue(key, balls().getScore() > score);
		}
	}

	@Test
	public void stopSpawnDestroyHalfAndAddMovesWorkAtOnce() throws Exception {
		play(2, 0, 2);
		use(game.STOP_SPAWN_COUNT);
		assertEquals(3, balls().getStopSpawnCounter());
		int full = gl(() -> balls().getfilledCellCount());
		use(game.DESTROY_50_PERC_COUNT);
		// Halving a board of 11 balls, for example, must leave at most 11 - 5 = 6.
		assertTrue(gl(() -> balls().getfilledCellCount()) <= full - full / 2);
		use(game.MOVE_COUNT);
		assertEquals(-1, balls().getMoves());
		for (String key : Arrays.asList(game.STOP_SPAWN_COUNT, game.DESTROY_50_PERC_COUNT, game.MOVE_COUNT))
			assertEquals(key, 1, stock(key));
	}

	@Test
	public void addTimeAddsTenSecondsOfItsStockAtATimeAndThenWhatIsLeft() throws Exception {
		play(23, 0, 14);
		// With 14 stored, the first use takes 10 and leaves 4; the second takes the remaining 4,
		// bringing adjSeconds to 14.
		use(game.TIME_COUNT);
		assertEquals(10, (int) f("adjSeconds"));
		assertEquals(4, stock(game.TIME_COUNT));
		use(game.TIME_COUNT);
		assertEquals(14, (int) f("adjSeconds"));
		assertEquals(0, stock(game.TIME_COUNT));

		// With fewer seconds stored than the level still allows, both below ten, the stored ones.
		play(23, 0, 3);
		int i = slot(game.TIME_COUNT);
		// Sets the slot's remaining allowance for the level to 6, so with 3 stored the smaller
		// count, 3, is what gets added.
		gl(() -> ((int[]) get(s, "directSpecialItemUsableCount"))[i] = 6);
		use(game.TIME_COUNT);
		assertEquals(3, (int) f("adjSeconds"));
		assertEquals(0, stock(game.TIME_COUNT));
	}

	@Test
	public void pauseResumesSavesSettingsHelpsAndExitsToTheMapForALife() throws Exception {
		play(2, 0, 0);
		pause();
		tap("resumeSprite", "resumeX", "resumeY");
		until("pausePressed", false);
		pause();
		tap("settingSprite", "settingX", "settingY");
		until("pausePressed", false);
		assertTrue(f("settingPressed"));
		boolean music = prefs().getBoolean("musicToggle");
		tap("musicToggleSprite", "musicToggleButtonX", "musicToggleButtonY");
		assertEquals(!music, prefs().getBoolean("musicToggle"));
		tap("okSprite", "okXY");
		until("settingPressed", false);
		pause();
		tap("helpSprite", "helpX", "helpY");
		until("pausePressed", false);
		assertTrue(f("helpPressed"));
		tap("helpScreenGotItSprite", "helpScreenGotItSpriteXY");
		until("helpPressed", false);
		move();
		exit();
		// A move was made before exiting, so leaving costs a life: 4 remain, against the 5 that
		// exitBeforeAnyMoveCostsNoLife keeps.
		assertEquals(4, game.getLifeCount());
	}

	@Test
	public void theGemIconOpensTheStoreWithItsTabsAndAPurchaseIsCreditedOnResume() throws Exception {
		play(2, 5, 0);
		openStore();
		String[] tabs = { "gemStoreSelected", "comboStoreSelected", "saleStoreSelected" };
		// The tabs are visited in the order 1, 2, 0, so every tap moves the selection away from
		// the current tab and exactly one flag is set each time.
		for (int i : new int[] { 1, 2, 0 }) {
			tap("storeButtonSprite", "storeButtonSpriteXY", i);
			for (int j = 0; j < 3; j++)
				assertEquals(tabs[j], i == j, f(tabs[j]));
		}
		tap("gemStoreBuySprite", "buyXY", 1);
		// The purchase is reported through the resolver and credited on the following resume.
		GameDriver.resolver.setPurchase(game.SKU_GEM[1]);
		resume();
		assertEquals(5 + game.SKU_GEM_COUNT[1], prefs().getInteger(game.GEMS_COUNT));
		GameDriver.resolver.setPurchase(game.SKU_COMBO[0]);
		resume();
		// Combo 0 raises the hammer stock from 0 to 3 and the magic wand's board count to 2.
		assertEquals(3, stock(game.HAMMER_COUNT));
		assertEquals(2, ((int[]) f("directSpecialItemCount"))[slot(game.MAGIC_WAND_COUNT)]);
		tap("closeStoreBoardSprite", "closeStoreBoardSpriteXY");
		until("storeSelected", false);
	}

	@Test
	public void aRewardedVideoOnTheStatisticsPopupAddsItsGemsAndYesAsksForAnother() throws Exception {
		finish(false);
		tap(game.rewardedVideoIconSprite, "rewardedVideoIconSpriteXY");
		waitFor(5, () -> gems() == game.REWARD_GEM_COUNT);
		tap(game.rewardGemsNotificationYesSprite, "rewardGemsNotificationYesSpriteXY");
		waitFor(5, () -> gems() == 2 * game.REWARD_GEM_COUNT);
		tap(game.rewardGemsNotificationNoSprite, "rewardGemsNotificationNoSpriteXY");
		waitFor(5, () -> !game.addRewardGemsNow);
		assertEquals(2 * game.REWARD_GEM_COUNT, gems());
	}

	@Test
	public void theSocialButtonsOfAClearedLevelReachTheServicesWithTheirArguments() throws Exception {
		finish(true);
		assertTrue(f("levelCleared"));
		// System.out is captured because the sharing services report by printing. It is restored
		// in finally even when a tap fails.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		String[] shared = new String[6];
		try {
			for (int i = 0; i < 6; i++) {
				tap("socialIconSprite", "socialButtonXY", i);
				shared[i] = GameDriver.resolver.isAnySocialSharingDone();
			}
		} finally {
			System.setOut(out);
		}
		// Only slots 2 and 3 report a kind through isAnySocialSharingDone; the other buttons are
		// checked by their printed lines below.
		assertEquals(Arrays.asList(null, null, "GOOGLE_INTERACTIVE_POST", "GOOGLE_APP_INVITE", null, null), Arrays.asList(shared));
		String p = printed.toString();
		for (String line : new String[] { "Leaderboard: best score", "Google+ share: Cleared Level-3. ",
				"Google app invite: Testing Invite", "Facebook share: Cleared Level-3 Color of the balls",
				"Facebook app invite: Testing FB App Invite" })
			assertTrue(line, p.contains(line));
		// Back from the leaderboard the icons shake anew, each once.
		tap("socialIconSprite", "socialButtonXY", 0);
		resume();
		// An empty task on the render thread lets the screen react to resume before the tween
		// count is read.
		gl(() -> null);
		// One continuous tween for each of the six icons.
		assertEquals(6, (int) gl(() -> ((TweenManager) get(s, "tweenManagerSocialButtonContinuous")).size()));
	}

	@Test
	public void backActsAsProceedOpensPauseDuringPlayAndClosesEachBoard() throws Exception {
		play(2, 0, 0);
		key(Keys.BACK);
		until("pausePressed", true);
		back("pausePressed");
		pause();
		tap("settingSprite", "settingX", "settingY");
		until("pausePressed", false);
		back("settingPressed");
		pause();
		tap("helpSprite", "helpX", "helpY");
		until("pausePressed", false);
		back("helpPressed");
		openStore();
		tap("storeButtonSprite", "storeButtonSpriteXY", 1);
		until("tweenSetupForStoreScreenComboItemDone", true);
		back("storeSelected");
		tapItem(game.HAMMER_COUNT);
		until("tweenDealShowing", true);
		back("tweenDealShowing");
		assertEquals(false, f("directSpecialItemSelected"));
	}

	@Test
	public void backOnTheStatisticsPopupClosesTheRewardNotificationThenLeavesForTheMap() throws Exception {
		finish(false);
		tap(game.rewardedVideoIconSprite, "rewardedVideoIconSpriteXY");
		waitFor(5, () -> game.addRewardGemsNow);
		key(Keys.BACK);
		waitFor(5, () -> !game.addRewardGemsNow);
		key(Keys.BACK);
		waitFor(5, () -> GameDriver.screen() instanceof StartScreen);
	}

	@Test
	public void anItemOutOfStockOpensTheDealWhichSpendsGemsForItWhileTheyLast() throws Exception {
		// Exactly the gems the first deal costs, so one claim spends them all.
		play(2, game.spendGemsCount[1][0], 0);
		tapItem(game.HAMMER_COUNT);
		until("tweenDealShowing", true);
		for (int claim = 0; claim < 2; claim++) {
			// The first claim spends every gem, the second finds too few and spends nothing.
			tap("dealClaimSprite", "dealClaimSpriteXY", 0);
			assertEquals(0, gems());
			// The stock stays at the deal's count after the second claim, so nothing is bought
			// twice.
			assertEquals(game.buyHammerCount[0], stock(game.HAMMER_COUNT));
		}
		assertEquals(game.buyHammerCount[0], ((int[]) f("directSpecialItemCount"))[slot(game.HAMMER_COUNT)]);
		tap("closeDealBoardSprite", "closeDealBoardSpriteXY");
		until("tweenDealShowing", false);
		dragItem(game.HAMMER_COUNT, BoardItemsTest::ball);
		assertEquals(0, stock(game.HAMMER_COUNT));
	}

	@Test
	public void anItemUsedUpForTheLevelShowsItsLockInsteadOfTheDeal() throws Exception {
		play(2, 100, 2);
		// One use reaches the item's limit for the level, so the next tap shows the lock, and
		// neither the stock nor the gems change.
		use(game.DESTROY_50_PERC_COUNT);
		tapItem(game.DESTROY_50_PERC_COUNT);
		until("tweenSpecialPowerOverShow", true);
		assertEquals(false, f("tweenDealShowing"));
		assertEquals(1, stock(game.DESTROY_50_PERC_COUNT));
		assertEquals(100, gems());
	}

	@Test
	public void aHammerDroppedOffTheBoardOrOnAnEmptyCellIsNotSpent() throws Exception {
		play(2, 0, 1);
		int i = slot(game.HAMMER_COUNT), usable = ((int[]) f("directSpecialItemUsableCount"))[i];
		for (boolean offBoard : new boolean[] { true, false }) {
			dragItem(game.HAMMER_COUNT, () -> {
				CellGrid c = new CellGrid(0, 0); // placed nowhere: the screen's corner, off the board
				// For the empty-cell round the last empty cell in the list is taken; a board with
				// none would fall back to the off-board cell.
				for (CellGrid e : cells().getMasterGrid())
					if (e.getBall() == null && !offBoard)
						c = e;
				return c;
			});
			assertEquals(1, stock(game.HAMMER_COUNT));
			// Neither drop lowers the level's usable count either.
			assertEquals(usable, ((int[]) f("directSpecialItemUsableCount"))[i]);
		}
	}

	@Test
	public void exitBeforeAnyMoveCostsNoLife() throws Exception {
		play(2, 0, 0);
		exit();
		assertEquals(5, game.getLifeCount());
	}

	@Test
	public void theDealsAddGemsOpensTheGemsOfTheStoreLeftOnTheSaleTab() throws Exception {
		play(2, 5, 0);
		openStore();
		tap("storeButtonSprite", "storeButtonSpriteXY", 2);
		until("tweenSetupForStoreScreenSaleItemDone", true);
		tap("closeStoreBoardSprite", "closeStoreBoardSpriteXY");
		until("storeSelected", false);
		tapItem(game.HAMMER_COUNT);
		until("tweenDealShowing", true);
		// The deal's add-gems button opens the store on the gem tab, although the store was last
		// closed on the sale tab; buyXY then holds one position per gem SKU.
		tap("addGemsSprite", "addGemsSpriteXY");
		until("tweenSetupForStoreScreenGemItemDone", true);
		assertEquals(game.SKU_GEM.length, ((float[][]) f("buyXY")).length);
	}
}
