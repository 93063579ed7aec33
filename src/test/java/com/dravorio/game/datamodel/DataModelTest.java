/*
 * Checks DataModel's level tables against the boards CellManager builds for the 33 models. board
 * lays out a model's board and reduces it to a set of "col,row" strings, and connected flood-fills
 * such a set over the four orthogonal neighbours. The first test applies both to every bare model
 * board. The second applies them to each of the 150 levels with its walls, toys, ball counts,
 * goals and colours. Boards are built once per model and copied for each level, because a level
 * removes its walls and toys from its copy.
 */
package com.dravorio.game.datamodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.mock;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.dravorio.game.ballpool.CellGrid;
import com.dravorio.game.ballpool.manager.CellManager;
import com.dravorio.game.ballpool.manager.LayerCell;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

/**
 * Every level's data against the board CellManager lays out for its model. CellManager reads
 * only the cell size from the atlas, so a mocked atlas stands in for the one that needs GL.
 */
public class DataModelTest {

	private DataModel dm = new DataModel();

	/**
	 * The cells of model n's board, as "col,row".
	 */
	private Set<String> board(int n) {
		int[] grid = dm.getGridForLevelAsPerModel(n);
		// Model index n is named model followed by n + 1, the name getMODEL_LEVEL returns and the
		// level test parses back. Empty ball and layer lists are passed, so only the bare board is
		// built.
		CellManager cm = new CellManager(1080, 1920, grid[0], grid[1], 0, dm.getBLOCK_CELLS_LEVEL_AS_PER_MODEL(n),
				mock(TextureAtlas.class, RETURNS_MOCKS), new int[0][], new Sound[8], 1, "", "model" + (n + 1),
				new ArrayList<LayerCell>(), "", false);
		Set<String> cells = new HashSet<String>();
		for (CellGrid c : cm.getMasterGrid()) {
			// Columns or rows beyond the model's window keep the coordinate 0.
			assertTrue(c.getColCoordinate() > 0 && c.getRowCoordinate() > 0);
			cells.add(c.getCol() + "," + c.getRow());
		}
		return cells;
	}

	/**
	 * Breadth-first flood from an arbitrary cell. Neighbours outside the set are queued but
	 * dropped when polled, and the set counts as connected when the flood reaches every cell. An
	 * empty set throws from iterator().next().
	 */
	private static boolean connected(Set<String> cells) {
		Set<String> seen = new HashSet<String>();
		Deque<String> todo = new ArrayDeque<String>();
		todo.add(cells.iterator().next());
		while (!todo.isEmpty()) {
			String c = todo.poll();
			// seen.add returns false for a cell already visited, which keeps the flood from
			// looping.
			if (!cells.contains(c) || !seen.add(c))
				continue;
			int col = Integer.parseInt(c.split(",")[0]), row = Integer.parseInt(c.split(",")[1]);
			todo.addAll(Arrays.asList((col - 1) + "," + row, (col + 1) + "," + row, col + "," + (row - 1),
					col + "," + (row + 1)));
		}
		return seen.size() == cells.size();
	}

	@Test
	public void everyModelFillsItsWindowAroundDistinctHolesAndStaysConnected() {
		for (int n = 0; n < 33; n++) {
			int[] grid = dm.getGridForLevelAsPerModel(n);
			Set<String> cells = board(n);
			// The board has exactly its window's cells minus its holes; a 9 by 9 window with 4
			// holes gives 77. A repeated hole would leave the set one cell larger than this count.
			assertEquals("model" + (n + 1), grid[0] * grid[1] - dm.getBLOCK_CELLS_LEVEL_AS_PER_MODEL(n).length,
					cells.size());
			assertTrue("model" + (n + 1), connected(cells));
		}
	}

