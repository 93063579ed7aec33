/*
 * Plays the ball-pool board through the real game: each test opens a level with a chosen life
 * count, lays balls straight onto grid cells, makes moves with two taps, and then reads scores,
 * match counters, flags and preferences. The screen fields are read and written by name through
 * `get` and `set`. Board edits go through `gl`. The static `s` is replaced by every `open`, so
 * each helper after that acts on the level opened last. A move is only judged once `move` has
 * polled until the ball has stopped and its cycle is over, or until the screen has changed.
 */
package com.dravorio.game.screen;

import static com.core.bfs.alogrithm.BFSTest.cells;
import static jewel.saga.jewel.quest.GameDriver.*;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.dravorio.game.ballpool.Ball;
import com.dravorio.game.ballpool.CellGrid;
import com.dravorio.game.ballpool.manager.BallManager;
import com.dravorio.game.ballpool.manager.CellManager;
import com.dravorio.game.ballpool.manager.LayerCell;
import com.dravorio.game.datamodel.DataModel;

/**
 * The board's core play on the desktop start: levels are opened as the map opens them, input goes
 * to the screen's own touch methods, and the outcome is read from the screen, its managers and
 * the preferences. Board layouts are set on the cells before a move is made with two taps.
 */
public class BoardPlayTest {

	/**
	 * Set only by `open`, so no other helper may run before a level has been opened; it still
	 * points at the old screen after the game has moved on to another.
	 */
	private static BallPoolGameScreen s;

	/**
	 * Runs once for the whole class, so every test shares one running game and the preferences and
	 * lives that earlier steps left behind.
	 */
	@BeforeClass
	public static void startGame() throws Exception {
		start();
	}

	/** Opens a level as the map does, with the given lives, and waits for the instruction board. */
	private static void open(int level, int lives) throws Exception {
		// Waiting on `instructionBoardPressed` before returning keeps callers from tapping before
		// the level's board is up.
		s = openLevel(level, lives);
		until(() -> is("instructionBoardPressed"));
	}

	/** Opens a level and plays past its instruction board. */
	private static void play(int level, int lives) throws Exception {
		open(level, lives);
		// `instructionBoardShown` stays false until proceed is pressed, as the help test asserts,
		// so waiting on it marks the board as ready for moves.
		press("proceedSprite", "proceedSpriteXY");
		until(() -> is("instructionBoardShown"));
	}

	private static boolean is(String flag) throws Exception {
		// The field is unboxed, so a null value throws NullPointerException rather than reading as
		// false.
		return (Boolean) get(s, flag);
	}

	private static void until(Callable<Boolean> c) throws Exception {
		// Gives `waitFor` a bound of 20, against 10 in StartScreenTest's `until`, since level
		// loads and bursts run here.
		waitFor(20, c);
	}

	/** Taps the middle of a sprite whose resting place the screen keeps in an XY field. */
	private static void press(String sprite, String xy) throws Exception {
		Sprite sp = get(s, sprite);
		float[] p = get(s, xy);
		// The tap lands at the stored corner plus half the region. For example, a 200×80 sprite
		// kept at (100, 300) is tapped at (200, 340).
		tap(p[0] + sp.getRegionWidth() / 2f, p[1] + sp.getRegionHeight() / 2f);
	}

	private static BallManager balls() throws Exception {
		// The manager is looked up afresh on each call, so after a retry or a next level the new
		// screen's manager is used.
		return get(s, "ballManager");
	}

	private static Object squeeze() throws Exception {
		// `squeezeBalls` holds the match counters and score that `count` reads and the tests
		// overwrite.
		return get(balls(), "squeezeBalls");
	}

	private static List<CellGrid> grid() throws Exception {
		return ((CellManager) get(s, "cellManager")).getMasterGrid();
	}

	/**
	 * A linear search of the master grid by column and row; the first cell that matches wins.
	 */
	private static CellGrid cell(int col, int row) throws Exception {
		for (CellGrid c : grid())
			if (c.getCol() == col && c.getRow() == row)
				return c;
		// A cell missing from the grid fails the test with its coordinates as the message, such as
		// "9,9".
		throw new AssertionError(col + "," + row);
	}

	/** Empties the board, then puts full balls of one colour ("RED_BALL", ...) on {col, row} pairs. */
	private static void lay(String colour, int... cells) throws Exception {
		// Every cell is cleared first, so only the listed balls remain and no leftover ball can
		// join a shape; called with no pairs, it just empties the board.
		gl(() -> {
			for (CellGrid c : grid())
				c.setBall(null);
			return null;
		});
		put(colour, "A", cells);
	}

	/** Puts balls of one colour and status ("A" full, "S" small) on {col, row} pairs. */
	private static void put(String colour, String status, int... cells) throws Exception {
		// One texture object is shared by every ball placed, which is what lets `ballsOf` match
		// balls by reference.
		TextureRegion t = get(balls(), colour);
		gl(() -> {
			// Cells are read as pairs. For example, (0,0,1,2) puts balls on (0,0) and (1,2); an
			// odd count runs off the end of the array.
			for (int i = 0; i < cells.length; i += 2)
				cell(cells[i], cells[i + 1]).setBall(new Ball(t, status));
			return null;
		});
	}

	private static void tapCell(int col, int row) throws Exception {
		CellGrid c = cell(col, row);
		// Taps at a fixed offset of 59 from the cell's stored coordinates on both axes, meant to
		// fall inside the cell.
		tap(c.getColCoordinate() + 59, c.getRowCoordinate() + 59);
	}

	/**
	 * Moves a ball with two taps and waits until any burst is over and the move is counted, a frame
	 * after the ball lands.
	 */
	private static void move(int col, int row, int toCol, int toRow) throws Exception {
		tapCell(col, row);
		tapCell(toCol, toRow);
		// Stops early if the level has ended and the game has left `s`; otherwise it needs both
		// the ball at rest and the movement cycle over, so spawns and growth have been applied
		// before any assertion.
		until(() -> screen() != s || !(Boolean) get(balls(), "moveTheBall") && balls().isBallMovementCycleOver());
	}

	private static int count(String field) throws Exception {
		// Unboxes the named counter of `squeezeBalls`, such as `squareMatchCount`.
		return (Integer) get(squeeze(), field);
	}

	/** How many balls of a colour and status the board holds. */
	private static int ballsOf(String colour, String status) throws Exception {
		// Balls are matched by texture reference and by status, so "RED_BALL_SMALL" with "S"
		// counts only small red balls.
		TextureRegion t = get(balls(), colour);
		int n = 0;
		for (CellGrid c : grid())
			if (c.getBall() != null && c.getBall().getTextureRegion() == t && c.getBall().getStatus() == status)
				n++;
		return n;
	}

	/** Makes the last move a level's hurdle allows: a red ball from one corner to the other. */
	private static void lastMove(int hurdle) throws Exception {
		set(balls(), "totalMoves", hurdle - 1);
		// The lone red ball cannot form a shape, so the move from (0,0) to (4,4) only counts. With
		// hurdle 20, `totalMoves` is 19 and this move makes 20.
		lay("RED_BALL", 0, 0);
		move(0, 0, 4, 4);
	}

	private static List<Ball> board() throws Exception {
		// A snapshot in grid order, nulls included; comparing two snapshots shows whether every
		// cell still holds the same ball.
		List<Ball> l = new ArrayList<Ball>();
		for (CellGrid c : grid())
			l.add(c.getBall());
		return l;
	}

	@Test
	public void theInstructionBoardShowsTheGoalsAndLeadsToHelpOrPlay() throws Exception {
		// The first two levels open the help by itself once the board is down.
		open(0, 5);
		until(() -> is("helpPressed"));
		// Level 0 has a single goal, 500 points, with two empty lines after it in its row.
		assertEquals("[[Score 500 Points, , ]]", Arrays.deepToString((Object[]) get(s, "instuctionMessageGoal")));
		press("helpScreenGotItSprite", "helpScreenGotItSpriteXY");
		until(() -> !is("helpPressed"));

		open(10, 5);
		// Level 10 does not open help by itself: after the board is ready, help is still closed
		// until its button is pressed.
		until(() -> is("readyToShowAutomaticHelp"));
		assertFalse(is("helpPressed"));
		assertEquals("Reach the below goals", get(s, "instuctionMessage1"));
		assertEquals("[[Form 1 rectangle symbols., Each rectangle should be formed, using 6 same colored gems ]]",
				Arrays.deepToString((Object[]) get(s, "instuctionMessageGoal")));
		press("instructionBoardHelpSprite", "instructionBoardHelpSpriteXY");
		until(() -> is("helpPressed"));
		press("helpScreenGotItSprite", "helpScreenGotItSpriteXY");
		until(() -> !is("helpPressed"));
		// Closing help does not start play; proceed is still needed.
		assertFalse(is("instructionBoardShown"));
		press("proceedSprite", "proceedSpriteXY");
		until(() -> is("instructionBoardShown"));
	}