	@Test
	public void everyLevelFitsTheBoardOfItsModel() {
		List<Set<String>> boards = new ArrayList<Set<String>>();
		for (int n = 0; n < 33; n++)
			boards.add(board(n));
		Set<String> models = new HashSet<String>();
		List<String> colours = Arrays.asList("red", "violet", "green", "pink", "orange");
		for (int i = 0; i < 150; i++) {
			String msg = "level index " + i;
			String model = dm.getMODEL_LEVEL(i);
			models.add(model);
			// substring(5) strips the five letters of model, so model12 selects board index 11.
			Set<String> free = new HashSet<String>(boards.get(Integer.parseInt(model.substring(5)) - 1));

			// Walls lie on the board and never cut it.
			for (int[] w : dm.getWALL_CELLS_LEVEL(i))
				assertTrue(msg, free.remove(w[0] + "," + w[1]));
			assertTrue(msg, connected(free));

			// Each toy's 2x2 block lies on the board, off the walls and the other toys.
			int toys = 0;
			for (int[][] layout : dm.getTOY_CELLS_LEVEL(i)) {
				// Each layout starts from the wall-free board. Its toys are therefore checked
				// against the walls and against each other, but not against other layouts.
				Set<String> left = new HashSet<String>(free);
				for (int[] t : layout)
					for (int[] d : new int[][] { { 0, 0 }, { 0, 1 }, { 1, 0 }, { 1, 1 } })
						assertTrue(msg, left.remove((t[0] + d[0]) + "," + (t[1] + d[1])));
				// Goal flag 5 must be set exactly when this layout places at least one toy.
				assertEquals(msg, dm.getGoalForLevelFlag(i)[5], layout.length > 0);
				// toys keeps the largest layout, which the ball counts below must cover.
				toys = Math.max(toys, layout.length);
			}
			// The first placement fills every toy cell and then the board must not be full.
			int comb = dm.getBALL_COMBINATION_LEVEL(i);
			// With 2 toys, for example, the first placement needs at least 8 balls, and initial
			// plus spawned balls must still leave at least one free cell.
			assertTrue(msg, comb >= 3 && comb <= 5 && dm.getINITIAL_BALL_LEVEL(i) >= 4 * toys
					&& dm.getINITIAL_BALL_LEVEL(i) + dm.getSPAWN_BALLS_BY_LEVEL(i) < free.size());

			// Hurdle k lines up with goal flag k: a positive hurdle needs its flag set, and a zero
			// hurdle needs it cleared.
			int[] hurdles = { dm.getSCORE_HURDLE_LEVEL(i), dm.getSQUARE_HURDLE_LEVEL(i), dm.getRECTANGLE_HURDLE_LEVEL(i),
					dm.getPLUS_HURDLE_LEVEL(i), dm.getCROSS_HURDLE_LEVEL(i) };
			boolean anyGoal = dm.getWALL_CELLS_LEVEL(i).length > 0 || toys > 0;
			for (int k = 0; k < 5; k++) {
				assertEquals(msg, hurdles[k] > 0, dm.getGoalForLevelFlag(i)[k]);
				anyGoal |= hurdles[k] > 0;
			}
			assertTrue(msg, anyGoal);
			if (dm.getTimeHurdleSwitch(i))
				assertTrue(msg, dm.getTIME_HURDLE_LEVEL(i) > 0 && dm.getTIME_HURDLE_LEVEL(i) < 3600000
						&& dm.getMOVE_HURDLE_LEVEL(i) != 10000);
			else
				assertTrue(msg, dm.getTIME_HURDLE_LEVEL(i) == 0 && dm.getMOVE_HURDLE_LEVEL(i) > 0);

			// CellManager matches the layer types with ==.
			assertTrue(msg, dm.getTOY_LAYER_LEVEL_TYPE(i) == "Glass" || dm.getTOY_LAYER_LEVEL_TYPE(i) == "Wood");
			assertTrue(msg, dm.getWALL_LAYER_LEVEL_TYPE(i) == "Stone" || dm.getWALL_LAYER_LEVEL_TYPE(i) == "Marble");
			assertTrue(msg, dm.getTOY_LAYER_LEVEL(i) >= 1 && dm.getTOY_LAYER_LEVEL(i) <= 3
					&& dm.getWALL_LAYER_LEVEL(i) >= 1 && dm.getWALL_LAYER_LEVEL(i) <= 3);

			// BallManager.prepareBallList takes the named colours, then pads in the order red, orange,
			// green, pink, violet. addBalls can add a ball back only in the first comb colours of
			// red, violet, green, pink, orange.
			List<String> palette = new ArrayList<String>();
			// Rebuilds the palette: distinct named colours in their order, then padding up to comb
			// colours. For comb 4 with red and pink named, the palette is red, pink, orange,
			// green, which fails because orange is not among red, violet, green, pink.
			for (String b : dm.getBREAKING_BALL(i))
				if (!b.equals("any") && !palette.contains(b))
					palette.add(b);
			for (String b : new String[] { "red", "orange", "green", "pink", "violet" })
				if (palette.size() < comb && !palette.contains(b))
					palette.add(b);
			assertEquals(msg, 6, dm.getBREAKING_BALL(i).length);
			assertTrue(msg, colours.subList(0, comb).containsAll(palette));
		}
		// Every one of the 33 models is used by at least one level.
		assertEquals(33, models.size());
	}
}