	@Test
	public void aTappedBallShowsWhereItCanGoAndMovesThereByTheShortestPath() throws Exception {
		play(2, 5);
		// A green fence in column 1 open only at the top; the corner (4,4) is shut in.
		lay("GREEN_BALL", 1, 0, 1, 1, 1, 2, 1, 3, 3, 4, 4, 3);
		put("RED_BALL", "A", 0, 0);
		Ball red = cell(0, 0).getBall();

		// One tap selects the ball and fills `allPossiblePath` with the cells it can reach.
		tapCell(0, 0);
		List<CellGrid> reach = get(s, "allPossiblePath");
		assertEquals(25 - 6 - 1, reach.size());
		// The green balls on (3,4) and (4,3) wall in the corner, so it is missing from the reach.
		assertFalse(cells(reach).contains("(4,4)"));

		tapCell(4, 4);
		// A tap on a cell the ball cannot reach clears the highlight and leaves the ball where it
		// was.
		assertTrue(((List<?>) get(s, "allPossiblePath")).isEmpty());
		assertSame(red, cell(0, 0).getBall());

		move(0, 0, 2, 0);
		// The path runs down column 0, through the gap at row 4, and up column 2. It lists the
		// cells after the start, ten steps ending on the target.
		assertEquals("(0,1)(0,2)(0,3)(0,4)(1,4)(2,4)(2,3)(2,2)(2,1)(2,0)", cells(get(s, "shortestPath")));
		assertSame(red, cell(2, 0).getBall());
		// `assertNotSame` rather than null, because a spawn may have put a new ball on the vacated
		// cell.
		assertNotSame(red, cell(0, 0).getBall());
		assertEquals(1, balls().getMoves());
		// A move with no burst spawns two small balls, counted across the three colours.
		assertEquals(2, ballsOf("RED_BALL_SMALL", "S") + ballsOf("GREEN_BALL_SMALL", "S") + ballsOf("VIOLET_BALL_SMALL", "S"));
	}

	@Test
	public void squaresRectanglesPlusesAndCrossesClearScoreAndCount() throws Exception {
		play(92, 5);
		// Each shape is laid but for one ball, which is then moved into place.
		lay("RED_BALL", 3, 5, 4, 5, 3, 6, 4, 8);
		move(4, 8, 4, 6);
		assertEquals(1, count("squareMatchCount"));
		assertEquals(200, balls().getScore());
		assertNull(cell(3, 5).getBall());

		// Rectangle of three by two over rows 5 and 6, completed at (4,5): +300 makes 500, and a
		// hammer is left on that cell.
		lay("RED_BALL", 3, 5, 5, 5, 3, 6, 4, 6, 5, 6, 4, 2);
		move(4, 2, 4, 5);
		assertEquals(1, count("rectangleMatchCount"));
		assertEquals(500, balls().getScore());
		assertEquals(get(balls(), "HAMMER"), cell(4, 5).getBall().getTextureRegion());

		// Plus centred on (4,5): column 4 rows 3 to 7 and row 5 columns 2 to 6, completed at
		// (4,7). Adding 450 makes 950.
		lay("RED_BALL", 4, 3, 4, 4, 4, 5, 4, 6, 2, 5, 3, 5, 5, 5, 6, 5, 4, 9);
		move(4, 9, 4, 7);
		assertEquals(1, count("plusMatchCount"));
		assertEquals(950, balls().getScore());

		// Cross: both diagonals through (4,5), completed on the centre. Adding 450 makes 1400, and
		// the far corner (6,3) is cleared.
		lay("RED_BALL", 2, 3, 3, 4, 5, 6, 6, 7, 2, 7, 3, 6, 5, 4, 6, 3, 4, 8);
		move(4, 8, 4, 5);
		assertEquals(1, count("crossMatchCount"));
		assertEquals(1400, balls().getScore());
		assertNull(cell(6, 3).getBall());
		assertFalse(is("gameOver"));
	}

	@Test
	public void toysAreUnearthedAndWallsLoseALayerPerBurst() throws Exception {
		play(21, 5);
		// A first placement of fewer balls than there are cells under the toys fills those alone.
		lay("RED_BALL");
		// The expected size is four cells per toy entry. For example, two toys give 8 positions
		// from a placement of one.
		int[][] toys = get(s, "toyCells");
		assertEquals(4 * toys.length, (int) gl(() -> balls().getRandomPositionsForBalls(1, grid(), toys, "A", null, true, 3).size()));
		int[] toy = ((int[][]) get(s, "toyCells"))[0];
		int c = toy[0], r = toy[1];
		// A square over the first toy's cell and its neighbours on the right and below, completed
		// by moving a ball from three rows down.
		lay("RED_BALL", c, r, c + 1, r, c, r + 1, c + 1, r + 3);
		move(c + 1, r + 3, c + 1, r + 1);
		assertEquals(1, balls().getToyRevealedCount());
		// One revealed toy is enough for the level to clear here.
		until(() -> is("levelCleared"));

		// Two layers on every wall: the last wall standing goes after two bursts.
		play(52, 5);
		List<LayerCell> walls = get(s, "wallLayerCell");
		// Every wall except the one at (4,4) is flattened, leaving one wall standing with its two
		// layers; the checks then read the wall list's third entry.
		for (LayerCell w : walls)
			if (w.getCol() != 4 || w.getRow() != 4)
				set(w, "layerLevel", 0);
		// A violet square over (4,4) to (5,5) takes one layer, from 2 to 1, so the wall still
		// stands.
		lay("VIOLET_BALL", 4, 4, 5, 4, 4, 5, 5, 8);
		move(5, 8, 5, 5);
		assertEquals(1, walls.get(2).getLayerLevel());
		assertFalse(balls().isAllWallBroken());
		set(squeeze(), "plusMatchCount", 1);
		// A plus centred on (4,6) covers (4,4) in its column; this second burst takes the last
		// layer.
		lay("GREEN_BALL", 4, 4, 4, 5, 4, 6, 4, 7, 2, 6, 3, 6, 5, 6, 6, 6, 4, 10);
		move(4, 10, 4, 8);
		assertEquals(0, walls.get(2).getLayerLevel());
		assertTrue(balls().isAllWallBroken());
		until(() -> is("levelCleared"));
	}

	@Test
	public void aLevelIsClearedByItsGoalsAndFailedWhenMovesOrTimeRunOut() throws Exception {
		// The leaderboard score is read first because earlier tests may already have added to it;
		// only the difference is checked.
		int kept = prefs().getInteger(game.GPGS_LB_SCORE, 0);
		// Level 11 is locked first so that its unlock by clearing level 10 can be seen.
		prefs().putBoolean(game.CHILD_LEVEL_LOCK + "11", true).flush();
		play(10, 5);
		lay("RED_BALL", 3, 5, 5, 5, 3, 6, 4, 6, 5, 6, 4, 2);
		// On level 10 the same rectangle is worth 300 on its own, and it meets the level's goal.
		move(4, 2, 4, 5);
		until(() -> is("leaderBoardSubmitOnceDone"));
		assertTrue(is("levelCleared"));
		assertEquals(3, (int) get(s, "totalStars"));
		assertEquals(300, balls().getScore());
		assertFalse(prefs().getBoolean(game.CHILD_LEVEL_LOCK + "11"));
		assertEquals(kept + 300, prefs().getInteger(game.GPGS_LB_SCORE));
		assertEquals(kept + 300, resolver.getLeaderBoardScore());
		// Clearing a level costs no life.
		assertEquals(5, game.getLifeCount());

		// Cleared with more than 70% of its moves used, it earns no star.
		play(10, 5);
		set(balls(), "totalActualMoves", ((DataModel) get(s, "dm")).getMOVE_HURDLE_LEVEL(10) * 3 / 4);
		lay("RED_BALL", 3, 5, 5, 5, 3, 6, 4, 6, 5, 6, 4, 2);
		move(4, 2, 4, 5);
		until(() -> is("leaderBoardSubmitOnceDone"));
		assertTrue(is("levelCleared"));
		assertEquals(0, (int) get(s, "totalStars"));

		play(2, 5);
		lay("RED_BALL", 0, 0);
		// The lone ball forms no shape, so the move counts one and the level goes on.
		move(0, 0, 4, 4);
		assertEquals(1, balls().getMoves());
		// Assumes level 2 allows 20 moves; the move that uses the last one ends the level.
		lastMove(20);
		until(() -> is("gameOver"));
		assertTrue(is("movesOver"));
		assertEquals("Out of moves", get(s, "statisticsMsg"));
		// Failing costs one life, 5 to 4.
		assertEquals(4, game.getLifeCount());

		play(23, 4);
		// The clock must have started, showing something other than "03:00", before the elapsed
		// time is forced; 180 seconds is the full 03:00.
		until(() -> !"03:00".equals(get(s, "time")));
		set(s, "elapsedTime", 180f);
		until(() -> is("timeOver"));
		assertFalse(is("levelCleared"));
		// A timed-out level also costs a life, 4 to 3.
		assertEquals(3, game.getLifeCount());

		// With the last life gone the board goes back to the map.
		play(2, 1);
		// Starting on one life, the failure takes it to 0.
		lastMove(20);
		until(() -> screen() instanceof StartScreen);
		assertEquals(0, game.getLifeCount());
	}

	@Test
	public void theStatisticsPopupGoesToTheNextLevelRetriesOrCloses() throws Exception {
		// The last level of world 1 leads into world 2, whose tenth level opens world 3.
		play(9, 5);
		set(squeeze(), "score", 1200);
		set(squeeze(), "squareMatchCount", 4);
		// A score of 1200 and four squares meet level 9's goals; once the statistics popup is
		// down, its button leads on.
		until(() -> is("tweenStatisticsDownDone"));
		List<Texture> left = new ArrayList<Texture>();
		// The textures of the level being left are collected before the switch so that their
		// release can be checked afterwards.
		for (Object o : new Object[] { get(s, "levelNumberSprite"), get(s, "levelNumberSpriteStatistics"),
				get(s, "specialPowerOverSprite"), get(get(s, "cellManager"), "modelSprite") })
			left.add(((Sprite) o).getTexture());
		press("reusableButtonSprite", "reusableButtonSpriteXY");
		// The same screen object is reused and reloaded for index 10, not replaced.
		until(() -> (Integer) get(s, "levelIdx") == 10 && is("instructionBoardPressed"));
		assertSame(s, screen());
		// The textures of the level left behind are freed.
		for (Texture t : left)
			assertEquals(0, t.getTextureObjectHandle());
		assertFalse(is("levelCleared"));
		// Level index 10 belongs to parent level 1.
		assertEquals(1, (int) get(s, "parentLevel"));

		press("proceedSprite", "proceedSpriteXY");
		until(() -> is("instructionBoardShown"));
		// Game over is forced straight on the manager, so the popup offers retry without any moves
		// being played.
		balls().setGameOverStatus(true);
		until(() -> is("tweenStatisticsDownDone"));
		press("retrySprite", "retryXY");
		// Retry reopens the same level with moves back at 0 and the instruction board up again.
		until(() -> !is("gameOver") && is("instructionBoardPressed"));
		assertEquals(10, (int) get(s, "levelIdx"));
		assertEquals(0, balls().getMoves());

		press("proceedSprite", "proceedSpriteXY");
		until(() -> is("instructionBoardShown"));
		balls().setGameOverStatus(true);
		until(() -> is("tweenStatisticsDownDone"));
		Sprite popUp = get(s, "popUpSprite");
		// Taps at the corner of a popup centred on the screen, away from its buttons, which here
		// leads back to the map.
		tap(game.SCREEN_WIDTH / 2 + popUp.getRegionWidth() / 2, game.SCREEN_HEIGHT / 2 + popUp.getRegionHeight() / 2);
		until(() -> screen() instanceof StartScreen);
	}

	@Test
	public void addMovesTimeOrPowerCarriesOnWithTheSameBoard() throws Exception {
		for (String item : new String[] { game.MOVE_COUNT, game.HAMMER_COUNT, game.ARROW_COUNT, game.MAGIC_WAND_COUNT,
				game.DESTROY_50_PERC_COUNT })
			prefs().putInteger(item, 2);
		prefs().putInteger(game.TIME_COUNT, 30).flush();
		play(2, 5);
		// Taken before moves run out, to show that adding moves keeps every ball in place.
		List<Ball> kept = board();
		set(balls(), "totalMoves", 20);
		// Setting `totalMoves` to 20 on level 2 ends it for want of moves.
		until(() -> is("reusableButtonIsAddMovesButton") && is("tweenStatisticsDownDone"));
		press("reusableButtonSprite", "reusableButtonSpriteXY");
		// After the add, the move count reads 19.
		until(() -> !is("gameOver") && balls().getMoves() == 19);
		// Adding moves spends one of the two stocked.
		assertEquals(1, prefs().getInteger(game.MOVE_COUNT));
		assertEquals(kept, board());

		balls().setGameOverStatus(true);
		until(() -> is("reusableButtonIsAddPowerButton"));
		// A second game over with no moves played comes up as board-over and offers a power
		// instead.
		assertTrue(is("boardOver"));
		press("reusableButtonSprite", "reusableButtonSpriteXY");
		until(() -> !is("gameOver") && !is("boardOver"));
		// The power picked for board-over becomes the one that is applied.
		assertEquals((int) get(s, "specialIemChosedForBoardOverIdx"), (int) get(s, "directSpecialItemSelectedIdx"));

		play(23, 5);
		set(s, "elapsedTime", 180f);
		until(() -> is("reusableButtonIsAddTimeButton") && is("tweenStatisticsDownDone"));
		press("reusableButtonSprite", "reusableButtonSpriteXY");
		until(() -> !is("gameOver") && !is("processingSpecialPowerRequest"));
		// Adding time takes 10 from the stock of 30.
		assertEquals(20, prefs().getInteger(game.TIME_COUNT));
		assertTrue(is("timeAddedAfterFailure"));
		assertFalse(is("timeOver"));
	}

	@Test
	public void onlyShapesOfTheGoalsColourCountTowardIt() throws Exception {
		play(40, 5);
		// On level 40 a red square still scores 200 but does not count toward the goal.
		lay("RED_BALL", 3, 3, 4, 3, 3, 4, 4, 6);
		move(4, 6, 4, 4);
		assertEquals(200, balls().getScore());
		assertEquals(0, count("squareMatchCount"));
		lay("VIOLET_BALL", 3, 3, 4, 3, 3, 4, 4, 6);
		move(4, 6, 4, 4);
		assertEquals(1, count("squareMatchCount"));

		// Three colours where the level names only red and violet: the third is green, from the
		// colours a partner for a board of three may be given, not orange.
		gl(() -> {
			// "any" entries leave the other colours free, so `prepareBallList(3)` must fill the
			// third colour itself.
			balls().setBreakingBalls(new String[] { "red", "violet", "any", "any", "any", "any" });
			balls().prepareBallList(3);
			return null;
		});
		List<TextureRegion> colours = get(balls(), "activeBallList");
		assertTrue(colours.contains(get(balls(), "GREEN_BALL")));
		assertFalse(colours.contains(get(balls(), "ORANGE_BALL")));
	}

	@Test
	public void smallBallsGrowAfterAMissNotAfterABurstAndAFullBoardEndsTheLevel() throws Exception {
		play(2, 5);
		// The red square bursts at (1,1), so the small green ball on (4,0) stays small.
		lay("RED_BALL", 0, 0, 1, 0, 0, 1, 3, 3);
		put("GREEN_BALL_SMALL", "S", 4, 0);
		move(3, 3, 1, 1);
		// A burst spawns nothing; a colour left without a partner gets one.
		assertEquals(1, ballsOf("GREEN_BALL_SMALL", "S"));
		assertEquals(1, ballsOf("GREEN_BALL", "A"));

		lay("RED_BALL", 0, 0);
		put("GREEN_BALL_SMALL", "S", 4, 0);
		// A move with no burst grows the small green ball on (4,0) into a full one in place.
		move(0, 0, 2, 2);
		assertSame(get(balls(), "GREEN_BALL"), cell(4, 0).getBall().getTextureRegion());
		assertEquals("A", cell(4, 0).getBall().getStatus());

		// Striped columns make no shape; one free cell is all the next spawn of two would have.
		String[] stripes = { "RED_BALL", "GREEN_BALL", "VIOLET_BALL" };
		// Column c takes colour c mod 3: red, green, violet, red, green. No four same-coloured
		// balls meet in a square, and only (4,4) is free.
		lay("RED_BALL");
		for (int c = 0; c < 5; c++)
			for (int r = 0; r < 5; r++)
				if (c != 4 || r != 4)
					put(stripes[c % 3], "A", c, r);
		// Moving into (4,4) frees only (4,3), one cell where the spawn needs two, so the board is
		// over.
		move(4, 3, 4, 4);
		until(() -> is("gameOver"));
		assertTrue(is("boardOver"));
		assertEquals("No more free space", get(s, "statisticsMsg"));
	}
}
